/*
 * Plain mutable holder of three string ids, with a getter and setter for each: its own id, a job's
 * id and an interested user's id.
 */
package roz.post.task.earnmoney.model;

public class CancelInterestModel {

    /**
     * Nothing is validated, so any field may be null until it is set.
     */
    public String id;


    public String jobId;
    public String interestedUser;



    public String getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getInterestedUser() {
        return interestedUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setInterestedUser(String interestedUser) {
        this.interestedUser = interestedUser;
    }


}
