/*
 * Lets the user attach images, videos, audio and documents, uploads each through AWSService, and
 * keeps the grid and JobDetailStore's skills list in step. onCreateView builds the grid from the
 * stored paths, always ending it with a type-1 placeholder item, and creates the broadcast
 * receiver that onResume registers and onStop unregisters. onActivityResult picks a branch by
 * request code and resolves the picked Uri to a file path; video picks are compressed first.
 * Uploads start by starting and binding the service with a path extra and showing the progress
 * dialog. The service reports progress through onProgress and completion through a local "message"
 * broadcast, which adds the new entry and, for requests 1 and 27, sends the next queued file.
 */
package app.hire.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.util.AppUtils;

import app.image.compress.JobDetailStore;
import app.jobs.adapter.VideoAdapter;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Video;
import roz.post.task.earnmoney.services.AWSService;

/**
 * Implementing AWSService.UploadProgressListener lets the bound service push upload progress into
 * this fragment's dialog once the connection below registers it as progressCallback.
 */
public class MediaUploadFragment extends Fragment implements AWSService.UploadProgressListener {
    /**
     * Receives every "success" value the receiver accepts, in arrival order.
     */
    public ArrayList<String> pickedPaths;
    /**
     * This list is shared with mediaAdapter and with DeleteItemClickListener, which removes items
     * by position. After onCreateView its last element is the type-1 placeholder, so new uploads
     * are inserted at size - 1 to stay in front of it.
     */
    public List<Video> videos;
    /**
     * One dialog serves both compression (type 1) and upload (type 2). It is set back to null on
     * dismissal so that showProgressDialog builds and shows a fresh one next time.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public VideoAdapter mediaAdapter;
    /**
     * Absolute path of the last file made by createImageFile; request 12 reads it to find the
     * captured photo.
     */
    public String photoPath;
    /**
     * Queue used by requests 1 and 27. The head is the file currently uploading. The receiver drops
     * the head on success and starts the next file.
     */
    public ArrayList<File> pendingFiles = new ArrayList<>();
    /**
     * The last request code seen by onActivityResult. The receiver chains queued uploads only when
     * it is 1 or 27.
     */
    public int requestCode = 0;
    /**
     * Assigned only when a binding connects. The type-2 cancel button calls it, so it must be set
     * before that button is pressed.
     */
    public AWSService uploadService;
    public BroadcastReceiver uploadReceiver;

    /**
     * Set true only by the request-27 and video branches after binding, and false on disconnect.
     * onDestroy unbinds only when it is true.
     */
    public boolean bound = false;
    /**
     * This one connection object is passed to every bindService call in this fragment.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AWSService.LocalBinder binder = (AWSService.LocalBinder) service;
            uploadService = binder.getService();
            // Each new connection points the service's progressCallback at this fragment, which
            // routes its reports into onProgress.
            uploadService.progressCallback = MediaUploadFragment.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; uploadService keeps its last reference.
            bound = false;
        }
    };

    /**
     * The platform recreates fragments through this no-argument constructor, so both lists are
     * built here instead of being passed in.
     */
    public MediaUploadFragment() {
        // Required empty public constructor
        pickedPaths = new ArrayList<>();
        videos = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds only when bound is set and the fragment still has an activity, since
        // getActivity() returns null once detached.
        if (serviceConnection != null && bound && getActivity() != null) getActivity().unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so uploadReceiver already exists when it is
        // registered for the "message" action.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(uploadReceiver, new IntentFilter("message"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver is unregistered in onStop, not onPause, so broadcasts that arrive between
        // pause and stop are still handled.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(uploadReceiver);
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory and records its path in
     * photoPath. The name is IMG_, the yyyyMMdd_HHmmss time and an underscore, then
     * createTempFile's random part and .jpg, so two calls in the same second still get different
     * files. Throws IOException if the file cannot be created, and needs an attached activity.
     */
    public final File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).
                format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        photoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_profile_edit, container, false);
        emptyView = view.findViewById(R.id.tv_no_content);

        recyclerView = view.findViewById(R.id.recyclerAudio);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        mediaAdapter = new VideoAdapter(getActivity(), videos, this);

        recyclerView.setAdapter(mediaAdapter);

        // Rebuilds the grid from the stored paths. Every branch ends with exactly one type-1 Video
        // as the last element, the placeholder that the receiver and the image count rely on.
        if (JobDetailStore.getInstance().skills != null) {
            List<String> files = JobDetailStore.getInstance().skills;

            // This removes nulls from the store's own list, so the isEmpty calls below never see a
            // null entry.
            files.removeAll(Collections.singleton(null));

            if (files.size() > 0) {
                // The empty view is hidden as soon as any stored path exists, even one that fails
                // the extension filter below.
                emptyView.setVisibility(View.GONE);
                videos.clear();

                for (int i = 0; i < files.size(); i++) {
                    // Only entries whose text contains one of the listed extensions are shown. The
                    // first six checks lower-case the path; the rest match case as written. So
                    // "a.JPG" is kept while "A.PDF" is skipped. Because contains is used,
                    // "x.jpg.zip" is kept too.
                    if (!files.get(i).isEmpty())
                        if (files.get(i).toLowerCase().contains(".mp3") || files.get(i).toLowerCase().contains(".mp4") ||
                                files.get(i).toLowerCase().contains(".png") || files.get(i).toLowerCase().contains(".jpg") || files.get(i).toLowerCase().contains(".jpeg") ||
                                files.get(i).toLowerCase().contains(".doc") || files.get(i).contains(".docx") || files.get(i).contains(".pdf") || files.get(i).contains(".txt") ||
                                files.get(i).contains(".xls") || files.get(i).contains(".xlsx") || files.get(i).contains(".ppt") || files.get(i).contains(".pptx") || files.get(i).contains(".log") || files.get(i).contains(".csv")) {
                            videos.add(new Video(files.get(i), ""));
                        }
                }

                Video tempVideo = new Video();
                tempVideo.setType(1);
                videos.add(tempVideo);
                mediaAdapter.notifyDataSetChanged();

                if (videos.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.no_data_found);
                }
            } else {
                // With an empty or missing store list, the grid holds only the placeholder and the
                // empty view keeps the visibility the layout gave it.
                videos.clear();
                Video tempVideo = new Video();
                tempVideo.setType(1);
                videos.add(tempVideo);
                mediaAdapter.notifyDataSetChanged();
            }
        } else {
            videos.clear();
            Video tempVideo = new Video();
            tempVideo.setType(1);
            videos.add(tempVideo);
            mediaAdapter.notifyDataSetChanged();
        }

        // The receiver acts only while a dialog is open and the "success" extra is non-empty. That
        // value becomes the item's stored entry, and "localFilePath" is passed to the new Video as
        // its second argument.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("success");
                String iconImageUrl = intent.getStringExtra("localFilePath");

                if (progressDialog != null && !message.isEmpty()) {
                    if (JobDetailStore.getInstance().skills != null) {
                        List<String> files = JobDetailStore.getInstance().skills;
                        // files is the store's own list object, so add changes it in place, and
                        // the reassignment keeps the same reference. Entries added here reappear
                        // when onCreateView rebuilds the grid.
                        files.add(message);
                        JobDetailStore.getInstance().skills = files;
                    } else {
                        ArrayList<String> files = new ArrayList<>();
                        files.add(message);
                        JobDetailStore.getInstance().skills = files;
                    }

                    pickedPaths.add(message);
                    // Inserting at size - 1 keeps the placeholder last: with [a, placeholder], the
                    // new item lands at index 1, giving [a, new, placeholder].
                    videos.add(videos.size() - 1, new Video(message, iconImageUrl, ""));

                    mediaAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();

                    // Clearing the field makes the next showProgressDialog, including the chained
                    // one below, build and show a new dialog instead of only retitling the
                    // dismissed one.
                    progressDialog = null;

                    // Only requests 1 and 27 chain. The head that just finished is dropped, and the
                    // new head is compressed and uploaded the same way as in onActivityResult.
                    if ((requestCode == 1 || requestCode == 27) && pendingFiles.size() > 0) {
                        pendingFiles.remove(0);

                        if (pendingFiles.size() > 0) {
                            String imagePath = pendingFiles.get(0).toString();

                            // Chained files are copied under RozApp/Images on external storage,
                            // and that copy is what gets uploaded, not the picked file.
                            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
                            if (!mediaStorageDir.exists()) {
                                mediaStorageDir.mkdirs();
                            }

                            File mediaFile;
                            // The copy's name is the current millis, an underscore and the source
                            // name, so millis 12345 and photo.jpg give 12345_photo.jpg.
                            String mImageName = System.currentTimeMillis() + "_" + (new File(imagePath)).getName();
                            File compressedFolder = new File(mediaStorageDir, "Images");
                            if (!compressedFolder.exists()) {
                                compressedFolder.mkdirs();
                            }

                            mediaFile = new File(compressedFolder, mImageName);
                            try {
                                // A createNewFile failure is only logged, and the copy below still
                                // targets mediaFile.
                                mediaFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            AppUtils.copyFile(getActivity(), new File(imagePath), mediaFile);

                            Intent intent1 = new Intent(getActivity(), AWSService.class);
                            intent1.putExtra("imagePath", mediaFile.getPath());
                            getActivity().startService(intent1);
                            getActivity().bindService(intent1, serviceConnection, Context.BIND_AUTO_CREATE);
                            showProgressDialog(2);
                        }
                    }
                }
            }
        };

        return view;
    }

    /**
     * With no cursor this returns the Uri's own path. Otherwise it reads the MediaStore DATA
     * column of the first row only. Without that column or row, or with no path in it, the
     * content is copied into the cache and the copy's path returned.
     */
    public final String getRealPathFromUri(Uri uri) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // The getCount check keeps getString off an empty cursor, where moveToFirst had no row
            // to move to.
            result = idx >= 0 && cursor.getCount() > 0 ? cursor.getString(idx) : null;
            cursor.close();
            if (result == null) {
                result = AppUtils.getPathFromUri(uri, getActivity());
            }
        }
        return result;
    }

    /**
     * Takes the fragment explicitly; callers inside anonymous listeners pass
     * MediaUploadFragment.this. The field is nulled only when the dialog was showing, so a dialog
     * that is not showing stays referenced and later only gets retitled.
     */
    public static void dismissProgressDialog(MediaUploadFragment fragment) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }

    /**
     * Does nothing when no dialog is visible. With overwrite the bar is set to progress; otherwise
     * progress is added to the current value, so 30 on a bar at 40 gives 70. The bar's max is 100.
     */
    public void updateProgress(int progress, boolean overwrite) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (overwrite) {
                progressDialog.setProgress(progress);
            } else {
                progressDialog.incrementProgressBy(progress);
            }
        }
    }

    /**
     * This is the service's callback. Overwrite reports are mapped into the upper half above
     * compression's 0 to 50: 41 gives 41 / 2 + 50 = 70 by integer division, and 100 gives 100.
     * Other reports are set on the bar as given, unscaled.
     */
    @Override
    public void onProgress(int progress, boolean overwrite) {
        Log.d("sd", "updateClient: ");
        if (overwrite) {
            int p = progress / 2 + 50;
            updateProgress(p, true);
        } else {
            updateProgress(progress, true);
        }
    }

    /**
     * A horizontal, non-cancelable 0 to 100 dialog is built and shown only when none exists. With
     * an existing dialog this only changes the title and replaces the cancel button, so going from
     * compression (1) to upload (2) keeps the same dialog and bar. Types other than 1 and 2 leave
     * the title unchanged.
     */
    public void showProgressDialog(int type) {
        boolean showDialog = false;

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // Back presses and outside taps cannot close it, so the Cancel Upload button is the
            // user's only way out.
            progressDialog.setCancelable(false);
            showDialog = true;
        }

        if (type == 1) {
            progressDialog.setTitle("Preparing file to upload...");
        } else if (type == 2) {
            progressDialog.setTitle("Uploading");
        }

        // The listener captures this call's type. Type 1 calls VideoCompressor.cancel(); type 2 asks the
        // bound service to cancel. Both then dismiss the dialog.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel Upload", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (type == 1) {
                    VideoCompressor.cancel();
                } else if (type == 2) {
                    uploadService.cancelUpload();
                }
                dismissProgressDialog(MediaUploadFragment.this);
            }
        });
        if (showDialog) progressDialog.show();
    }

    /**
     * Each branch is a separate if-block keyed by request code, so at most one runs for a given
     * code. Requests 27 and 12 also require RESULT_OK, while 1, 2, 3, 4 and 19 only check that
     * data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stored for the receiver, which chains only for 1 and 27.
        this.requestCode = requestCode;

        if (requestCode == 1) {
            if (data != null) {
                ClipData clipData = data.getClipData();
                if (clipData == null) {
                    // A single picked image comes back as the data Uri alone.
                    clipData = ClipData.newRawUri("", data.getData());
                }
                // A single pick of more than five items is refused before anything already
                // attached is counted.
                if (clipData.getItemCount() > 5) {
                    AppUtils.showToast(getActivity(), R.string.total_pic_doc_limit);
                } else {
                    // Counts attached images by the extension in their url; entries with a null or
                    // empty url are skipped.
                    int existingImages = 0;
                    for (int i = 0; i < videos.size(); i++) {
                        Video document = videos.get(i);
                        if (!TextUtils.isEmpty(document.getUrl()))
                            if (document.getUrl().toLowerCase().contains(".png") || document.getUrl().toLowerCase().contains(".jpg") || document.getUrl().toLowerCase().contains(".jpeg")) {
                                existingImages += 1;
                            }
                    }

                    // This gives how many images remain under the cap of five. With two attached,
                    // three remain, so a pick of three is accepted and a pick of four gets the
                    // toast.
                    int numberOfNewImages = 5 - existingImages;
                    if (numberOfNewImages >= clipData.getItemCount()) {
                        // Files left queued by a cancelled upload are not sent with this pick.
                        pendingFiles.clear();
                        // Files are queued in pick order, and the head is sent first.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            pendingFiles.add(new File(getRealPathFromUri(item.getUri())));
                        }

                        // Only the head is sent here, and without compression. The receiver sends
                        // the rest one by one.
                        String imagePath = pendingFiles.get(0).toString();
                        Intent intent = new Intent(getActivity(), AWSService.class);
                        intent.putExtra("imagePath", imagePath);
                        getActivity().startService(intent);
                        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        showProgressDialog(2);
                    } else {
                        AppUtils.showToast(getActivity(), "You can only select remaining " + (numberOfNewImages) + " picture for task");
                    }
                }
            }
        }

        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            // The picker returns its Uris in the "intent_path" extra. Each is resolved to a path
            // and queued, then the head is copied into RozApp/Images under a millis-prefixed name
            // and that copy is uploaded.
            ArrayList<Uri> images = data.getParcelableArrayListExtra("intent_path");

            Log.d("TAG", " Selected Images Array Size : " + images.size());
            // Files left queued by a cancelled upload are not sent with this pick.
            pendingFiles.clear();
            for (int i = 0; i < images.size(); i++) {
                pendingFiles.add(new File(getRealPathFromUri(images.get(i))));
            }

            String imagePath = pendingFiles.get(0).toString();

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            File mediaFile;
            String mImageName = System.currentTimeMillis() + "_" + (new File(imagePath)).getName();
            File compressedFolder = new File(mediaStorageDir, "Images");
            if (!compressedFolder.exists()) {
                compressedFolder.mkdirs();
            }

            mediaFile = new File(compressedFolder, mImageName);
            try {
                mediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The dialog goes up before the copy, so it is already showing while the file is
            // copied.
            showProgressDialog(2);
            AppUtils.copyFile(getActivity(), new File(imagePath), mediaFile);

            // Calling the service to upload the image
            Intent intent = new Intent(getActivity(), AWSService.class);
            intent.putExtra("imagePath", mediaFile.getPath());
            getActivity().startService(intent);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        // Video branch: resolve the path, refuse clips over 60 seconds, compress into a
        // millis-prefixed file under RozApp/Videos, and upload the result as "videoPath" only if
        // it is at most 250 MB.
        if (requestCode == 2 && data != null) {

            Uri videoUri = data.getData();
            final File originalVideoFile;
            // If the Uri cannot be resolved, for instance when a null path makes new File throw, a
            // toast is shown and the call ends.
            try {
                // Get file path from Uri
                originalVideoFile = new File(getRealPathFromUri(videoUri));
            } catch (Exception e) {
                Toast.makeText(getContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = originalVideoFile.toString();
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    // MediaPlayer.create returns null when it cannot open the file. The exception
                    // that follows lands in the outer catch and is only logged.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), Uri.parse(filePath));
                    int duration = mp.getDuration();
                    mp.release();
                    // Integer division truncates, so 60900 ms gives 60 and passes, while 61000 ms
                    // gives 61 and is refused.
                    if (((duration / 1000) > 60)) {
                        Toast.makeText(getContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        final Uri compressedVideoUri = Uri.fromFile(originalVideoFile);
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }

                        File mediaFile;
                        String mVideoName = System.currentTimeMillis() + "_" + originalVideoFile.getName();
                        File compressedFolder = new File(mediaStorageDir, "Videos");
                        if (!compressedFolder.exists()) {
                            compressedFolder.mkdirs();
                        }

                        mediaFile = new File(compressedFolder, mVideoName);
                        try {
                            mediaFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // onStart() logs start and shows the type-1 dialog. onCancelled() deletes the
                        // partial output. onSuccess() checks the size and starts the upload.
                        // onFailure(String) dismisses the dialog. onProgress(float) moves the bar.
                        VideoCompressor.start(originalVideoFile.getPath(), mediaFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                Log.d("TAG", "Compression start");
                                showProgressDialog(1);
                            }

                            @Override
                            public void onCancelled() {
                                if (mediaFile.exists()) {
                                    mediaFile.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Log.d("TAG", "Compression success");
                                // Compression has filled the first half of the bar; the service's
                                // reports then map onto 50 to 100 in onProgress.
                                updateProgress(50, true);

                                // The limit is 1024 * 250 * 1024 = 262,144,000 bytes. A larger
                                // output is deleted and the upload never starts.
                                if (mediaFile.length() > (1024 * 250 * 1024)) {
                                    mediaFile.delete();
                                    AppUtils.showToast(getContext(), "File size should not be more then 250MB!");
                                    dismissProgressDialog(MediaUploadFragment.this);
                                } else {
                                    // Compression can finish after the user has left. Without an
                                    // attached, live activity the upload is not started, and the
                                    // compressed file stays on disk.
                                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), AWSService.class);
                                    intent.putExtra("videoPath", mediaFile.getPath());
                                    getActivity().startService(intent);
                                    getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                                    bound = true;
                                    // If the compression dialog is still open, it is retitled
                                    // Uploading and its bar stays at 50.
                                    showProgressDialog(2);
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                dismissProgressDialog(MediaUploadFragment.this);
                                Log.d("TAG", "Compression Failure");
                            }

                            @Override
                            public void onProgress(final float v) {
                                // Dialog updates must run on the main thread. Progress is halved
                                // into 0 to 50, so v = 80 gives 40.
                                // Once the fragment has left its activity, the report is dropped.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("TAG", "Compression onProgress : " + v);
                                        int progress = Math.round(v / 2);
                                        updateProgress(progress, true);
                                    }
                                });
                            }
                        }, (VideoQuality.HIGH), false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Audio is uploaded as picked, with no compression and no size or length check, and its
        // path goes in the "musicPath" extra.
        if (requestCode == 3 && data != null) {
            // Get the audio selected by the user
            Uri audioUri = data.getData();
            // Return the real path from the URI
            final File originalAudioFile;
            try {
                originalAudioFile = new File(getRealPathFromUri(audioUri));
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = originalAudioFile.toString();
            final Uri compressedAudioUri = Uri.fromFile(originalAudioFile);

            // Calling the service to upload the mAudio
            Intent intent = new Intent(getActivity(), AWSService.class);
            intent.putExtra("musicPath", filePath);
            getActivity().startService(intent);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            showProgressDialog(2);
        }

        // This branch resolves the path with AppUtils.getPathFromUri directly, without the
        // MediaStore query, and sends it as "documentPath" with no size check.
        if (requestCode == 4 && data != null) {
            Uri pdfUri = data.getData();
            final File originalPDFFile;
            try {
                String path = AppUtils.getPathFromUri(pdfUri, getActivity());
                originalPDFFile = new File(path);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = originalPDFFile.toString();
            final Uri compressedPDFUri = Uri.fromFile(originalPDFFile);

            // Calling the service to upload the pdf
            Intent intent = new Intent(getActivity(), AWSService.class);
            intent.putExtra("documentPath", filePath);
            getActivity().startService(intent);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            showProgressDialog(2);
        }

        // Uses photoPath from createImageFile once a photo was taken. It does not check the data.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            File imageFile;
            try {
                imageFile = new File(getRealPathFromUri(Uri.parse(photoPath)));
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            // The camera photo is uploaded from its own path with no copy or compression.
            String imagePath = imageFile.toString();
            final Uri compressedImageUri = Uri.fromFile(imageFile);

            Intent intent = new Intent(getActivity(), AWSService.class);
            intent.putExtra("imagePath", imagePath);
            getActivity().startService(intent);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            showProgressDialog(2);
        }

        // Same steps and limits as request 2: 60-second cap, compression into RozApp/Videos, the
        // 250 MB check, then upload as "videoPath".
        if (requestCode == 19 && data != null) {
            Uri videoUri = data.getData();
            final File originalVideoFile;
            try {
                // Get file path from Uri
                originalVideoFile = new File(getRealPathFromUri(videoUri));
            } catch (Exception e) {
                Toast.makeText(getContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                String filePath = originalVideoFile.toString();
                if (filePath != null) {
                    MediaPlayer mp = MediaPlayer.create(getActivity(), Uri.parse(filePath));
                    int duration = mp.getDuration();
                    mp.release();
                    if (((duration / 1000) > 60)) {
                        Toast.makeText(getContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        final Uri compressedImageUri = Uri.fromFile(originalVideoFile);
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }

                        File mediaFile;
                        String mVideoName = System.currentTimeMillis() + "_" + originalVideoFile.getName();
                        File compressedFolder = new File(mediaStorageDir, "Videos");
                        if (!compressedFolder.exists()) {
                            compressedFolder.mkdirs();
                        }

                        mediaFile = new File(compressedFolder, mVideoName);
                        try {
                            mediaFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // This listener matches the one in request 2. Compression fills 0 to 50,
                        // success uploads or rejects by size, cancel deletes the partial file, and
                        // failure closes the dialog.
                        VideoCompressor.start(originalVideoFile.getPath(), mediaFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                Log.d("TAG", "Compression start");
                                showProgressDialog(1);
                            }

                            @Override
                            public void onCancelled() {
                                if (mediaFile.exists()) {
                                    mediaFile.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Log.d("TAG", "Compression success");
                                updateProgress(50, true);

                                // Same 262,144,000-byte limit as request 2; a larger file is
                                // deleted and not uploaded.
                                if (mediaFile.length() > (1024 * 250 * 1024)) {
                                    mediaFile.delete();
                                    AppUtils.showToast(getContext(), "File size should not be more then 250MB!");
                                    dismissProgressDialog(MediaUploadFragment.this);
                                } else {
                                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                        return;
                                    }

                                    Intent intent = new Intent(getActivity(), AWSService.class);
                                    intent.putExtra("videoPath", mediaFile.getPath());
                                    getActivity().startService(intent);
                                    getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                                    bound = true;
                                    showProgressDialog(2);
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                dismissProgressDialog(MediaUploadFragment.this);
                                Log.d("TAG", "Compression Failure");
                            }

                            @Override
                            public void onProgress(final float v) {
                                // A report arriving once the fragment is detached is dropped.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("TAG", "Compression onProgress : " + v);
                                        // v = 100 gives 50, the point from which upload progress
                                        // takes over the bar.
                                        int progress = Math.round(v / 2);
                                        updateProgress(progress, true);
                                    }
                                });
                            }
                        }, (VideoQuality.HIGH), false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
