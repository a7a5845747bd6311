package app.hire.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Objects;

import app.image.compress.JobDetailStore;
import roz.post.task.earnmoney.R;

public class LocationFragment extends Fragment {

    public ImageView mapView;
    public ImageView markerView;
    public ProgressBar progressBar;
    public String location;
    public LocationFragment() {
        // Required empty public constructor
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_location, container, false);

        mapView = root.findViewById(R.id.img_map);
        markerView = root.findViewById(R.id.img_marker);
        progressBar = root.findViewById(R.id.progressBar);
        // The progress bar is shown here and hidden only by the load listener in loadMap.
        progressBar.setVisibility(View.VISIBLE);
        if(getActivity()!=null){
            loadMap(); // the job may have loaded before this tab was built

        }

        return root;

    }

    public void loadMap() {
        // Without a stored job detail, location keeps whatever value it already had.
        if (JobDetailStore.getInstance().jobDetail!=null) {
            location=JobDetailStore.getInstance().jobDetail.getLocation();
        }
       // The load is skipped while there is no activity or the activity is finishing.
       if (getActivity()!=null&& !getActivity().isFinishing()) {
            Glide.with(getActivity())
                    .load(app.network.ApiClient.server("https://maps.googleapis.com/maps/api/staticmap?center="+location+"&zoom=12&size=500x500&key=YOUR_API_KEY"))
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Both listener outcomes hide the progress bar, so it clears on
                            // failure as well as on success.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(mapView);
        }

        // The marker gets a click handler only when location is non-empty and markerView exists.
        if (location != null && !location.equalsIgnoreCase("") && markerView != null) {
            markerView.setOnClickListener(v -> {
                // The fragment may be detached by the time of the click.
                if (getContext() == null) return;

                try {
                    // Opens navigation in Google Maps if it is installed, otherwise shows a toast
                    PackageManager packageManager = Objects.requireNonNull(getContext()).getPackageManager();

                    boolean app_installed = false;
                    try {
                        // getPackageInfo throws NameNotFoundException when the Google Maps package
                        // is absent, which leaves app_installed false.
                        packageManager.getPackageInfo("com.google.android.apps.maps", 0);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    if (app_installed) {
                        // location is appended as is, without encoding.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + location);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // This limits the intent to the Google Maps package, so no other app
                        // handles it.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent,null);
                    } else {
                        Toast.makeText(getContext().getApplicationContext(), "Unable to find Google Map!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any other exception from the click is printed, and the click does nothing
                    // further.
                    e.printStackTrace();
                }
            });
        }

    }
}
