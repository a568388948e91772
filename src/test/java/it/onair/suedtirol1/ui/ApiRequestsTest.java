package it.onair.suedtirol1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import api.RequestSender;
import app.account.*;
import app.advertising.AdvertisingEvent;
import app.charts.LoadChartsSuccess;
import app.content.CacheHitEvent;
import app.content.NewsSuccess;
import app.contest.*;
import app.event.DeviceRegistrationSuccess;
import app.favorite.*;
import app.hitduel.CurrentHitDuelSuccess;
import app.hitduel.HitDuelVoteFailure;
import app.hitduel.HitDuelVoteSuccess;
import app.hitservice.HitServiceResultEvent;
import app.news.CurrentNewsSuccess;
import app.notice.NoticeDeleteTask;
import app.notice.NoticeListTask;
import app.notice.NoticeReadTask;
import app.notice.SimpleResultSaveTask;
import app.program.CurrentProgramSuccess;
import app.result.SimpleResultRequest;
import app.result.SimpleResultRetryCall;
import app.settings.AppPreferences;
import app.songs.CurrentSongsSuccess;
import app.stream.CurrentStreamSuccess;
import app.studiocam.CurrentStudioCamsSuccess;
import app.survey.*;
import app.traffic.TrafficInfoSuccess;
import app.weather.WeatherSuccess;

import it.onair.suedtirol1.AppTestCase;
import it.onair.suedtirol1.business.entity.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

/**
 * Every endpoint group of api/ApiService, sent to the API stand-in through the RequestSender that the
 * app's component injected into the started main screen (a field of this package's AbstractS1Activity),
 * and judged by the events that its ApiCallbacks post on the app's EventBus.
 */
public class ApiRequestsTest extends AppTestCase {

    private RequestSender sender;
    private AppPreferences session;
    private final Recorder recorder = new Recorder();

    /** Keeps what the bus delivers; a cache hit stands for the stored result it re-announces. */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            events.add(event instanceof CacheHitEvent ? ((CacheHitEvent) event).getCachedEvent() : event);
        }
    }

    @Before
    public void startTheApp() {
        MainActivity main = startApp();
        waitForAnswers();
        sender = main.api;
        session = main.session2;
        main.eventBus.register(recorder);
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Class<T> type) {
        return waitFor(type.getSimpleName(), () -> {
            for (Object event : recorder.events) {
                if (type.isInstance(event)) {
                    recorder.events.remove(event);
                    return (T) event;
                }
            }
            return null;
        });
    }

    private String register(String email) {
        sender.registerUser(new User("Anna", "Gruber", email, null));
        return await(RegisterUserSuccess.class).getResponse().getUserHash();
    }

    private CurrentAdvertising advertising() {
        sender.loadCurrentAdvertising();
        return await(AdvertisingEvent.class).getCurrentAdvertising();
    }

    private static Bitmap photo() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    private static File file(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file;
    }

    @Test
    public void accountCodesRegistrationAndLogin() {
        User user = new User("Anna", "Gruber", "anna@example.org", null);
        sender.checkUserExistsByEmail(user);
        assertFalse(await(UserExistsSuccess.class).getResponse().exists());
        sender.requestActivationCodeByEmail("anna@example.org");
        ActivationCodeResult code = await(ActivationCodeSuccess.class).getResponse();
        assertTrue(code.isEmail() && code.getCode().matches("\\d{4}") && code.getEmail().equals("anna@example.org"));
        sender.requestActivationCodeByPhone("+39 333 1234567");
        code = await(ActivationCodeSuccess.class).getResponse();
        assertTrue(!code.isEmail() && code.getPhone().equals("+393331234567"));

        sender.registerUser(user);
        String hash = await(RegisterUserSuccess.class).getResponse().getUserHash();
        sender.checkUserExistsByEmail(user);
        assertTrue(await(UserExistsSuccess.class).getResponse().exists());
        sender.registerUser(user);
        assertEquals("USER_EXISTS", await(RegisterUserFailure.class).getCode());
        sender.authenticateByEmail("ANNA@example.org");
        assertEquals(hash, await(AuthenticateSuccess.class).getResponse().getUserHash());
        sender.authenticateByPhone("+39 333 1234567");
        assertEquals("USER_NOT_FOUND", await(AuthenticateFailure.class).getErrorCode());

        session.setUserHash(hash);
        sender.registerDevice(session.getAndroidId(), session.getDeviceInfo(), "push-1");
        assertNotNull(await(DeviceRegistrationSuccess.class));
    }

    @Test
    public void profileLoadUpdateAndAvatar() {
        String hash = register("bert@example.org");
        sender.loadProfile(hash);
        User user = await(LoadProfileSuccess.class).getProfile().getUser();
        assertEquals("bert@example.org", user.getEmail());
        assertFalse(user.isAnnunciator());
        assertNotNull(await(FavoritesLoadedEvent.class).getFavorites().getData());

        user.setCity("Meran");
        user.setPhone("0473 123456");
        user.setAdvertisingAccepted(true);
        sender.requestActivationCodeByPhone("0473 123456");
        await(ActivationCodeSuccess.class);
        sender.updateProfile(user);
        assertEquals(user, await(ProfileUpdateSuccess.class).getUser());
        sender.uploadProfileImage(photo(), hash);
        assertEquals(hash, await(ProfileImageUploadSuccess.class).getUserHash());

        sender.loadProfile(hash);
        User saved = await(LoadProfileSuccess.class).getProfile().getUser();
        assertEquals(hash, saved.getUserHash());
        assertEquals("Meran", saved.getCity());
        assertTrue(saved.hasAdvertisingAccepted() && !saved.hasPublishingAccepted());
        assertTrue(saved.isAnnunciator() && saved.isAnnunciatorConfirmed());
        assertTrue(saved.getAvatarUrl().toString().startsWith(server.baseUrl() + "media/avatar/" + hash));

        sender.loadProfile("no-such-user");
        assertEquals("USER_NOT_FOUND", await(LoadProfileFailure.class).getCode());
    }

    @Test
    public void favoritesHitServiceAndSongVotes() {
        String hash = register("carla@example.org");
        sender.addFavorite(hash, "1003", "Lichter der Stadt", "Marco Rinaldi");
        assertNotNull(await(AddFavoriteSuccess.class));
        sender.addFavorite(hash, "1003", "Lichter der Stadt", "Marco Rinaldi");
        assertEquals("FAVORITE_EXISTS", await(AddFavoriteFailure.class).getCode());
        sender.enableHitService(hash, "1003");
        assertNotNull(await(EnableHitServiceSuccess.class));
        sender.loadFavorites(hash);
        Song favorite = await(FavoritesLoadedEvent.class).getFavorites().getData().get(0);
        assertTrue(favorite.getMusicId().equals("1003") && favorite.isHitServiceActive());
        sender.disableHitService(hash, "1003");
        assertNotNull(await(DisableHitServiceSuccess.class));
        sender.removeFavorite(hash, "1003");
        assertNotNull(await(FavoritesChangedEvent.class));
        sender.loadFavorites(hash);
        assertTrue(await(FavoritesLoadedEvent.class).getFavorites().getData().isEmpty());
        sender.enableHitService(hash, "1003");
        assertEquals("FAVORITE_NOT_FOUND", await(EnableHitServiceFailure.class).getCode());

        sender.upvoteSong(session.getAndroidId(), "1001");
        assertNotNull(await(SimpleResultRetryCall.class));
        sender.downvoteSong(session.getAndroidId(), "1001");
        assertEquals("SONG_ALREADY_VOTED", await(SimpleResultRequest.class).getCode());
    }

    @Test
    public void contestMediaUploadedBeforeTheAnswer() throws Exception {
        String hash = register("dora@example.org");
        Contest contest = advertising().getContest().getContest();
        ContestAnswer answer = new ContestAnswer(hash, contest, file("clip.mp4"), photo(), file("answer.aac"),
                "Die Talwinde", "0471 000000", "Bozen", "{\"Lieblingssong\":\"Heimweh\"}");
        // As ContestPresenter does: the media first, then the answer with the same personal hash.
        sender.uploadContestPhoto(answer);
        sender.uploadContestAudio(answer);
        sender.uploadContestVideo(answer);
        assertEquals(answer, await(ContestImageUploadedEvent.class).getContestAnswer());
        assertEquals(answer, await(ContestAudioUploadSuccess.class).getContestAnswer());
        assertEquals(answer, await(ContestAudioUploadedEvent.class).getContestAnswer());
        sender.sendContestAnswer(answer);
        assertEquals(contest.getAnswer(), await(ContestAnswerSuccess.class).getResponse().getContest().getAnswer());

        sender.sendContestAnswer(new ContestAnswer(hash, contest, null, null, null, "Nochmal", null, null, null));
        assertEquals("CONTEST_ALREADY_DONE", await(ContestAnswerFailure.class).getErrorCode());
    }

    @Test
    public void messageThenItsPhotoAndAudio() throws Exception {
        String hash = register("fritz@example.org");
        Notice notice = new Notice(hash, photo(), file("notice.aac"), "Stau am Brenner", true);
        sender.sendMessage(notice);
        assertEquals(notice, await(NoticeDeleteTask.class).getNotice());
        sender.uploadMessagePhoto(notice);
        assertEquals(notice, await(NoticeReadTask.class).getNotice());
        sender.uploadMessageAudio(notice);
        assertEquals(notice, await(NoticeListTask.class).getNotice());

        sender.sendMessage(new Notice("no-such-user", null, null, "Hallo", false));
        assertEquals("USER_NOT_FOUND", await(SimpleResultSaveTask.class).getCode());
    }

    @Test
    public void surveyChoicesAndResults() {
        String hash = register("gabi@example.org"), other = register("hans@example.org");
        Survey survey = advertising().getSurvey().getSurvey();
        sender.checkSurveyChosen(survey.getCode(), hash);
        assertFalse(await(SurveyChosenSuccess.class).getResponse().getData().hasChosen());

        survey.getChoices().get(0).setSelected(true);
        survey.getChoices().get(1).setSelected(true);
        sender.sendSurveyAnswer(new SurveyAnswer(hash, survey));
        assertEquals(hash, await(SurveyAnsweredEvent.class).getResponse().getUserHash());
        sender.sendSurveyAnswer(new SurveyAnswer(hash, survey));
        assertEquals("Choices were already made.", await(SurveyChoiceFailure.class).getMessage());
        survey.getChoices().get(0).setSelected(false);
        sender.sendSurveyAnswer(new SurveyAnswer(other, survey));
        await(SurveyAnsweredEvent.class);

        sender.checkSurveyChosen(survey.getCode(), hash);
        assertTrue(await(SurveyChosenSuccess.class).getResponse().getData().hasChosen());
        sender.loadSurveyResults(survey.getCode(), hash);
        SurveyResult.Data results = await(SurveyResultsEvent.class).getResult().getData();
        assertEquals(3, results.getChoiceAmount());
        assertEquals(List.of("A", "B"), results.getOwnChoices());
        assertEquals(List.of(1, 2, 0), results.getChoices().stream().map(ChoiceResult::getAmount).toList());
    }

    @Test
    public void hitDuelAndOneVote() {
        String hash = register("ines@example.org");
        sender.loadCurrentHitDuel();
        CurrentHitDuel.HitDuel duel = await(CurrentHitDuelSuccess.class).getResponse().getData();
        assertEquals("HD-1", duel.getCode());
        sender.sendHitDuelVote(hash, session.getAndroidId(), duel.getCode(), "sarah");
        assertNotNull(await(HitDuelVoteSuccess.class));
        sender.sendHitDuelVote(hash, session.getAndroidId(), duel.getCode(), "daniel");
        assertEquals("HITDUEL_ALREADY_DONE", await(HitDuelVoteFailure.class).getCode());
    }

    @Test
    public void onAirSongsProgramStreamCamsChartsAndHitService() {
        sender.loadCurrentSongs();
        CurrentSongs songs = await(CurrentSongsSuccess.class).getSongs();
        assertNotEquals(songs.getPresent().getMusicId(), songs.getFuture().getMusicId());
        assertTrue(songs.getPresent().getTimeRealstart().before(new Date()));
        assertTrue(songs.getPast().getCoverImage(app()).startsWith(server.baseUrl() + "media/"));
        sender.loadCurrentProgram();
        assertNotNull(await(CurrentProgramSuccess.class).getProgram().getModerator().getVorname());
        sender.loadCurrentStream();
        assertTrue(await(CurrentStreamSuccess.class).getStream().getUrl().startsWith(server.baseUrl()));
        sender.loadCurrentStudioCams();
        assertTrue(await(CurrentStudioCamsSuccess.class).getStudioCams().getData().getCams().getMain().isMain());
        sender.loadCharts();
        Charts.Data charts = await(LoadChartsSuccess.class).getCharts().getData();
        assertEquals(8, charts.getPositionen().size());
        assertEquals("up", charts.getPositionen().get(0).getChanges().getStatus());

        sender.requestHitService(new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.GERMAN)
                .format(new Date(System.currentTimeMillis() - 3600_000)));
        List<Song> played = await(HitServiceResultEvent.class).getResult().getData();
        assertTrue(played.size() >= 8 && played.stream().allMatch(song -> song.getTimeRealstart() != null));
    }

    @Test
    public void newsWeatherTrafficAndAdvertising() {
        sender.loadNews(2);
        List<News.NewsArticle> news = await(NewsSuccess.class).getNews().getNews();
        assertEquals(List.of(501, 502), news.stream().map(News.NewsArticle::getUid).toList());
        assertTrue(news.get(1).getCurrentAudioSource().getSrc(app()).endsWith("news-502.wav?sec=30"));
        sender.loadCurrentNews();
        assertNotNull(await(CurrentNewsSuccess.class).getCurrentNews().getData().getCurrentAudioSource());
        sender.loadWeather();
        assertEquals(4, await(WeatherSuccess.class).getReport().getData().getBericht().getVorschau().getVorhersage().size());
        sender.loadTrafficInfo();
        CurrentTrafficInfo traffic = await(TrafficInfoSuccess.class).getTrafficInfo();
        assertTrue(traffic.getItems().size() == 3 && traffic.getItems().stream().allMatch(TrafficInfo::isActual));
        assertEquals(2, traffic.getOwnTrafficInfoAsMap().size());
        assertEquals(List.of(401, 402, 403),
                advertising().getData().stream().map(CurrentAdvertising.Advertising::getUid).toList());
    }
}
