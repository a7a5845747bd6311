/*
 * Declares the HTTP endpoints as Retrofit methods. Each annotation gives the verb and a path
 * relative to the base URL of whichever ApiClient built the proxy, and each parameter becomes a
 * URL query value, a form field or a JSON body. Calls return Call objects that the caller runs or
 * enqueues, and Gson parses the reply into the declared type, either a model class or a raw
 * JsonObject or JsonArray. The base path a method needs is not encoded here, so the caller must
 * pick the matching serverType or the auth client.
 */
package app.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import roz.post.task.earnmoney.model.CancelInterestModel;
import roz.post.task.earnmoney.model.HireListResponse;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.model.Kyc;
import roz.post.task.earnmoney.model.Login;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.model.PushToken;
import roz.post.task.earnmoney.model.TaskDoneModel;
import roz.post.task.earnmoney.model.TransactionModel;
import roz.post.task.earnmoney.model.TransactionRequest;
import roz.post.task.earnmoney.model.User;
import roz.post.task.earnmoney.model.UserProfileModel;
import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;
import roz.post.task.earnmoney.ui.earning.model.EarningModelResponse;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public interface ApiService {
    /**
     * The Gson converter writes transactionRequest as the JSON body, and the reply must be a JSON
     * array to parse into the list.
     */
    @Headers("Content-Type: application/json")
    @POST("transactions/get") Call<ArrayList<TransactionModel>> getTransactions(@Body TransactionRequest transactionRequest);


    /**
     * The user object goes as a JSON body while referralCode and load_referrers travel in the URL;
     * a null referralCode simply drops that key.
     */
    @Headers("Content-Type: application/json")
    @POST("user/byMobile") Call<Login> loginByMobile(@Body User user, @Query("referralCode") String referralCode,
                             @Query("load_referrers") int loadReferrers);

    @Headers("Content-Type: application/json")
    @POST("skills/add") Call<JsonArray> addSkills(@Body JsonObject skillListModelResponse);
    /**
     * sessionUserId is sent here as a query value, separately from the header of the same name
     * that the session client adds.
     */
    @GET("skills/get") @Headers("Content-Type: application/json")
        Call<JsonObject> getSkills(@Query("sessionUserId") String sessionUserId);

    @GET("getJobsDoneByAUser") @Headers("Content-Type: application/json")
    Call<ArrayList<EarningListModelResponse>> getEarningJobs(@Query("userId") String userId, @Query("page") int page, @Query("count") int count);

    /**
     * count is a String here while page is an int; both end up as plain query text.
     */
    @GET("getJobsPostedByAUser") @Headers("Content-Type: application/json")
    Call<ArrayList<PostedTaskModel>> getPostedJobs(@Query("userId") String userId, @Query("page") int page, @Query("count") String count);

    @GET("getDetailOfJobs") @Headers("Content-Type: application/json")
    Call<List<Job>> getJobsByIds(@Query("userId") String userId, @Query("jobIds") String jobIds, @Query("location") String location, @Query("relations") String relations);

    /**
     * The annotation values, radious and latlon among them, are the keys the server receives.
     * Renaming a Java parameter is harmless, but editing an annotation value changes the request.
     */
    @GET("v2/jobs/getJobsNearByALocation") @Headers("Content-Type: application/json")
    Call<List<Job>> searchJobsNearby(@Query("userid") String userid, @Query("page") int page, @Query("count") String count, @Query("latlon") String latlng, @Query("radious") String radius, @Query("searchText") String searchTxt, @Query("userJobs") String userJobs);

    @GET("user/getUsersInterestedInJob") @Headers("Content-Type: application/json")
    Call<ArrayList<YourTaskModel>> getInterestedUsers(@Query("jobId") String jobId, @Query("hireRequestedUsers")String hireRequestedUsers, @Query("job_location")String location, @Query("appUserId") String appUserId);

    @GET("getUsersHireRequestedByPoster") @Headers("Content-Type: application/json")
    Call<List<String>> getUsersHireRequested(@Query("appUserId") String appUserId);

    /**
     * Uses the same path as getEarningJobs but parses the reply into TaskDoneModel and passes
     * count as a String. The one endpoint therefore has to fit both models.
     */
    @GET("getJobsDoneByAUser") @Headers("Content-Type: application/json")
    Call<ArrayList<TaskDoneModel>> getTasksDone(@Query("userId") String userId, @Query("page") int page, @Query("count") String count);
    @GET("getJobsToHireUser") @Headers("Content-Type: application/json")
    Call<ArrayList<PostedTaskModel>> getJobsToHire(@Query("userId") String userId, @Query("hireRequestedUser") String hireRequestedUser);
    @GET("getComplete") @Headers("Content-Type: application/json")
    Call<JobsDetail> getJobDetailsComplete(@Query("jobId") String jobId, @Query("appUserId") String appUserId, @Query("userId") String userId);
    /**
     * A PATCH that carries both values in the URL and no body.
     */
    @Headers("Content-Type: application/json")
    @PATCH("defer") Call<JsonObject> deferJob(@Query("jobId") String jobId, @Query("reason") String reason);

    @FormUrlEncoded
    @POST("review/add")
    Call<JsonObject> addReview(@Field("userId") String userId, @Field("jobId") String jobId, @Field("jobCategory") String jobCategory, @Field("rating") float rating, @Field("comments") String comments, @Field("mediafiles") String mediaFiles);

    @FormUrlEncoded
    @POST("push/create")
    Call<PushToken> createPushToken(@Field("userId") String userId, @Field("pushToken") String pushToken, @Field("receivePush") String receivePush);

    @GET("user/v2/getDoersNearByALocation") @Headers("Content-Type: application/json")
    Call<HireListResponse> searchDoers(@Query("latlon") String latlong, @Query("radious") String strDistance, @Query("count") String count, @Query("page") int currentPage, @Query("hireRequestedUsers") String hireRequestedUsers, @Query("jobId") String jobId, @Query("filterString") String filterString);

    @Headers("Content-Type: application/json")
    @PUT("markPaymentMade") Call<JsonObject> markPaymentMade(@Query("jobId") String jobId);

    /**
     * A DELETE whose job and user identifiers go in the query string; the reply parses into
     * CancelInterestModel.
     */
    @DELETE("cancelInterest") @Headers("Content-Type: application/json")
    Call<CancelInterestModel> cancelInterest(@Query("jobId") String jobId, @Query("interestedUser") String interestedUser);
    @PUT("repost")
    Call<JsonObject> repostJob(@Query("jobId") String jobId);

    @Headers("Content-Type: application/json")
    @PUT("markPaymentRecieved") Call<JsonObject> markPaymentReceived(@Query("jobId") String jobId, @Query("userid") String userId);

    @Headers("Content-Type: application/json")
    @POST("raise_conflict") Call<JsonObject> raiseConflict(@Body JsonObject request);

    @Headers("Content-Type: application/json")
    @PUT("markJobComplete")
    Call<JsonObject> markJobComplete(@Query("jobId") String jobId);

    @Headers("Content-Type: application/json")
    @PUT("cancelHire")
    Call<CancelInterestModel> cancelHire(@Query("jobId") String jobId, @Query("doerId") String doerId);
    /**
     * The key here is taskId rather than jobId, and no Content-Type is declared.
     */
    @PUT("defer_ack") Call<JsonObject> acknowledgeDefer(@Query("taskId") String taskId);

    @FormUrlEncoded
    @POST("logInterest")
    Call<JsonObject> logInterest(@Field("jobId") String jobId, @Field("interestedUser") String interestedUser);

    @PUT("assign") @Headers("Content-Type: application/json")
    Call<PostedTaskModel> assignJob(@Query("jobId") String jobId, @Query("workerUserId") String workerUserId);

    @PUT("requestHire") @Headers("Content-Type: application/json")
    Call<PostedTaskModel> requestHire(@Query("jobId") String jobId, @Query("workerUserId") String workerUserId);

    /**
     * Meant for the maps client: latlng is the point as one string and key is the API key. Its
     * JsonObject reply has the results and address_components shape that GeocodeCallback reads.
     */
    @GET("geocode/json")
    Call<JsonObject> geocodeLatLng(@Query("latlng") String latlng, @Query("key") String key);

    @GET("user/byId") @Headers("Content-Type: application/json")
    Call<ProfileDetail> getUserProfile(@Query("id") String userId);

    /**
     * Hits the same verb and path as updateUserDetails but sends only id and contentUrls.
     */
    @FormUrlEncoded
    @PUT("user/updateDetails")
    Call<UserProfileModel> updateUserContent(@Field("id") String userId, @Field("contentUrls") String contentMap);

    /**
     * Mixes a URL query (userid) with form fields in the body.
     */
    @PATCH("updateJob") @FormUrlEncoded
    Call<JsonObject> updateJob(@Query("userid") String userId, @Field("id") String id, @Field("price") String price, @Field("title") String title, @Field("contentURLs") String contentURLs);

    /**
     * dob is a boxed Long, so a null date is left out of the form, and any other value is sent as
     * its decimal millisecond count.
     */
    @FormUrlEncoded
    @PUT("user/updateDetails")
    Call<UserProfileModel> updateUserDetails(@Field("id") String userId, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("dob") Long timeInMillis, @Field("profilePictureUrl") String profilePictureUrl, @Field("contentUrls") String contentUrls);

    @GET("insights/get") @Headers("Content-Type: application/json")
    Call<EarningModelResponse> getEarningInsights(@Query("userId")String userId);
    /**
     * createJob and createJobWithHire post to the same path with the same form fields; only the
     * latter adds hired_user as a URL query.
     */
    @POST("create")
    @FormUrlEncoded Call<Job> createJob(@Field("jobOwnerMobile") String mobileNumber, @Field("jobOwner")String jobOwner, @Field("title")String jobTitle, @Field("price") String price, @Field("jobWorker")String fbId, @Field("contentURLs")String contentURLs, @Field("description")String description, @Field("category")String category, @Field("location")String location, @Field("area")String area);
    @FormUrlEncoded
    @POST("create")
    Call<Job> createJobWithHire(@Field("jobOwnerMobile") String mobileNumber, @Field("jobOwner")String jobOwner, @Field("title")String jobTitle, @Field("price") String price, @Field("jobWorker")String fbId, @Field("contentURLs")String contentURLs, @Field("description")String description, @Field("category")String category, @Field("location")String location, @Field("area")String area, @Query("hired_user") String hired_users);

    /**
     * All eight values go as form fields. The document is sent both as a URL field and as a
     * separate field value.
     */
    @FormUrlEncoded
    @POST("doKYC")
    Call<Kyc> submitKyc(@Field("kycType") String kycType, @Field("userId") String userId, @Field("name") String name, @Field("idType") String idType, @Field("idNumber") String idNumber, @Field("dateOfBirth")String dateOfBirth, @Field("inputDocumentFrontURL") String documentFrontUrl, @Field("inputDocumentFront") String documentFront);
    /**
     * Takes no arguments and declares no headers. On a session client, the stored token and user
     * id are all the server receives, and a bare true or false body parses into Boolean.
     */
    @GET("session/validate")
    Call<Boolean> validateSession();
}
