/*
 * Holds a user record in which nearly every value, including rating, locked and registerDate, is
 * kept as a String, with getters and setters that assign or return the public fields without
 * checks. Two separate verification fields coexist: the String verified and the boolean
 * isVerified. They are reached through overloaded setVerified methods and through the distinct
 * getVerified and isVerified getters. The record also carries per-relation values
 * (is_already_hired, relation_user, tasks_done) and a toString that joins most fields into one
 * string.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

public class User {
    public String area;

    public String lastName;

    public String email;

    public String id;

    /**
     * This is an array, not the List used by the profile models. setContentUrls stores and
     * getContentUrls returns the same array reference, so changes to its elements are shared.
     */
    public String[] contentUrls;

    /**
     * String form of the verification flag, written only by setVerified(String) and read by
     * getVerified(). It is independent of the isVerified field below, so updating one leaves the
     * other unchanged.
     */
    public String verified;

    public String idProofType;

    public String referralCode;

    public String mobileNumber;

    public String locked;

    public String idProofNumber;

    public String referrerId;

    public String profilePictureUrl;

    public String rating;

    /**
     * Boolean verification flag, written by setVerified(boolean) and read by isVerified(). Under
     * Gson's default naming its JSON key is "isVerified", not "verified".
     */
    public boolean isVerified;

    public String passwordHash;

    /**
     * As in the other models, the JSON key "skill" fills the field skills.
     */
    @SerializedName("skill")
    public String skills;

    public String firstName;

    public String registerLocation;

    public String registerDate;

    public String dob;

    public String username;
    /**
     * These snake_case names are used unchanged as JSON keys under Gson's default naming.
     */
    public boolean is_already_hired;
    public String relation_user;

    public String getTasks_done() {
        return tasks_done;
    }

    public void setTasks_done(String tasks_done) {
        this.tasks_done = tasks_done;
    }

    /**
     * This field is declared after its accessors; Java resolves fields regardless of order, so
     * moving it changes nothing. It is kept as a String, so any numeric use needs parsing by the
     * caller.
     */
    public String tasks_done;

    public String getRelation_user() {
        return relation_user;
    }

    public void setRelation_user(String relation_user) {
        this.relation_user = relation_user;
    }

    public boolean isIs_already_hired() {
        return is_already_hired;
    }

    public void setIs_already_hired(boolean is_already_hired) {
        this.is_already_hired = is_already_hired;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return this.area;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return this.email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setContentUrls(String[] contentUrls) {
        this.contentUrls = contentUrls;
    }

    public String[] getContentUrls() {
        return this.contentUrls;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getVerified() {
        return this.verified;
    }

    public void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    public String getIdProofType() {
        return this.idProofType;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferralCode() {
        return this.referralCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getLocked() {
        return this.locked;
    }

    public void setIdProofNumber(String idProofNumber) {
        this.idProofNumber = idProofNumber;
    }

    public String getIdProofNumber() {
        return this.idProofNumber;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public String getReferrerId() {
        return this.referrerId;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getProfilePictureUrl() {
        return this.profilePictureUrl;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return this.rating;
    }

    /**
     * Reads the boolean isVerified field, not the String that getVerified() returns.
     */
    public boolean isVerified() {
        return isVerified;
    }

    /**
     * Overload of setVerified(String) that takes a boolean and writes isVerified. For example,
     * setVerified(true) makes isVerified() return true but leaves getVerified() unchanged.
     */
    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public String getPasswordHash() {
        return this.passwordHash;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getSkills() {
        return this.skills;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setRegisterLocation(String registerLocation) {
        this.registerLocation = registerLocation;
    }

    public String getRegisterLocation() {
        return this.registerLocation;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getRegisterDate() {
        return this.registerDate;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDob() {
        return this.dob;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Joins the field values in a fixed order, and null fields print as "null". area and
     * is_already_hired are left out. The boolean is labelled "isVerified" and the String is
     * labelled "verified".
     */
    @Override
    public String toString() {
        return "ClassPojo [profilePictureUrl = " + profilePictureUrl + ", lastName = " + lastName + ", idProofNumber = " + idProofNumber + ", referrerId = " + referrerId + ", mobileNumber = " + mobileNumber + ", rating = " + rating + ", isVerified = " + isVerified + ", idProofType = " + idProofType + ", passwordHash = " + passwordHash + ", skills = " + skills + ", firstName = " + firstName + ", registerLocation = " + registerLocation + ", contentUrls = " + contentUrls + ", dob = " + dob + ", referralCode = " + referralCode + ", id = " + id + ", locked = " + locked + ", email = " + email + ", username = " + username + ", registerDate = " + registerDate + ", tasks_done = " + tasks_done + " relation_user = " + relation_user + " verified = " + verified + "]";
    }
}
