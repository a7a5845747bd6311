/*
 * Shows or hides a row's play icon once its image load succeeds, going by whether the URL contains
 * .mp4.
 */
package app.jobs.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class VideoThumbnailListener implements RequestListener {

  public final String url;
  public final AssetAdapter.AssetViewHolder holder;

  public VideoThumbnailListener(AssetAdapter adapter,
      String url,
      AssetAdapter.AssetViewHolder holder) {
    this.url = url;
    this.holder = holder;
  }

  @Override public boolean onResourceReady(Object resource, Object model, Target target,
      DataSource dataSource, boolean isFirstResource) {
    Drawable resource1 = (Drawable) resource;

    if (url.contains(".mp4")) {
      holder.videoPlayIcon.setVisibility(View.VISIBLE);
    } else {
      holder.videoPlayIcon.setVisibility(View.GONE);
    }

    // Returning false lets Glide still put the loaded image into the target itself.
    return false;
  }

  @Override public boolean onLoadFailed(GlideException e, Object model, Target target,
      boolean isFirstResource) {

    // False lets Glide show the error drawable; the play icon is left as it was.
    return false;
  }
}
