/*
 * Gson fills the four string fields from their SerializedName keys; a missing key leaves its field
 * null, and the getters return the fields unchanged.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction. The time and amount are kept as text, as they are shown.
 */
public class TransactionModel {

    @SerializedName("id")
    public String id;

    @SerializedName("memo")
    public String memo;

    @SerializedName("transactionTime")
    public String transactionTime;

    /**
     * Text, so nothing here does arithmetic on it.
     */
    @SerializedName("amount")
    public String amount;

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getAmount() {
        return amount;
    }
}
