/*
 * Wraps every API call in one method per action. It fills the request arguments from its inputs
 * and the stored session, then enqueues the Call with a new ApiCallback that carries fresh success
 * and failure event objects. Callers never receive results directly; they subscribe on the
 * EventBus to the event classes. Reads of server data, plus login and registration, enable sticky
 * caching, while one-off actions such as votes, sends and uploads post plain events. Because
 * handlers are new per call, each request has its own retry counter and result object.
 */
package api;

import android.graphics.Bitmap;

import app.result.SongDownvoteFailure;
import app.result.SongDownvoteSuccess;
import app.result.SongUpvoteFailure;
import app.result.SongUpvoteSuccess;

import app.settings.AppPreferences;

import app.account.ActivationCodeFailure;
import app.account.ActivationCodeSuccess;
import app.account.AuthenticateFailure;
import app.account.AuthenticateSuccess;
import app.account.LoadProfileFailure;
import app.account.LoadProfileSuccess;
import app.account.ProfileImageUploadFailure;
import app.account.ProfileImageUploadSuccess;
import app.account.ProfileUpdateFailure;
import app.account.ProfileUpdateSuccess;
import app.account.RegisterUserFailure;
import app.account.RegisterUserSuccess;
import app.account.UserExistsFailure;
import app.account.UserExistsSuccess;

import app.weather.WeatherFailure;
import app.weather.WeatherSuccess;

import app.contest.ContestAnswerFailure;
import app.contest.ContestAnswerSuccess;
import app.contest.ContestAudioUploadFailure;
import app.contest.ContestAudioUploadSuccess;
import app.contest.ContestImageUploadFailedEvent;
import app.contest.ContestImageUploadedEvent;
import app.contest.ContestVideoUploadFailure;
import app.contest.ContestVideoUploadSuccess;

import app.favorite.AddFavoriteFailure;
import app.favorite.AddFavoriteSuccess;
import app.favorite.DisableHitServiceFailure;
import app.favorite.DisableHitServiceSuccess;
import app.favorite.EnableHitServiceFailure;
import app.favorite.EnableHitServiceSuccess;
import app.favorite.FavoritesChangedEvent;
import app.favorite.FavoritesLoadedEvent;
import app.favorite.LoadFavoritesFailure;
import app.favorite.RemoveFavoriteFailure;

import app.event.DeviceRegistrationFailure;
import app.event.DeviceRegistrationSuccess;

import app.notice.MessageAudioUploadFailure;
import app.notice.MessageAudioUploadSuccess;
import app.notice.MessagePhotoUploadFailure;
import app.notice.MessagePhotoUploadSuccess;
import app.notice.MessageSendFailure;
import app.notice.MessageSendSuccess;

import app.survey.SurveyAnsweredEvent;
import app.survey.SurveyChoiceFailure;
import app.survey.SurveyChosenFailure;
import app.survey.SurveyChosenSuccess;
import app.survey.SurveyResultsEvent;
import app.survey.SurveyResultsFailure;

import org.greenrobot.eventbus.EventBus;

import app.content.NewsFailure;
import app.content.NewsSuccess;

import app.charts.LoadChartsFailure;
import app.charts.LoadChartsSuccess;

import app.advertising.AdvertisingEvent;
import app.advertising.CurrentAdvertisingFailure;

import app.news.CurrentNewsFailure;
import app.news.CurrentNewsSuccess;

import app.program.CurrentProgramFailure;
import app.program.CurrentProgramSuccess;

import app.songs.CurrentSongsFailure;
import app.songs.CurrentSongsSuccess;

import app.stream.CurrentStreamSuccess;

import app.studiocam.CurrentStudioCamsFailure;
import app.studiocam.CurrentStudioCamsSuccess;

import app.traffic.TrafficInfoFailure;
import app.traffic.TrafficInfoFilteredSuccess;
import app.traffic.TrafficInfoSuccess;

import app.hitduel.CurrentHitDuelFailure;
import app.hitduel.CurrentHitDuelSuccess;
import app.hitduel.HitDuelVoteFailure;
import app.hitduel.HitDuelVoteSuccess;

import app.hitservice.HitServiceFailure;
import app.hitservice.HitServiceResultEvent;

import it.onair.suedtirol1.business.entity.ContestAnswer;
import it.onair.suedtirol1.business.entity.Notice;
import it.onair.suedtirol1.business.entity.SurveyAnswer;
import it.onair.suedtirol1.business.entity.TrafficInfo;
import it.onair.suedtirol1.business.entity.User;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestSender {

    /**
     * All result and error events are posted here by the callbacks created below.
     */
    private EventBus eventBus;
    private ApiService api;
    /**
     * Supplies the user hash and device id that some requests add on their own.
     */
    private AppPreferences session;

    public RequestSender(EventBus eventBus, ApiService api, AppPreferences session) {
        this.eventBus = eventBus;
        this.api = api;
        this.session = session;
    }

    /**
     * The device id comes from the caller, while the user hash is read from the session when the
     * call is made.
     */
    public void registerDevice(String deviceId, String deviceInformation, String pushId) {
        api.registerDevice(deviceId, deviceInformation, pushId, session.getUserHash())
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new DeviceRegistrationSuccess(),
                                new DeviceRegistrationFailure(),
                                false
                        )
                );
    }

    /**
     * Passes null for phone, so Retrofit omits that field and only the email is sent. The device
     * id comes from the session.
     */
    public void requestActivationCodeByEmail(String email) {
        api.requestActivationCode(email, null, session.getAndroidId())
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new ActivationCodeSuccess(),
                                new ActivationCodeFailure(),
                                false
                        )
                );
    }

    /**
     * Mirror of the email variant: email is null and left out, and the phone alone identifies the
     * user.
     */
    public void requestActivationCodeByPhone(String phone) {
        api.requestActivationCode(null, phone, session.getAndroidId())
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new ActivationCodeSuccess(),
                                new ActivationCodeFailure(),
                                false
                        )
                );
    }

    public void requestHitService(String date) {
        api.getHitService(date)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new HitServiceResultEvent(),
                                new HitServiceFailure(),
                                false
                        )
                );
    }

    /**
     * answer must have a contest set, because its code is read through getContest() before the
     * request is built. The answer object itself is handed to the success event, so subscribers
     * know which submission succeeded.
     */
    public void sendContestAnswer(ContestAnswer answer) {
        api.sendContestAnswer(
                answer.getUserHash(),
                answer.getContest().getCode(),
                answer.getUuid(),
                answer.getPhone(),
                answer.getLocation(),
                answer.getAnswerText(),
                answer.getAdditionalFields()
        ).enqueue(
                new ApiCallback<>(
                        eventBus,
                        new ContestAnswerSuccess(answer),
                        new ContestAnswerFailure(),
                        false
                )
        );
    }

    public void sendMessage(Notice message) {
        // The boolean is turned into the yes or no string the endpoint expects.
        String trafficInfo = message.isTrafficInfo() ? "yes" : "no";
        api.sendMessage(message.getUserHash(), message.getUuid(), message.getMessage(), trafficInfo)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new MessageSendSuccess(message),
                                new MessageSendFailure(),
                                false
                        )
                );
    }

    /**
     * The survey code fills the URL path, and the whole answer object also goes as the JSON body.
     */
    public void sendSurveyAnswer(SurveyAnswer answer) {
        api.chooseSurvey(answer.getCode(), answer)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new SurveyAnsweredEvent(answer),
                                new SurveyChoiceFailure(),
                                false
                        )
                );
    }

    public void updateProfile(User user) {
        // Both consent flags become yes or no. Every other profile field is sent as the User
        // returns it, and null ones are omitted.
        String isPublishingAccepted = user.hasPublishingAccepted() ? "yes" : "no";
        String isAdvertisingAccepted = user.hasAdvertisingAccepted() ? "yes" : "no";
        api.setProfile(
                user.getUserHash(),
                user.getFirstName(),
                user.getLastName(),
                user.getAddress(),
                user.getAddressNumber(),
                user.getZip(),
                user.getCity(),
                user.getCountry(),
                user.getBirthday(),
                user.getPersonTitle(),
                user.getPhone(),
                user.getPhone2(),
                user.getPhone3(),
                isPublishingAccepted,
                isAdvertisingAccepted
        ).enqueue(
                new ApiCallback<>(
                        eventBus,
                        new ProfileUpdateSuccess(user),
                        new ProfileUpdateFailure(),
                        false
                )
        );
    }

    /**
     * Upvote and downvote share the voteSong endpoint and differ only in the yes or no flag and
     * the event classes they post.
     */
    public void upvoteSong(String deviceId, String songId) {
        api.voteSong(deviceId, songId, "yes")
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new SongUpvoteSuccess(),
                                new SongUpvoteFailure(),
                                false
                        )
                );
    }

    public void uploadContestAudio(ContestAnswer answer) {
        // The audio is wrapped as the part named file with a fixed file name, so the server sees
        // the same name on every upload.
        MultipartBody.Part audio = MultipartBody.Part.createFormData(
                "file",
                "contest_audio.aac",
                RequestBody.create(MediaType.parse("multipart/form-data"), answer.getAudio())
        );
        // The plain-text fields are also sent as RequestBody parts, because a multipart request
        // carries each value as its own part.
        RequestBody userHash = RequestBody.create(MediaType.parse("multipart/form-data"), answer.getUserHash());
        RequestBody personalContestHash = RequestBody.create(MediaType.parse("multipart/form-data"), answer.getUuid());
        api.uploadContestAudio(userHash, personalContestHash, audio)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new ContestAudioUploadSuccess(answer),
                                new ContestAudioUploadFailure(),
                                false
                        )
                );
    }

    public void uploadContestPhoto(ContestAnswer answer) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The Bitmap is compressed to JPEG at quality 80 in memory, and the byte array becomes the
        // file part. A larger bitmap therefore means a larger request and more heap used here.
        answer.getPhoto().compress(Bitmap.CompressFormat.JPEG, 80, buffer);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(
                "file",
                "contest_photo.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), buffer.toByteArray())
        );
        RequestBody userHash = RequestBody.create(MediaType.parse("multipart/form-data"), answer.getUserHash());
        RequestBody personalContestHash = RequestBody.create(MediaType.parse("multipart/form-data"), answer.getUuid());
        api.uploadContestPhoto(userHash, personalContestHash, photo)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new ContestImageUploadedEvent(answer),
                                new ContestImageUploadFailedEvent(),
                                false
                        )
                );
    }

    /**
     * Same part layout as the audio upload, with the video content and a fixed .mp4 file name.
     */
    public void uploadContestVideo(ContestAnswer answer) {
        MultipartBody.Part video = MultipartBody.Part.createFormData(
                "file",
                "contest_video.mp4",
                RequestBody.create(MediaType.parse("multipart/form-data"), answer.getVideo())
        );
        RequestBody userHash = RequestBody.create(MediaType.parse("multipart/form-data"), answer.getUserHash());
        RequestBody contestHash = RequestBody.create(MediaType.parse("multipart/form-data"), answer.getUuid());
        api.uploadContestVideo(userHash, contestHash, video)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new ContestVideoUploadSuccess(answer),
                                new ContestVideoUploadFailure(),
                                false
                        )
                );
    }

    /**
     * The user hash is given to the success event, so subscribers know which account's image
     * changed.
     */
    public void uploadProfileImage(Bitmap bitmap, String userHash) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, buffer);
        MultipartBody.Part image = MultipartBody.Part.createFormData(
                "file",
                "profile_image.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), buffer.toByteArray())
        );
        RequestBody requestUserHash = RequestBody.create(MediaType.parse("multipart/form-data"), userHash);
        api.uploadProfileImage(requestUserHash, image)
                .enqueue(new ApiCallback<>(
                        eventBus,
                        new ProfileImageUploadSuccess(userHash),
                        new ProfileImageUploadFailure(),
                        false
                ));
    }

    /**
     * Builds the same three parts as the contest audio upload, using the notice's user hash and
     * uuid under the personalMessageHash name.
     */
    public void uploadMessageAudio(Notice notice) {
        MultipartBody.Part audio = MultipartBody.Part.createFormData(
                "file",
                "contest_audio.aac",
                RequestBody.create(MediaType.parse("multipart/form-data"), notice.getAudio())
        );
        RequestBody userHash = RequestBody.create(MediaType.parse("multipart/form-data"), notice.getUserHash());
        RequestBody noticeUuid = RequestBody.create(MediaType.parse("multipart/form-data"), notice.getUuid());
        api.uploadMessageAudio(userHash, noticeUuid, audio)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new MessageAudioUploadSuccess(notice),
                                new MessageAudioUploadFailure(),
                                false
                        )
                );
    }

    /**
     * Compresses the notice image the same way as the contest photo, JPEG at quality 80, before
     * upload.
     */
    public void uploadMessagePhoto(Notice notice) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        notice.getImage().compress(Bitmap.CompressFormat.JPEG, 80, buffer);
        MultipartBody.Part photo = MultipartBody.Part.createFormData(
                "file",
                "contest_photo.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), buffer.toByteArray())
        );
        RequestBody userHash = RequestBody.create(MediaType.parse("multipart/form-data"), notice.getUserHash());
        RequestBody noticeUuid = RequestBody.create(MediaType.parse("multipart/form-data"), notice.getUuid());
        api.uploadMessagePhoto(userHash, noticeUuid, photo)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new MessagePhotoUploadSuccess(notice),
                                new MessagePhotoUploadFailure(),
                                false
                        )
                );
    }

    /**
     * The whole User goes into the success event, so a subscriber can continue its flow with the
     * data it checked.
     */
    public void checkUserExistsByEmail(User user) {
        api.userExists(user.getEmail(), null)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new UserExistsSuccess(user),
                                new UserExistsFailure(),
                                false
                        )
                );
    }

    /**
     * Same check as by email, with the phone field set and email omitted.
     */
    public void checkUserExistsByPhone(User user) {
        api.userExists(null, user.getPhone())
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new UserExistsSuccess(user),
                                new UserExistsFailure(),
                                false
                        )
                );
    }

    /**
     * Caching is on, so the last successful login stays as a sticky event, and a repeat with
     * identical data posts a CacheHitEvent instead.
     */
    public void authenticateByEmail(String email) {
        api.authenticate(session.getAndroidId(), email, null)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new AuthenticateSuccess(),
                                new AuthenticateFailure(),
                                true
                        )
                );
    }

    /**
     * Same as the email login, with only the phone field sent.
     */
    public void authenticateByPhone(String phone) {
        api.authenticate(session.getAndroidId(), null, phone)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new AuthenticateSuccess(),
                                new AuthenticateFailure(),
                                true
                        )
                );
    }

    /**
     * Success posts FavoritesChangedEvent and not a result type of its own, so a subscriber to
     * that event can reload the list.
     */
    public void removeFavorite(String userHash, String songId) {
        api.deleteFavorite(userHash, songId)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new FavoritesChangedEvent(),
                                new RemoveFavoriteFailure(),
                                false
                        )
                );
    }

    /**
     * Disabling and enabling share setHitService and differ only in the yes or no flag and their
     * event classes.
     */
    public void disableHitService(String userHash, String songId) {
        api.setHitService(userHash, songId, "no")
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new DisableHitServiceSuccess(),
                                new DisableHitServiceFailure(),
                                false
                        )
                );
    }

    public void downvoteSong(String deviceId, String songId) {
        api.voteSong(deviceId, songId, "no")
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new SongDownvoteSuccess(),
                                new SongDownvoteFailure(),
                                false
                        )
                );
    }

    public void enableHitService(String userHash, String songId) {
        api.setHitService(userHash, songId, "yes")
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new EnableHitServiceSuccess(),
                                new EnableHitServiceFailure(),
                                false
                        )
                );
    }

    /**
     * Cached, so the latest favorites list stays sticky, and an unchanged list posts a
     * CacheHitEvent instead of a new sticky event.
     */
    public void loadFavorites(String userHash) {
        api.getFavorites(userHash)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new FavoritesLoadedEvent(),
                                new LoadFavoritesFailure(),
                                true
                        )
                );
    }

    /**
     * This and the load methods below follow one pattern: a parameterless GET with caching on, so
     * each success class holds the most recent payload as a sticky event.
     */
    public void loadCharts() {
        api.getTop30()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new LoadChartsSuccess(),
                                new LoadChartsFailure(),
                                true
                        )
                );
    }

    public void loadCurrentAdvertising() {
        api.getCurrentAdvertising()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new AdvertisingEvent(),
                                new CurrentAdvertisingFailure(),
                                true
                        )
                );
    }

    public void loadCurrentHitDuel() {
        api.getHitDuel()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new CurrentHitDuelSuccess(),
                                new CurrentHitDuelFailure(),
                                true
                        )
                );
    }

    public void loadCurrentNews() {
        api.getCurrentNews()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new CurrentNewsSuccess(),
                                new CurrentNewsFailure(),
                                true
                        )
                );
    }

    public void loadCurrentProgram() {
        api.getCurrentProgram()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new CurrentProgramSuccess(),
                                new CurrentProgramFailure(),
                                true
                        )
                );
    }

    public void loadCurrentSongs() {
        api.getCurrentSongs()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new CurrentSongsSuccess(),
                                new CurrentSongsFailure(),
                                true
                        )
                );
    }

    /**
     * Uses the constructor without an error handler. A non-2xx response or a transport failure
     * posts nothing and is not retried.
     */
    public void loadCurrentStream() {
        api.getStream()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new CurrentStreamSuccess(),
                                true
                        )
                );
    }

    public void loadCurrentStudioCams() {
        api.getCurrentCams()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new CurrentStudioCamsSuccess(),
                                new CurrentStudioCamsFailure(),
                                true
                        )
                );
    }

    public void loadTrafficInfo() {
        api.getTrafficInfo()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new TrafficInfoSuccess(),
                                new TrafficInfoFailure(),
                                true
                        )
                );
    }

    /**
     * Hits the same endpoint as loadTrafficInfo. The filters travel inside the success event, and
     * since sticky events are keyed by class, the filtered and unfiltered results are cached
     * apart.
     */
    public void loadTrafficInfoWithFilter(List<TrafficInfo> filters) {
        api.getTrafficInfo()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new TrafficInfoFilteredSuccess(filters),
                                new TrafficInfoFailure(),
                                true
                        )
                );
    }

    /**
     * Fixes the news page size at 10.
     */
    public void loadDefaultNews() {
        loadNews(10);
    }

    public void loadNews(int limit) {
        api.getAllNews(limit)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new NewsSuccess(),
                                new NewsFailure(),
                                true
                        )
                );
    }

    /**
     * The survey code goes into the path, and the user hash into the query string.
     */
    public void checkSurveyChosen(String surveyCode, String userHash) {
        api.hasChosenSurvey(surveyCode, userHash)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new SurveyChosenSuccess(),
                                new SurveyChosenFailure(),
                                true
                        )
                );
    }

    public void loadSurveyResults(String surveyCode, String userHash) {
        api.getSurveyResults(surveyCode, userHash)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new SurveyResultsEvent(),
                                new SurveyResultsFailure(),
                                true
                        )
                );
    }

    public void loadWeather() {
        api.getWeather()
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new WeatherSuccess(),
                                new WeatherFailure(),
                                true
                        )
                );
    }

    /**
     * The arguments are reordered to the endpoint's order: code before deviceId.
     */
    public void sendHitDuelVote(String userHash, String deviceId, String code, String answer) {
        api.voteHitDuel(userHash, code, deviceId, answer)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new HitDuelVoteSuccess(),
                                new HitDuelVoteFailure(),
                                false
                        )
                );
    }

    public void addFavorite(String userHash, String songId, String title, String artist) {
        api.insertFavorite(userHash, songId, title, artist)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new AddFavoriteSuccess(),
                                new AddFavoriteFailure(),
                                false
                        )
                );
    }

    /**
     * Also triggers a favorites load, so two independent requests are in flight, and their events
     * may arrive in either order.
     */
    public void loadProfile(String userHash) {
        api.getProfile(userHash)
                .enqueue(
                        new ApiCallback<>(
                                eventBus,
                                new LoadProfileSuccess(),
                                new LoadProfileFailure(),
                                true
                        )
                );

        loadFavorites(userHash);
    }

    public void registerUser(User user) {
        // A null avatar stays null and is omitted from the form. Otherwise its toString() value is
        // sent as the URL string.
        String avatarUrl = user.getAvatarUrl() != null ? user.getAvatarUrl().toString() : null;
        api.register(
                session.getAndroidId(),
                user.getFirstName(),
                user.getLastName(),
                user.getEmail(),
                user.getPhone(),
                avatarUrl
        ).enqueue(
                new ApiCallback<>(
                        eventBus,
                        new RegisterUserSuccess(),
                        new RegisterUserFailure(),
                        true
                )
        );
    }
}
