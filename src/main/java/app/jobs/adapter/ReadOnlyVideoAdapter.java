/*
 * Lists attached media and document files as thumbnails in a RecyclerView, with no way to remove
 * them. onBindViewHolder picks a Glide placeholder from the URL text: audio, document, or a
 * general load whose listener shows a play icon over .mp4 thumbnails. The row's click handler
 * tests the same URL again and routes it to VideoPlayerActivity, an ACTION_VIEW intent or
 * ImageActivity. Because every test is a substring match on getUrl, the URL text alone decides
 * both the icon and the tap target.
 */
package app.jobs.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Video;
import roz.post.task.earnmoney.view.ImageActivity;
import roz.post.task.earnmoney.view.VideoPlayerActivity;

/**
 * Shows one thumbnail per Video, picking the icon from substrings of its URL. Tapping opens a
 * player, an outside viewer or the image screen.
 */
public class ReadOnlyVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The reference is stored as given and read on every bind and click, so changes the owner
     * makes appear after a notify call.
     */
    public List<Video> videos;

    public ReadOnlyVideoAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // videos must not be null, because its size is read directly.
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, so there is a single view type.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.latout_edit_video_adapter, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            final Video video = videos.get(position);

            // The close button is never shown here. It is hidden on every bind because reused
            // holders could carry an earlier state.
            viewHolder.closeButton.setVisibility(View.GONE);
            // The play icon is hidden until a video thumbnail has loaded, as rows are recycled.
            viewHolder.playButton.setVisibility(View.GONE);

            // Order matters: ".mp3" is tested first, then the document extensions, and anything
            // else is loaded as a picture with the video placeholder. Matching is by substring, so
            // the extension may sit anywhere in the URL, including a query string.
            if (video.getUrl().contains(".mp3")) {
                // The URL itself is still loaded. The audio drawable shows while the load runs and
                // stays if it fails.
                Glide.with(context)
                        .load(video.getUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.audio)
                                .error(R.drawable.audio))
                        .into(viewHolder.thumbnailView);

            } else if (video.getUrl().contains(".doc") || video.getUrl().contains(".docx") || video.getUrl().contains(".pdf") ||
                    video.getUrl().contains(".txt") || video.getUrl().contains(".xls") || video.getUrl().contains(".xlsx")
                    || video.getUrl().contains(".ppt") || video.getUrl().contains(".pptx") || video.getUrl().contains(".log")
                    || video.getUrl().contains(".csv")) {
                Glide.with(context)
                        .load(video.getUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.doc)
                                .error(R.drawable.doc))
                        .into(viewHolder.thumbnailView);

            } else {
                // Both callbacks return false, and only the second touches the row. It shows the
                // play icon for ".mp4" URLs and hides it for any other URL that loads.
                Glide.with(context).
                        load(video.getUrl()).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide go on and put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // the play icon is only shown over video thumbnails
                        if (video.getUrl().contains(".mp4")) {
                            viewHolder.playButton.setVisibility(View.VISIBLE);
                        } else
                            viewHolder.playButton.setVisibility(View.GONE);

                        // Returning false lets Glide place the loaded resource into the view
                        // itself.
                        return false;
                    }
                }).apply(new RequestOptions()
                        .placeholder(R.drawable.video_placeholder)
                        .error(R.drawable.video_placeholder))
                        .into(viewHolder.thumbnailView);

            }

            // Tap routing: ".mp3" and ".mp4" open VideoPlayerActivity with the URL under "Uri".
            // Documents go to ACTION_VIEW on the parsed URL, with a toast when no installed app
            // handles it. png, jpg and jpeg open
            // ImageActivity with the URL under "key". Any other URL does nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The audio, video and image tests lowercase the URL but the document test
                    // does not. So ".MP3" opens the player, while ".PDF" matches no branch and
                    // does nothing.
                    if (video.getUrl().toLowerCase().contains(".mp3")) {
                        Intent i = new Intent(context, VideoPlayerActivity.class);
                        // This reads the list again by the position captured at bind time rather
                        // than using video. It gives the same item only while the list has not
                        // shifted since the row was bound.
                        i.putExtra("Uri", videos.get(position).getUrl());
                        context.startActivity(i);

                    }
                    else if (video.getUrl().contains(".doc") || video.getUrl().contains(".docx") || video.getUrl().contains(".pdf") ||
                            video.getUrl().contains(".txt") || video.getUrl().contains(".xls") || video.getUrl().contains(".xlsx")
                            || video.getUrl().contains(".ppt") || video.getUrl().contains(".pptx") || video.getUrl().contains(".log")
                            || video.getUrl().contains(".csv")) {
                        // No MIME type is set, so the system chooses a handler from the URI alone.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl()));
                        try {
                        context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AppUtils.showToast(context, "No app found to open this file");
                        }


                    } else if (video.getUrl().toLowerCase().contains(".mp4")) {
                        // ".mp4" is tested only after the document extensions, so a URL that
                        // contains both goes to ACTION_VIEW.
                        Intent i = new Intent(context, VideoPlayerActivity.class);
                        i.putExtra("Uri", videos.get(position).getUrl());
                        context.startActivity(i);

                    } else if (video.getUrl().toLowerCase().contains(".png") || video.getUrl().toLowerCase().contains(".jpg") || video.getUrl().toLowerCase().contains(".jpeg")) {
                        Intent i = new Intent(context, ImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key", videos.get(position).getUrl());
                        i.putExtras(bundle);
                        // The same bundle is attached as extras and then passed again as the
                        // options argument of startActivity.
                        context.startActivity(i, bundle);
                    }
                }
            });

        }

    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView, closeButton;
        public ImageView playButton;

        /**
         * closeButton is looked up here, but this adapter only ever hides it.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.image_close);
            thumbnailView = itemView.findViewById(R.id.img_thumbnail);
            playButton = itemView.findViewById(R.id.videoPlay);
        }
    }
}
