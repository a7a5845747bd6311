/*
 * Opens one attached proof item from SubmitProofActivity when clicked, using the action code fixed
 * at construction to choose how. The source string is a path or URI. Action 0 opens ImageActivity
 * with the string in its extras. Actions 1 and 2 send VIEW intents typed as MP4 video or any
 * audio. Action 3 wraps a local file in a FileProvider content URI and grants read access to it.
 * Every case casts target to SubmitProofActivity and source to String, and any other code throws.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import roz.post.task.earnmoney.view.ImageActivity;
import roz.post.task.earnmoney.view.SubmitProofActivity;

public final class ProofFileOpenListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 image, 1 video, 2 audio, 3 local file.
     */
    public final int action;
    public final Object target;
    public final Object source;

    public ProofFileOpenListener(int action, Object target, Object source) {
        this.action = action;
        this.target = target;
        this.source = source;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intent intent = new Intent(((SubmitProofActivity) this.target), ImageActivity.class);
                Bundle bundle = new Bundle();
                // Both extras carry the same string, so ImageActivity can read it under either
                // key.
                bundle.putString("key", (String) this.source);
                bundle.putString("localFilePath", (String) this.source);
                intent.putExtras(bundle);
                ((SubmitProofActivity) this.target).startActivity(intent, bundle);
                return;
            case 1:
                Intent videoIntent = new Intent("android.intent.action.VIEW", Uri.parse((String) this.source));
                // setDataAndType sets the URI and the MIME type together, since setData alone
                // clears any type set before it.
                videoIntent.setDataAndType(Uri.parse((String) this.source), "video/mp4");
                ((SubmitProofActivity) this.target).startActivity(videoIntent);
                return;
            case 2:
                Intent audioIntent = new Intent();
                audioIntent.setAction("android.intent.action.VIEW");
                // NEW_TASK lets the chosen audio player start in its own task.
                audioIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                audioIntent.setDataAndType(Uri.parse((String) this.source), "audio/*");
                ((SubmitProofActivity) this.target).startActivity(audioIntent);
                return;
            case 3:
                // getUriForFile throws IllegalArgumentException unless this authority matches a
                // provider declared in the manifest and the file lies under that provider's
                // configured paths.
                Uri uri = FileProvider.getUriForFile(((SubmitProofActivity) this.target).getApplicationContext(), "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", new File((String) this.source));
                Intent fileIntent = new Intent("android.intent.action.VIEW");
                fileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fileIntent.setData(uri);
                // Without this read grant the receiving app cannot open the content URI.
                fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((SubmitProofActivity) this.target).startActivity(fileIntent);
                return;
            default:
                // throw null raises a NullPointerException for any unknown action code.
                throw null;
        }
    }
}
