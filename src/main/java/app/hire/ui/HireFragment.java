/*
 * Shows a searchable list of users from the searchDoers request, above a profile header filled
 * from the user returned with them. Loading is a chain: loadData checks the network and requests
 * the skill list, SkillsCallback stores it in skills and calls fetchHires(0), and fetchHires sends
 * location, skills and searchQuery, then refills users and the header views. Swipe refresh, the
 * reload button, and onResume with needsReload set restart the whole chain; a search submit skips
 * the skills step. The views, the users list and session are public, and the callback and listener
 * classes in this package read and write them directly.
 */
package app.hire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import common.util.CallbackUtils;

import app.image.compress.PrefsManager;
import app.jobs.adapter.HireDetailAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.HireListResponse;
import roz.post.task.earnmoney.model.User;
import roz.post.task.earnmoney.view.AddYourSkillActivity;
import roz.post.task.earnmoney.view.EditProfileActivity;
import roz.post.task.earnmoney.view.MainActivity;

public class HireFragment extends Fragment {

    /**
     * TAG reuses MainActivity's simple name, so log lines from this fragment and from the
     * callbacks that use HireFragment.TAG appear under MainActivity's tag.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so one flag is shared by every HireFragment instance. fetchHires clears it after any
     * response and leaves it unchanged on a transport failure, and onResume reloads only while it
     * is true.
     */
    public static boolean needsReload = false;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HireDetailAdapter adapter;
    /**
     * Holds the page index last passed to fetchHires; swipe refresh and the reload button reset it
     * to 0 before reloading.
     */
    public int page = 0;
    public ProgressBar progressBar;
    /**
     * Replaced in onCreateView by the stored "user_location" preference, or an empty string when
     * absent, before the first load is started.
     */
    public String location = "28.7041,77.1025";
    /**
     * This list object is handed to HireDetailAdapter's constructor, and code that changes it
     * calls a notify method on adapter afterwards.
     */
    public List<User> users = new ArrayList<>();
    public SwipeRefreshLayout swipeContainer;
    public LinearLayout connectionLayout;
    public Button reloadButton;
    public SearchView searchView;
    public TextView kycText;
    /**
     * Sent as the last searchDoers argument. A search submit sets it, and collapsing the search
     * item resets it to an empty string for later loads.
     */
    public String searchQuery = "";
    public TextView userNameText;
    public TextView ratingText;
    public TextView skillText;
    public CircleImageView profileImage;
    public MaterialButton addSkillButton;
    public MaterialButton editSkillButton;
    public TextView emptyMessageText;
    public View rootView;
    /**
     * Filled by SkillsCallback and joined with commas for searchDoers: ["a","b"] becomes "a,b",
     * and an empty list sends an empty string.
     */
    public List<String> skills= new ArrayList<>();
    /**
     * Assigned in onCreate, which runs before onCreateView, so every later read of session.prefs
     * finds it set.
     */
    public PrefsManager session;

    @Override
    public void onResume() {
        super.onResume();
        // Because needsReload is static, a flag set while this fragment was paused triggers a full
        // reload, skills request included, when it returns.
        if (needsReload) {
            loadData();
        }
    }

    /**
     * When the network is available, the list area is shown and, if the second check also passes,
     * the skills request starts the load chain. If it fails, nothing is fetched and the previous rows
     * stay. Without the network, only the reload layout is shown.
     */
    public void loadData(){

        if(AppUtils.isNetworkAvailable(getActivity())){
            swipeContainer.setVisibility(View.VISIBLE);
            connectionLayout.setVisibility(View.GONE);
            emptyMessageText.setVisibility(View.GONE);

            if( AppUtils.isNetworkAvailable(getActivity()))
                CallbackUtils.createService(progressBar, View.VISIBLE, 1)
                        .getUsersHireRequested(session.prefs.getString("userid", ""))
                        .enqueue(new SkillsCallback(this));
        }

        else {
            progressBar.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.GONE);
            connectionLayout.setVisibility(View.VISIBLE);
            emptyMessageText.setVisibility(View.GONE);

        }


    }

    /**
     * The menu item comes from R.menu.task_search, but its SearchView is created here and attached
     * with setActionView. The cast requires the host activity to be MainActivity, whose action bar
     * themed context styles the view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.task_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);

        searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        searchView.requestFocus();
        searchView.setQueryHint("search");

        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW lets the item expand into the SearchView and
        // collapse back, which is what fires the expand listener below.
        int flags = MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
        item.setShowAsAction(flags);
        item.setActionView(searchView);

        MenuItem.OnActionExpandListener listener = new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {

                searchView.requestFocus();
                searchView.onActionViewExpanded();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                // Collapsing clears the query text and searchQuery but does not refetch, so the
                // current rows stay until the next load.
                searchQuery = "";
                searchView.setQuery(searchQuery, false);
                searchView.clearFocus();
                return true;

            }

        };

        item.setOnActionExpandListener(listener);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit empties the rows at once and fetches page 0 with the new query and the
                // skills already loaded, without repeating the skills request.
                searchQuery = query;
                users.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                fetchHires(0);
                // Returning false lets SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = PrefsManager.getInstance(getContext());

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);

    }

    /**
     * Stores page, then sends the request only when the network is available; the "10000" and
     * "100" arguments are passed as given. When offline, nothing is sent and users stays
     * unchanged.
     */
    public void fetchHires(final int page) {
        this.page = page;
        if (AppUtils.isNetworkAvailable(getActivity()))
            CallbackUtils.createService(progressBar, View.VISIBLE, 101)
                    .searchDoers(location, "10000", "100", page, TextUtils.join(",", skills), "", searchQuery)
                    .enqueue(new retrofit2.Callback<HireListResponse>() {
                        @Override
                        public void onResponse(Call<HireListResponse> call, Response<HireListResponse> response) {
                            // Every response replaces the rows. Because users is emptied first, a
                            // 401 or an error response leaves the list empty after the final
                            // notify.
                            users.clear();
                            progressBar.setVisibility(View.GONE);
                            // On success the header is filled from getAppUser. The skill area is
                            // decided by the stored "user_skills" preference rather than by the
                            // response.
                            if (response.isSuccessful() && response.body() != null) {
                                User user = response.body().getAppUser();
                                String userName;
                                String firstName = user.getFirstName();
                                String lastName = user.getLastName();
                                String rating = user.getRating();
                                String userSkills = session.prefs.getString("user_skills", "");

                                String profilePictureUrl = user.getProfilePictureUrl();
                                // The picture loads only when a URL is present and the fragment
                                // has a context; ic_user_ is shown both while loading and on
                                // failure.
                                if (!TextUtils.isEmpty(profilePictureUrl) && getContext() != null)
                                    AppUtils.getImageLoader(Objects.requireNonNull(getContext())).load(profilePictureUrl)
                                            .placeholder(R.drawable.ic_user_)
                                            .error(R.drawable.ic_user_)
                                            .into(profileImage);
                                // With no first or last name, the mobile number is shown through
                                // AppUtils.formatMobileNumber. Otherwise the name is the first name plus the last
                                // name's initial with no space: "first" and "last" give "firstl".
                                if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName))
                                    userName = AppUtils.formatMobileNumber(user.getMobileNumber());
                                else {
                                    if (!TextUtils.isEmpty(lastName))
                                        userName = firstName + lastName.substring(0, 1);
                                    else userName = firstName;
                                }

                                userNameText.setText(userName);
                                ratingText.setText(rating);
                                // kycText uses INVISIBLE rather than GONE, so it keeps its layout
                                // space when hidden.
                                if (user.isVerified()) {
                                    kycText.setVisibility(View.VISIBLE);
                                } else {
                                    kycText.setVisibility(View.INVISIBLE);
                                }
                                // With no stored skills, only the add button shows. Otherwise the
                                // skills text shows with an edit button that opens the profile
                                // editor through EditProfileClickListener.
                                if (TextUtils.isEmpty(session.prefs.getString("user_skills", ""))) {
                                    addSkillButton.setVisibility(View.VISIBLE );
                                    skillText.setVisibility(View.GONE);
                                    editSkillButton.setVisibility(View.GONE);
                                } else {
                                    skillText.setVisibility(View.VISIBLE);
                                    skillText.setText(userSkills);
                                    addSkillButton.setVisibility(View.GONE);
                                    editSkillButton.setVisibility(View.VISIBLE);
                                    editSkillButton.setText(R.string.edit);
                                    editSkillButton.setOnClickListener(new EditProfileClickListener(HireFragment.this));
                                }
                                // Rows are shown only for a non-empty list with status exactly
                                // 200; an empty list or another 2xx code shows the empty message
                                // instead.
                                if (response.body().getUserList().size() > 0 && response.code() == 200) {
                                    emptyMessageText.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    users.addAll(response.body().getUserList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyMessageText.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else if (response.code() == 401) {
                                // A 401 logs the code and passes the host activity to
                                // AppUtils.handleUnauthorized; apart from the emptied list, the
                                // views stay as they were.
                                Log.d(TAG, "Response code : " + response.code());
                                AppUtils.handleUnauthorized(getActivity());

                            } else {
                                // Other error responses show the empty message and toast the raw
                                // error body. Reading it with string() can throw IOException,
                                // which is only printed.
                                emptyMessageText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                Log.d(TAG, "errorBody = " + response.errorBody());
                                if(response.errorBody()!=null && getContext() != null){
                                    try {
                                        Toast.makeText(getContext(),response.errorBody().string(),Toast.LENGTH_LONG).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // Runs after every response branch, so the adapter reflects the
                            // emptied or refilled users.
                            adapter.notifyDataSetChanged();
                            needsReload=false;
                        }

                        @Override
                        public void onFailure(Call<HireListResponse> call, Throwable t) {
                            // A transport failure leaves users, the views and needsReload as they
                            // were, and only hides the progress bar and toasts the message.
                            Log.d(TAG, "onFailure: " + t);
                            progressBar.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(t.getMessage()) && getContext() != null) {
                                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

    }

    /**
     * Inflates frag_hire, finds the header and list views, sets up the RecyclerView with the
     * shared users list, then starts the first load. swipeContainer, progressBar, connectionLayout
     * and emptyMessageText are all found before the loadData call near the end, since loadData
     * changes their visibility and would throw NullPointerException if they were still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null)
            getArguments().getString("key", "0");

        rootView = inflater.inflate(R.layout.frag_hire, container, false);

        addSkillButton = rootView.findViewById(R.id.addSkill);
        recyclerView = rootView.findViewById(R.id.list1);
        userNameText = rootView.findViewById(R.id.user_name);
        kycText = rootView.findViewById(R.id.tv_hireAdapter_kyc);
        ratingText = rootView.findViewById(R.id.rating);
        skillText = rootView.findViewById(R.id.skillTextView);
        editSkillButton = rootView.findViewById(R.id.hire_action);
        profileImage = rootView.findViewById(R.id.profile_image);
        emptyMessageText = rootView.findViewById(R.id.tv_fragmentHire_errorMsg);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(getContext().getDrawable(R.drawable.recycleview_divider)));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter gets this fragment, the RecyclerView and the same users list that the
        // callbacks later refill.
        adapter = new HireDetailAdapter(HireFragment.this, recyclerView, getActivity(), users);
        recyclerView.setAdapter(adapter);
        // mark the fragment as retained and register it with its manager
        setRetainInstance(true);
        // Read here, before loadData, so the first searchDoers request already carries the stored
        // location.
        location = session.prefs.getString("user_location", "");
        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 0;
               // The swipe spinner is stopped right after the load starts. Progress is shown by
               // progressBar, which is handed to the request.
               loadData();
                swipeContainer.setRefreshing(false);
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_red_dark);

        progressBar = rootView.findViewById(R.id.pb_h);
        connectionLayout = rootView.findViewById(R.id.ll_connection);
        reloadButton = rootView.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                loadData();
            }
        });

        // Starts the first load. The load-more listener is set right after, in the same
        // main-thread pass, so it is in place before any Retrofit response callback runs on the
        // main thread.
        loadData();
        adapter.loadMoreListener = new HireFragmentLoadMoreListener(this);

        addSkillButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When AppUtils.isApplicant(getContext()) is false, the profile editor opens with the stored user id.
                // Otherwise the add-skill screen opens.
                if (!AppUtils.isApplicant(getContext())) {
                    Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                    intent.putExtra("hireId", session.prefs.getString("userid", ""));
                    startActivity(intent, null);
                } else {

                    Intent add = new Intent(getActivity(), AddYourSkillActivity.class);
                    startActivity(add, null);

                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the profile picture opens the editor with the same "hireId" extra that
                // EditProfileClickListener sends.
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.putExtra("hireId", session.prefs.getString("userid", ""));
                startActivity(intent, null);
            }
        });
        return rootView;
    }

    /** The load-more listener HireDetailAdapter casts to: it reaches this fragment's users and page. */
    public static class HireFragmentLoadMoreListener implements HireDetailAdapter.LoadMoreListener {
        public final HireFragment fragment;

        public HireFragmentLoadMoreListener(HireFragment fragment) {
            this.fragment = fragment;
        }
    }
}
