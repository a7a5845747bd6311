/*
 * Gson fills token from the "token" key, and it stays null when the key is missing.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

/**
 * The session a login opens (Login's "session_info"); its token goes with every later request.
 */
public class SessionInfo {

    @SerializedName("token")
    public String token;

    public String getToken() {
        return token;
    }
}
