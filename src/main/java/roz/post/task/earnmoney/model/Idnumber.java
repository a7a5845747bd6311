/*
 * Gson-mapped triple of an input string, a match flag and a processed string; Kyc holds one as its
 * idnumber entry.
 */
package roz.post.task.earnmoney.model;

import com.google.gson.annotations.SerializedName;

public class Idnumber {

    @SerializedName("input")
    public String input;
    /**
     * A boxed Boolean, so callers must handle null as well as true and false before unboxing.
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
