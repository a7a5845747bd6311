/*
 * Gson fills the fields from their SerializedName keys, and the getters return them unchanged.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

/**
 * A job the user has done, as getJobsDoneByAUser lists it. dateUpdated holds epoch milliseconds as
 * text.
 */
public class TaskDoneModel {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("dateUpdated")
    public String dateUpdated;

    /**
     * A primitive, so a missing price reads as 0.0 rather than null.
     */
    @SerializedName("price")
    public double price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public double getPrice() {
        return price;
    }
}
