/*
 * Lets the user edit their name, description and profile picture, and shows profile details and
 * earning insights that are requested when the screen opens. A picture is picked through an oval
 * cropper once camera permissions are granted. Its file path goes to AWSService, which is both
 * started and bound. While bound, the service reports progress to onProgress, and a local
 * "message" broadcast carries the uploaded URL back into imageUrl. progressDialog links these
 * steps: showUploadDialog creates it, and the receiver accepts a URL only while it is non-null. On
 * submit, the current name and imageUrl are compared with the original values to choose between a
 * full profile update, a description-only update, or closing the screen.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.hire.ui.HireFragment;
import app.hire.ui.MediaUploadFragment;
import app.hire.ui.TaskFragment;
import app.network.ApiClient;
import app.network.ApiService;
import app.image.compress.JobDetailStore;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;
import app.callbacks.EarningsCallback;
import app.callbacks.EditProfileTabListener;
import app.callbacks.EditProfileTextWatcher;
import app.callbacks.ProfileDetailCallback;
import app.callbacks.EditProfileUpdateCallback;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.model.UserProfileModel;
import roz.post.task.earnmoney.ui.earning.model.EarningModelResponse;
import roz.post.task.earnmoney.services.AWSService;

public class EditProfileActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, AWSService.UploadProgressListener {

    public static final String TAG = EditProfileActivity.class.getSimpleName();
    public CircleImageView profileImage, selectProfilePicView;
    public LinearLayout backLayout;
    public CoordinatorLayout coordinatorView;
    public Button submitButton;
    public ProgressBar progressBar;
    public TextView taskDoneCountView;
    public TextView onlineRatingView;
    public EditText nameInput, descriptionInput;
    public Bitmap selectedBitmap;

    public String pendingText;

    public AWSService awsService;
    public TabLayout tabLayout;
    /**
     * imageUrl starts empty, and within this class only the upload receiver sets it. Submit
     * compares it with originalImageUrl to decide whether the picture changed.
     */
    public String hireId, imageUrl = "";
    public AppBarLayout appBarLayout;
    /**
     * This can be 0 when read in onCreate, before layout has run, so onOffsetChanged reads it
     * again before dividing by it.
     */
    public int scrollRange;
    /**
     * Records whether profileImage is at full scale, so each grow or shrink animation starts only
     * once per threshold crossing.
     */
    public boolean isImageShown = true;
    /**
     * showUploadDialog creates this dialog, and the receiver sets it back to null after it accepts
     * a URL. While it is null, upload broadcasts are ignored.
     */
    public ProgressDialog progressDialog;
    public BroadcastReceiver uploadReceiver;
    /**
     * Set to true right after each bindService call and cleared only on service disconnect.
     * onDestroy unbinds only while it is true.
     */
    public boolean isBound = false;
    public PrefsManager sessionHelper;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TextInputLayout nameInputLayout;

    /**
     * A granted request 101 opens the cropper only while this is 0.
     */
    public int permissionState = 1; // 0 once a profile image pick has been requested
    /**
     * These three baselines start empty and are compared case-insensitively on submit. While
     * originalName is still "", any non-empty name counts as changed.
     */
    public String originalName = "";
    public String originalDescription = "";
    public String originalImageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);


        sessionHelper = PrefsManager.getInstance(getApplicationContext());
        // Passed unchanged to getUserProfile. It is null if the intent carries no "hireId" extra.
        hireId = getIntent().getStringExtra("hireId");


        appBarLayout = findViewById(R.id.appbarLayout);
        profileImage = findViewById(R.id.profile_image);
        selectProfilePicView = findViewById(R.id.civ_editProfileActivity_selectProfilePic);
        backLayout = findViewById(R.id.linear_back);
        coordinatorView = findViewById(R.id.coordinator_view);
        progressBar = findViewById(R.id.pb_edit_profile_progressBar);
        // The screen starts in a loading state, with the spinner shown and the content hidden.
        progressBar.setVisibility(View.VISIBLE);
        coordinatorView.setVisibility(View.INVISIBLE);

        nameInput = (EditText) findViewById(R.id.edt_editProfileActivity_name);
        descriptionInput = (EditText) findViewById(R.id.edt_editProfileActivity_desc);
        nameInputLayout = findViewById(R.id.til_editProfileActivity_name);
        onlineRatingView = (TextView) findViewById(R.id.onlineRating);
        submitButton = findViewById(R.id.btn_editProfileActivity_submit);
        taskDoneCountView = (TextView) findViewById(R.id.taskDoneCount);

        submitButton.setOnClickListener(this);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.myViewPager);

        viewPager.setCurrentItem(0);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager.setOffscreenPageLimit(1);

        // The adapter reads fragments and titles by the same index, so each page must be added to
        // both lists together. Here there is exactly one page.
        pagerAdapter.fragments.add(new MediaUploadFragment());
        pagerAdapter.titles.add("OTHER MEDIA");

        appBarLayout.addOnOffsetChangedListener(this);
        // This value may still be 0 at this point, and onOffsetChanged handles that case.
        scrollRange = appBarLayout.getTotalScrollRange();

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new EditProfileTabListener(EditProfileActivity.this));

        backLayout.setOnClickListener((v) -> { finish(); });

        // Both requests are asynchronous, and their callbacks receive this activity. The earnings
        // call uses the stored "userid", or "" when none is saved.
        Call<ProfileDetail> getUserProfile = ApiClient.createForServer(3)
                .getApiService()
                .getUserProfile(hireId);
        getUserProfile.enqueue(new ProfileDetailCallback(this));

        Call<EarningModelResponse> getEarningInsights = ApiClient.createForServer(100)
                .getApiService()
                .getEarningInsights(sessionHelper.prefs.getString("userid", ""));
        getEarningInsights.enqueue(new EarningsCallback(this));

        nameInput.addTextChangedListener(new EditProfileTextWatcher(this));

        // Tapping the large image and tapping the small picker run the same steps. Each marks a
        // pick as pending and asks for camera permissions with request 101 if any are missing;
        // otherwise it opens the oval cropper directly. The crop result comes back through
        // onActivityResult.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionState = 0;
                if (!PermissionUtils.hasPermissions(EditProfileActivity.this, PermissionUtils.cameraPermissions)) {
                    ActivityCompat.requestPermissions(EditProfileActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.OFF)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .start(EditProfileActivity.this);
                }
            }
        });

        // Same as the profileImage handler, so that both views start the same pick.
        selectProfilePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionState = 0;
                if (!PermissionUtils.hasPermissions(EditProfileActivity.this, PermissionUtils.cameraPermissions)) {
                    ActivityCompat.requestPermissions(EditProfileActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.OFF)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .start(EditProfileActivity.this);
                }
            }
        });

        // This receiver listens while registered between onResume and onStop. It reads the
        // uploaded URL from the "success" extra.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Get the extra data included in the Intent
                String message = intent.getStringExtra("success");
                if (message == null) message = ""; // a broadcast without a URL
                Log.d("imageUrl", message);

                // A URL is taken only when an upload dialog is open and the message is non-empty.
                // For example, a broadcast with no extra becomes "" and leaves imageUrl untouched.
                if (progressDialog != null && !message.isEmpty()) {
                    // imageUrl changes here, which is what lets a later submit treat the picture
                    // as changed.
                    imageUrl = message;

                    if (imageUrl != null && !imageUrl.equals("")) {
                        AppUtils.getImageLoader(EditProfileActivity.this)
                                .load(imageUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.ic_user_)
                                        .error(R.drawable.ic_user_))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                                .into(profileImage);
                    }

                    // Nulling the dialog makes later broadcasts ignored until showUploadDialog
                    // runs again.
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        };

    }


    /**
     * awsService stays null until the connection arrives. Registering this activity as
     * progressCallback is what routes upload progress to onProgress.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            AWSService.LocalBinder mLocalBinder = (AWSService.LocalBinder) binder;
            awsService = mLocalBinder.getService();
            awsService.progressCallback = EditProfileActivity.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
            Toast.makeText(EditProfileActivity.this, "onServiceDisconnected called", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requests handled here are 27, which is passed to a media fragment; 1, a picked image
        // URI; 2, a camera thumbnail; and the cropper's result.
        super.onActivityResult(requestCode, resultCode, data);

        // Finds the first TaskFragment or MediaUploadFragment, first among top-level fragments and
        // then one level into each one's children.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // i stays below fragments.size() only when a break fired, so the check after the loop
        // tells found from not found. Until then, fragment may hold an item that does not match.
        Fragment fragment = null;
        int i = 0;
        search:
        while (i < fragments.size()) {
            fragment = fragments.get(i);
            if (fragment instanceof TaskFragment || fragment instanceof MediaUploadFragment) {
                break;
            }
            List<Fragment> childFragments = fragments.get(i).getChildFragmentManager().getFragments();
            if (childFragments.size() > 0) {
                for (int c = 0; c < childFragments.size(); c++) {
                    fragment = childFragments.get(c);
                    if (fragment instanceof TaskFragment || fragment instanceof MediaUploadFragment) {
                        break search;
                    }
                }
            }
            i++;
        }
        // No media or task fragment was found
        if (i >= fragments.size()) {
            fragment = null;
        }

        // Request 27 is forwarded to the found fragment. It is cast to MediaUploadFragment.
        if (requestCode == 27) {
            if (resultCode == RESULT_OK) {
                ((MediaUploadFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }

        // For request 1, the returned URI is resolved to a file path, decoded into selectedBitmap
        // for the preview, and handed to AWSService for upload.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            if (data != null) {

                Uri uri = data.getData();
                File externalFile;
                try {
                    // Any exception here, including the NullPointerException new File throws for a
                    // null path, shows a toast and drops the pick.
                    externalFile = new File(getPathFromUri(uri));
                } catch (Exception e) {
                    Toast.makeText(EditProfileActivity.this, "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                    return;
                }

                String selectedImageFilename = externalFile.toString();
                Log.d("imageType", externalFile.toString());
                selectedBitmap = BitmapFactory.decodeFile(selectedImageFilename);
                profileImage.setImageBitmap(selectedBitmap);

                // startService delivers the "imagePath" extra to the service. The bind that
                // follows wires up progress callbacks. isBound is set without waiting for the
                // connection.
                Intent imageIntent = new Intent(this, AWSService.class);
                imageIntent.putExtra("imagePath", selectedImageFilename);

                startService(imageIntent);

                bindService(imageIntent, serviceConnection, BIND_AUTO_CREATE);
                isBound = true;

                // A fresh dialog is needed here because the receiver only accepts a URL while
                // progressDialog is non-null.
                showUploadDialog();

            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {

            // For request 2, the thumbnail Bitmap under the "data" extra is saved through
            // MediaStore.insertImage to get a content URI. That URI then goes through the same
            // path resolution and upload as request 1.
            if (data != null) {
                if (data.getExtras() != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    String path = MediaStore.Images.Media.insertImage(EditProfileActivity.this.getContentResolver(), bitmap, "Title", null);
                    Uri uri = Uri.parse(path);

                    File externalFile;
                    try {
                        externalFile = new File(getPathFromUri(uri));
                    } catch (Exception e) {
                        Toast.makeText(EditProfileActivity.this, "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String selectedImageFilename = externalFile.toString();
                    Log.d("imageType", externalFile.toString());

                    selectedBitmap = BitmapFactory.decodeFile(selectedImageFilename);
                    profileImage.setImageBitmap(selectedBitmap);

                    Intent imageIntent = new Intent(this, AWSService.class);
                    imageIntent.putExtra("imagePath", selectedImageFilename);
                    startService(imageIntent);

                    bindService(imageIntent, serviceConnection, BIND_AUTO_CREATE);
                    isBound = true;

                    showUploadDialog();
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // result is null when no Intent came back. Results other than OK or the crop error
            // code, such as a cancel, are ignored.
            CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                profileImage.setImageURI(resultUri);

                File croppedFile;
                try {
                    // The cropped file is previewed from its URI first. The upload then starts
                    // only if its path resolves; otherwise a short toast is shown.
                    croppedFile = new File(getPathFromUri(resultUri));
                    Intent imageIntent = new Intent(this, AWSService.class);
                    imageIntent.putExtra("imagePath", croppedFile.getAbsolutePath());
                    startService(imageIntent);

                    bindService(imageIntent, serviceConnection, BIND_AUTO_CREATE);

                    isBound = true;

                    showUploadDialog();
                } catch (Exception e) {
                    Toast.makeText(this, "Something went wrong. Please try again!.", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled. Every submit click then hides the keyboard, whatever
        // the outcome.
        if (view.getId() == R.id.btn_editProfileActivity_submit) {
            boolean validData = true;
            if (AppUtils.isNetworkAvailable(this)) {
                String name = nameInput.getText().toString().trim();
                // When the name and picture match the originals ignoring case, the data is valid
                // only if JobDetailStore holds skills. For example, original "Asha", typed "asha"
                // and no skills gives invalid here, which moves the flow to the description check
                // below.
                if (originalName.equalsIgnoreCase(name) && originalImageUrl.equalsIgnoreCase(imageUrl)) {
                    if (JobDetailStore.getInstance().skills == null)
                        validData = false;
                } else {
                    // When the name or picture changed, a name is required, and the literal text
                    // "null" is rejected as well.
                    if (TextUtils.isEmpty(name) || name.equals("null")) {
                        nameInputLayout.setError("Enter the user Name");
                        nameInputLayout.requestFocus();
                        validData = false;
                    } else if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
                        Toast.makeText(this, "Please select the profile pic", Toast.LENGTH_LONG).show();
                        validData = false;
                    }
                }


                // A valid submit sends the full update: the split first and last name, 0L,
                // imageUrl, and the skills joined by commas. EditProfileUpdateCallback handles the
                // reply.
                if (validData) {
                    progressBar.setVisibility(View.VISIBLE);
                    String image = "";
                    // Skills become a comma-separated string, or "" when JobDetailStore has none.
                    if (JobDetailStore.getInstance().skills != null)
                        image = TextUtils.join(",", JobDetailStore.getInstance().skills);

                    Log.d("TAG", "image: " + image);

                    // splitName runs twice on the same trimmed text. Index 0 is sent as the first
                    // name and index 1 as the second.
                    Call<UserProfileModel> updateUserProfile = ApiClient.createForServer(3)
                            .getApiService()
                            .updateUserDetails(sessionHelper.prefs.getString("userid", ""),
                                    AppUtils.splitName(nameInput.getText().toString().trim())[0],
                                    AppUtils.splitName(nameInput.getText().toString().trim())[1], 0L,
                                    imageUrl, image);
                    updateUserProfile.enqueue(new EditProfileUpdateCallback(this));
                } else if (originalName.equalsIgnoreCase(name) && originalImageUrl.equalsIgnoreCase(imageUrl)) {
                    // Name and picture unchanged and no media: a changed description is saved on
                    // its own; otherwise the screen closes. After a name or picture error the
                    // screen stays open.
                    if (hasDescriptionChanged()) {
                        updateSkill();
                    } else {
                        finish();
                    }
                }

            } else {
                // When offline, no request is sent and the screen stays open.
                AppUtils.showToast(getApplicationContext(), "Please check internet connection!");
            }
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 101 comes from the two image click handlers. On a full grant the cropper opens
        // only if a pick was pending; any denial shows a toast.
        if (requestCode == 101) {
            if (PermissionUtils.allGranted(grantResults)) {
                if (permissionState == 0) {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.OFF)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .start(EditProfileActivity.this);
                }
            } else {
                Toast.makeText(this, "Permission Denied, Cannot Open the form without camera and gallery permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Broadcasts sent while the activity is stopped are not received, so an upload that finishes
     * then leaves imageUrl unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register to receive messages.
        // We are registering an BroadcastReceiver to listen for the broadcast event
        // from our AWSService (via the IntentFilter)
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver,
                new IntentFilter("message"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind from the service if it was bound to avoid leaks
        if (serviceConnection != null && isBound) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Hides the profile picture as the app bar collapses. The collapse percentage is |offset| ×
     * 100 / scrollRange. For example, with a range of 400, an offset of -100 gives 25, which
     * shrinks the image over 200 ms, and an offset of -40 gives 10, which grows it back.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A range still at 0 is read again here, because an integer division by 0 would throw
        // ArithmeticException.
        if (scrollRange == 0) scrollRange = appBarLayout.getTotalScrollRange();
        int percentage = (Math.abs(verticalOffset) * 100 / scrollRange);
        if (percentage >= 20 && isImageShown) {
            isImageShown = false;
            profileImage.animate().scaleY(0).scaleX(0).setDuration(200).start();
        }
        // At exactly 20 both tests can pass, but the isImageShown flag lets only one of them act.
        if (percentage <= 20 && !isImageShown) {
            isImageShown = true;
            profileImage.animate().scaleY(1).scaleX(1).start();
        }
    }

    /**
     * Pages are served from two parallel lists, so a page's title is whatever sits at the same
     * index in titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            //Number of tabs
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Sends the trimmed description as the "skill" JSON property. On success it saves the text to
     * "user_skills", raises the refresh flags on ProfileActivity and HireFragment, and closes the
     * screen. A 401 goes to handleUnauthorized. Any other error code closes the screen, and a
     * network failure only shows a toast.
     */
    public void updateSkill() {

        sessionHelper.prefs.getString("userid", "");
        ApiService apiService = ApiClient.createForServer(102).getApiService();

        String skill = descriptionInput.getText().toString().trim();
        JsonObject body = new JsonObject();
        body.addProperty("skill", skill);

        Call<JsonArray> addSkillsToDescription = apiService.addSkills(body);
        addSkillsToDescription.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.isSuccessful()) {
                    Log.d("TAG", "Skill updated successfully");
                    sessionHelper.prefs.edit().putString("user_skills", skill).apply();
                    ProfileActivity.needsRefresh = 1;
                    HireFragment.needsReload = true;
                    finish();
                } else {
                    if (response.code() == 401) {
                        Log.e(TAG, "Response code : " + response.code());
                        AppUtils.handleUnauthorized(EditProfileActivity.this);
                    } else {
                        finish();
                        Log.d("TAG", "Skill not updated");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Server Error in update skill", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares trimmed text ignoring case, so " hello " against an original "Hello" counts as
     * unchanged.
     */
    public final boolean hasDescriptionChanged() {
        String description = descriptionInput.getText().toString().trim();
        return !originalDescription.equalsIgnoreCase(description);
    }

    /**
     * The dialog is horizontal with a maximum of 100, matching the percentage that onProgress
     * applies. It cannot be dismissed by tapping outside. Its Cancel button relies on awsService
     * having been set by serviceConnection. Each call replaces the previous dialog reference.
     */
    public void showUploadDialog() {
        progressDialog = new ProgressDialog(EditProfileActivity.this, R.style.AlertDialogStyle);

        progressDialog.setTitle("Uploading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog

        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel Upload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                awsService.cancelUpload();
            }
        });

        progressDialog.show();
    }


    /**
     * Resolves a content URI to a file path through the DATA column of the first row returned.
     * When the resolver returns no cursor, the URI's own path is used.
     */
    public final String getPathFromUri(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            // If the DATA column is absent, getColumnIndex returns -1 and getString throws. Every
            // caller catches this and treats it as a failed pick.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * The isVideo flag is not used. Progress goes to whichever dialog showUploadDialog created
     * last.
     */
    @Override
    public void onProgress(int progress, boolean isVideo) {
        Log.d("sd", "updateClient: ");
        // The service reports the percent uploaded so far.
        progressDialog.setProgress(progress);
    }
}
