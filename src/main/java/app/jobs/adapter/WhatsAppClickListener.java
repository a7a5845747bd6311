/*
 * Opens a WhatsApp chat with the applicant's mobile number through an api.whatsapp.com send link.
 * It first checks that the WhatsApp package is installed and shows a toast if it is not.
 */
package app.jobs.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class WhatsAppClickListener implements View.OnClickListener {
    public final YourTaskModel model;
    public final ApplicantAdapter adapter;

    public WhatsAppClickListener(ApplicantAdapter adapter, YourTaskModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        // An empty number does nothing. Otherwise the number is prefixed with "+91", so "12345"
        // becomes phone=+9112345 in the link.
        if (!model.getMobileNumber().isEmpty()) {
            String phoneNumberWithCountryCode = "+" + "91" + model.getMobileNumber();
            String url = "https://api.whatsapp.com/send?phone=" + phoneNumberWithCountryCode;
            try {
                // Throws NameNotFoundException when WhatsApp is not installed
                PackageManager pm = adapter.context.getPackageManager();
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // The link is sent as a plain ACTION_VIEW intent with no package set, so Android
                // chooses the app that handles it.
                adapter.context.startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(adapter.context, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                e.printStackTrace();

            }
        }
    }
}
