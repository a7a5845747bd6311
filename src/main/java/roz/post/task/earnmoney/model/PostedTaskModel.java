/*
 * Gson fills the public fields from the keys named in SerializedName, and the getters return the
 * fields unchanged.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A job as the job endpoints list it for its poster (posted jobs, jobs to hire for, assign and
 * requestHire). dateUpdated holds epoch milliseconds as text.
 */
public class PostedTaskModel {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("area")
    public String area;

    /**
     * A missing price stays 0.0; the posted-tasks list shows it cast to int.
     */
    @SerializedName("price")
    public double price;

    /**
     * The price as the server writes it in text, alongside the number.
     */
    @SerializedName("price_as_text")
    public String priceAsText;

    @SerializedName("dateUpdated")
    public String dateUpdated;

    @SerializedName("status")
    public String status;

    @SerializedName("jobOwner")
    public String jobOwner;

    /**
     * Null when the key is absent; the posted-tasks list then sends an empty hire id.
     */
    @SerializedName("hireRequests")
    public List<String> hireRequests;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArea() {
        return area;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceAsText() {
        return priceAsText;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getStatus() {
        return status;
    }

    public String getJobOwner() {
        return jobOwner;
    }

    public List<String> getHireRequests() {
        return hireRequests;
    }
}
