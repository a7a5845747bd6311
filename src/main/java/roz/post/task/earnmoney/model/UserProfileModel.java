/*
 * Holds a user profile whose fields are public, and each accessor only returns or assigns its
 * field, with no checks or copying. Only skills carries an annotation, mapping the JSON key
 * "skill"; every other field keeps its own name as its key under Gson's default naming. Compared
 * with ProfileDetail, the id proof fields and passwordHash are Strings rather than Object,
 * registerDate is a String rather than a long, and area and referralLink are absent.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfileModel {

    public String username;
    public String lastName;
    public String firstName;
    public String email;
    public String passwordHash;
    public String mobileNumber;
    public String idProofType;
    public String idProofNumber;
    public String dob;
    public String registerDate;
    public String registerLocation;
    public String referrerId;
    public String referralCode;
    /**
     * rating is a primitive double, so an unset rating reads 0.0 and cannot be told apart from a
     * real zero.
     */
    public double rating;
    @SerializedName("skill")
    public String skills;
    /**
     * verified and locked are primitive booleans, so they read false when no value was ever set.
     */
    public boolean verified;
    public boolean locked;
    public String profilePictureUrl;
    public String refereeUsers;
    public String id;
    /**
     * The explicit null matches the default for a reference field. getContentUrls therefore
     * returns null when no list was set or parsed, so callers test for null before iterating.
     */
    public List<String> contentUrls = null;

    /**
     * Returns the stored list itself, so any additions or removals made by a caller change this
     * object's contents.
     */
    public List<String> getContentUrls() {
        return contentUrls;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getIdProofNumber() {
        return idProofNumber;
    }

    public String getIdProofType() {
        return idProofType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public double getRating() {
        return rating;
    }

    public String getRefereeUsers() {
        return refereeUsers;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRegisterLocation() {
        return registerLocation;
    }

    public String getSkills() {
        return skills;
    }

    public String getUsername() {
        return username;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are visible through
     * getContentUrls.
     */
    public void setContentUrls(List<String> contentUrls) {
        this.contentUrls = contentUrls;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdProofNumber(String idProofNumber) {
        this.idProofNumber = idProofNumber;
    }

    public void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setRefereeUsers(String refereeUsers) {
        this.refereeUsers = refereeUsers;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setRegisterLocation(String registerLocation) {
        this.registerLocation = registerLocation;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
