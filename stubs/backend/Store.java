// A small in-memory stand-in for the app's REST backend and for the geocoding API, because the real
// ones can't be reached here. This file holds the state (users, sessions, jobs and what happens to
// them, reviews, conflicts, transactions, push tokens, uploaded files) and the values derived from
// it; Backend serves it over HTTP. Tests may read and change these maps directly (lock the Store).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** Where a job stands; the word each viewer sees is status(job, viewer). */
    public enum State { OPEN, IN_PROGRESS, DONE_PENDING_PAYMENT, PAID, COMPLETED, DOER_NOT_DOING, POSTER_DEFERRED, ARCHIVED }

    public static final String LINKS = "https://links.tasks.example/";

    public static class User {
        public String id = newId(), mobileNumber, firstName = "", lastName = "", email = "", dob, profilePictureUrl = "",
                registerLocation = "", area = "", referralCode, referrerId, skill = "", idProofType, idProofNumber, source;
        public final List<String> contentUrls = new ArrayList<>(), refereeUsers = new ArrayList<>();
        public boolean verified, locked;
        public long registerDate = System.currentTimeMillis();
        public int assigned; // jobs ever assigned to this user as worker

        public String name() { return (firstName + " " + lastName).trim(); }
        public String referralLink() { return LINKS + "?type=refer&code=" + referralCode; }
    }

    public static class Session {
        public String token = newId(), userId;
        public boolean active = true;
    }

    public static class Job {
        public String id = newId(), owner, ownerMobile = "", title, description = "", category = "", location, area = "",
                worker = "", deferReason, deferredBy;
        public int price;
        public State state = State.OPEN;
        public final List<String> contentURLs = new ArrayList<>();
        public final Set<String> hireRequests = new LinkedHashSet<>(), interested = new LinkedHashSet<>();
        public long created = System.currentTimeMillis(), updated = created;

        public String deepLink() { return LINKS + "?type=job&code=" + id; }
        public boolean open() { return state == State.OPEN; }
        public boolean paid() { return state == State.PAID || state == State.COMPLETED; }
        public void touch() { updated = Math.max(System.currentTimeMillis(), updated + 1); }
        public void set(State s) { state = s; touch(); }
    }

    public static class Review {
        public String id = newId(), jobId, reviewerId, revieweeId, comments, media;
        public float rating;
    }

    public static class Conflict { public String id = newId(), taskId, raisedBy, reason, media; }

    public static class Transaction {
        public String id = newId(), userId, jobId, memo, amount;
        public long time = System.currentTimeMillis();
    }

    public static class PushToken {
        public String id = newId(), userId, pushToken;
        public boolean receivePush;
    }

    public final Map<String, User> users = new LinkedHashMap<>();      // by id
    public final Map<String, Session> sessions = new HashMap<>();      // by token
    public final Map<String, Job> jobs = new LinkedHashMap<>();        // by id
    public final List<Review> reviews = new ArrayList<>();
    public final List<Conflict> conflicts = new ArrayList<>();
    public final List<Transaction> transactions = new ArrayList<>();
    public final Map<String, PushToken> pushTokens = new HashMap<>();  // by user id
    public final Map<String, byte[]> files = new HashMap<>();          // uploads by name
    private int codes;

    static String newId() { return UUID.randomUUID().toString(); }

    public synchronized User addUser(String mobile, String firstName, String lastName) {
        User u = new User();
        u.mobileNumber = mobile;
        u.firstName = firstName;
        u.lastName = lastName;
        u.referralCode = Long.toString(60466176L + 7919L * ++codes, 36).toUpperCase(Locale.ROOT); // 6 characters
        users.put(u.id, u);
        return u;
    }

    /** Opens a session for the user, ending any earlier one, and returns its token. */
    public synchronized String openSession(User u) {
        for (Session s : sessions.values()) if (s.userId.equals(u.id)) s.active = false;
        Session s = new Session();
        s.userId = u.id;
        sessions.put(s.token, s);
        return s.token;
    }

    public synchronized Job addJob(User owner, String title, int price, String location) {
        Job j = new Job();
        j.owner = owner.id;
        j.ownerMobile = owner.mobileNumber;
        j.title = title;
        j.price = price;
        j.location = location;
        jobs.put(j.id, j);
        return j;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobileNumber.equals(mobile)) return u;
        return null;
    }

    public User userByReferralCode(String code) {
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    /** The user of a live session whose token and user id both match, else null. */
    public User sessionUser(String token, String userId) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.active && s.userId.equals(userId) ? users.get(userId) : null;
    }

    /**
     * The status word as the app's screens read it, for the given viewer (empty: the owner's view). The doer's
     * task lists and the job detail (detail) read a finished job's words differently.
     */
    public static String status(Job j, String viewer, boolean detail) {
        boolean owner = viewer == null || viewer.isEmpty() || viewer.equals(j.owner);
        switch (j.state) {
            case OPEN:
                if (owner) return j.hireRequests.isEmpty() ? "POSTED" : "HIRE_REQUESTED";
                if (j.hireRequests.contains(viewer)) return "HIRED";
                return j.interested.contains(viewer) ? "APPLIED" : "APPLY";
            case IN_PROGRESS: return "In-Progress";
            case DONE_PENDING_PAYMENT: return owner ? "PAY" : detail ? "MARKED_COMPLETED_AND_PENDING_PAYMENT" : "COMPLETED";
            case PAID: return "PAYMENT_DONE_BY_JOBOWNER";
            case COMPLETED: return owner || detail ? "PAYMENT_RECIEVED" : "FINISH";
            case POSTER_DEFERRED: return owner ? "DEFER" : "POSTER_DEFERRED";
            default: return j.state.name(); // DOER_NOT_DOING, ARCHIVED
        }
    }

    /** Average rating received, or null if none. */
    public Double avgReview(String userId) {
        double sum = 0;
        int n = 0;
        for (Review r : reviews) if (r.revieweeId.equals(userId)) { sum += r.rating; n++; }
        return n == 0 ? null : sum / n;
    }

    public double rating(String userId) {
        Double r = avgReview(userId);
        return r == null ? 0 : r;
    }

    public double jobRating(String jobId) {
        double sum = 0;
        int n = 0;
        for (Review r : reviews) if (r.jobId.equals(jobId)) { sum += r.rating; n++; }
        return n == 0 ? 0 : sum / n;
    }

    public int jobsPosted(String userId) {
        int n = 0;
        for (Job j : jobs.values()) if (j.owner.equals(userId) && j.state != State.ARCHIVED) n++;
        return n;
    }

    public int jobsPaidFor(String userId) {
        int n = 0;
        for (Job j : jobs.values()) if (j.owner.equals(userId) && j.paid()) n++;
        return n;
    }

    public int jobsDone(String userId) {
        int n = 0;
        for (Job j : jobs.values()) if (j.worker.equals(userId) && j.paid()) n++;
        return n;
    }

    /** Money received: jobs whose payment the worker has confirmed. */
    public double earnings(String userId) {
        double sum = 0;
        for (Job j : jobs.values()) if (j.worker.equals(userId) && j.state == State.COMPLETED) sum += j.price;
        return sum;
    }

    public double successRate(String userId) {
        User u = users.get(userId);
        return u == null ? 0 : jobsDone(userId) * 100.0 / Math.max(1, u.assigned);
    }

    /** "Referred by" text: the subject's referrer, when that is the viewer or the viewer's own referrer. */
    public String relation(User subject, String viewerId) {
        User ref = subject == null || subject.referrerId == null ? null : users.get(subject.referrerId);
        User viewer = viewerId == null ? null : users.get(viewerId);
        if (ref == null || viewer == null || viewer == subject) return "";
        return ref == viewer || ref.id.equals(viewer.referrerId) ? ref.name() : "";
    }
}
