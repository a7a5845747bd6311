/*
 * Gson-mapped triple of an input string, a match flag and a processed string; Kyc holds one as its
 * dateofbirth entry.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

public class Dateofbirth {

    @SerializedName("input")
    public String input;
    /**
     * A boxed Boolean, so a missing JSON key stays null instead of becoming false.
     */
    @SerializedName("match")
    public Boolean match;
    @SerializedName("processed")
    public String processed;

    public String getInput() {
        return input;
    }

    public Boolean getMatch() {
        return match;
    }

    public String getProcessed() {
        return processed;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setMatch(Boolean match) {
        this.match = match;
    }

    public void setProcessed(String processed) {
        this.processed = processed;
    }

}
