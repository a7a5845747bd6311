/*
 * Job detail record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. writeToParcel writes 29 values in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two methods form one contract: adding, removing or
 * reordering a field in one without the other shifts every later value. Fields carry
 * @SerializedName keys for JSON, and every field also has a public getter and setter.
 */
package roz.post.task.earnmoney.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobsDetail implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR; Android calls createFromParcel to rebuild an
     * instance and newArray to size typed arrays while unmarshalling.
     */
    public static final Creator<JobsDetail> CREATOR = new Creator<JobsDetail>() {
        @Override
        public JobsDetail createFromParcel(Parcel in) {
            return new JobsDetail(in);
        }

        @Override
        public JobsDetail[] newArray(int size) {
            return new JobsDetail[size];
        }
    };
    @SerializedName("area")
    public String area;
    @SerializedName("city")
    public String city;
    /**
     * rating and avgReview are separate doubles, and nothing here derives one from the other.
     */
    @SerializedName("rating")
    public double rating;
    @SerializedName("description")
    public String description;
    @SerializedName("jobOwner")
    public String jobOwner;
    @SerializedName("title")
    public String title;
    @SerializedName("nearby")
    public String nearby;
    /**
     * Dates are longs here but floats in Job, so copying between the two types needs an explicit
     * conversion.
     */
    @SerializedName("dateUpdated")
    public long dateUpdated;
    @SerializedName("duration")
    public int duration;
    @SerializedName("contentURLs")
    public List<String> contentURLs;
    @SerializedName("dateCreated")
    public long dateCreated;
    @SerializedName("price")
    public String price;
    @SerializedName("jobWorker")
    public String jobWorker;
    @SerializedName("location")
    public String location;
    @SerializedName("id")
    public String id;
    @SerializedName("category")
    public String category;
    @SerializedName("status")
    public String status;
    @SerializedName("deepLink")
    public String deepLink;
    @SerializedName("jobOwnerMobile")
    public String jobOwnerMobile;
    @SerializedName("name")
    public String name;
    @SerializedName("avgReview")
    public double avgReview;
    @SerializedName("isVerified")
    public boolean isVerified;
    @SerializedName("profilePicUrl")
    public String profilePicUrl;
    /**
     * The JSON key is relation but the Java name is referrerName; without this annotation Gson
     * would look for a referrerName key and leave this null.
     */
    @SerializedName("relation")
    public String referrerName;
    /**
     * These counts are stored as doubles, so JSON numbers with fractions are accepted, and callers
     * that show them as whole numbers must convert them.
     */
    @SerializedName("jobsPaidFor")
    public double jobsPaidFor;
    @SerializedName("jobsPosted")
    public double jobsPosted;
    @SerializedName("successRate")
    public double successRate;
    public List<String> hireRequests = null;
    public String userMobile;

    /**
     * Reads in exactly the order writeToParcel writes. For example, rating is the third value,
     * read with readDouble after two readString calls, so writing it as a float or moving it would
     * corrupt every value after it.
     */
    public JobsDetail(Parcel in) {
        area = in.readString();
        city = in.readString();
        rating = in.readDouble();
        description = in.readString();
        jobOwner = in.readString();
        title = in.readString();
        nearby = in.readString();
        dateUpdated = in.readLong();
        duration = in.readInt();
        // createStringArrayList returns null when a null list was written, so a null contentURLs
        // comes back as null, not as an empty list.
        contentURLs = in.createStringArrayList();
        dateCreated = in.readLong();
        price = in.readString();
        jobWorker = in.readString();
        location = in.readString();
        id = in.readString();
        category = in.readString();
        status = in.readString();
        deepLink = in.readString();
        jobOwnerMobile = in.readString();
        name = in.readString();
        avgReview = in.readDouble();
        // The flag travels as a byte written as 1 or 0, and any nonzero byte reads back as true.
        isVerified = in.readByte() != 0;
        profilePicUrl = in.readString();
        referrerName = in.readString();
        jobsPaidFor = in.readDouble();
        jobsPosted = in.readDouble();
        successRate = in.readDouble();
        hireRequests = in.createStringArrayList();
        userMobile = in.readString();
    }

    public String getArea() {
        return area;
    }

    public double getAvgReview() {
        return avgReview;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public List<String> getContentURLs() {
        return contentURLs;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public long getDateUpdated() {
        return dateUpdated;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getHireRequests() {
        return hireRequests;
    }

    public String getId() {
        return id;
    }

    public String getJobOwner() {
        return jobOwner;
    }

    public String getJobOwnerMobile() {
        return jobOwnerMobile;
    }

    public String getJobWorker() {
        return jobWorker;
    }

    public double getJobsPaidFor() {
        return jobsPaidFor;
    }

    public double getJobsPosted() {
        return jobsPosted;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getNearby() {
        return nearby;
    }

    public String getPrice() {
        return price;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public double getRating() {
        return rating;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public String getStatus() {
        return status;
    }

    public double getSuccessRate() {
        return successRate;
    }

    public String getTitle() {
        return title;
    }

    public String getUserMobile() {
        return userMobile;
    }

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getter for the isVerified field keeps the is prefix, while the matching setter is named
     * setVerified.
     */
    public boolean isVerified() {
        return isVerified;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvgReview(double avgReview) {
        this.avgReview = avgReview;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContentURLs(List<String> contentURLs) {
        this.contentURLs = contentURLs;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateUpdated(long dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHireRequests(List<String> hireRequests) {
        this.hireRequests = hireRequests;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobOwner(String jobOwner) {
        this.jobOwner = jobOwner;
    }

    public void setJobOwnerMobile(String jobOwnerMobile) {
        this.jobOwnerMobile = jobOwnerMobile;
    }

    public void setJobWorker(String jobWorker) {
        this.jobWorker = jobWorker;
    }

    public void setJobsPaidFor(double jobsPaidFor) {
        this.jobsPaidFor = jobsPaidFor;
    }

    public void setJobsPosted(double jobsPosted) {
        this.jobsPosted = jobsPosted;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearby(String nearby) {
        this.nearby = nearby;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessRate(double successRate) {
        this.successRate = successRate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(city);
        dest.writeDouble(rating);
        dest.writeString(description);
        dest.writeString(jobOwner);
        dest.writeString(title);
        dest.writeString(nearby);
        dest.writeLong(dateUpdated);
        dest.writeInt(duration);
        dest.writeStringList(contentURLs);
        dest.writeLong(dateCreated);
        dest.writeString(price);
        dest.writeString(jobWorker);
        dest.writeString(location);
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(status);
        dest.writeString(deepLink);
        dest.writeString(jobOwnerMobile);
        dest.writeString(name);
        dest.writeDouble(avgReview);
        // Encodes the boolean as 1 or 0 to match the readByte() != 0 test on the read side.
        dest.writeByte((byte) (isVerified ? 1 : 0));
        dest.writeString(profilePicUrl);
        dest.writeString(referrerName);
        dest.writeDouble(jobsPaidFor);
        dest.writeDouble(jobsPosted);
        dest.writeDouble(successRate);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(hireRequests);
        dest.writeString(userMobile);
    }
}
