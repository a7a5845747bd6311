/*
 * Holds one profile record as a Gson-mapped bean. Each @SerializedName gives the JSON key that is
 * read into, or written from, its field. Every getter and setter only returns or assigns the
 * public field, with no checks, copying or defaults, so direct field access and the accessors have
 * the same effect. The primitive fields locked, verified, rating and registerDate read false, 0.0
 * and 0 when never set, while the object fields stay null.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileDetail {
    @SerializedName("locked")
    public boolean locked;
    @SerializedName("email")
    public String email;
    @SerializedName("registerLocation")
    public String registerLocation;
    @SerializedName("username")
    public String username;
    public String area;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value, for example a Double
     * for a number or a String for a string; callers must check the runtime type before casting.
     * The same holds for idProofType and passwordHash.
     */
    @SerializedName("idProofNumber")
    public Object idProofNumber;
    @SerializedName("referralLink")
    public String referralLink;
    @SerializedName("id")
    public String id;
    @SerializedName("idProofType")
    public Object idProofType;
    /**
     * The JSON key is "skill" but the field and its accessors use skills. Renaming the field keeps
     * the mapping, while changing the annotation changes the key that is read.
     */
    @SerializedName("skill")
    public String skills;
    @SerializedName("rating")
    public double rating;
    @SerializedName("profilePictureUrl")
    public String profilePictureUrl;
    @SerializedName("referralCode")
    public String referralCode;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    /**
     * refereeUsers is held as one String, unlike contentUrls, which is a list.
     */
    @SerializedName("refereeUsers")
    public String refereeUsers;
    @SerializedName("contentUrls")
    public List<String> contentUrls;
    @SerializedName("verified")
    public boolean verified;
    /**
     * registerDate is a long here, whereas User keeps the same value as a String.
     */
    @SerializedName("registerDate")
    public long registerDate;
    @SerializedName("dob")
    public String dob;
    @SerializedName("referrerId")
    public String referrerId;
    @SerializedName("mobileNumber")
    public String mobileNumber;
    @SerializedName("passwordHash")
    public Object passwordHash;

    public String getArea() {
        return area;
    }

    /**
     * The accessors are spelled getContentURLs and setContentURLs while the field is contentUrls.
     * Gson maps by the field and its annotation, not by these method names. The list comes back by
     * reference, so a caller that modifies it changes this object too.
     */
    public List<String> getContentURLs() {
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

    public Object getIdProofNumber() {
        return idProofNumber;
    }

    public Object getIdProofType() {
        return idProofType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Object getPasswordHash() {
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

    public String getReferralLink() {
        return referralLink;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public long getRegisterDate() {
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

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Keeps the caller's list as given, with no copy, so later changes to that list show through
     * getContentURLs.
     */
    public void setContentURLs(List<String> contentUrls) {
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

    public void setIdProofNumber(Object idProofNumber) {
        this.idProofNumber = idProofNumber;
    }

    public void setIdProofType(Object idProofType) {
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

    public void setPasswordHash(Object passwordHash) {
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

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public void setRegisterDate(long registerDate) {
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
