/*
 * Runs the login screen: it first tries a one-tap profile share through the TrueSDK, and falls
 * back to a typed mobile number that is handed to OTPVerificationActivity together with any
 * deep-link extras. onCreate wires the views, fills a fixed sample job list and registers
 * trueCallback with the SDK. When location permission and GPS are both on, it requests the profile
 * at once; otherwise it asks for location permission. A permission result with code 123 starts the
 * same profile request, granted or not. A shared progressDialog is shown before each profile
 * request and closed on the failure paths. A shared profile is saved to preferences and sent to
 * the backend login, whose reply goes to MobileLoginCallback.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;
import com.truecaller.android.sdk.TrueSdkScope;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;

import common.util.AppUtils;

import app.location.LocationTracker;
import app.jobs.adapter.JobAdapter;
import app.callbacks.MobileLoginCallback;
import app.callbacks.LoginPushTokenListener;
import app.callbacks.LoginTermsClickListener;
import app.network.ApiClient;
import app.network.ApiService;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.AuthProvider;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.model.User;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both are overwritten in onCreate from the launching intent, so they hold null when the extra
     * is absent. They are forwarded unchanged to OTPVerificationActivity, and the type decides
     * whether the job id is sent with the login.
     */
    public String deepLinkType = "";
    public String deepLinkRefJobId = "";
    public Button earnTaskButton;
    public Button postTaskButton;
    public TextInputEditText mobileInput;
    public ImageButton signInButton;
    public RecyclerView jobList;
    public JobAdapter jobAdapter;
    public TextView termsView;
    public PrefsManager prefs;
    public String pushToken;
    /**
     * Replaced by each showProgressDialog call, so dismissProgressDialog only ever reaches the
     * most recently created dialog.
     */
    public ProgressDialog progressDialog;
    public LocationTracker locationTracker;
    public ProgressBar progressBar;

    /**
     * Builds a new non-cancelable dialog on every call, so the user cannot back out while an SDK
     * or backend reply is pending. The earlier instance, if any, is no longer referenced by the
     * field.
     */
    public void showProgressDialog(Context context) {
        this.progressDialog = new ProgressDialog(context, R.style.AlertDialogStyle);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * Starts location updates when permission is held, then asks the SDK for the user's profile;
     * the answer arrives later in trueCallback. If the SDK reports it cannot be used, the dialog
     * is closed at once and the screen falls back to manual number entry with the keyboard forced
     * visible.
     */
    public void startTrueCallerLogin() {
        if (locationTracker.hasLocationPermission()) {
            locationTracker.startLocationUpdates();
        }
        showProgressDialog(this);
        if (TrueSDK.getInstance().isUsable()) {
            TrueSDK.getInstance().getUserProfile(this);
        } else {
            dismissProgressDialog();
            Toast.makeText(this, "Please first login after click item", Toast.LENGTH_LONG).show();
            focusMobileInput();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, only RESULT_CANCELED and RESULT_OK are handed to the SDK; other
        // result codes are dropped. Code 1 is the location-settings prompt.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED || resultCode == RESULT_OK) {
                TrueSDK.getInstance().onActivityResultObtained(this, resultCode, data);
            }
        } else if (requestCode == 1) {
            // Location updates are started only on agreement. A cancel just informs the user, and
            // manual login stays available.
            if (resultCode == RESULT_OK) {
                Log.i("PhoneAuthActivity", "User agreed to make required location settings changes.");
                locationTracker.startLocationUpdates();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Location required to get latest update of nearby tasks.", Toast.LENGTH_LONG).show();
                Log.i("PhoneAuthActivity", "User choose not to make required location settings changes.");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loginActivity_earnTask :
            case R.id.btn_loginActivity_postTask :
                startTrueCallerLogin();
                return;
            case R.id.ibtn_loginActivity_signIn :
                // Accepts any text of 10 or more characters: 9 characters are rejected with a
                // toast, while 10 or 11 are forwarded exactly as typed.
                if (mobileInput.getText().toString().equals("") || mobileInput.getText().toString().length() < 10) {
                    AppUtils.showToast(this, "Please enter a valid number");
                    return;
                }
                // Passes the typed number and both deep-link values on, so the OTP screen can make
                // the same refer-aware login call.
                Intent intent = new Intent(this, OTPVerificationActivity.class);
                intent.putExtra("mobile", mobileInput.getText().toString());
                intent.putExtra("deepLinkType", deepLinkType);
                intent.putExtra("deepLinkRefJobId", deepLinkRefJobId);
                startActivity(intent);
                return;
            default :
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.prefs = PrefsManager.getInstance(getApplicationContext());
        // These may be null when the intent lacks them. "refer".equalsIgnoreCase(null) returns
        // false, so a null type is treated as a non-referral login.
        deepLinkType=getIntent().getStringExtra("deepLinkType");
        deepLinkRefJobId=getIntent().getStringExtra("deepLinkRefJobId");
        locationTracker = new LocationTracker(this);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.postTaskButton = (Button) findViewById(R.id.btn_loginActivity_postTask);
        this.earnTaskButton = (Button) findViewById(R.id.btn_loginActivity_earnTask);
        this.mobileInput = (TextInputEditText) findViewById(R.id.edt_loginActivity_mobileNo);
        this.signInButton = (ImageButton) findViewById(R.id.ibtn_loginActivity_signIn);
        this.jobList = (RecyclerView) findViewById(R.id.rv_loginActivity_postTask);
        // The list's own size does not change with its content, which lets RecyclerView skip full
        // re-layouts when items change.
        this.jobList.setHasFixedSize(true);
        this.jobList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.jobList.setItemAnimator(new DefaultItemAnimator());
        this.jobList.addItemDecoration(new DividerItemDecoration(this.jobList.getContext(), RecyclerView.VERTICAL));
        // The index picks which of four fixed sample jobs is built, so the list shows the same
        // entries on every launch.
        ArrayList<Job> jobs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Job job = null;
            if (i == 0) {
                job = new Job("Clean my 2 bhk flat", 600, "Sector 56 Gurugram", "APPLY");
            } else if (i == 1) {
                job = new Job("Test my android app", 850, "Koramangala, Bengaluru", "APPLY");
            } else if (i == 2) {
                job = new Job("Apply for my passport", 500, "Green park, Delhi", "APPLY");
            } else if (i == 3) {
                job = new Job("Design my website logo", 1000, "Dadar, Mumbai", "APPLY");
            }
            jobs.add(job);
        }
        this.jobAdapter = new JobAdapter(this, jobs);
        this.jobList.setAdapter(this.jobAdapter);
        this.termsView = (TextView) findViewById(R.id.true_caller_terms_tv);
        this.termsView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.termsView.setOnClickListener(new LoginTermsClickListener(this));
        this.earnTaskButton.setOnClickListener(this);
        this.postTaskButton.setOnClickListener(this);
        this.signInButton.setOnClickListener(this);
        // The instance-id fetch is asynchronous. Because the listener is scoped to this activity,
        // it is dropped if the activity stops before the fetch succeeds.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new LoginPushTokenListener(this));
        // The SDK must be initialised with trueCallback before any getUserProfile call, which is
        // why this comes before the location branch below.
        TrueSDK.init(new TrueSdkScope.Builder(this, this.trueCallback).consentMode(4).consentTitleOption(5).footerType(1).build());
        Log.d("TAG", "Permission : " + this.locationTracker.hasLocationPermission());
        Log.d("TAG", "GPS Status : " + LocationTracker.gpsEnabled);
        // With both permission and GPS enabled, location updates start and the profile is
        // requested right away. This branch returns in every case, so the permission request below
        // runs only otherwise.
        if (this.locationTracker.hasLocationPermission() && LocationTracker.gpsEnabled) {
            this.locationTracker.startLocationUpdates();
            focusMobileInput();
            showProgressDialog(this);
            if (TrueSDK.getInstance().isUsable()) {
                TrueSDK.getInstance().getUserProfile(this);
                return;
            }
            dismissProgressDialog();
            focusMobileInput();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            return;
        }
        // Without GPS or permission, no profile request is made here. A missing permission is
        // requested instead, and the profile request follows from onRequestPermissionsResult when
        // that result carries code 123.
        focusMobileInput();
        if (this.locationTracker.hasLocationPermission()) {
            this.locationTracker.startLocationUpdates();
        } else {
            this.locationTracker.requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (!PermissionUtils.allGranted(grantResults)) {
                AppUtils.showToast(this, "Permission Denied, Location required to get latest update of nearby tasks.");
            }
            startTrueCallerLogin();
        }
    }

    /**
     * Receives the SDK's answer to getUserProfile. As a field initializer it exists from
     * construction, before onCreate hands it to TrueSDK.init.
     */
    public final ITrueCallback trueCallback = new ITrueCallback() {

        @Override
        public void onFailureProfileShared(TrueError trueError) {
            LoginActivity.this.dismissProgressDialog();
            focusMobileInput();
            LoginActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            Log.e("PhoneAuthActivity", "onFailureProfileShared: " + trueError.getErrorType());
        }

        @Override
        public void onSuccessProfileShared(TrueProfile trueProfile) {
            // Six separate edit-and-apply pairs save the profile. apply writes asynchronously, so
            // none of them blocks the main thread.
            LoginActivity.this.prefs.prefs.edit().putString("username", trueProfile.firstName + " " + trueProfile.lastName).apply();
            LoginActivity.this.prefs.prefs.edit().putString("firstName", trueProfile.firstName).apply();
            LoginActivity.this.prefs.prefs.edit().putString("lastName", trueProfile.lastName).apply();
            LoginActivity.this.prefs.prefs.edit().putString("useremail", trueProfile.email).apply();
            LoginActivity.this.prefs.prefs.edit().putString("user_pic", trueProfile.avatarUrl).apply();
            LoginActivity.this.prefs.prefs.edit().putString("mobile", trueProfile.phoneNumber).apply();
            // Removes "+91" wherever it occurs, e.g. "+919876543210" becomes "9876543210". The
            // "mobile" preference saved above keeps the prefix, while the backend gets the
            // stripped form.
            String mobileNumber = trueProfile.phoneNumber.replace("+91", "");
            LoginActivity activity = LoginActivity.this;
            if (AppUtils.isNetworkAvailable(activity)) {
                ApiService apiService = ApiClient.createForAuth(AuthProvider.TRUE_CALLER).getApiService();
                User user = new User();
                user.setMobileNumber(mobileNumber);
                user.setFirstName(trueProfile.firstName);
                user.setLastName(trueProfile.lastName);
                user.setProfilePictureUrl(trueProfile.avatarUrl);
                user.setEmail(trueProfile.email);
                // Location and address are read from preferences written elsewhere; an empty
                // string is sent when they have not been stored.
                user.setRegisterLocation(activity.prefs.prefs.getString("user_location", ""));
                user.setArea(activity.prefs.prefs.getString("formatted_address", ""));
                ("refer".equalsIgnoreCase(activity.deepLinkType) ? apiService.loginByMobile(user, activity.deepLinkRefJobId, 0) : apiService.loginByMobile(user, "", 0))
                        .enqueue(new MobileLoginCallback(activity));
            } else {
                // Without a connection no login is attempted. The dialog is closed, but unlike the
                // other failure paths the number field is not refocused.
                Toast.makeText(activity.getApplicationContext(), "Please check internet connectivity", Toast.LENGTH_LONG).show();
                activity.dismissProgressDialog();
            }
            Log.d("PhoneAuthActivity", "truecaller: " + trueProfile.toString());
        }

        @Override
        public void onVerificationRequired() {
            Log.d("PhoneAuthActivity", "onFailureProfileShared: ");
            LoginActivity.this.dismissProgressDialog();
            focusMobileInput();
            LoginActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    };

    /**
     * Making the field focusable in touch mode first lets requestFocus succeed on touch screens.
     * The keyboard itself follows the soft-input mode that callers set.
     */
    public void focusMobileInput() {
        this.mobileInput.setFocusableInTouchMode(true);
        this.mobileInput.requestFocus();
    }

    /**
     * Skips a null dialog (none shown yet) and skips dismissing once the activity is finishing or
     * destroyed, so a late SDK or network callback does not touch a dead window.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null && !this.isFinishing() && !this.isDestroyed()) {
            this.progressDialog.dismiss();
        }
    }
}
