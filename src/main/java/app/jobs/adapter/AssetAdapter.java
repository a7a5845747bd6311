/*
 * Shows a list of asset URLs as thumbnails and opens each one on tap. onBindViewHolder picks a
 * placeholder from the file extension found in the URL and gives each row an AssetClickListener
 * for that URL. URLs that are neither audio nor a document also get a VideoThumbnailListener,
 * which sets the play icon once loading succeeds. Rows are read from urls by position and its size
 * is the item count, so any change to the list needs a matching notify call.
 */
package app.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import roz.post.task.earnmoney.R;

public class AssetAdapter extends RecyclerView.Adapter {

  public Context context;
  public List<String> urls;

  public AssetAdapter(Context context, List<String> urls) {
    this.context = context;
    this.urls = urls;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
    final String url = urls.get(position);

    // contains is a case-sensitive substring test checked in order, so a URL holding both .mp3 and
    // .pdf gets the audio icon, and an upper-case .MP3 falls through to the last branch.
    if (url.contains(".mp3")) {
      Glide.with(context)
          .load(url).apply(new RequestOptions().placeholder(R.drawable.audio)
              .error(R.drawable.audio)).into(assetViewHolder.assetImage);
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

      // A .docx URL already matches .doc, so the longer extensions only matter if the checks are
      // reordered.
      Glide.with(context)
          .load(url).apply(
          new RequestOptions().placeholder(R.drawable.doc)
              .error(R.drawable.doc)).into(assetViewHolder.assetImage);
    } else {

      // Everything else, images and .mp4 included, is loaded directly; the listener shows the play
      // icon only for .mp4 URLs.
      Glide.with(context).load(url)
          .listener(new VideoThumbnailListener(this, url, assetViewHolder))
          .apply(new RequestOptions().placeholder(R.drawable.video_placeholder)
              .error(R.drawable.video_placeholder))
          .into(assetViewHolder.assetImage);
    }
    assetViewHolder.itemView.setOnClickListener(new AssetClickListener(this, url));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.asset_view_layout, parent, false);
    return new AssetViewHolder(view);
  }

  @Override public int getItemCount() {
    return urls.size();
  }

  public class AssetViewHolder extends RecyclerView.ViewHolder {

    public ImageView assetImage, videoPlayIcon;

    public AssetViewHolder(View itemView) {
      super(itemView);

      assetImage = itemView.findViewById(R.id.image_asset);
      videoPlayIcon = itemView.findViewById(R.id.videoPlay);
    }
  }
}
