/*
 * Drives the media list of a MediaUploadFragment. Items of type 1 render as an add-more tile, and
 * all others render as a thumbnail with a close button. Each media row picks its thumbnail and its
 * tap action from substrings of the item's URL, opening VideoPlayerActivity, an external viewer
 * for documents, or ImageActivity for images. The close button asks for confirmation and passes
 * the row's position and URL to DeleteItemClickListener. The add-more tile checks camera
 * permissions and then offers image, video and file pickers; both handlers cast the fragment to
 * MediaUploadFragment.
 */
package app.jobs.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.hire.ui.DialogDismissClickListener;
import app.hire.ui.MediaUploadFragment;
import app.hire.ui.DocumentPickClickListener;
import app.hire.ui.ImagePickClickListener;
import app.hire.ui.AudioPickClickListener;
import app.hire.ui.VideoPickClickListener;
import app.hire.ui.DeleteItemClickListener;
import app.image.compress.PermissionUtils;
import common.util.AppUtils;

import java.io.File;
import java.util.List;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Video;
import roz.post.task.earnmoney.view.ImageActivity;
import roz.post.task.earnmoney.view.VideoPlayerActivity;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests and to start the viewer activities.
     */
    public Context context;
    /**
     * May be null, which getItemCount reports as an empty list; positions index straight into it.
     */
    public List<Video> videos;
    /**
     * Must be a MediaUploadFragment, because the close and add-more handlers cast it on each tap
     * and use its inflater and activity.
     */
    public Fragment fragment;

    public VideoAdapter(Context context, List<Video> videos, Fragment fragment) {
        this.context = context;
        this.videos = videos;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // With zero rows, RecyclerView calls neither getItemViewType nor onBindViewHolder, so a
        // null list is never indexed.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = videos.get(position).getType();
        // Only type 1 maps to the add-more view type 1; values such as 0, 2 or -1 all map to the
        // media view type 0.
        return type == 1 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 or 1, so the null return below is not reached through this
        // adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.latout_edit_video_adapter, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_item, parent, false);
            return new MoreItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class, which matches the view type that
        // onCreateViewHolder created.
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder viewHolder = (VideoViewHolder) holder;
            final Video video = videos.get(position);

            // The media kind comes from case-sensitive substring tests on the URL, in this order:
            // ".mp3", then the document extensions, then everything else. A URL such as
            // "a.mp3.png" therefore counts as audio.
            // The play icon is hidden until a video thumbnail has loaded, as rows are recycled.
            viewHolder.playIcon.setVisibility(View.GONE);
            if (video.getUrl().contains(".mp3")) {
                // Audio and document rows still ask Glide to load the URL. Their icon serves as
                // both placeholder and error drawable, so it shows while loading and whenever the
                // URL does not decode as an image.
                Glide.with(context)
                        .load(video.getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.audio).error(R.drawable.audio))
                        .into(viewHolder.thumbnail);

            } else if (video.getUrl().contains(".doc") ||
                    video.getUrl().contains(".docx") || video.getUrl().contains(".pdf") || video.getUrl().contains(".txt") || video.getUrl().contains(".xls")
                    || video.getUrl().contains(".xlsx") || video.getUrl().contains(".ppt") || video.getUrl().contains(".pptx") || video.getUrl().contains(".log") ||
                    video.getUrl().contains(".csv")
            ) {
                Glide.with(context)
                        .load(video.getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.doc).error(R.drawable.doc))
                        .into(viewHolder.thumbnail);
            } else {
                // Remaining URLs, such as videos and images, use the video placeholder both while
                // loading and on failure.
                Glide.with(context)
                        .load(video.getUrl()).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide go on to apply the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The play icon is shown only over video thumbnails
                        if (video.getUrl().contains(".mp4")) {
                            // A URL such as "clip.mp4" gets the icon once its frame loads, while
                            // "photo.png" does not.
                            viewHolder.playIcon.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.playIcon.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide put the loaded resource into the thumbnail
                        // itself; the listener only toggles the play icon.
                        return false;
                    }
                }).apply(new RequestOptions().placeholder(R.drawable.video_placeholder).error(R.drawable.video_placeholder))
                        .into(viewHolder.thumbnail);
            }

            // Tap routing repeats the thumbnail's tests and adds an ".mp4" test and image tests.
            // The image tests lower-case the URL, so "A.PNG" opens ImageActivity, but the other
            // tests are case-sensitive. A URL matching none of them, such as "a.gif", does nothing
            // on tap.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tests use the Video captured at bind time, while the extras read
                    // videos.get(position) at tap time. Both refer to the same item as long as the
                    // list has not changed since the bind.
                    if (video.getUrl().contains(".mp3")) {
                        // Audio also goes to VideoPlayerActivity, always with the remote URL under
                        // "Uri"; a local copy is not used.
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("Uri", videos.get(position).getUrl());
                        context.startActivity(intent);
                    } else if (video.getUrl().contains(".doc") ||
                            video.getUrl().contains(".docx") || video.getUrl().contains(".pdf") || video.getUrl().contains(".txt") || video.getUrl().contains(".xls")
                            || video.getUrl().contains(".xlsx") || video.getUrl().contains(".ppt") || video.getUrl().contains(".pptx") || video.getUrl().contains(".log") ||
                            video.getUrl().contains(".csv")
                    ) {
                        // Documents are opened in an external viewer: a local copy through the FileProvider,
                        // otherwise the remote URL itself.
                        if(!TextUtils.isEmpty(videos.get(position).getLocalUrl())) {
                            // A local path is preferred over the URL when present. The path must
                            // be a file that this FileProvider authority is configured to serve,
                            // or getUriForFile throws IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(context,
                                    "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", new File(videos.get(position).getLocalUrl()));
                            // NEW_TASK lets the start work from a non-Activity context. CLEAR_TOP
                            // closes activities above an existing instance of the target in its
                            // task.
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewIntent.setData(fileUri);
                            // The read grant lets the receiving app open the content URI that the
                            // FileProvider produces.
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                            context.startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                // When no app matches, startActivity throws
                                // ActivityNotFoundException, and the toast is shown in place of a
                                // crash.
                                AppUtils.showToast(context, "No app found to open this file");
                            }
                        } else {
                            // The remote URL is parsed as-is and handed to whatever app can view
                            // it.
                            Uri fileUri = Uri.parse(video.getUrl());
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewIntent.setData(fileUri);
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                            context.startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                AppUtils.showToast(context, "No app found to open this file");
                            }
                        }
                    } else if (video.getUrl().contains(".mp4")) {
                        // Videos use the local path when one is present and otherwise the remote
                        // URL; both go under the "Uri" extra.
                        if (!TextUtils.isEmpty(videos.get(position).getLocalUrl())) {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("Uri", videos.get(position).getLocalUrl());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("Uri", videos.get(position).getUrl());
                            context.startActivity(intent);
                        }
                    } else if (video.getUrl().toLowerCase().contains(".png")
                            || video.getUrl().toLowerCase().contains(".jpg") || video.getUrl().toLowerCase().contains(".jpeg")) {
                        // Images always pass the remote URL under "key", and "localFilePath" is
                        // added only when a local path exists. The same bundle is also passed as
                        // the options argument of startActivity.
                        if (!TextUtils.isEmpty(videos.get(position).getLocalUrl())) {
                            Intent i = new Intent(context, ImageActivity.class);
                            Bundle bitmapBundle = new Bundle();
                            bitmapBundle.putString("key", videos.get(position).getUrl());
                            bitmapBundle.putString("localFilePath",videos.get(position).getLocalUrl());
                            i.putExtras(bitmapBundle);
                            context.startActivity(i,bitmapBundle);
                        } else {
                            Intent i = new Intent(context, ImageActivity.class);
                            Bundle bitmapBundle = new Bundle();
                            bitmapBundle.putString("key", videos.get(position).getUrl());
                            i.putExtras(bitmapBundle);
                            context.startActivity(i,bitmapBundle);
                        }
                    }
                }

            });
            // The close button only asks for confirmation; this handler itself does not change the
            // list.
            viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUploadFragment mediaFragment = (MediaUploadFragment) fragment;
                    // The position and URL captured at bind time are what DeleteItemClickListener
                    // receives.
                    int itemPosition = position;
                    String url = video.getUrl();
                    // Inflating with a null parent drops the root view's layout parameters; the
                    // dialog provides the window the view is placed in.
                    View dialogView = mediaFragment.getLayoutInflater().inflate(R.layout.custom_dailog_box, null);
                    Button okayButton = dialogView.findViewById(R.id.btn_alertokay);
                    Button cancelButton = dialogView.findViewById(R.id.btn_alertcancel);
                    TextView titleText = dialogView.findViewById(R.id.custom_dialog_exit);
                    TextView messageText = dialogView.findViewById(R.id.custom_dialog_title);
                    titleText.setText("Alert");
                    messageText.setText("Do you want to cancel this item ?");
                    // fragment must be a MediaUploadFragment. The dialog ignores back presses and
                    // outside taps, so only its two buttons act on it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mediaFragment.getActivity());
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    // Window.setLayout takes raw pixels, so the 250 by 500 size covers a different
                    // physical area on each screen density.
                    dialog.getWindow().setLayout(250, 500);
                    // The delete listener receives the bind-time position and URL along with the
                    // dialog, while the cancel listener receives only the fragment and the dialog.
                    okayButton.setOnClickListener(new DeleteItemClickListener(mediaFragment, itemPosition, url, dialog));
                    cancelButton.setOnClickListener(new DialogDismissClickListener(mediaFragment, dialog));
                    dialog.show();
                }
            });
        } else if (holder instanceof MoreItemViewHolder) {
            MoreItemViewHolder addMoreItemViewHolder = (MoreItemViewHolder) holder;
            // The add-more handler needs no item data, because it only opens the picker.
            addMoreItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUploadFragment mediaFragment = (MediaUploadFragment) fragment;
                    // When hasPermissions reports the camera permissions as not held, the request
                    // goes to the activity with request code 101 and this tap shows no picker. The
                    // user must tap again after granting.
                    if (!PermissionUtils.hasPermissions(mediaFragment.getActivity(), PermissionUtils.cameraPermissions)) {
                        androidx.core.app.ActivityCompat.requestPermissions(mediaFragment.getActivity(), PermissionUtils.cameraPermissions, 101);
                    } else {
                        View dialogView = mediaFragment.getLayoutInflater().inflate(R.layout.layout_media_alert, null);
                        RelativeLayout imageLayout = dialogView.findViewById(R.id.uploadImage);
                        RelativeLayout videoLayout = dialogView.findViewById(R.id.uploadVideo);
                        RelativeLayout musicLayout = dialogView.findViewById(R.id.uploadMusic);
                        RelativeLayout fileLayout = dialogView.findViewById(R.id.uploadFile);
                        // The music option is hidden, so the picker shows image, video and file.
                        musicLayout.setVisibility(View.GONE);
                        ((TextView) dialogView.findViewById(R.id.custom_dialog_exit)).setText("Select the media");
                        AlertDialog.Builder builder = new AlertDialog.Builder(mediaFragment.getActivity());
                        builder.setView(dialogView);
                        // Unlike the delete confirmation, this picker can be dismissed with the
                        // back button.
                        builder.setCancelable(true);
                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setLayout(250, 500);
                        imageLayout.setOnClickListener(new ImagePickClickListener(mediaFragment, dialog));
                        videoLayout.setOnClickListener(new VideoPickClickListener(mediaFragment, dialog));
                        musicLayout.setOnClickListener(new AudioPickClickListener(mediaFragment, dialog));
                        fileLayout.setOnClickListener(new DocumentPickClickListener(mediaFragment, dialog));
                        dialog.show();
                    }
                }
            });

        }
    }


    /**
     * Holds the close button, thumbnail and play-icon overlay of a media row, looked up once when
     * the row is inflated.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView closeButton, thumbnail, playIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.image_close);
            thumbnail = itemView.findViewById(R.id.img_thumbnail);
            playIcon = itemView.findViewById(R.id.videoPlay);
        }
    }

    /**
     * Keeps no view references; the whole tile is the tap target that onBindViewHolder sets.
     */
    public class MoreItemViewHolder extends RecyclerView.ViewHolder {

        public MoreItemViewHolder(View itemView) {
            super(itemView);
            ImageView addButton = itemView.findViewById(R.id.iv_addMoreItem_add);
        }
    }

}
