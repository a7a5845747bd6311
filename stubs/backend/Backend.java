// A small in-memory stand-in for the app's REST backend and for the geocoding API, because the real
// ones can't be reached here. It listens on 127.0.0.1 and serves every endpoint app/network/ApiService
// declares at the path ApiClient gives it when the system property app.server is this url():
// /job/, /auth/, /datainsight/, /jobcategory/, /orchestrator/, /transactions/, /session/ and
// /maps/api/geocode/json (answered from places.json beside this file); /maps/api/staticmap, an outside
// renderer, answers a placeholder PNG of the size asked, one solid colour. It also keeps uploads:
// PUT /upload/<key> stores the body under the key's last segment, GET /<name> serves it back.
// Every answer is computed from the state in Store and the request.
// Start: Backend.start(port) in a test, or `java backend.Backend [port]` (default 8080).
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.Store.Job;
import backend.Store.State;
import backend.Store.User;

public class Backend {
    /** Answers one request with its 2xx JSON body, or throws Fail. */
    interface Handler { JsonElement handle(Req r); }

    /** An error answer: {"message": ...} with this status. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: query and form parameters, a JSON body, the headers and the session's user. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        JsonObject json;
        Headers headers;
        User me;
        String p(String name) { String v = params.get(name); return v == null ? "" : v.trim(); }
    }

    public static final String UPLOADS = "https://uploads.example/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Routes answered without a session (session/validate answers false itself). */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "POST /auth/user/byMobile", "GET /maps/api/geocode/json", "GET /session/session/validate"));

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonArray places;
    private final HttpServer server;

    public static Backend start(int port) throws IOException { return new Backend(port); }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private Backend(int port) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("places.json");
        if (in == null) throw new IOException("backend/places.json is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, UTF_8)) {
            places = JsonParser.parseReader(reader).getAsJsonArray();
        }
        // auth (serverType 3 and 101, createForAuth, HireAdapter's own base)
        routes.put("POST /auth/user/byMobile", this::byMobile);
        routes.put("GET /auth/user/byId", r -> userJson(user(r.p("id")), r.me.id));
        routes.put("PUT /auth/user/updateDetails", this::updateDetails);
        routes.put("GET /auth/user/v2/getDoersNearByALocation", this::doersNearby);
        routes.put("GET /auth/user/getUsersInterestedInJob", this::interestedUsers);
        routes.put("POST /auth/doKYC", this::doKyc);
        // session (108), jobcategory (102), datainsight (100, 103), orchestrator (104), transactions (107)
        routes.put("GET /session/session/validate", r -> new JsonPrimitive(
                store.sessionUser(r.headers.getFirst("token"), r.headers.getFirst("sessionUserId")) != null));
        routes.put("GET /jobcategory/skills/get", this::skills);
        routes.put("POST /jobcategory/skills/add", this::addSkills);
        routes.put("GET /datainsight/insights/get", this::insights);
        routes.put("POST /datainsight/review/add", this::addReview);
        routes.put("POST /orchestrator/push/create", this::pushToken);
        routes.put("POST /transactions/transactions/get", this::transactions);
        // geocoding (106)
        routes.put("GET /maps/api/geocode/json", this::geocode);
        // jobs (0, 1, 2 and any other serverType)
        routes.put("GET /job/v2/jobs/getJobsNearByALocation", this::jobsNearby);
        routes.put("GET /job/getDetailOfJobs", this::jobsByIds);
        routes.put("GET /job/getComplete", this::jobDetail);
        routes.put("GET /job/getJobsPostedByAUser", this::jobsPosted);
        routes.put("GET /job/getJobsToHireUser", this::jobsToHire);
        routes.put("GET /job/getUsersHireRequestedByPoster", this::hireRequested);
        routes.put("GET /job/getJobsDoneByAUser", this::jobsDone);
        routes.put("POST /job/create", this::createJob);
        routes.put("PATCH /job/updateJob", this::updateJob);
        routes.put("POST /job/logInterest", this::logInterest);
        routes.put("DELETE /job/cancelInterest", this::cancelInterest);
        routes.put("PUT /job/requestHire", this::requestHire);
        routes.put("PUT /job/assign", this::assign);
        routes.put("PUT /job/cancelHire", this::cancelHire);
        routes.put("PUT /job/markJobComplete", this::markJobComplete);
        routes.put("PUT /job/markPaymentMade", this::markPaymentMade);
        routes.put("PUT /job/markPaymentRecieved", this::markPaymentReceived);
        routes.put("PATCH /job/defer", this::defer);
        routes.put("PUT /job/defer_ack", this::deferAck);
        routes.put("PUT /job/repost", this::repost);
        routes.put("POST /job/raise_conflict", this::raiseConflict);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Handler handler = routes.get(method + " " + path);
            if (handler != null) {
                out = GSON.toJson(call(handler, method + " " + path, ex, body)).getBytes(UTF_8);
            } else if (method.equals("PUT") && path.startsWith("/upload/")) {
                String name = decode(path.substring(path.lastIndexOf('/') + 1));
                check(!name.isEmpty(), 400, "The upload key has no file name");
                synchronized (store) { store.files.put(name, body); }
                JsonObject o = new JsonObject();
                o.addProperty("url", UPLOADS + name);
                out = GSON.toJson(o).getBytes(UTF_8);
            } else if (method.equals("GET") && path.equals("/maps/api/staticmap")) {
                out = staticMap(ex.getRequestURI().getRawQuery());
                type = "image/png";
            } else if (method.equals("GET") && path.lastIndexOf('/') == 0 && path.length() > 1) {
                String name = decode(path.substring(1));
                synchronized (store) { out = store.files.get(name); }
                check(out != null, 404, "No such file: " + name);
                String guessed = URLConnection.guessContentTypeFromName(name);
                type = guessed != null ? guessed : "application/octet-stream";
            } else {
                throw new Fail(404, "No such endpoint: " + method + " " + path);
            }
        } catch (Fail f) {
            code = f.code;
            out = message(f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = message(e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonElement call(Handler handler, String route, HttpExchange ex, byte[] body) {
        Req r = new Req();
        r.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String text = new String(body, UTF_8).trim();
        if (String.valueOf(r.headers.getFirst("Content-Type")).contains("x-www-form-urlencoded")) {
            parseForm(text, r.params);
        } else if (!text.isEmpty()) {
            try {
                r.json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "The body is not a JSON object");
            }
        }
        synchronized (store) {
            if (!PUBLIC.contains(route)) {
                r.me = store.sessionUser(r.headers.getFirst("token"), r.headers.getFirst("sessionUserId"));
                check(r.me != null, 401, "Unauthorized");
            }
            return handler.handle(r);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, UTF_8); }

    private static byte[] message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return GSON.toJson(o).getBytes(UTF_8);
    }

    // ---- small helpers ------------------------------------------------------------------------

    private static void check(boolean ok, int code, String message) { if (!ok) throw new Fail(code, message); }

    /** The caller may act only for their own account. */
    private static void self(Req r, String userId) { check(r.me.id.equals(userId), 403, "Not your account"); }

    private Job job(String id) {
        Job j = store.jobs.get(id);
        check(j != null, 404, "No such job: " + id);
        return j;
    }

    private User user(String id) {
        User u = store.users.get(id);
        check(u != null, 404, "No such user: " + id);
        return u;
    }

    private static int num(Req r, String name, int otherwise) {
        try {
            return r.p(name).isEmpty() ? otherwise : Integer.parseInt(r.p(name));
        } catch (NumberFormatException e) {
            throw new Fail(400, name + " must be a whole number");
        }
    }

    /** A price as the app sends it: its digits, like AppUtils.formatPrice reads them. */
    private static int price(Req r) {
        try {
            return (int) Math.round(Double.parseDouble(r.p("price").replaceAll("[^0-9.]", "")));
        } catch (NumberFormatException e) {
            throw new Fail(400, "price must be a number");
        }
    }

    /** Page `page` (from 0) of `count` items (10 if not given). */
    private static <T> List<T> page(Req r, List<T> all) {
        int count = num(r, "count", 10), page = num(r, "page", 0);
        check(count > 0 && page >= 0, 400, "page must be 0 or more and count more than 0");
        int from = (int) Math.min(all.size(), (long) page * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    /** "lat,lng" as two numbers, or null. */
    private static double[] point(String latlng) {
        String[] s = latlng == null ? new String[0] : latlng.split(",");
        try {
            double lat = Double.parseDouble(s[0].trim()), lng = Double.parseDouble(s[1].trim());
            return s.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean within(double[] at, String location, double radius) {
        double[] p = point(location);
        return at == null || p != null && metres(at, p) <= radius;
    }

    private static double radius(Req r) {
        try {
            return r.p("radious").isEmpty() ? 10000 : Double.parseDouble(r.p("radious"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "radious must be a number of metres");
        }
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private static JsonArray strings(Collection<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static List<Job> newestFirst(List<Job> jobs) {
        jobs.sort((a, b) -> Long.compare(b.updated, a.updated));
        return jobs;
    }

    // ---- JSON shapes (one per entity, the union of the keys the app's models read) -------------

    private JsonObject userJson(User u, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("mobileNumber", u.mobileNumber);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.addProperty("username", u.name());
        o.addProperty("email", u.email);
        o.addProperty("dob", u.dob);
        o.addProperty("profilePictureUrl", u.profilePictureUrl);
        o.addProperty("registerDate", u.registerDate);
        o.addProperty("registerLocation", u.registerLocation);
        o.addProperty("area", u.area);
        o.addProperty("referralCode", u.referralCode);
        o.addProperty("referralLink", u.referralLink());
        o.addProperty("referrerId", u.referrerId);
        o.addProperty("refereeUsers", String.join(",", u.refereeUsers));
        o.addProperty("skill", u.skill);
        o.add("contentUrls", strings(u.contentUrls));
        o.addProperty("verified", u.verified);
        o.addProperty("isVerified", u.verified);
        o.addProperty("locked", u.locked);
        o.addProperty("idProofType", u.idProofType);
        o.addProperty("idProofNumber", u.idProofNumber);
        o.addProperty("rating", store.rating(u.id));
        o.addProperty("relation_user", store.relation(u, viewer));
        return o;
    }

    private JsonObject jobJson(Job j, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", j.id);
        o.addProperty("title", j.title);
        o.addProperty("description", j.description);
        o.addProperty("category", j.category);
        o.addProperty("price", j.price);
        o.addProperty("price_as_text", "\u20B9 " + j.price);
        o.addProperty("location", j.location);
        o.addProperty("area", j.area);
        o.addProperty("jobOwner", j.owner);
        o.addProperty("jobOwnerMobile", j.ownerMobile);
        o.addProperty("jobWorker", j.worker);
        o.addProperty("status", Store.status(j, viewer, false));
        o.add("hireRequests", strings(j.hireRequests));
        o.addProperty("interestedUsers", j.interested.size());
        o.add("contentURLs", strings(j.contentURLs));
        o.addProperty("dateCreated", j.created);
        o.addProperty("dateUpdated", j.updated);
        o.addProperty("rating", store.jobRating(j.id));
        o.addProperty("relation", store.relation(store.users.get(j.owner), viewer));
        o.addProperty("deepLink", j.deepLink());
        return o;
    }

    private JsonArray jobList(List<Job> jobs, String viewer) {
        JsonArray a = new JsonArray();
        for (Job j : jobs) a.add(jobJson(j, viewer));
        return a;
    }

    private static JsonObject cancelled(String jobId, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("jobId", jobId);
        o.addProperty("interestedUser", userId);
        return o;
    }

    // ---- auth: users, sessions, KYC -----------------------------------------------------------

    /** Finds or registers the user of body.mobileNumber and opens a session (none for a locked user). */
    private JsonElement byMobile(Req r) {
        String mobile = str(r.json, "mobileNumber");
        check(mobile.matches("\\d{10}"), 400, "mobileNumber must be 10 digits");
        User u = store.userByMobile(mobile);
        if (u == null) {
            u = store.addUser(mobile, str(r.json, "firstName"), str(r.json, "lastName"));
            u.email = str(r.json, "email");
            u.profilePictureUrl = str(r.json, "profilePictureUrl");
            u.registerLocation = str(r.json, "registerLocation");
            u.area = str(r.json, "area");
            u.source = r.headers.getFirst("source");
            User referrer = r.p("referralCode").isEmpty() ? null : store.userByReferralCode(r.p("referralCode"));
            if (referrer != null) {
                u.referrerId = referrer.id;
                referrer.refereeUsers.add(u.id);
            }
        }
        JsonObject o = userJson(u, u.id);
        if (!u.locked) {
            JsonObject session = new JsonObject();
            session.addProperty("token", store.openSession(u));
            o.add("session_info", session);
        }
        return o;
    }

    /** Applies the fields sent; an empty value, or dob 0, leaves that field as it was. */
    private JsonElement updateDetails(Req r) {
        self(r, r.p("id"));
        User u = r.me;
        if (!r.p("firstName").isEmpty()) u.firstName = r.p("firstName");
        if (!r.p("lastName").isEmpty()) u.lastName = r.p("lastName");
        if (!r.p("dob").isEmpty() && !r.p("dob").equals("0")) {
            check(r.p("dob").matches("\\d+"), 400, "dob must be milliseconds since 1970");
            u.dob = r.p("dob");
        }
        if (!r.p("profilePictureUrl").isEmpty()) u.profilePictureUrl = r.p("profilePictureUrl");
        if (!r.p("contentUrls").isEmpty()) {
            u.contentUrls.clear();
            u.contentUrls.addAll(split(r.p("contentUrls")));
        }
        return userJson(u, u.id);
    }

    /**
     * Unlocked users other than the caller (and the job's owner) registered within `radious` metres of
     * `latlon` (a "lat,lng", or a user id standing for that user's place), nearest first, matching
     * filterString on name or skill.
     */
    private JsonElement doersNearby(Req r) {
        double[] at = point(r.p("latlon"));
        if (at == null && store.users.containsKey(r.p("latlon"))) at = point(store.users.get(r.p("latlon")).registerLocation);
        double radius = radius(r);
        Job job = r.p("jobId").isEmpty() ? null : job(r.p("jobId"));
        Set<String> hired = new HashSet<>(split(r.p("hireRequestedUsers")));
        if (job != null) hired.addAll(job.hireRequests);
        String filter = r.p("filterString").toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.locked || u == r.me || job != null && u.id.equals(job.owner)) continue;
            if (!within(at, u.registerLocation, radius)) continue;
            if (!filter.isEmpty() && !(u.name() + " " + u.skill).toLowerCase(Locale.ROOT).contains(filter)) continue;
            found.add(u);
        }
        double[] from = at;
        if (from != null) found.sort((a, b) -> Double.compare(metres(from, point(a.registerLocation)), metres(from, point(b.registerLocation))));
        JsonArray list = new JsonArray();
        for (User u : page(r, found)) {
            JsonObject o = userJson(u, r.me.id);
            o.addProperty("is_already_hired", hired.contains(u.id));
            o.addProperty("tasks_done", store.jobsDone(u.id));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("appUser", userJson(r.me, r.me.id));
        o.add("userList", list);
        return o;
    }

    /** The job's worker, hire-requested users and applicants, in that order, with their distance. */
    private JsonElement interestedUsers(Req r) {
        Job j = job(r.p("jobId"));
        double[] at = point(r.p("job_location").isEmpty() ? j.location : r.p("job_location"));
        Set<String> ids = new LinkedHashSet<>();
        if (!j.worker.isEmpty()) ids.add(j.worker);
        ids.addAll(j.hireRequests);
        ids.addAll(j.interested);
        JsonArray a = new JsonArray();
        for (String id : ids) {
            User u = user(id);
            JsonObject o = userJson(u, r.p("appUserId"));
            double[] p = point(u.registerLocation);
            o.addProperty("distance", at == null || p == null ? "" : String.format(Locale.US, "%.1f km", metres(at, p) / 1000));
            o.addProperty("isHired", id.equals(j.worker) || j.hireRequests.contains(id));
            a.add(o);
        }
        return a;
    }

    /**
     * A plain check: "100%" for a well-formed Aadhaar number (12 digits, not starting with 0 or 1)
     * with a document URL, which also marks the user verified; "0%" for a malformed number; no
     * status at all when no document URL came (the app then asks for a valid image).
     */
    private JsonElement doKyc(Req r) {
        self(r, r.p("userId"));
        String number = r.p("idNumber").replaceAll("[\\s-]", "");
        String document = r.p("inputDocumentFrontURL").isEmpty() ? r.p("inputDocumentFront") : r.p("inputDocumentFrontURL");
        boolean wellFormed = number.matches("[2-9]\\d{11}");
        JsonObject id = new JsonObject();
        id.addProperty("input", r.p("idNumber"));
        id.addProperty("match", wellFormed);
        id.addProperty("processed", number);
        JsonObject o = new JsonObject();
        o.addProperty("documenttype", r.p("idType"));
        o.add("idnumber", id);
        if (document.matches("https?://\\S+")) {
            o.addProperty("autokycstatus_aadhar", wellFormed ? "100%" : "0%");
            if (wellFormed) {
                r.me.verified = true;
                r.me.idProofType = r.p("idType");
                r.me.idProofNumber = number;
            }
        }
        return o;
    }

    // ---- skills, insights, reviews, push tokens, transactions ---------------------------------

    private JsonElement skills(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("skill", user(r.p("sessionUserId")).skill);
        return o;
    }

    /** Sets the caller's skill text and answers its comma-separated parts. */
    private JsonElement addSkills(Req r) {
        check(r.json != null && r.json.has("skill"), 400, "skill is required");
        r.me.skill = str(r.json, "skill");
        return strings(split(r.me.skill));
    }

    private JsonElement insights(Req r) {
        String id = user(r.p("userId")).id;
        JsonObject o = new JsonObject();
        o.addProperty("userid", id);
        o.addProperty("successRate", store.successRate(id));
        o.addProperty("avgReview", store.avgReview(id));
        o.addProperty("earnings", store.earnings(id));
        o.addProperty("jobsPosted", store.jobsPosted(id));
        o.addProperty("jobsPaidFor", store.jobsPaidFor(id));
        o.addProperty("jobsDone", store.jobsDone(id));
        return o;
    }

    /** The owner or worker of a paid job rates the other party; a later rating replaces theirs. */
    private JsonElement addReview(Req r) {
        self(r, r.p("userId"));
        Job j = job(r.p("jobId"));
        boolean owner = r.me.id.equals(j.owner);
        check(owner || r.me.id.equals(j.worker), 403, "Only the job's owner and worker can review it");
        check(j.paid(), 409, "The job has not been paid for yet");
        float rating;
        try {
            rating = Float.parseFloat(r.p("rating"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "rating must be a number");
        }
        check(rating > 0 && rating <= 5, 400, "rating must be above 0 and at most 5");
        store.reviews.removeIf(old -> old.jobId.equals(j.id) && old.reviewerId.equals(r.me.id));
        Store.Review review = new Store.Review();
        review.jobId = j.id;
        review.reviewerId = r.me.id;
        review.revieweeId = owner ? j.worker : j.owner;
        review.rating = rating;
        review.comments = r.p("comments");
        review.media = r.p("mediafiles");
        store.reviews.add(review);
        JsonObject o = new JsonObject();
        o.addProperty("id", review.id);
        o.addProperty("rating", rating);
        return o;
    }

    private JsonElement pushToken(Req r) {
        self(r, r.p("userId"));
        check(!r.p("pushToken").isEmpty(), 400, "pushToken is required");
        Store.PushToken t = store.pushTokens.computeIfAbsent(r.me.id, k -> new Store.PushToken());
        t.userId = r.me.id;
        t.pushToken = r.p("pushToken");
        t.receivePush = r.p("receivePush").equals("1") || r.p("receivePush").equalsIgnoreCase("true");
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("userId", t.userId);
        o.addProperty("pushToken", t.pushToken);
        o.addProperty("recievePush", t.receivePush);
        return o;
    }

    private JsonElement transactions(Req r) {
        self(r, str(r.json, "userid"));
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
        JsonArray a = new JsonArray();
        for (int i = store.transactions.size() - 1; i >= 0; i--) {
            Store.Transaction t = store.transactions.get(i);
            if (!t.userId.equals(r.me.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("jobId", t.jobId);
            o.addProperty("memo", t.memo);
            o.addProperty("amount", t.amount);
            o.addProperty("transactionTime", format.format(new Date(t.time)));
            a.add(o);
        }
        return a;
    }

    private void transaction(String userId, Job j, String memo, String amount) {
        Store.Transaction t = new Store.Transaction();
        t.userId = userId;
        t.jobId = j.id;
        t.memo = memo;
        t.amount = amount;
        store.transactions.add(t);
    }

    // ---- geocoding ----------------------------------------------------------------------------

    /** The place in places.json nearest to latlng, in the shape of Google's reverse geocoding answer. */
    private JsonElement geocode(Req r) {
        // Any non-empty key is accepted; Google's geocoding service checks the key and answers
        // REQUEST_DENIED for an invalid one.
        check(!r.p("key").isEmpty(), 400, "key is required");
        double[] at = point(r.p("latlng"));
        check(at != null, 400, "latlng must be \"lat,lng\"");
        JsonObject best = null;
        double nearest = Double.MAX_VALUE;
        // Exactly one result, the nearest place in places.json however far away, always with
        // status OK; Google's reverse geocoding usually lists several results and answers
        // ZERO_RESULTS where it finds none.
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            double d = metres(at, new double[] {p.get("lat").getAsDouble(), p.get("lng").getAsDouble()});
            if (d < nearest) {
                nearest = d;
                best = p;
            }
        }
        // sublocality before locality: GeocodeCallback keeps the last component whose type contains "locality"
        JsonArray components = new JsonArray();
        components.add(component(str(best, "sublocality"), "political", "sublocality", "sublocality_level_1"));
        components.add(component(str(best, "locality"), "locality", "political"));
        components.add(component(str(best, "state"), "administrative_area_level_1", "political"));
        components.add(component(str(best, "country"), "country", "political"));
        JsonObject location = new JsonObject();
        location.add("lat", best.get("lat"));
        location.add("lng", best.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.addProperty("formatted_address", String.join(", ",
                str(best, "sublocality"), str(best, "locality"), str(best, "state"), str(best, "country")));
        result.add("geometry", geometry);
        // The same fixed types are given for every place, whereas Google's vary with what was
        // matched.
        result.add("types", strings(Arrays.asList("political", "sublocality", "sublocality_level_1")));
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("status", "OK");
        return o;
    }

    /** The static map's placeholder: a PNG of the asked size ("WIDTHxHEIGHT"), all one colour. */
    private static byte[] staticMap(String query) throws IOException {
        Req r = new Req();
        parseForm(query, r.params);
        // Any non-empty key passes here too, where Google's Static Maps service checks it.
        check(!r.p("key").isEmpty(), 400, "key is required");
        String[] size = r.p("size").split("x");
        int width, height;
        try {
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        } catch (RuntimeException e) {
            throw new Fail(400, "size must be \"WIDTHxHEIGHT\"");
        }
        // Any positive size is drawn in full; Google's Static Maps service limits each side (640
        // pixels on its standard plan).
        check(size.length == 2 && width > 0 && height > 0, 400, "size must be \"WIDTHxHEIGHT\"");
        // Center, zoom, markers and every other parameter but size and key are ignored, so each
        // answer is one flat colour, where the real service draws the map those parameters
        // describe.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8E4D8)); // a map's pale land
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JsonObject component(String name, String... types) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", name);
        o.addProperty("short_name", name);
        o.add("types", strings(Arrays.asList(types)));
        return o;
    }

    // ---- jobs: lists --------------------------------------------------------------------------

    private static boolean involved(Job j, String viewer) {
        return !viewer.isEmpty() && (viewer.equals(j.owner) || viewer.equals(j.worker)
                || j.open() && (j.hireRequests.contains(viewer) || j.interested.contains(viewer)));
    }

    /**
     * The viewer's own and involved jobs (and those listed in userJobs), newest first, then open jobs
     * of others within `radious` metres of `latlon`, newest first; searchText filters both.
     */
    private JsonElement jobsNearby(Req r) {
        String viewer = r.p("userid"), text = r.p("searchText").toLowerCase(Locale.ROOT);
        double[] at = point(r.p("latlon"));
        double radius = radius(r);
        Set<String> listed = new HashSet<>(split(r.p("userJobs")));
        List<Job> mine = new ArrayList<>(), near = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (!(j.title + " " + j.description + " " + j.area).toLowerCase(Locale.ROOT).contains(text)) continue;
            if (involved(j, viewer) || listed.contains(j.id)) mine.add(j);
            else if (j.open() && at != null && within(at, j.location, radius)) near.add(j);
        }
        newestFirst(mine).addAll(newestFirst(near));
        return jobList(page(r, mine), viewer);
    }

    /** The listed jobs that exist, in the order asked, as userId sees them. */
    private JsonElement jobsByIds(Req r) {
        List<Job> found = new ArrayList<>();
        for (String id : split(r.p("jobIds"))) if (store.jobs.containsKey(id)) found.add(store.jobs.get(id));
        return jobList(found, r.p("userId"));
    }

    /** One job as appUserId sees it, with the profile of userId (if empty: the other party). */
    private JsonElement jobDetail(Req r) {
        Job j = job(r.p("jobId"));
        String viewer = r.p("appUserId");
        JsonObject o = jobJson(j, viewer);
        o.addProperty("status", Store.status(j, viewer, true));
        String subject = !r.p("userId").isEmpty() ? r.p("userId") : viewer.isEmpty() || viewer.equals(j.owner) ? j.worker : j.owner;
        User u = store.users.get(subject);
        if (u != null) {
            o.addProperty("name", u.name());
            o.addProperty("profilePicUrl", u.profilePictureUrl);
            o.addProperty("isVerified", u.verified);
            o.addProperty("avgReview", store.rating(u.id));
            o.addProperty("jobsPosted", store.jobsPosted(u.id));
            o.addProperty("jobsPaidFor", store.jobsPaidFor(u.id));
            o.addProperty("successRate", store.successRate(u.id));
            o.addProperty("userMobile", u.mobileNumber);
        }
        return o;
    }

    private JsonElement jobsPosted(Req r) {
        List<Job> owned = new ArrayList<>();
        for (Job j : store.jobs.values()) if (j.owner.equals(r.p("userId"))) owned.add(j);
        owned.sort((a, b) -> Long.compare(b.created, a.created));
        return jobList(page(r, owned), r.p("userId"));
    }

    /** userId's open jobs that hireRequestedUser could still be asked to do. */
    private JsonElement jobsToHire(Req r) {
        String worker = r.p("hireRequestedUser");
        List<Job> open = new ArrayList<>();
        for (Job j : store.jobs.values()) {
            if (j.owner.equals(r.p("userId")) && j.open() && !j.owner.equals(worker) && !j.hireRequests.contains(worker)) open.add(j);
        }
        return jobList(newestFirst(open), r.p("userId"));
    }

    /** Everyone appUserId has asked to do one of their open jobs. */
    private JsonElement hireRequested(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (Job j : store.jobs.values()) if (j.owner.equals(r.p("appUserId")) && j.open()) ids.addAll(j.hireRequests);
        return strings(ids);
    }

    /** Jobs userId did that have been paid for, newest first, each also with its date as text. */
    private JsonElement jobsDone(Req r) {
        List<Job> done = new ArrayList<>();
        for (Job j : store.jobs.values()) if (j.worker.equals(r.p("userId")) && j.paid()) done.add(j);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        JsonArray a = jobList(page(r, newestFirst(done)), r.p("userId"));
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("date", format.format(new Date(o.get("dateUpdated").getAsLong())));
        }
        return a;
    }

    // ---- jobs: changes ------------------------------------------------------------------------

    /** Creates an open job of the caller; hired_user (comma ids) are asked to do it at once. */
    private JsonElement createJob(Req r) {
        self(r, r.p("jobOwner"));
        check(!r.p("title").isEmpty(), 400, "title is required");
        int price = price(r);
        check(price > 0, 400, "price must be more than 0");
        check(point(r.p("location")) != null, 400, "location must be \"lat,lng\"");
        List<String> hired = split(r.p("hired_user"));
        for (String id : hired) check(store.users.containsKey(id) && !id.equals(r.me.id), 400, "Cannot hire " + id);
        Job j = store.addJob(r.me, r.p("title"), price, r.p("location"));
        j.description = r.p("description");
        j.category = r.p("category");
        j.area = r.p("area");
        j.contentURLs.addAll(split(r.p("contentURLs")));
        j.hireRequests.addAll(hired);
        return jobJson(j, r.me.id);
    }

    private Job ownJob(Req r, String jobId) {
        Job j = job(jobId);
        check(j.owner.equals(r.me.id), 403, "Only the job's owner can do this");
        return j;
    }

    private JsonElement updateJob(Req r) {
        self(r, r.p("userid"));
        Job j = ownJob(r, r.p("id"));
        check(j.open(), 409, "Only an open job can be edited");
        if (!r.p("price").isEmpty()) {
            j.price = price(r);
            check(j.price > 0, 400, "price must be more than 0");
        }
        if (!r.p("title").isEmpty()) j.title = r.p("title");
        if (r.params.containsKey("contentURLs")) {
            j.contentURLs.clear();
            j.contentURLs.addAll(split(r.p("contentURLs")));
        }
        j.touch();
        return jobJson(j, r.me.id);
    }

    private JsonElement logInterest(Req r) {
        Job j = job(r.p("jobId"));
        self(r, r.p("interestedUser"));
        check(!j.owner.equals(r.me.id), 409, "You posted this job");
        check(j.open(), 409, "This job is no longer open");
        check(!j.hireRequests.contains(r.me.id), 409, "You have already been asked to do this job");
        check(j.interested.add(r.me.id), 409, "Already applied");
        j.touch();
        return jobJson(j, r.me.id);
    }

    /** The applicant withdraws, or the owner removes them; jobId "-1" when they had not applied. */
    private JsonElement cancelInterest(Req r) {
        Job j = job(r.p("jobId"));
        String applicant = r.p("interestedUser");
        check(r.me.id.equals(applicant) || r.me.id.equals(j.owner), 403, "Not your application");
        if (!j.interested.remove(applicant)) return cancelled("-1", applicant);
        j.touch();
        return cancelled(j.id, applicant);
    }

    private JsonElement requestHire(Req r) {
        Job j = ownJob(r, r.p("jobId"));
        String worker = user(r.p("workerUserId")).id;
        check(j.open(), 409, "This job is no longer open");
        check(!worker.equals(j.owner), 409, "You cannot hire yourself");
        check(j.hireRequests.add(worker), 409, "Already asked");
        j.touch();
        return jobJson(j, r.me.id);
    }

    /** The owner picks an applicant or asked user, or an asked user accepts: the job is in progress. */
    private JsonElement assign(Req r) {
        Job j = job(r.p("jobId"));
        User worker = user(r.p("workerUserId"));
        if (r.me.id.equals(j.owner)) {
            check(j.interested.contains(worker.id) || j.hireRequests.contains(worker.id), 409, "This user has not applied or been asked");
        } else {
            check(r.me == worker && j.hireRequests.contains(worker.id), 403, "You have not been asked to do this job");
        }
        check(j.open(), 409, "This job is no longer open");
        j.worker = worker.id;
        j.hireRequests.clear();
        j.interested.clear();
        worker.assigned++;
        j.set(State.IN_PROGRESS);
        return jobJson(j, r.me.id);
    }

    /** Withdraws a hire request (declined by the doer or the owner), or the owner drops the worker. */
    private JsonElement cancelHire(Req r) {
        Job j = job(r.p("jobId"));
        String doer = r.p("doerId");
        check(r.me.id.equals(j.owner) || r.me.id.equals(doer), 403, "Not your job");
        if (j.hireRequests.remove(doer)) {
            j.touch();
        } else if (doer.equals(j.worker) && j.state == State.IN_PROGRESS) {
            j.worker = "";
            j.set(State.OPEN);
        } else {
            return cancelled("-1", doer);
        }
        return cancelled(j.id, doer);
    }

    private JsonElement markJobComplete(Req r) {
        Job j = job(r.p("jobId"));
        check(r.me.id.equals(j.worker), 403, "Only the job's worker can complete it");
        check(j.state == State.IN_PROGRESS, 409, "The job is not in progress");
        j.set(State.DONE_PENDING_PAYMENT);
        return jobJson(j, r.me.id);
    }

    private JsonElement markPaymentMade(Req r) {
        Job j = ownJob(r, r.p("jobId"));
        check(j.state == State.DONE_PENDING_PAYMENT, 409, "The job is not waiting for payment");
        j.set(State.PAID);
        transaction(j.owner, j, "Paid for " + j.title, "-" + j.price);
        return jobJson(j, r.me.id);
    }

    private JsonElement markPaymentReceived(Req r) {
        self(r, r.p("userid"));
        Job j = job(r.p("jobId"));
        check(r.me.id.equals(j.worker), 403, "Only the job's worker can confirm payment");
        check(j.state == State.PAID || j.state == State.DONE_PENDING_PAYMENT, 409, "The job is not waiting for payment");
        j.set(State.COMPLETED);
        transaction(j.worker, j, "Received for " + j.title, String.valueOf(j.price));
        return jobJson(j, r.me.id);
    }

    /** Cancels: the worker backs out of a job in progress; the owner cancels a taken or an open job. */
    private JsonElement defer(Req r) {
        Job j = job(r.p("jobId"));
        boolean owner = r.me.id.equals(j.owner), worker = r.me.id.equals(j.worker);
        check(owner || worker, 403, "Not your job");
        if (worker && j.state == State.IN_PROGRESS) j.set(State.DOER_NOT_DOING);
        else if (owner && (j.state == State.IN_PROGRESS || j.state == State.DONE_PENDING_PAYMENT)) j.set(State.POSTER_DEFERRED);
        else if (owner && j.open()) j.set(State.ARCHIVED);
        else throw new Fail(409, "The job cannot be cancelled now");
        j.deferReason = r.p("reason");
        j.deferredBy = r.me.id;
        return jobJson(j, r.me.id);
    }

    /** The other party accepts the cancellation: the job is archived and has no worker. */
    private JsonElement deferAck(Req r) {
        Job j = job(r.p("taskId"));
        check(r.me.id.equals(j.owner) || r.me.id.equals(j.worker), 403, "Not your job");
        boolean ok = r.me.id.equals(j.owner) ? j.state == State.DOER_NOT_DOING : j.state == State.POSTER_DEFERRED;
        check(ok, 409, "There is no cancellation to acknowledge");
        j.worker = "";
        j.set(State.ARCHIVED);
        return jobJson(j, r.me.id);
    }

    private JsonElement repost(Req r) {
        Job j = ownJob(r, r.p("jobId"));
        check(j.state == State.DOER_NOT_DOING || j.state == State.ARCHIVED, 409, "Only a cancelled job can be posted again");
        j.worker = "";
        j.hireRequests.clear();
        j.interested.clear();
        j.set(State.OPEN);
        return jobJson(j, r.me.id);
    }

    private JsonElement raiseConflict(Req r) {
        check(!str(r.json, "taskId").isEmpty(), 400, "taskId is required");
        Job j = job(str(r.json, "taskId"));
        check(r.me.id.equals(j.owner) || r.me.id.equals(j.worker), 403, "Not your job");
        Store.Conflict c = new Store.Conflict();
        c.taskId = j.id;
        c.raisedBy = r.me.id;
        c.reason = str(r.json, "reason");
        c.media = str(r.json, "media");
        store.conflicts.add(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("taskId", c.taskId);
        o.addProperty("status", "OPEN");
        return o;
    }
}
