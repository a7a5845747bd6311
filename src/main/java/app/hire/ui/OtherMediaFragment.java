/*
 * Shows the job's attached files in a three-column grid. loadMedia reads the URL list from
 * JobDetailStore and keeps those whose text contains a known image, document, audio or video
 * extension. It wraps each as a Video in the list the adapter was built with. It then labels tab
 * index 1 with the count, in TaskDetailActivity and in TaskDetailsFragment. onCreateView builds
 * the grid and calls loadMedia straight away.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.image.compress.JobDetailStore;

import app.jobs.adapter.ReadOnlyVideoAdapter;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Video;
import roz.post.task.earnmoney.view.TaskDetailActivity;

public class OtherMediaFragment extends Fragment {
    public RecyclerView mRvMedia;
    public ReadOnlyVideoAdapter mAdaterMedia;
    public TextView tv_no_content;
    public List<Video> mVideoList = new ArrayList<>();

    public void loadMedia(){

        // With no stored job or a null URL list nothing changes, not even the empty-state text.
        if (JobDetailStore.getInstance().jobDetail!=null) {
            List<String> contentURLs = JobDetailStore.getInstance().jobDetail.getContentURLs();
            if (contentURLs!=null) {
                // Removes null entries from the list getContentURLs returned, so the loop below
                // never calls isEmpty on null.
                contentURLs.removeAll(Collections.singleton(null));
                try {
                    // An empty URL list leaves mVideoList, the empty-state text and the tab labels
                    // as they were.
                    if (contentURLs.size() > 0) {
                        // If this runs before onCreateView has set tv_no_content, the
                        // NullPointerException is caught below and nothing is loaded.
                        tv_no_content.setVisibility(View.GONE);
                        mVideoList.clear();
                        for (int i = 0; i < contentURLs.size(); i++) {
                            // Matching uses contains, not endsWith, so "file.pdf?x=1" is kept.
                            // Image, mp4 and mp3 checks lower-case the URL first while the
                            // document checks do not, so "A.JPG" passes and "A.PDF" is skipped.
                            // ".doc", ".xls" and ".ppt" already match the longer x-suffixed forms.
                            if (!contentURLs.get(i).isEmpty() && (contentURLs.get(i).toLowerCase().contains(".png")
                                    || contentURLs.get(i).toLowerCase().contains(".jpg")
                                    || contentURLs.get(i).toLowerCase().contains(".jpeg")
                                    || contentURLs.get(i).contains(".doc")
                                    || contentURLs.get(i).contains(".docx")
                                    || contentURLs.get(i).contains(".pdf")
                                    || contentURLs.get(i).contains(".txt")
                                    || contentURLs.get(i).contains(".xls")
                                    || contentURLs.get(i).contains(".xlsx")
                                    || contentURLs.get(i).contains(".ppt")
                                    || contentURLs.get(i).contains(".pptx")
                                    || contentURLs.get(i).contains(".log")
                                    || contentURLs.get(i).contains(".csv")
                                    || contentURLs.get(i).toLowerCase().contains(".mp4")
                                    || contentURLs.get(i).toLowerCase().contains(".mp3"))) {
                                // Each kept URL becomes a Video whose second argument is empty.
                                Video video = new Video(contentURLs.get(i), "");
                                mVideoList.add(video);
                            }
                        }
                        // mVideoList is the list the adapter was built with, so one full notify
                        // redraws the grid.
                        mAdaterMedia.notifyDataSetChanged();
                        if (mVideoList.size() > 0) {
                            tv_no_content.setVisibility(View.GONE);
                        } else {
                            tv_no_content.setVisibility(View.VISIBLE);
                            tv_no_content.setText(R.string.no_data_found);
                        }

                        if (getActivity() instanceof TaskDetailActivity) {
                            TaskDetailActivity act = (TaskDetailActivity) getActivity();
                            int count = mVideoList.size();
                            if (act.tabLayout != null) {
                                if (act.viewPager != null) {
                                    // Tab 1 is taken as the media tab; a null tab throws inside
                                    // the try and is only printed. The pager is then moved to that
                                    // tab.
                                    act.tabLayout.getTabAt(1).setText("MEDIA (" + count + ")");
                                    act.viewPager.setCurrentItem(1);
                                }
                            }
                        }

                        // Static and may be null; when set, its tab 1 gets the same count label.
                        if (TaskDetailsFragment.tabLayout != null) {
                            //need to set the value 1 for media fragment index
                            TaskDetailsFragment.tabLayout.getTabAt(1).setText("MEDIA (" + mVideoList.size() + ")");
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the block is printed and swallowed; the list and labels
                    // keep whatever state was reached.
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_other_media, container, false);
        tv_no_content = view.findViewById(R.id.tv_no_content);
        mRvMedia = view.findViewById(R.id.recyclerOtherMedia);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 3,RecyclerView.VERTICAL,false);
        mRvMedia.setLayoutManager(lLayout);
        mAdaterMedia = new ReadOnlyVideoAdapter(getActivity(), mVideoList);
        mRvMedia.setAdapter(mAdaterMedia);
        loadMedia(); // the job may have loaded before this tab was built
        return view;
    }
}
