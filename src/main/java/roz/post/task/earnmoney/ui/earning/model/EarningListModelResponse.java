/*
 * Gson fills the fields from their SerializedName keys, and the getters return them unchanged.
 */
package roz.post.task.earnmoney.ui.earning.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the wallet's list of jobs done.
 */
public class EarningListModelResponse {

    @SerializedName("title")
    public String title;

    /**
     * Boxed, so a missing price is null and must be checked before unboxing.
     */
    @SerializedName("price")
    public Double price;

    @SerializedName("area")
    public String area;

    @SerializedName("date")
    public String date;

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public String getDate() {
        return date;
    }
}
