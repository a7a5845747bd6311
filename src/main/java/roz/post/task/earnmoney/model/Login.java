/*
 * User profile bean mapped from JSON, plus one static helper that asks the API client to resolve
 * the stored user location. getAddressFromGoogleApi reads the saved location string from
 * PrefsManager's prefs, passes it to the geocodeLatLng call, and hands the reply to a
 * GeocodeCallback bound to the calling activity. Fields are public and mostly mirrored by getters
 * and setters. Two fields carry @SerializedName keys that differ from their Java names.
 */
package roz.post.task.earnmoney.model;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import app.network.ApiClient;
import app.network.GeocodeCallback;
import app.image.compress.PrefsManager;

public class Login {

    public String firstName;
    public String lastName;
    public String username;

    public String email;


    public String dob;
    public String passwordHash;
    public String profileLink;
    /**
     * An array rather than a List; setContentUrls stores the caller's array as given, so later
     * changes the caller makes to it show through this object.
     */
    public String[] contentUrls;
    public String id;
    public String mobileNumber;
    public String referralCode;
    public String registerDate;
    public String registerLocation;
    public String referralLink;
    public String refereeUsers;
    public String referrerId;
    public float rating;
    /**
     * These are primitives, so they stay false when their keys are absent from the JSON.
     */
    public boolean verified;
    public boolean locked;
    public String profilePictureUrl;
    /**
     * The JSON key session_info maps to sessionInfo; without the annotation Gson would look for a
     * sessionInfo key and leave this null.
     */
    @SerializedName("session_info")
    public SessionInfo sessionInfo;
    /**
     * The JSON key is the singular skill, while the field and its accessors use skills.
     */
    @SerializedName("skill")
    public String skills;
    public String idProofNumber;
    public String idProofType;


    /**
     * Builds a GeocodeCallback from the activity and the string "address", then issues one request
     * whose reply is delivered only to that callback, never returned from here.
     */
    public static void getAddressFromGoogleApi(Activity activity) {
        GeocodeCallback callback = new GeocodeCallback(activity, "address");
        // If no user_location preference is stored, the empty default is sent as the location. The
        // call is enqueued with the callback rather than executed here, so this method does not
        // wait for the result.
        ApiClient.createForServer(106)
                .getApiService()
                .geocodeLatLng(PrefsManager.getInstance(activity.getApplicationContext())
                                .prefs.getString("user_location", ""),
                        "YOUR_GOOGLE_MAPS_API_KEY")
                .enqueue(callback);
    }

    public String[] getContentUrls() {
        return contentUrls;
    }

    public String getReferrerId() {
        return referrerId;
    }


    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getRegisterLocation() {
        return registerLocation;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public String getId() {
        return id;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public String getSkills() {
        return skills;
    }

    public String getRefereeUsers() {
        return refereeUsers;
    }

    public float getRating() {
        return rating;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public String getIdProofNumber() {
        return idProofNumber;
    }

    public void setIdProofNumber(String idProofNumber) {
        this.idProofNumber = idProofNumber;
    }

    public String getIdProofType() {
        return idProofType;
    }

    public void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public void setContentUrls(String[] contentUrls) {
        this.contentUrls = contentUrls;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterLocation(String registerLocation) {
        this.registerLocation = registerLocation;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setRefereeUsers(String refereeUsers) {
        this.refereeUsers = refereeUsers;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
