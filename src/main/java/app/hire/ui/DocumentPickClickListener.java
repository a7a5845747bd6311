/*
 * Handles the document option of an attachment dialog. It closes the dialog, then counts the image
 * and document names already in the shared JobDetailStore skills list. It then either refuses with
 * a toast or opens the system document picker. The counting matches ImagePickClickListener, so
 * images and documents draw on one shared limit of five.
 */
package app.hire.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.image.compress.JobDetailStore;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;

public class DocumentPickClickListener implements android.view.View.OnClickListener {
    public final MediaUploadFragment host;
    public final AlertDialog dialog;

    public DocumentPickClickListener(MediaUploadFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int itemcount = 0;
        // A null or empty list leaves the count at zero. A name counts when it contains any listed
        // extension anywhere in it; image extensions are compared after lowercasing, document ones
        // as written. Example: ["a.PNG", "b.pdf", "c.mp4"] counts 2.
        if (!(JobDetailStore.getInstance().skills == null || JobDetailStore.getInstance().skills.size() <= 0)) {
            for (int i = 0; i < JobDetailStore.getInstance().skills.size(); i++) {
                String attachmentname = JobDetailStore.getInstance().skills.get(i);
                if (!TextUtils.isEmpty(attachmentname) &&
                    (attachmentname.toLowerCase().contains(".png") || attachmentname.toLowerCase().contains(".jpg") || attachmentname.toLowerCase().contains(".jpeg") ||
                        attachmentname.contains(".doc") || attachmentname.contains(".docx") || attachmentname.contains(".pdf") || attachmentname.contains(".txt") ||
                        attachmentname.contains(".xls") || attachmentname.contains(".xlsx") || attachmentname.contains(".ppt") || attachmentname.contains(".pptx") ||
                        attachmentname.contains(".log") || attachmentname.contains(".csv"))) {
                    itemcount++;
                }
            }
        }
        // Five or more counted attachments block the picker; with four counted, the picker still
        // opens.
        if (itemcount >= 5) {
            AppUtils.showToast(host.getActivity(), R.string.total_pic_doc_limit);

        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] extraMimeTypes = {
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "text/*",
                "text/plain"
            };
            intent.putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes);
            // The host's onActivityResult receives the chosen document under request code 4.
            host.startActivityForResult(intent, 4);
        }
    }
}
