/*
 * Set the user id before the request is sent; it goes out under the "userid" key.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of transactions/get: whose transactions to list.
 */
public class TransactionRequest {

    @SerializedName("userid")
    public String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
