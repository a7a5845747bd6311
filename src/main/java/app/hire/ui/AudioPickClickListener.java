/*
 * Dismisses the given dialog and opens the system audio picker from the host fragment, so the
 * host's onActivityResult receives the chosen clip under request code 3.
 */
package app.hire.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public class AudioPickClickListener implements android.view.View.OnClickListener {
    public final MediaUploadFragment host;
    public final AlertDialog dialog;

    public AudioPickClickListener(MediaUploadFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        host.startActivityForResult(intent, 3);
    }
}
