/*
 * Handles the image option of an attachment dialog. It closes the dialog and counts the image and
 * document names already in the shared JobDetailStore skills list. While fewer than five are
 * counted, it launches the FishBun album picker, limited to the slots that remain. The counting
 * matches DocumentPickClickListener, so both pickers draw on the same limit of five.
 */
package app.hire.ui;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import app.image.compress.JobDetailStore;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;

public class ImagePickClickListener implements android.view.View.OnClickListener {
    public final MediaUploadFragment host;
    public final AlertDialog dialog;

    public ImagePickClickListener(MediaUploadFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int itemcount = 0;
        // Count rule: a null or empty list gives zero. A name counts if it contains any listed
        // extension anywhere; image extensions are checked after lowercasing, document ones as
        // written.
        if (!(JobDetailStore.getInstance().skills == null || JobDetailStore.getInstance().skills.size() <= 0)) {
            for (int i = 0; i < JobDetailStore.getInstance().skills.size(); i++) {
                String attachmentname = JobDetailStore.getInstance().skills.get(i);
                if (!TextUtils.isEmpty(attachmentname) &&

                    (attachmentname.toLowerCase().contains(".png") || attachmentname.toLowerCase().contains(".jpg") || attachmentname.toLowerCase().contains(".jpeg") ||
                        attachmentname.contains(".doc") || attachmentname.contains(".docx") || attachmentname.contains(".pdf") || attachmentname.contains(".txt") ||
                        attachmentname.contains(".xls") || attachmentname.contains(".xlsx") || attachmentname.contains(".ppt") || attachmentname.contains(".pptx") ||
                        attachmentname.contains(".log") || attachmentname.contains(".csv")))
                    itemcount++;
            }
        }
        if (itemcount >= 5) {
            AppUtils.showToast(host.getActivity(), R.string.total_pic_doc_limit);
        } else {
            // Remaining slots: with 2 counted attachments, allowedCount is 5 - 2 = 3, so at most
            // three images can be picked. Because itemcount is 0 to 4 here, the value always lies
            // between 1 and 5.
            int allowedCount = 5 - itemcount;
            FishBunCreator creator = FishBun.with(host.getActivity()).setImageAdapter(new GlideAdapter());
            creator.setMaxCount(allowedCount);
            creator.setCamera(true);
            creator.setAllViewTitle("All");
            creator.setMenuAllDoneText("All Done");
            creator.setActionBarTitle("Albums");
            creator.textOnNothingSelected("Please select images!");
            // The grid column count also follows allowedCount, so one remaining slot gives a
            // single-column grid and five slots give five columns.
            creator.setPickerSpanCount(allowedCount);
            Drawable backIcon = ContextCompat.getDrawable(host.getActivity(), R.drawable.ic_back);
            creator.setHomeAsUpIndicatorDrawable(backIcon);
            // Both colour arguments take the same colorPrimaryDark from the FirebaseUI auth
            // resources; white is used for the title just below.
            creator.setActionBarColor(host.getActivity().getColor(com.firebase.ui.auth.R.color.colorPrimaryDark),
                    host.getActivity().getColor(com.firebase.ui.auth.R.color.colorPrimaryDark),
                    true);
            int white = host.getActivity().getColor(android.R.color.white);
            creator.setActionBarTitleColor(white);
            creator.startAlbum();
        }
    }
}
