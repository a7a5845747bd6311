/*
 * Holds a push registration: a token string, the id of its owning user, the record's own id and a
 * receive-push flag, each reached through plain getters and setters.
 */
package roz.post.task.earnmoney.model;

public class PushToken {
    public String id;
    public String userId;
    public String pushToken;
    /**
     * This is a primitive, so it reads false until setRecievePush(true) is called.
     */
    public boolean recievePush;

    public String getId() {
        return id;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRecievePush() {
        return recievePush;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRecievePush(boolean recievePush) {
        this.recievePush = recievePush;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
