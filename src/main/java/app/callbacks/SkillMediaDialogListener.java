/*
 * Turns a choice in AddYourSkillActivity's media dialog into an image or video request. The mode
 * picks the media type (0 for image, 1 for video), and the tapped index picks the source. For
 * images, index 0 starts the cropper and any other index opens the gallery with request code 1.
 * For videos, index 0 starts video capture and any other index opens the video picker with request
 * code 2.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import roz.post.task.earnmoney.view.AddYourSkillActivity;

public class SkillMediaDialogListener implements DialogInterface.OnClickListener {

    public final AddYourSkillActivity activity;
    public final ArrayAdapter adapter;
    public final int mode;

    public SkillMediaDialogListener(AddYourSkillActivity addYourSkillActivity,
                                    ArrayAdapter adapter, int mode) {
        this.activity = addYourSkillActivity;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        String optionName = (String) adapter.getItem(item);
        Log.d("dsd", "onClick: ");
        if (mode == 0) {
            if (item == 0) {
                // Guidelines are hidden and the crop shape is oval. The cropped image comes back
                // to the activity under the cropper's own request code, not under code 1.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .start(activity);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 1);
            }
        }

        // Because this is a plain if rather than an else-if, any mode other than 0 or 1 makes the
        // tap do nothing.
        if (mode == 1) {
            if (item == 0) {
                AddYourSkillActivity.startVideoCapture(activity);

            } else {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 2);
            }
        }
    }
}
