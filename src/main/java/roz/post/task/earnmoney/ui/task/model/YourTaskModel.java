/*
 * Holds one user record as Gson parses it from JSON, with @SerializedName fixing the JSON key of
 * each annotated field. Gson fills the public fields directly by reflection, so the getters and
 * setters serve only code that uses the object afterwards; both routes read and write the same
 * fields. Any field whose key is missing keeps its Java default: null for strings and objects, 0
 * for rating and registerDate, false for the flags.
 */
package roz.post.task.earnmoney.ui.task.model;

import com.google.gson.annotations.SerializedName;

public class YourTaskModel {

    /**
     * Most keys equal the field names; the annotation keeps each JSON key fixed even if the Java
     * field is renamed.
     */
    @SerializedName("lastName")
    public String lastName;

    @SerializedName("referrerId")
    public String referrerId;

    @SerializedName("mobileNumber")
    public String mobileNumber;

    @SerializedName("rating")
    public float rating;

    @SerializedName("verified")
    public boolean verified;

    @SerializedName("passwordHash")
    public String passwordHash;

    /**
     * Declared as Object and bound to the key "skill", not "skills"; Gson then builds generic
     * values for it, such as a List for a JSON array, a Map for an object or a Double for a
     * number, so callers must check the type before casting.
     */
    @SerializedName("skill")
    public Object skills;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("registerLocation")
    public String registerLocation;

    /**
     * Has no annotation, so Gson uses the field name itself, "dob", as the JSON key.
     */
    public String dob;

    @SerializedName("referralCode")
    public String referralCode;

    @SerializedName("id")
    public String id;

    @SerializedName("locked")
    public boolean locked;

    @SerializedName("email")
    public String email;

    @SerializedName("username")
    public String username;

    /**
     * A long, so the JSON value must be an integral number that fits in 64 bits.
     */
    @SerializedName("registerDate")
    public long registerDate;

    /**
     * Kept as text rather than a number, so any numeric use needs parsing by the caller.
     */
    @SerializedName("distance")
    public String distance;

    /**
     * Bound to the key "isHired"; its accessors are setHired and isHired.
     */
    @SerializedName("isHired")
    public boolean isHired;

    @SerializedName("profilePictureUrl")
    public String profilePictureUrl;

    @SerializedName("relation")
    public String relation;

    /**
     * Each setter only assigns, with no validation or null check.
     */
    public void setLastName(String lastName){
        this.lastName = lastName;
    }

    public String getLastName(){
        return lastName;
    }

    public void setReferrerId(String referrerId){
        this.referrerId = referrerId;
    }

    public String getReferrerId(){
        return referrerId;
    }

    public void setMobileNumber(String mobileNumber){
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber(){
        return mobileNumber;
    }

    public void setRating(float rating){
        this.rating = rating;
    }

    public float getRating(){
        return rating;
    }

    public void setVerified(boolean verified){
        this.verified = verified;
    }

    public boolean isVerified(){
        return verified;
    }

    public void setPasswordHash(String passwordHash){
        this.passwordHash = passwordHash;
    }

    public String getPasswordHash(){
        return passwordHash;
    }

    public void setSkills(Object skills){
        this.skills = skills;
    }

    public Object getSkills(){
        return skills;
    }

    public void setFirstName(String firstName){
        this.firstName = firstName;
    }

    public String getFirstName(){
        return firstName;
    }

    public void setRegisterLocation(String registerLocation){
        this.registerLocation = registerLocation;
    }

    public String getRegisterLocation(){
        return registerLocation;
    }

    public void setDob(String dob){
        this.dob = dob;
    }

    public String getDob(){
        return dob;
    }

    public void setReferralCode(String referralCode){
        this.referralCode = referralCode;
    }

    public String getReferralCode(){
        return referralCode;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setLocked(boolean locked){
        this.locked = locked;
    }

    public boolean isLocked(){
        return locked;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public String getEmail(){
        return email;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public String getUsername(){
        return username;
    }

    public void setRegisterDate(long registerDate){
        this.registerDate = registerDate;
    }

    public long getRegisterDate(){
        return registerDate;
    }

    public void setDistance(String distance){
        this.distance = distance;
    }

    public String getDistance(){
        return distance;
    }

    public void setHired(boolean isHired){
        this.isHired = isHired;
    }

    public boolean isHired(){
        return isHired;
    }

    public void setProfilePictureUrl(String profilePictureUrl){
        this.profilePictureUrl = profilePictureUrl;
    }

    public String getProfilePictureUrl(){
        return profilePictureUrl;
    }

    public void setRelation(String relation){
        this.relation = relation;
    }

    public String getRelation(){
        return relation;
    }




    /**
     * These use snake-case keys, unlike the camel-case keys above; declaring them after the
     * accessors changes nothing for Gson, which does not depend on field order.
     */
    @SerializedName("relation_type")
    public String relationType;

    @SerializedName("relation_user")
    public String relationUser;

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationUser() {
        return relationUser;
    }

    public void setRelationUser(String relationUser) {
        this.relationUser = relationUser;
    }



    /**
     * Prints the fields from lastName through relation in declaration order, with relation
     * labelled "relations"; relationType and relationUser are left out. Each value is wrapped in
     * single quotes, e.g. rating 4.5 prints as rating = '4.5'.
     */
    @Override
    public String toString(){
        return
                "YourTaskModel{" +
                        "lastName = '" + lastName + '\'' +
                        ",referrerId = '" + referrerId + '\'' +
                        ",mobileNumber = '" + mobileNumber + '\'' +
                        ",rating = '" + rating + '\'' +
                        ",verified = '" + verified + '\'' +
                        ",passwordHash = '" + passwordHash + '\'' +
                        ",skills = '" + skills + '\'' +
                        ",firstName = '" + firstName + '\'' +
                        ",registerLocation = '" + registerLocation + '\'' +
                        ",dob = '" + dob + '\'' +
                        ",referralCode = '" + referralCode + '\'' +
                        ",id = '" + id + '\'' +
                        ",locked = '" + locked + '\'' +
                        ",email = '" + email + '\'' +
                        ",username = '" + username + '\'' +
                        ",registerDate = '" + registerDate + '\'' +
                        ",distance= '" + distance + '\'' +
                        "isHired= '" + isHired + '\'' +
                        "relations= '" + relation + '\'' +
                        "}";
    }
}
