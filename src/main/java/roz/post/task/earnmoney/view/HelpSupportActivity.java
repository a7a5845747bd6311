/*
 * Shows a static help screen with an action bar titled "Help" and an up arrow. The support message
 * is rendered from HTML, so its email address appears in blue.
 */
package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import roz.post.task.earnmoney.R;

public class HelpSupportActivity extends AppCompatActivity {

    public TextView descriptionView;
    /**
     * The font tag is interpreted by Html.fromHtml when the text is set.
     */
    public String supportText = "If you are facing any issue, you can send us an email at <font color=\"blue\">support@helpdesk.example</font> explaining your issue in detail. Our Customer Support team will get back to you and provide you with a comprehensive solution within 24 working hours.";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);

        getSupportActionBar().setTitle("Help");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        descriptionView = findViewById(R.id.tv_helpSupprotActivity_desc);
        TextView workingHoursView = findViewById(R.id.tv_helpSupprotActivity_workingTime);

        // The SPANNABLE buffer type keeps the color span produced from the HTML.
        descriptionView.setText(Html.fromHtml(supportText), TextView.BufferType.SPANNABLE);
    }


    /**
     * The up arrow finishes the activity, and the event is then still passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
