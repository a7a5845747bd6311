/*
 * Mutable job record with public fields, several constructors for partial setup, and identity
 * based only on id. equals and hashCode both use getId alone, so two Job objects with different
 * titles, prices or statuses but the same id compare equal and hash alike. Most fields have
 * getters, but only some have setters; the rest are written through the public fields directly.
 */
package roz.post.task.earnmoney.model;

import java.util.List;
import java.util.Objects;

public class Job {

    public String category;
    public String nearby;
    public String location;
    public String area;
    public String city;
    public String description;
    public String jobOwner;
    public String jobWorker;
    public String jobsId;
    public String status;
    public float rating;
    /**
     * Starts as null, not an empty list, so callers must null-check before iterating until
     * setHireRequests or deserialization fills it.
     */
    public List<String> hireRequests = null;
    public float dateCreated;
    public List<String> contentURLs;
    public int duration;
    public double rozFee;
    public String title;
    public String price;
    public String price_as_text;
    public float dateUpdated;
    /**
     * Defaults to an empty string rather than null, so getRelation returns non-null unless
     * setRelation(null) is called.
     */
    public String relation = "";
    public String id;
    public int interestedUsers;


    public String jobOwnerMobile;

    /**
     * Turns the int price into text by concatenation, so 250 becomes "250"; both constructors
     * leave price as a String.
     */
    public Job(String title, int price, String location, String status) {
        this.title = title;
        this.price = "" + price;
        this.location = location;
        this.status = status;
    }

    public Job(String title, String price, String location, String status) {
        this.title = title;
        this.price = price;
        this.location = location;
        this.status = status;
    }

    /**
     * Sets only id, which is enough for equality checks: list.contains(new Job(id)) matches any
     * Job with that id.
     */
    public Job(String id) {
        this.id = id;
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0f), except that relation is empty.
     */
    public Job() {

    }


    public String getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public List<String> getContentURLs() {
        return contentURLs;
    }

    public float getDateCreated() {
        return dateCreated;
    }

    public float getDateUpdated() {
        return dateUpdated;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getHireRequests() {
        return hireRequests;
    }

    public String getJobOwner() {
        return jobOwner;
    }

    public String getJobsId() {
        return jobsId;
    }

    public String getJobWorker() {
        return jobWorker;
    }

    public String getLocation() {
        return location;
    }

    public String getNearby() {
        return nearby;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_as_text() {
        return price_as_text;
    }

    public float getRating() {
        return rating;
    }

    public double getRozFee() {
        return rozFee;
    }

    public void setRozFee(double rozFee) {
        this.rozFee = rozFee;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setHireRequests(List<String> hireRequests) {
        this.hireRequests = hireRequests;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getInterestedUsers() {
        return interestedUsers;
    }

    public void setInterestedUsers(int interestedUsers) {
        this.interestedUsers = interestedUsers;
    }

    public String getJobOwnerMobile() {
        return jobOwnerMobile;
    }

    public void setJobOwnerMobile(String jobOwnerMobile) {
        this.jobOwnerMobile = jobOwnerMobile;
    }

    /**
     * Changing id on a Job already stored in a HashSet or used as a HashMap key strands it there,
     * because hashCode is derived from id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPriceAsText(String s) {
        this.price_as_text = s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Job)) return false;
        Job job = (Job) o;
        // Objects.equals treats two null ids as equal, so all Jobs built without an id are equal
        // to one another.
        return Objects.equals(getId(), job.getId());
    }

    @Override
    public int hashCode() {
        // With a null id this yields 31 (Objects.hash over a one-element array holding null),
        // which matches the null-id equality above.
        return Objects.hash(getId());
    }
}
