/*
 * Builds the media tab shown in ProfileActivity from the attachment strings in JobDetailStore's
 * skills list. Entries are filtered by file-extension substrings into Video items for a
 * ReadOnlyVideoAdapter laid out as a grid. The empty view and the first tab's title are then set
 * to match the filtered count. The filtering runs only in onCreateView, so later changes to the
 * store appear only when the view is created again.
 */
package app.hire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.compress.JobDetailStore;
import app.jobs.adapter.ReadOnlyVideoAdapter;
import common.util.CallbackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Video;
import roz.post.task.earnmoney.view.ProfileActivity;

/**
 * Shows, in a three-column grid, the job's attachments that have a recognized image, document,
 * audio or video extension.
 */
public class ProfileMediaFragment extends Fragment {
    public RecyclerView mediaList;
    public ReadOnlyVideoAdapter adapter;
    /**
     * Created once with the fragment and cleared, not replaced, each time the view is built.
     */
    public List<Video> videos = new ArrayList<>();
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_media, container, false);
        emptyView = view.findViewById(R.id.tv_no_content);
        mediaList = view.findViewById(R.id.recyclerOtherMedia);
        // The arguments give a span count of 3, vertical scrolling and no reversed layout.
        mediaList.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new ReadOnlyVideoAdapter(getActivity(), videos);
        mediaList.setAdapter(adapter);
        // With no list in the store, the empty view and tab title stay as the layout left them.
        if (JobDetailStore.getInstance().skills != null) {
            List<String> jobAttachmentList = JobDetailStore.getInstance().skills;
            // Null entries are removed from the store's own list, so every later reader of
            // JobDetailStore sees them gone. This also keeps the isEmpty() call below from
            // throwing.
            jobAttachmentList.removeAll(Collections.singleton(null));
            // If the list is empty after that, emptyView keeps its layout state and the tab title
            // is left unchanged.
            if (jobAttachmentList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                videos.clear();
                for (int j = 0; j < jobAttachmentList.size(); j++) {
                    // Only .png, .jpg, .jpeg and .mp4 are matched on the lowercased text; the rest
                    // are case-sensitive, so "Photo.JPG" is kept while "Report.PDF" is skipped.
                    // Matching is by substring, so "a.docx" also matches ".doc", and "a.pdf.zip"
                    // is kept. Empty strings are skipped before any extension test.
                    if (!jobAttachmentList.get(j).isEmpty() &&
                            (jobAttachmentList.get(j).toLowerCase().contains(".png") || jobAttachmentList.get(j).toLowerCase().contains(".jpg")
                                    || jobAttachmentList.get(j).toLowerCase().contains(".jpeg") || jobAttachmentList.get(j).contains(".doc") || jobAttachmentList.get(j).contains(".docx") ||
                                    jobAttachmentList.get(j).contains(".pdf") || jobAttachmentList.get(j).contains(".txt") || jobAttachmentList.get(j).contains(".xls") ||
                                    jobAttachmentList.get(j).contains(".xlsx") || jobAttachmentList.get(j).contains(".ppt") || jobAttachmentList.get(j).contains(".pptx") ||
                                    jobAttachmentList.get(j).contains(".log") || jobAttachmentList.get(j).contains(".csv") ||

                                    jobAttachmentList.get(j).toLowerCase().contains(".mp4") || jobAttachmentList.get(j).contains(".mp3"))) {
                        videos.add(new Video(jobAttachmentList.get(j), ""));
                    }
                }
                // A single full notify follows the loop, after the list has been refilled.
                adapter.notifyDataSetChanged();
                // The empty view depends on the filtered count, not the raw list. For example, a
                // list holding only "a.zip" ends with zero items and shows the no-data text.
                if (videos.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.no_data_found);
                }
                // The count text, for example "MEDIA (4)", is written only when
                // ProfileActivity.tabLayout is set.
                if (ProfileActivity.tabLayout != null) {
                    // The title counts the filtered items, not the raw attachments; for example, 5
                    // entries of which 4 match give "MEDIA (4)".
                    ProfileActivity.tabLayout.getTabAt(0).setText(CallbackUtils.newBuilder("MEDIA (").append(videos.size())

                            .append(")").toString());
                }
            }
        }
        return view;
    }
}
