/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns an unstarted Call that
 * the caller enqueues, and the configured converter turns the response body into the named result
 * type. Form endpoints send their arguments as url-encoded fields, multipart endpoints send
 * RequestBody parts plus one file part, and GET endpoints take only path and query values. The
 * paths have no leading slash, so they resolve beneath the base URL's path instead of replacing
 * it. Boolean choices travel as the strings yes or no, which the callers build.
 */
package api;

import retrofit2.Call;

import it.onair.suedtirol1.business.entity.ActivationCodeResult;
import it.onair.suedtirol1.business.entity.Charts;
import it.onair.suedtirol1.business.entity.CurrentAdvertising;
import it.onair.suedtirol1.business.entity.CurrentHitDuel;
import it.onair.suedtirol1.business.entity.CurrentNews;
import it.onair.suedtirol1.business.entity.CurrentProgram;
import it.onair.suedtirol1.business.entity.CurrentSongs;
import it.onair.suedtirol1.business.entity.CurrentStream;
import it.onair.suedtirol1.business.entity.CurrentStudioCams;
import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.business.entity.FavoriteResult;
import it.onair.suedtirol1.business.entity.HitServiceResult;
import it.onair.suedtirol1.business.entity.News;
import it.onair.suedtirol1.business.entity.SimpleResult;
import it.onair.suedtirol1.business.entity.SurveyAnswer;
import it.onair.suedtirol1.business.entity.SurveyChosen;
import it.onair.suedtirol1.business.entity.SurveyResult;
import it.onair.suedtirol1.business.entity.UserExistsResult;
import it.onair.suedtirol1.business.entity.UserHashResult;
import it.onair.suedtirol1.business.entity.UserResponse;
import it.onair.suedtirol1.business.entity.WeatherReport;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiService {

    @POST("api/s1/v1/registerdevice")
    @FormUrlEncoded
    Call<SimpleResult> registerDevice(
            @Field("device_id") String deviceId,
            @Field("device_information") String deviceInformation,
            @Field("push_id") String pushId,
            @Field("userHash") String userHash);

    /**
     * Callers pass exactly one of email and phone and leave the other null, so only the chosen
     * contact field reaches the form.
     */
    @POST("api/s1/v1/requestactivationcode")
    @FormUrlEncoded
    Call<ActivationCodeResult> requestActivationCode(
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("deviceId") String deviceId);

    @POST("api/s1/v1/hitservice")
    @FormUrlEncoded
    Call<HitServiceResult> getHitService(
            @Field("date") String date);

    @POST("api/s1/v1/contestanswer")
    @FormUrlEncoded
    Call<SimpleResult> sendContestAnswer(
            @Field("userHash") String userHash,
            @Field("contestCode") String contestCode,
            @Field("personalContestHash") String contestUuid,
            @Field("phone") String phone,
            @Field("location") String location,
            @Field("answerText") String answerText,
            @Field("additionalFields") String additionalFields);

    @POST("api/s1/v1/message")
    @FormUrlEncoded
    Call<SimpleResult> sendMessage(
            @Field("userHash") String userHash,
            @Field("personalMessageHash") String messageUuid,
            @Field("message") String message,
            @Field("trafficInfo") String trafficInfo);

    @POST("api/s1/v1/survey/{surveyCode}/choose")
    Call<SimpleResult> chooseSurvey(
            @Path("surveyCode") String surveyCode,
            @Body SurveyAnswer answer
    );

    /**
     * The fifteen strings are passed by position, so swapping two of them still compiles but sends
     * the values under the wrong field names.
     */
    @POST("api/s1/v1/setprofile")
    @FormUrlEncoded
    Call<SimpleResult> setProfile(
            @Field("userHash") String userHash,
            @Field("firstName") String firstName,
            @Field("lastName") String lastName,
            @Field("address") String address,
            @Field("addressNumber") String addressNumber,
            @Field("zip") String zip,
            @Field("city") String city,
            @Field("country") String country,
            @Field("birthday") String birthday,
            @Field("personTitle") String personTitle,
            @Field("phone") String phone,
            @Field("phone2") String phone2,
            @Field("phone3") String phone3,
            @Field("publishAccepted") String isPublishingAccepted,
            @Field("advertisingAccepted") String isAdvertisingAccepted);

    /**
     * upvote carries the string yes or no, not a boolean.
     */
    @POST("api/s1/v1/votesong")
    @FormUrlEncoded
    Call<SimpleResult> voteSong(
            @Field("device_id") String deviceId,
            @Field("song_id") String songId,
            @Field("upvote") String upvoted
    );

    /**
     * Named parts become form parts with those names. The unnamed MultipartBody.Part carries its
     * own name and file name, which the caller sets when it builds the part.
     */
    @Multipart
    @POST("api/s1/v1/contestansweraudio")
    Call<SimpleResult> uploadContestAudio(
            @Part("userHash") RequestBody userHash,
            @Part("personalContestHash") RequestBody contestUuid,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("api/s1/v1/contestanswerphoto")
    Call<SimpleResult> uploadContestPhoto(
            @Part("userHash") RequestBody userHash,
            @Part("personalContestHash") RequestBody contestUuid,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("api/s1/v1/contestanswervideo")
    Call<SimpleResult> uploadContestVideo(
            @Part("userHash") RequestBody userHash,
            @Part("personalContestHash") RequestBody contestUuid,
            @Part MultipartBody.Part file
    );

    /**
     * Only the user hash identifies the upload. Unlike the contest and message uploads, no
     * per-item hash is sent.
     */
    @Multipart
    @POST("api/s1/v1/profileimage")
    Call<SimpleResult> uploadProfileImage(
            @Part("userHash") RequestBody userHash,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("api/s1/v1/messageaudio")
    Call<SimpleResult> uploadMessageAudio(
            @Part("userHash") RequestBody userHash,
            @Part("personalMessageHash") RequestBody messageUuid,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("api/s1/v1/messagephoto")
    Call<SimpleResult> uploadMessagePhoto(
            @Part("userHash") RequestBody userHash,
            @Part("personalMessageHash") RequestBody messageUuid,
            @Part MultipartBody.Part file
    );

    /**
     * As with the activation code request, only the non-null one of email and phone is sent.
     */
    @POST("api/s1/v1/userexists")
    @FormUrlEncoded
    Call<UserExistsResult> userExists(
            @Field("email") String email,
            @Field("phone") String phone);

    /**
     * Returns the same UserHashResult type as register, and takes the same one-of email or phone
     * pair.
     */
    @POST("api/s1/v1/authenticate")
    @FormUrlEncoded
    Call<UserHashResult> authenticate(
            @Field("deviceId") String deviceId,
            @Field("email") String email,
            @Field("phone") String phone);

    @POST("api/s1/v1/deletefavorite")
    @FormUrlEncoded
    Call<SimpleResult> deleteFavorite(
            @Field("userHash") String userHash,
            @Field("songId") String songId);

    /**
     * One endpoint both enables and disables, depending on whether hitService is yes or no.
     */
    @POST("api/s1/v1/sethitservice")
    @FormUrlEncoded
    Call<SimpleResult> setHitService(
            @Field("userHash") String userHash,
            @Field("songId") String songId,
            @Field("hitService") String hitService
    );

    @POST("api/s1/v1/favorites")
    @FormUrlEncoded
    Call<FavoriteResult> getFavorites(
            @Field("userHash") String userHash
    );

    @POST("api/s1/v1/insertfavorite")
    @FormUrlEncoded
    Call<SimpleResult> insertFavorite(
            @Field("userHash") String userHash,
            @Field("songId") String songId,
            @Field("title") String title,
            @Field("artist") String artist
    );

    /**
     * The order here is userHash, code, deviceId, answer. RequestSender's vote method takes
     * deviceId before code and reorders them when it calls this.
     */
    @POST("api/s1/v1/hitduelvote")
    @FormUrlEncoded
    Call<SimpleResult> voteHitDuel(
            @Field("userHash") String userHash,
            @Field("code") String code,
            @Field("deviceId") String deviceId,
            @Field("answer") String answer
    );

    /**
     * All GET endpoints from here on are enqueued by RequestSender with caching on, so their
     * results are kept as sticky events.
     */
    @GET("api/s1/v1/currentprogram")
    Call<CurrentProgram> getCurrentProgram();

    @GET("api/s1/v1/trafficinfo")
    Call<CurrentTrafficInfo> getTrafficInfo();

    @GET("api/s1/v1/hitduel")
    Call<CurrentHitDuel> getHitDuel();

    /**
     * limit is appended to the URL as the limit query parameter. RequestSender's default is 10.
     */
    @GET("api/s1/v1/allnews")
    Call<News> getAllNews(@Query("limit") int limit);

    @GET("api/s1/v1/currentnews")
    Call<CurrentNews> getCurrentNews();

    @GET("api/s1/v1/currentadvertising")
    Call<CurrentAdvertising> getCurrentAdvertising();

    @GET("api/s1/v1/stream")
    Call<CurrentStream> getStream();

    @GET("api/s1/v1/currentsongs")
    Call<CurrentSongs> getCurrentSongs();

    @GET("api/s1/v1/currentcams")
    Call<CurrentStudioCams> getCurrentCams();

    @GET("api/s1/v1/top30")
    Call<Charts> getTop30();

    @GET("api/s1/v1/weather")
    Call<WeatherReport> getWeather();

    /**
     * userHash is a query parameter here, so a null value drops it from the URL.
     */
    @GET("api/s1/v1/survey/{surveyCode}/has-chosen")
    Call<SurveyChosen> hasChosenSurvey(
            @Path("surveyCode") String surveyCode,
            @Query("userHash") String userHash);

    @GET("api/s1/v1/survey/{surveyCode}/results")
    Call<SurveyResult> getSurveyResults(
            @Path("surveyCode") String surveyCode,
            @Query("userHash") String userHash);

    /**
     * This read uses POST, so the user hash travels in the form body and not in the URL.
     */
    @POST("api/s1/v1/profile")
    @FormUrlEncoded
    Call<UserResponse> getProfile(
            @Field("userHash") String userHash);

    /**
     * A null avatarUrl is left out of the form, which is how the caller sends a user without an
     * avatar.
     */
    @FormUrlEncoded
    @POST("api/s1/v1/register")
    Call<UserHashResult> register(
            @Field("deviceId") String deviceId,
            @Field("firstName") String firstName,
            @Field("lastName") String lastName,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("avatarUrl") String avatarUrl);
}
