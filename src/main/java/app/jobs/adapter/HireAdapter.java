/*
 * Lists candidate users for one job in an activity, each with a radio button for picking a single
 * user, and loads more pages while the list scrolls. When a downward scroll brings the end within
 * visibleThreshold rows, the scroll listener appends a null loading row and enqueues the next page
 * for the HireActivity. Rows are typed by getItemViewType: a null entry becomes a progress row and
 * any other entry a user row. Picking a user writes its id into the activity's searchQuery and
 * records selectedPosition, which every later bind reads to decide which radio button is checked.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.callbacks.HireActivityListener;
import app.callbacks.HireListCallback;
import app.network.ApiClient;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.User;
import roz.post.task.earnmoney.view.HireActivity;
import roz.post.task.earnmoney.view.ProfileActivity;

public class HireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * True once a next-page fetch has been triggered; while it is set, scrolling starts no further
   * fetch. This class only ever sets it to true.
   */
  public boolean loading;
  public int lastVisibleItem;
  public Context context;
  public List<User> users;
  /**
   * selectedPosition is the adapter position whose radio button is checked; -1 means no user is
   * chosen.
   */
  public int totalItemCount, selectedPosition = -1;
  public int visibleThreshold = 4;
  public LoadMoreListener loadMoreListener;
  public LayoutInflater inflater;

  /**
   * The RecyclerView must already have a LinearLayoutManager, because it is cast here and captured
   * by the scroll listener.
   */
  public HireAdapter(RecyclerView recyclerView, Activity context, List<User> users) {
    this.context = context;
    this.users = users;
    this.inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    final LinearLayoutManager layoutManager =
        (LinearLayoutManager) recyclerView.getLayoutManager();

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) //check for scroll down
        {
          totalItemCount = layoutManager.getItemCount();
          lastVisibleItem = layoutManager.findLastVisibleItemPosition();

          // Fetches when the last item is within visibleThreshold rows. For example, with 20
          // items, the last visible item at 16 and a threshold of 4, 20 <= 20 triggers a fetch.
          // With no network nothing is started, so a later scroll can still fetch the page.
          if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)
              && AppUtils.isNetworkAvailable(context)) {
            // End has been reached
            if (loadMoreListener != null) {
              // The cast requires loadMoreListener to be a HireActivityListener; its activity
              // supplies the list, adapter, page counter, location and job id.
              HireActivity activity = ((HireActivityListener) loadMoreListener).activity;
              // Show the loading row and fetch the next page
              activity.users.add(null);
              // The null entry makes getItemViewType return 1, so the new last row is bound as a
              // progress spinner.
              activity.adapter.notifyItemInserted(activity.users.size() - 1);
              // The page is advanced before the request, so a pageIndex of 1 requests page 2.
              int page = ++activity.pageIndex;
              if (AppUtils.isNetworkAvailable(activity)) {
                ApiClient.createForServer(101).getApiService()
                    .searchDoers(activity.location, "10000", "10", page, "", activity.jobId, "")
                    .enqueue(new HireListCallback(activity));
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
      return new HireViewHolder(view);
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

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    if (viewHolder instanceof HireViewHolder) {
      final User user = users.get(position);

      final HireViewHolder holder = (HireViewHolder) viewHolder;
      // The hire button is always hidden in this list; a user is chosen through the radio button
      // instead.
      holder.hireButton.setVisibility(View.INVISIBLE);
      // Users already hired cannot be chosen; INVISIBLE hides their radio button while keeping its
      // space in the layout.
      if (user.isIs_already_hired() == true) {
        holder.radioButton.setVisibility(View.INVISIBLE);
      } else {
        holder.radioButton.setVisibility(View.VISIBLE);
      }

      String lastName = null, firstName = null, firstNameLastNameString = "";
      // With no first or last name the formatted mobile number is shown; with a first name it is
      // the first name plus the last initial, so "Ann" and "Bell" give "Ann B"; with only a last
      // name the text is empty.
      if (TextUtils.isEmpty(user.getFirstName()) && TextUtils.isEmpty(user.getLastName())) {
        firstNameLastNameString = AppUtils.formatMobileNumber(user.getMobileNumber());

        holder.userName.setText(firstNameLastNameString);
      } else {

        firstName = user.getFirstName();
        lastName = user.getLastName();

        if (!TextUtils.isEmpty(firstName)) {
          if (!TextUtils.isEmpty(lastName)) {
            firstNameLastNameString = String.format("%s %s", firstName, lastName.charAt(0));

            holder.userName.setText(firstNameLastNameString);
          } else {
            firstNameLastNameString = String.format("%s", firstName);

            holder.userName.setText(firstNameLastNameString);
          }
        } else {

          firstNameLastNameString = "";
          holder.userName.setText(firstNameLastNameString);
        }
      }

      if (!TextUtils.isEmpty(user.getRelation_user())) {
        holder.referredByIcon.setVisibility(View.VISIBLE);
        holder.referredByText.setVisibility(View.VISIBLE);
        holder.referredByText.setText(user.getRelation_user());
      } else {
        holder.referredByIcon.setVisibility(View.GONE);
        holder.referredByText.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(user.getRating())) {
        holder.ratingIcon.setVisibility(View.VISIBLE);
        holder.ratingText.setVisibility(View.VISIBLE);
        holder.ratingText.setText(user.getRating());
      } else {
        holder.ratingIcon.setVisibility(View.GONE);
        holder.ratingText.setVisibility(View.GONE);
      }

      // The task count arrives as a string: "0" or an empty value hides the count and its dot,
      // while "3" is shown through the tasks_done string resource.
      if (!TextUtils.isEmpty(user.getTasks_done()) && Integer.parseInt(
          user.getTasks_done()) > 0) {
        holder.dotView.setVisibility(View.VISIBLE);
        holder.taskDoneText.setVisibility(View.VISIBLE);
        holder.taskDoneText.setText(context.getString(R.string.tasks_done, user.getTasks_done()));
      } else {
        holder.dotView.setVisibility(View.GONE);
        holder.taskDoneText.setVisibility(View.GONE);
      }

      if (user.isVerified()) {
        holder.kycBadge.setVisibility(View.VISIBLE);
      } else {
        holder.kycBadge.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(user.getRegisterLocation())) {
        holder.locationPin.setVisibility(View.VISIBLE);
        holder.distanceText.setVisibility(View.VISIBLE);
        holder.distanceText.setText(user.getRegisterLocation());
      } else {
        holder.locationPin.setVisibility(View.GONE);
        holder.distanceText.setVisibility(View.GONE);
      }

      AppUtils.getImageLoader(context).load(user.getProfilePictureUrl())
          .placeholder(R.drawable.ic_user_)
          .error(R.drawable.ic_user_)
          .into(holder.profileImage);

      // Tapping the photo opens ProfileActivity with the user's id under "hireId".
      holder.profileImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          Intent intent = new Intent(context, ProfileActivity.class);
          intent.putExtra("hireId", user.getId());

          context.startActivity(intent);
        }
      });

      // Hired rows are disabled; on other rows a tap anywhere is forwarded to the radio button.
      if (user.isIs_already_hired() == true) {
        holder.itemView.setEnabled(false);
        holder.radioButton.setVisibility(View.INVISIBLE);
      } else {
        holder.itemView.setEnabled(true);
        holder.radioButton.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            holder.radioButton.callOnClick();
          }
        });

        // The checked state is set from selectedPosition on every bind, because recycled views
        // would otherwise keep another row's check.
        if (selectedPosition != position) {
          holder.radioButton.setChecked(false);
        } else {
          holder.radioButton.setChecked(true);
        }
        // The context must be a HireActivity. Choosing a user stores its id as the activity's
        // searchQuery, then rebinds every row so only the new position stays checked.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            HireActivity activity = (HireActivity) context;
            Log.d("position", "" + selectedPosition);
            activity.searchQuery = user.getId();
            selectedPosition = position;

            notifyDataSetChanged();
          }
        });
      }
    } else if (viewHolder instanceof LoadingViewHolder) {
      LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
      //progressBar would be displayed
      loadingViewHolder.progressBar.setIndeterminate(true);
    }
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return users == null ? 0 : users.size();
  }

  /**
   * Ids are positions, so a row's id changes when rows are inserted or removed before it.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Declares no methods; the scroll listener only casts the instance that has been set to reach
   * its activity.
   */
  public interface LoadMoreListener {
  }

  /**
   * Holds the views of one user row, looked up once here so that binding does not repeat
   * findViewById.
   */
  public class HireViewHolder extends RecyclerView.ViewHolder {

    public TextView userName, referredByText, distanceText, taskDoneText, ratingText, kycBadge;
    public View dotView;
    public CircleImageView profileImage;
    public ImageView locationPin, referredByIcon, ratingIcon;
    public MaterialButton hireButton;
    public MaterialRadioButton radioButton;

    public HireViewHolder(View itemView) {
      super(itemView);

      userName = itemView.findViewById(R.id.user_name);

      ConstraintLayout listLayout = itemView.findViewById(com.roz.custom.R.id.list_item);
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
      radioButton = itemView.findViewById(R.id.rb_hireAdapter_radioButton);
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
