/*
 * Verifies the phone number passed in the "mobile" extra through Firebase phone auth, then logs
 * the user into the backend. onCreate starts verification and a 30-second on-screen countdown.
 * Firebase reports back through verificationCallbacks: it either stores verificationId when an SMS
 * is sent or signs in directly when verification completes on its own. signInWithPhoneCredential
 * shows a dialog and signs in with Firebase. On success it posts the number and stored location to
 * the Firebase login endpoint, adding the referral job id for a "refer" deep link. Resend and
 * verify clicks are handled by listener classes that receive this activity.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.FirebaseTooManyRequestsException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import common.util.AppUtils;

import app.location.LocationTracker;
import app.callbacks.LoginResponseCallback;
import app.callbacks.OtpResendClickListener;
import app.callbacks.OtpVerifyClickListener;
import app.callbacks.TermsClickListener;
import app.network.ApiClient;
import app.network.ApiService;
import app.image.compress.PrefsManager;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.AuthProvider;
import roz.post.task.earnmoney.model.User;

public class OTPVerificationActivity extends AppCompatActivity {

    public PrefsManager prefs;
    public FirebaseAuth firebaseAuth;
    public String mobile;
    /**
     * Null until onCodeSent runs; after that it holds the id needed to build a credential from a
     * typed code.
     */
    public String verificationId;
    public AppCompatEditText otpInput;
    public MaterialButton verifyButton;
    public TextView resendView;
    public TextView autoVerifyView;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Seconds left before resend is offered. startResendCountdown resets it to 30, and each tick
     * lowers it by one.
     */
    public Integer countdown = 30;
    /**
     * Counted up by each startResendCountdown, so that only the latest countdown goes on ticking.
     */
    public int countdownRun;
    public ProgressDialog progressDialog;
    public LocationTracker locationTracker;
    /**
     * The "" start value is overwritten in onCreate by the intent extra, which may be null.
     */
    public String referJobId = "";
    public String deepLinkType;
    public TextView termsView;

    /**
     * Shows a blocking dialog, then signs in asynchronously. The listener is registered with this
     * activity, so it is removed when the activity stops and a late result does not reach finished
     * views.
     */
    public final void signInWithPhoneCredential(PhoneAuthCredential credential) {
        this.progressDialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        this.progressDialog.setMessage(this.getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
        // Showing is skipped once the activity is going away, since showing a dialog on a finished
        // activity can throw; the sign-in itself still proceeds.
        if (!this.isDestroyed() && !this.isFinishing()) {
            this.progressDialog.show();
        }
        Task<AuthResult> signInTask = this.firebaseAuth.signInWithCredential(credential);
        OnCompleteListener<AuthResult> completeListener = new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d("PhoneAuthActivity", "signInWithCredential:success");
                    // Strips "+91" from the Firebase user's number, e.g. "+919876543210" gives
                    // "9876543210", so the backend receives the bare number.
                    String firebaseUserNumber = task.getResult().getUser().getPhoneNumber().replace("+91", "");
                    OTPVerificationActivity activity = OTPVerificationActivity.this;
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // Only the number and the stored location fields are filled, since phone
                        // auth yields no name or email. The call sends referJobId when
                        // deepLinkType equals "refer" ignoring case and an empty id otherwise, and
                        // LoginResponseCallback handles the reply.
                        ApiService apiService = ApiClient.createForAuth(AuthProvider.FIREBASE).getApiService();
                        User userProfile = new User();
                        userProfile.setMobileNumber(firebaseUserNumber);
                        userProfile.setRegisterLocation(activity.prefs.prefs.getString("user_location", ""));
                        userProfile.setArea(activity.prefs.prefs.getString("formatted_address", ""));

                        ("refer".equalsIgnoreCase(activity.deepLinkType) ? apiService.loginByMobile(userProfile, activity.referJobId, 0) : apiService.loginByMobile(userProfile, "", 0))
                                .enqueue(new LoginResponseCallback(activity));
                    }
                } else {
                    // Any sign-in failure, whether an invalid code or not, shows the same
                    // wrong-OTP toast and closes the dialog so the user can try again.
                    boolean isInvalidOTPException = task.getException() instanceof FirebaseAuthInvalidCredentialsException;
                    AppUtils.showToast(getApplicationContext(), R.string.wrong_otp);
                    OTPVerificationActivity.this.dismissProgressDialog();
                }
            }
        };
        // Attach the completion listener bound to this activity's lifecycle
        signInTask.addOnCompleteListener(this, completeListener);
    }

    /**
     * Builds the callbacks before starting verification, because verifyPhoneNumber needs them.
     * Each call replaces firebaseAuth, which signInWithPhoneCredential later uses.
     */
    public void sendVerificationCode(final String mobile) {
        firebaseAuth = FirebaseAuth.getInstance();
        this.verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // The id is kept for building a credential later; the resend token is not stored.
                AppUtils.showToast(getApplicationContext(), R.string.sms_sent);
                OTPVerificationActivity.this.verificationId = verificationId;
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                if (credential != null) {
                    otpInput.setText(credential.getSmsCode());
                    signInWithPhoneCredential(credential);
                    return;
                }
                Snackbar.make(findViewById(android.R.id.content), R.string.issue_with_firebase, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationFailed(FirebaseException exception) {
                Log.w("PhoneAuthActivity", "onVerificationFailed", exception);
                if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.invalid_credentials, Snackbar.LENGTH_SHORT).show();
                } else if (exception instanceof FirebaseTooManyRequestsException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.quota_exceeded, Snackbar.LENGTH_SHORT).show();
                }
            }
        };
        // Start phone number verification with a 60 second timeout
        String phoneNumber = "+91" + mobile;
        // A mobile of "9876543210" is sent as "+919876543210". Passing this activity ties the
        // callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60L, TimeUnit.SECONDS, this, this.verificationCallbacks);
    }

    /**
     * The null check covers calls made before any sign-in has created a dialog.
     */
    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 returns an SMS text under the extra key read below, and that text is shown
        // as a toast.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            String message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            AppUtils.showToast(getApplicationContext(), message);
            Pattern.compile("(|^)\\d{6}").matcher(message).find();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_verification_activity);
        // Throws at once if the theme provides no action bar, instead of failing on the next line.
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.locationTracker = new LocationTracker(this);
        this.prefs = PrefsManager.getInstance(getApplicationContext());
        this.mobile = getIntent().getStringExtra("mobile");
        this.referJobId = getIntent().getStringExtra("deepLinkRefJobId");
        this.deepLinkType = getIntent().getStringExtra("deepLinkType");
        this.resendView = (TextView) findViewById(R.id.tv_otpVerificationActivity_resend);
        this.autoVerifyView = (TextView) findViewById(R.id.tv_otpVerificationActivity_autoverify);
        this.otpInput = (AppCompatEditText) findViewById(R.id.enter_opt_edittext);
        this.verifyButton = (MaterialButton) findViewById(R.id.btn_otpVerificationActivity_verifyContiune);
        this.termsView = (TextView) findViewById(R.id.termsCondition_textview);
        this.termsView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.termsView.setOnClickListener(new TermsClickListener(this));
        this.resendView.setOnClickListener(new OtpResendClickListener(this));
        this.verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
        sendVerificationCode(this.mobile);
        startResendCountdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must be called on the main thread because the Handler binds to the calling thread's looper.
     * Every second an update shows the remaining seconds, starting at "(
     * 00:30)". At 0 the auto-verify text hides and resend appears.
     */
    public void startResendCountdown() {
        final Handler handler = new Handler();
        this.countdown = 30;
        // Each runnable compares the run it captured with countdownRun. For example, after 12
        // ticks a second call sets countdownRun to 2, so the old runnable sees 1 at its next tick
        // and stops, while the new one starts again from 30.
        final int run = ++this.countdownRun;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (run != countdownRun) {
                                    return;
                                }
                                // The first tick is delayed by a second, so countdown reaches 0 on
                                // the 31st tick, about 31 seconds after the call, and the loop
                                // ends without reposting.
                                if (countdown == 0) {
                                    autoVerifyView.setVisibility(View.GONE);
                                    resendView.setVisibility(View.VISIBLE);
                                    return;
                                }
                                autoVerifyView.setVisibility(View.VISIBLE);
                                resendView.setVisibility(View.GONE);
                                // The value is shown before it is decremented, so the first tick
                                // reads 30 and the last visible value is 1.
                                autoVerifyView.setText("Auto Verifying your OTP in ( 00:" + countdown.toString() + ")");
                                countdown = countdown - 1;
                                // Reposts itself on the same handler, so every tick runs on the
                                // thread that called startResendCountdown.
                                handler.postDelayed(this, 1000);
                            }
                        }, 1000);
    }

}
