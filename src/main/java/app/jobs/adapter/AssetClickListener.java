/*
 * Opens an asset URL in a viewer chosen by its extension. Audio and .mp4 go to an external
 * ACTION_VIEW with a MIME type, documents go to ACTION_VIEW with the bare URI, and .png, .jpg or
 * .jpeg go to ImageActivity with the URL under "key". A URL matching none of these does nothing on
 * tap.
 */
package app.jobs.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import roz.post.task.earnmoney.view.ImageActivity;

public class AssetClickListener implements View.OnClickListener {

  public final AssetAdapter adapter;
  public final String url;

  public AssetClickListener(AssetAdapter adapter, String url) {
    this.adapter = adapter;
    this.url = url;
  }

  @Override public void onClick(View v) {
    if (url.contains(".mp3")) {

      Intent intent = new Intent();

      intent.setAction(android.content.Intent.ACTION_VIEW);

      // Only this branch adds FLAG_ACTIVITY_NEW_TASK, which lets the adapter's context start the
      // viewer even when that context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      intent.setDataAndType(Uri.parse(url), "audio/*");

      adapter.context.startActivity(intent);
    } else if (url.contains(".doc")
        || url.contains(".docx")
        || url.contains(".pdf")
        || url.contains(".txt")
        || url.contains(".xls")
        || url.contains(".xlsx")
        || url.contains(".ppt")
        || url.contains(".pptx")
        || url.contains(".log")
        || url.contains(".csv")) {
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      adapter.context.startActivity(intent);
    } else if (url.contains(".mp4")) {
      Intent intent =
          new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.setDataAndType(Uri.parse(url), "video/mp4");

      adapter.context.startActivity(intent);
    } else if (url.toLowerCase().contains(".png") || url.toLowerCase().contains(".jpg") || url.toLowerCase()
        .contains(".jpeg")) {
      // Only the image checks lower-case the URL, so "photo.JPG" opens here while "clip.MP4"
      // matches no branch and nothing happens.
      Intent intent = new Intent(adapter.context, ImageActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("key", url);
      intent.putExtras(bundle);
      adapter.context.startActivity(intent, bundle);
    }
  }
}
