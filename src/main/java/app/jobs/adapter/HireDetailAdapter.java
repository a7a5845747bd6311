/*
 * Lists users for a hire fragment, showing each one's skills, rating, task count and hire state,
 * and loads further pages as the list scrolls. A downward scroll that nears the end appends a null
 * loading row, advances the fragment's page and enqueues a search carrying the fragment's skills
 * and searchQuery. Tapping a row or its photo opens ProfileActivity for that user. The hire button
 * enqueues a request for the current user's jobs, which PostedTasksCallback handles with that
 * user's id.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.hire.ui.HireFragment;
import app.hire.ui.HireFragment.HireFragmentLoadMoreListener;
import app.hire.ui.HireListCallback;
import app.hire.ui.PostedTasksCallback;
import app.image.GlideRequests;
import app.network.ApiClient;
import common.util.CallbackUtils;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.User;
import roz.post.task.earnmoney.view.ProfileActivity;

public class HireDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * True once a next-page fetch has been triggered; while it is set, scrolling starts no further
   * fetch. This class only ever sets it to true.
   */
  public boolean loading;
  public Fragment fragment;
  public Activity activity;
  public List<User> users;
  public int visibleThreshold = 4;
  /**
   * Refreshed on each downward scroll from the layout manager and compared against
   * visibleThreshold.
   */
  public int totalItemCount, lastVisibleItem;
  public LoadMoreListener loadMoreListener;
  public LayoutInflater inflater;

  /**
   * The RecyclerView must already have a LinearLayoutManager, since it is cast here and captured
   * by the scroll listener; activity also provides the inflater and string resources.
   */
  public HireDetailAdapter(Fragment fragment, RecyclerView recyclerView, Activity activity,
      List<User> users) {
    this.fragment = fragment;
    this.activity = activity;
    this.users = users;
    this.inflater =
        (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    final LinearLayoutManager layoutManager =
        (LinearLayoutManager) recyclerView.getLayoutManager();

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) //check for scroll down
        {
          totalItemCount = (layoutManager.getItemCount());
          lastVisibleItem = (layoutManager.findLastVisibleItemPosition());

          // Fetches when the last item is within visibleThreshold rows. For example, with 20
          // items, the last visible item at 16 and a threshold of 4, 20 <= 20 triggers a fetch.
          // With no network nothing is started, so a later scroll can still fetch the page.
          if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))
              && AppUtils.isNetworkAvailable(activity)) {
            // End has been reached
            if (loadMoreListener != null) {
              // The cast requires loadMoreListener to be a HireFragmentLoadMoreListener; its
              // fragment holds the list, adapter, page counter and search inputs.
              HireFragment hireFragment =
                  ((HireFragmentLoadMoreListener) loadMoreListener).fragment;
              // Show the loading row and fetch the next page
              hireFragment.users.add(null);
              // The null entry makes getItemViewType return 1, so the new last row is bound as a
              // progress spinner.
              hireFragment.adapter.notifyItemInserted(hireFragment.users.size() - 1);
              // The page is advanced before the request, so a page of 1 requests page 2.
              int page = ++hireFragment.page;
              if (AppUtils.isNetworkAvailable(hireFragment.getActivity())) {
                // The fragment's skill list is comma-joined, so [a, b] is sent as "a,b", together
                // with its location, the advanced page and its searchQuery.
                ApiClient.createForServer(101)
                    .getApiService()
                    .searchDoers(hireFragment.location, "10000", "100", page,
                        TextUtils.join(",", hireFragment.skills), "", hireFragment.searchQuery)
                    .enqueue(new HireListCallback(hireFragment));
              }
            }
            // Set whenever the threshold is reached, even with no listener attached, so later
            // scrolls start nothing while it stays true.
            loading = true;
          }
        }
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 0 is a user row and type 1 the loading row, matching getItemViewType.
    if (viewType == 0) {
      View view = inflater.inflate(R.layout.hire_adapter_layout, parent, false);
      return new HireDetailViewHolder(view);
    } else if (viewType == 1) {
      View view = inflater.inflate(R.layout.item_loading, parent, false);
      return new LoadingViewHolder(view);
    }
    return null;
  }

  @Override public int getItemViewType(int position) {
    // A null entry in users marks the loading row.
    return users.get(position) == null ? 1 : 0;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof HireDetailViewHolder) {
      final User user = users.get(position);

      final HireDetailViewHolder hireDetailHolder = (HireDetailViewHolder) holder;

      String lastName = null, firstName = null, firstNameLastNameString = "";
      // With no first or last name the formatted mobile number is shown; a first name is shown
      // with the last initial when there is one, so "Ann" and "Bell" give "Ann B"; with only a
      // last name the text is empty.
      if (TextUtils.isEmpty(user.getFirstName()) && TextUtils.isEmpty(user.getLastName())) {
        firstNameLastNameString = AppUtils.formatMobileNumber(user.getMobileNumber());

        hireDetailHolder.userName.setText(firstNameLastNameString);
      } else {

        firstName = user.getFirstName();
        lastName = user.getLastName();

        if (!TextUtils.isEmpty(firstName)) {
          if (!TextUtils.isEmpty(lastName)) {
            firstNameLastNameString = String.format("%s %s", firstName, lastName.charAt(0));

            hireDetailHolder.userName.setText(firstNameLastNameString);
          } else {
            firstNameLastNameString = String.format("%s", firstName);

            hireDetailHolder.userName.setText(firstNameLastNameString);
          }
        } else {
          firstNameLastNameString = "";

          hireDetailHolder.userName.setText(firstNameLastNameString);
        }
      }

      // Each optional field below shows its view, and any icon paired with it, only when the value
      // is non-empty, and uses GONE otherwise so the row closes up.
      if (!TextUtils.isEmpty(user.getSkills())) {
        hireDetailHolder.skillText.setVisibility(View.VISIBLE);
        hireDetailHolder.skillText.setText(user.getSkills());
      } else {
        hireDetailHolder.skillText.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(user.getRelation_user())) {
        hireDetailHolder.referredByIcon.setVisibility(View.VISIBLE);
        hireDetailHolder.referredByText.setVisibility(View.VISIBLE);
        hireDetailHolder.referredByText.setText(user.getRelation_user());
      } else {
        hireDetailHolder.referredByIcon.setVisibility(View.GONE);
        hireDetailHolder.referredByText.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(user.getRating())) {
        hireDetailHolder.ratingIcon.setVisibility(View.VISIBLE);
        hireDetailHolder.ratingText.setVisibility(View.VISIBLE);
        hireDetailHolder.ratingText.setText(user.getRating());
      } else {
        hireDetailHolder.ratingIcon.setVisibility(View.GONE);
        hireDetailHolder.ratingText.setVisibility(View.GONE);
      }

      // The task count arrives as a string: "0" or an empty value hides it and its dot, while "3"
      // is shown through the tasks_done string resource.
      if (!TextUtils.isEmpty(user.getTasks_done()) && Integer.parseInt(
          user.getTasks_done()) > 0) {
        hireDetailHolder.dotView.setVisibility(View.VISIBLE);
        hireDetailHolder.taskDoneText.setVisibility(View.VISIBLE);
        hireDetailHolder.taskDoneText.setText(
            activity.getString(R.string.tasks_done, user.getTasks_done()));
      } else {
        hireDetailHolder.dotView.setVisibility(View.GONE);
        hireDetailHolder.taskDoneText.setVisibility(View.GONE);
      }

      if (user.isVerified()) {
        hireDetailHolder.kycBadge.setVisibility(View.VISIBLE);
      } else {
        hireDetailHolder.kycBadge.setVisibility(View.GONE);
      }

      // For a hired user the button turns INVISIBLE, keeping its space, and the requested label
      // takes its place; otherwise the label is GONE.
      if (user.isIs_already_hired()) {
        hireDetailHolder.hireButton.setVisibility(View.INVISIBLE);
        hireDetailHolder.hireRequestedText.setVisibility(View.VISIBLE);
      } else {
        hireDetailHolder.hireRequestedText.setVisibility(View.GONE);
        hireDetailHolder.hireButton.setVisibility(View.VISIBLE);
      }

      if (!TextUtils.isEmpty(user.getRegisterLocation())) {
        hireDetailHolder.locationPin.setVisibility(View.VISIBLE);
        hireDetailHolder.distanceText.setVisibility(View.VISIBLE);
        hireDetailHolder.distanceText.setText(user.getRegisterLocation());
      } else {
        hireDetailHolder.locationPin.setVisibility(View.GONE);
        hireDetailHolder.distanceText.setVisibility(View.GONE);
      }

      ((GlideRequests) Glide.with(activity))
          .load(user.getProfilePictureUrl())
          .placeholder(R.drawable.ic_user_)
          .error(R.drawable.ic_user_)
          .into(hireDetailHolder.profileImage);

      // The photo and the whole row both open ProfileActivity with the user's id under "hireId";
      // "isFromHire" is added only for users not yet hired.
      hireDetailHolder.profileImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          Intent intent = new Intent(activity, ProfileActivity.class);
          intent.putExtra("hireId", user.getId());
          if (!user.isIs_already_hired()) {
            intent.putExtra("isFromHire", true);
          }
          activity.startActivity(intent);
        }
      });

      hireDetailHolder.listLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          Intent intent = new Intent(activity, ProfileActivity.class);
          intent.putExtra("hireId", user.getId());
          if (!user.isIs_already_hired()) {
            intent.putExtra("isFromHire", true);
          }
          activity.startActivity(intent);
        }
      });

      // The fragment must be a HireFragment. The request sends the "userid" preference, or an
      // empty string when it is unset, plus this row's user id; without a network nothing is sent.
      hireDetailHolder.hireButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HireFragment hireFragment = (HireFragment) fragment;
          String hireId = user.getId();
          if (AppUtils.isNetworkAvailable(hireFragment.getActivity())) {
            CallbackUtils.createService(hireFragment.progressBar, 0, 2)
                .getJobsToHire(hireFragment.session.prefs.getString("userid", ""), hireId)
                .enqueue(new PostedTasksCallback(hireFragment, hireId));
          }
        }
      });
    } else if (holder instanceof LoadingViewHolder) {
      LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
      //progressBar would be displayed
      loadingViewHolder.progressBar.setIndeterminate(true);
    }
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return users == null ? 0 : users.size();
  }

  @Override public long getItemId(int position) {
    // Ids are positions, so a row's id changes when rows are inserted or removed before it.
    return position;
  }

  /**
   * Declares no methods; the scroll listener only casts the instance that has been set to reach
   * its fragment.
   */
  public interface LoadMoreListener {
  }

  /**
   * Holds the views of one user row, looked up once so binding does not repeat findViewById;
   * listLayout is the row container that takes row taps.
   */
  public class HireDetailViewHolder extends RecyclerView.ViewHolder {

    public TextView userName, referredByText, distanceText, taskDoneText, ratingText, kycBadge,
        skillText, hireRequestedText;
    public View dotView;
    public ConstraintLayout listLayout;
    public CircleImageView profileImage;
    public ImageView locationPin, referredByIcon, ratingIcon;
    public MaterialButton hireButton;

    public HireDetailViewHolder(View itemView) {
      super(itemView);

      userName = itemView.findViewById(R.id.user_name);

      listLayout = itemView.findViewById(com.roz.custom.R.id.list_item);
      taskDoneText = itemView.findViewById(R.id.tv_hireAdapter_taskDone);
      ratingText = itemView.findViewById(R.id.rating);

      hireButton = itemView.findViewById(R.id.hire_action);

      profileImage = itemView.findViewById(R.id.profile_image);
      referredByText = itemView.findViewById(R.id.tv_hireAdapter_referredUser);
      kycBadge = itemView.findViewById(R.id.tv_hireAdapter_kyc);
      referredByIcon = itemView.findViewById(R.id.referredByIcon);
      locationPin = itemView.findViewById(R.id.locationPin);
      ratingIcon = itemView.findViewById(R.id.ratingIcon);
      dotView = itemView.findViewById(R.id.dotView);
      distanceText = itemView.findViewById(R.id.distanceTv);
      skillText = itemView.findViewById(R.id.skillTextView);
      hireRequestedText = itemView.findViewById(R.id.hireRequestedTv);
    }
  }

  /**
   * Row shown at the end while the next page loads; onBindViewHolder makes its progress bar
   * indeterminate.
   */
  public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public LoadingViewHolder(View view) {

      super(view);

      progressBar = view.findViewById(R.id.progressBar1);
    }
  }
}
