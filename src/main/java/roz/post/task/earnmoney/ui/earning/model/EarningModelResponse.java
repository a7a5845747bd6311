/*
 * Holds a user's earning statistics as Gson maps them from a JSON response, plus an error text.
 * The success rate and average review are boxed Double fields, so they stay null when absent from
 * the JSON, while earnings and the three job counts are primitives that default to 0.
 */
package roz.post.task.earnmoney.ui.earning.model;

import com.google.gson.annotations.SerializedName;

public class EarningModelResponse {
    @SerializedName("userid")
    public String userid;

    /**
     * Null when the JSON omits this key, so callers must check it before unboxing.
     */
    @SerializedName("successRate")
    public Double successRate;

    @SerializedName("avgReview")
    public Double avgReview;

    /**
     * A primitive, so a missing key reads as 0.0 and cannot be told apart from zero earnings.
     */
    @SerializedName("earnings")
    public double earnings;

    @SerializedName("jobsPosted")
    public int jobsPosted;

    @SerializedName("jobsPaidFor")
    public int jobsPaidFor;

    @SerializedName("jobsDone")
    public int jobsDone;

    /**
     * Has no SerializedName, so Gson maps it under its field name "errorText"; setError sets it as
     * well.
     */
    public String errorText;

    public String getUserId() {
        return userid;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public Double getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(Double successRate) {
        this.successRate = successRate;
    }

    public Double getAvgReview() {
        return avgReview;
    }

    public void setAvgReview(Double avgReview) {
        this.avgReview = avgReview;
    }

    public double getEarnings() {
        return earnings;
    }

    public void setEarnings(double earnings) {
        this.earnings = earnings;
    }

    public int getJobsPosted() {
        return jobsPosted;
    }

    public void setJobsPosted(int jobsPosted) {
        this.jobsPosted = jobsPosted;
    }

    public int getJobsPaidFor() {
        return jobsPaidFor;
    }

    public void setJobsPaidFor(int jobsPaidFor) {
        this.jobsPaidFor = jobsPaidFor;
    }

    public int getJobsDone() {
        return jobsDone;
    }

    public void setJobsDone(int jobsDone) {
        this.jobsDone = jobsDone;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setError(String errorText) {
        this.errorText = errorText;
    }
}
