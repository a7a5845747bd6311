/*
 * Shows one user's profile. onCreate reads the "hireId", "isFromHire", "isFromApplicant" and
 * "jobId" extras, wires the views and two tabs, then starts two asynchronous requests, loadProfile
 * and loadJobsDone, whose callbacks fill the header and reveal the hidden content. Whether hireId
 * differs from the stored "userid" chooses the other-user layout (chat, call, Hire or Accept
 * button) or the own-profile layout (edit button). Both requests read the static hireId, which
 * onStart re-reads from the intent, and a needsRefresh of 1 makes onStart run both again.
 * Collapsing the app bar past 20% shrinks the profile image.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import common.util.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import app.jobs.adapter.ProfilePagerAdapter;
import app.jobs.adapter.ReadOnlyVideoAdapter;
import app.callbacks.AcceptApplicantCallback;
import app.callbacks.ProfileCallback;
import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.model.Video;
import app.network.ApiClient;
import roz.post.task.earnmoney.ui.earning.model.EarningModelResponse;
import app.image.compress.JobDetailStore;
import app.image.compress.PrefsManager;

public class ProfileActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    public static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Setting this to 1 makes the next onStart of this activity reload the profile and jobs-done
     * count, after which it is reset to 0.
     */
    public static int needsRefresh = 0;
    /**
     * Static, so it holds the tab layout of the most recently created instance.
     */
    public static TabLayout tabLayout;
    public AppBarLayout appBarLayout;
    /**
     * Read once in onCreate; onOffsetChanged fetches it again while it is still 0.
     */
    public int totalScrollRange;
    public CircleImageView profileImage;
    public LinearLayout linearBack;
    public LinearLayout bottomLayout;
    public TextView nameText;
    public TextView jobsDoneText;
    public TextView detailText;
    public TextView ratingText;
    public Button hireButton;
    public boolean isFromHire = false;
    public boolean isFromApplicant = false;

    /**
     * Tracks the image's current scale, so each animation starts only on a change between shown
     * and hidden.
     */
    public boolean isProfileImageShown = true;

    public PrefsManager prefs;
    public ProgressBar progressBar;
    /**
     * Backing list of mediaAdapter; loadSkills clears and refills this same list object, so the
     * adapter sees the new entries.
     */
    public List<Video> videos = new ArrayList<>();
    public ReadOnlyVideoAdapter mediaAdapter;
    public RecyclerView mediaRecyclerView;
    public Button editProfileButton;
    public LinearLayout linearShare, socialLayout;
    public LinearLayout linearChat, linearCall;
    public CoordinatorLayout coordinatorView;

    public ProfileDetail profileDetail;
    public ViewPager viewPager;

    /**
     * This is static, so every instance uses the value read by the most recently started one.
     */
    public static String hireId;
    /**
     * Overwritten in onCreate by the "jobId" extra, so it is null when the intent has none; it is
     * only sent by the Accept action.
     */
    public String jobId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        prefs = PrefsManager.getInstance(getApplicationContext());
        hireId = getIntent().getStringExtra("hireId");
        isFromHire = getIntent().getBooleanExtra("isFromHire", false);
        isFromApplicant = getIntent().getBooleanExtra("isFromApplicant", false);
        jobId = getIntent().getStringExtra("jobId");
        appBarLayout = findViewById(R.id.appbarLayout);
        profileImage = findViewById(R.id.profile_image);
        linearBack = findViewById(R.id.linear_back);
        coordinatorView = findViewById(R.id.coordinator_view);
        bottomLayout = findViewById(R.id.llBottom);
        progressBar = findViewById(R.id.progressBar1);
        // The spinner shows and the content stays invisible until loadProfile receives a non-null
        // body.
        progressBar.setVisibility(View.VISIBLE);

        coordinatorView.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);

        nameText = findViewById(R.id.tv_name);
        detailText = findViewById(R.id.tv_detail);
        ratingText = findViewById(R.id.onlineRating);
        socialLayout = findViewById(R.id.ll_userProfileActivity_social);

        editProfileButton = findViewById(R.id.btn_userProfileActivity_editProfile);
        hireButton = findViewById(R.id.btn_hire);
        linearChat = findViewById(R.id.linear_chat);
        linearCall = findViewById(R.id.linear_call);
        linearShare = findViewById(R.id.linear_share);
        jobsDoneText = findViewById(R.id.taskDoneCount);

        editProfileButton.setOnClickListener(this);
        hireButton.setOnClickListener(this);
        linearChat.setOnClickListener(this);
        linearCall.setOnClickListener(this);
        linearShare.setOnClickListener(this);

        mediaRecyclerView = findViewById(R.id.recyclerOtherMedia);

        // Three columns that scroll vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        mediaRecyclerView.setLayoutManager(mLayoutManager);

        mediaAdapter = new ReadOnlyVideoAdapter(this, videos);
        mediaRecyclerView.setAdapter(mediaAdapter);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.myViewPager);

        // Tabs are added in order, so tab position 0 (MEDIA) and 1 (PAST TASKS) select view pager
        // pages 0 and 1 through setCurrentItem.
        TabLayout.Tab mediaTab = tabLayout.newTab();
        mediaTab.setText("MEDIA");
        tabLayout.addTab(mediaTab);
        TabLayout.Tab pastTasksTab = tabLayout.newTab();
        pastTasksTab.setText("PAST TASKS");
        tabLayout.addTab(pastTasksTab);
        appBarLayout.addOnOffsetChangedListener(this);

        // This can be 0 if the app bar has not been laid out yet.
        totalScrollRange = appBarLayout.getTotalScrollRange();

        // switch the view pager page when a tab is selected
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        linearBack.setOnClickListener(v -> finish());

        // Both calls return at once; their callbacks run later on the main thread with the hireId
        // read above.
        loadProfile();
        loadJobsDone();

        // Another user's profile needs a non-empty hireId different from the stored "userid":
        // hireId "42" with userid "7" takes this branch, while a null or empty hireId, or one
        // equal to userid, shows the own-profile layout.
        if (!TextUtils.isEmpty(hireId) && !hireId.equals(prefs.prefs.getString("userid", ""))) {
            if (isFromHire || isFromApplicant) {
                hireButton.setVisibility(View.VISIBLE);
                // When both flags are true, isFromHire wins and the button reads "Hire"; onClick
                // later picks its action from this text.
                if (isFromHire) {
                    hireButton.setText("Hire");
                } else if (isFromApplicant) {
                    hireButton.setText("Accept");
                }
            } else {
                hireButton.setVisibility(View.GONE);
            }
            editProfileButton.setVisibility(View.GONE);
            mediaRecyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            socialLayout.setVisibility(View.VISIBLE);
            // In the own-profile branch the share row's visibility is not touched, so it keeps the
            // layout's setting.
            linearShare.setVisibility(View.GONE);
        } else {
            socialLayout.setVisibility(View.GONE);
            mediaRecyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            hireButton.setVisibility(View.GONE);
            editProfileButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back on this screen after another profile, its own id holds again.
        hireId = getIntent().getStringExtra("hireId");
        if (needsRefresh == 1) {
            loadProfile();
            loadJobsDone();
            // Resetting after the reload makes one set of the flag cause one reload pair.
            needsRefresh = 0;
        }
    }

    /**
     * Fetches earning insights for hireId and shows the jobs-done count. A null body leaves the
     * text unchanged, a 401 is logged and passed to AppUtils.handleUnauthorized, other error codes
     * change nothing, and a transport failure shows 0.
     */
    public final void loadJobsDone() {
        ApiClient.createForServer(100).getApiService().getEarningInsights(hireId).enqueue(new Callback<EarningModelResponse>() {
            @Override
            public void onResponse(retrofit2.Call<EarningModelResponse> call, Response<EarningModelResponse> response) {
                if (response.isSuccessful()) {
                    EarningModelResponse model = response.body();
                    if (model != null) {
                        // jobs done
                        jobsDoneText.setText(String.valueOf(model.getJobsDone()));
                    }
                } else {
                    int responseCode = response.code();

                    if (responseCode == 401) {
                        Log.e(TAG, "Response code : " + responseCode);
                        AppUtils.handleUnauthorized(ProfileActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<EarningModelResponse> call, Throwable throwable) {
                jobsDoneText.setText(String.valueOf(0));
                call.cancel();
            }
        });
    }

    /**
     * Fetches the profile for hireId. On a successful non-null body it hides the spinner, reveals
     * the content, fills name, skills, rating and media, builds the view pager and loads the
     * picture. A null body only hides the spinner and leaves the content invisible. A 401 goes to
     * AppUtils.handleUnauthorized, and a transport failure hides the spinner and shows a toast.
     */
    public final void loadProfile() {
        ApiClient.createForServer(3).getApiService().getUserProfile(hireId).enqueue(new Callback<ProfileDetail>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileDetail> call, Response<ProfileDetail> response) {
                if (response.isSuccessful()) {
                    profileDetail = response.body();
                    if (profileDetail != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                        coordinatorView.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);

                        nameText.setText(AppUtils.getFullName(profileDetail.getFirstName(), profileDetail.getLastName()));

                        // Empty or null skills clear the text, so a refresh never leaves an
                        // earlier value.
                        if (!TextUtils.isEmpty(profileDetail.getSkills())) {
                            detailText.setText(profileDetail.getSkills());
                        } else {
                            detailText.setText("");
                        }

                        ratingText.setText(String.valueOf(profileDetail.getRating()));
                        // The content URLs are kept in the JobDetailStore singleton; removeAll
                        // then works on that same list, so the store also loses its null entries
                        // before loadSkills sees them.
                        JobDetailStore.getInstance().skills = profileDetail.getContentURLs();
                        if (JobDetailStore.getInstance().skills != null) {
                            List<String> skillList = JobDetailStore.getInstance().skills;
                            skillList.removeAll(Collections.singleton(null));
                            loadSkills(skillList);
                        }

                        // The pager is built only after a profile arrives, so no pages exist
                        // before then. The flag passed is true for the own profile, the inverse of
                        // the onCreate test on hireId.
                        viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), TextUtils.isEmpty(hireId) || hireId.equals(prefs.prefs.getString("userid", "")), ProfileActivity.this));
                        // Keeps the selected tab in step when the user swipes pages, the reverse
                        // of the tab listener set in onCreate.
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                        String profilePictureUrl = profileDetail.getProfilePictureUrl();
                        // Glide does not start a load for a destroyed activity, so the picture is
                        // requested only while this activity is live.
                        if (!ProfileActivity.this.isFinishing() && !ProfileActivity.this.isDestroyed()) {
                            // ic_user_ shows while the picture loads and again if the load fails.
                            Glide.with(ProfileActivity.this).load(profilePictureUrl)
                                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_user_)
                                            .error(R.drawable.ic_user_))
                                    .into(profileImage);
                        }

                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    int responseCode = response.code();
                    if (responseCode == 401) {
                        Log.e(TAG, "Response code : " + responseCode);
                        AppUtils.handleUnauthorized(ProfileActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProfileDetail> call, Throwable throwable) {
                call.cancel();
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Refills videos from the URLs whose text contains a listed image or document extension, or
     * .mp4 or .mp3; both branches add the same Video(url, ""). Image extensions are matched on the
     * lowercased text and the others as written, so "a/B.PNG" is kept but "a/B.PDF" is dropped.
     * contains also matches inside a name, as in "x.pdf.zip". Empty strings are skipped, and an
     * empty list leaves the old entries in place.
     */
    private void loadSkills(List<String> skills) {

        if (skills.size() > 0) {
            videos.clear();
            for (int i = 0; i < skills.size(); i++) {
                if (!skills.get(i).isEmpty()) {
                    if (skills.get(i).toLowerCase().contains(".png") ||
                            skills.get(i).toLowerCase().contains(".jpg") ||
                            skills.get(i).toLowerCase().contains(".jpeg") ||
                            skills.get(i).contains(".doc") ||
                            skills.get(i).contains(".docx") ||
                            skills.get(i).contains(".pdf") ||
                            skills.get(i).contains(".txt") ||
                            skills.get(i).contains(".xls") ||
                            skills.get(i).contains(".xlsx") ||
                            skills.get(i).contains(".ppt") ||
                            skills.get(i).contains(".pptx") ||
                            skills.get(i).contains(".log") ||
                            skills.get(i).contains(".csv")) {
                        videos.add(new Video(skills.get(i), ""));
                    } else if (skills.get(i).toLowerCase().contains(".mp4") ||
                            skills.get(i).toLowerCase().contains(".mp3")) {
                        videos.add(new Video(skills.get(i), ""));
                    }
                }
            }
            // Notifies only after the whole list is rebuilt, so the grid redraws once.
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The range can still be 0 here when onCreate read it before layout, so it is read again.
        if (totalScrollRange == 0)
            totalScrollRange = appBarLayout.getTotalScrollRange();

        // verticalOffset is 0 when fully expanded and grows negative while collapsing: a range of
        // 500 and an offset of -150 give 150 * 100 / 500 = 30, so the image shrinks.
        int currentScrollPercentage = (Math.abs(verticalOffset)) * 100
                / totalScrollRange;

        if (currentScrollPercentage >= 20) {

            if (isProfileImageShown) {
                isProfileImageShown = false;

                profileImage.animate()
                        .scaleY(0).scaleX(0)
                        .setDuration(200)
                        .start();
            }
        }

        // At exactly 20 both checks pass. A shown image is hidden by the block above and then
        // shown again here, so the image ends up shown.
        if (currentScrollPercentage <= 20) {

            if (!isProfileImageShown) {
                isProfileImageShown = true;

                // No duration is set, so this uses the animator's default.
                profileImage.animate()
                        .scaleY(1).scaleX(1)
                        .start();
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.linear_chat:
                // Does nothing until a profile with a non-empty mobile number has loaded.
                if (profileDetail != null && !TextUtils.isEmpty(profileDetail.getMobileNumber())) {
                    PackageManager pm = getPackageManager();
                    boolean appInstalled;

                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, which selects the messaging app instead of WhatsApp.
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        appInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        appInstalled = false;
                    }

                    if (appInstalled) {
                        AppUtils.openWhatsAppChat(this, profileDetail.getMobileNumber());
                    } else {
                        AppUtils.openMessaging(this, profileDetail.getMobileNumber());
                    }
                }

                break;
            case R.id.linear_call:
                if (profileDetail != null && !TextUtils.isEmpty(profileDetail.getMobileNumber())) {
                    AppUtils.callNumber(ProfileActivity.this, profileDetail.getMobileNumber());
                }

                break;
            case R.id.btn_userProfileActivity_editProfile:
                Intent p = new Intent(this, EditProfileActivity.class);
                // Passes the hireId currently held by the static field.
                p.putExtra("hireId", hireId);
                startActivity(p);

                break;
            case R.id.btn_hire:
                // The text set in onCreate picks the request: "Hire" sends the stored userid with
                // hireId and "Accept" sends jobId with hireId. Each response is handled by its
                // callback class. With no network, Hire does nothing while Accept shows a toast.
                if (hireButton.getText().toString().equalsIgnoreCase("Hire")) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        ApiClient.createForServer(2).getApiService()
                                .getJobsToHire(prefs.prefs.getString("userid", ""), hireId)
                                .enqueue(new ProfileCallback(this));
                    }
                } else if (hireButton.getText().toString().equalsIgnoreCase("Accept")) {
                    if (AppUtils.isNetworkAvailable(this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        ApiClient.createForServer(2).getApiService()
                                .assignJob(jobId, hireId)
                                .enqueue(new AcceptApplicantCallback(this));
                    } else {
                        AppUtils.showToast(getApplicationContext(), "Please check internet connection.");
                    }
                }
                break;

            case R.id.linear_share:
                if (profileDetail != null) {
                    AppUtils.shareLink(this, profileDetail.getReferralLink());
                }
                break;

            default:
                break;
        }
    }
}
