/*
 * Records ahead of time which methods of each subscriber class receive which event types, so
 * EventBus can look handlers up in a map instead of scanning each class for @Subscribe methods.
 * The static initializer builds one SimpleSubscriberInfo per subscriber class and stores it
 * through putIndex in a map keyed by that exact class. Each entry holds the class's handler names,
 * event types, thread mode, priority and sticky flag. The map is filled only during class
 * initialization and afterwards only read by getSubscriberInfo, which EventBus calls with a
 * subscriber's class when it registers. For an entry marked sticky, EventBus keeps one postSticky
 * instance per event type, the latest, and replays it at registration.
 */
package app.eventbus;

import app.account.LoadProfileSuccess;
import app.account.RegisterUserFailure;
import app.account.RegisterUserSuccess;
import app.account.UserExistsFailure;
import app.account.UserExistsSuccess;

import app.survey.SurveyResultsEvent;

import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;
import it.onair.suedtirol1.business.player.NewsStreamService;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.business.watch.WatchEventService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the subscriber's exact Class, so a subclass with no entry of its own gets no match
     * from getSubscriberInfo. Written only through putIndex inside the static initializer and only
     * read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    // Subscriber class -> its @Subscribe event handler methods
    static {
        // The map must exist before the first putIndex call below, because putIndex writes into
        // this field. Moving this assignment after any putIndex would fail class initialization
        // with a NullPointerException.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Each entry passes true, so EventBus also looks up the superclass's own entry. Handlers
        // are resolved with getDeclaredMethod, so each listed method must be declared in this
        // exact class, with the listed name and taking exactly the listed event type, or
        // registration throws an EventBusException. The five-argument form marks the handler
        // sticky: on register it at once receives the last instance sent with postSticky. The
        // two-argument form is POSTING, priority 0, not sticky.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.AbstractS1Activity.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.event.OfflineEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.OnlineEvent.class),
                new SubscriberMethodInfo("on", app.advertising.AdvertisingEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.survey.SurveyChosenSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.hitduel.CurrentHitDuelSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.stream.CurrentStreamSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", LoadProfileSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.LogoutEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.message.GeneralMessage.class),
                new SubscriberMethodInfo("on", app.info.AllInfoMessage.class),
                new SubscriberMethodInfo("on", app.traffic.TrafficInfoSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // PlaybackErrorEvent is not sticky here but is sticky in AudioNewsPresenter. Stickiness is
        // set per handler, not per event type.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.news.NewsEventSubscriber.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.content.NewsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.PlaybackErrorEvent.class),
                new SubscriberMethodInfo("on", app.content.CacheHitEvent.class),
        }));

        // Both handlers are sticky, so a SurveyResultsEvent sent with postSticky before the
        // presenter registers still reaches it at registration. EventBus keeps one sticky instance
        // per type: if results A and then B were posted sticky, only B is replayed.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.survey.SurveyResultsPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.advertising.AdvertisingEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", SurveyResultsEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // TrafficInfoSuccess is sticky here, as in AbstractS1Activity and
        // ListOverviewPresenterImpl. One postSticky of it therefore reaches each of these that is
        // registered, and each later registration gets that same last instance.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.traffic.TrafficInfoSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // All three playback handlers are sticky. A presenter that registers after a preview
        // started, ended or stopped still receives the last event of each of those types, one
        // instance per type.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.musicdetail.MusicPlayerPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.preview.PreviewPlayingEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.PlaybackEndedEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.preview.PreviewStoppedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Only FavoritesLoadedEvent is sticky. Vote and favorite results and FavoritesChangedEvent
        // arrive only if they are posted while the presenter is registered; one posted while it is
        // unregistered is not replayed.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.musicdetail.MusicDetailPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.result.SongUpvoteSuccess.class),
                new SubscriberMethodInfo("on", app.result.SongUpvoteFailure.class),
                new SubscriberMethodInfo("on", app.result.SongDownvoteSuccess.class),
                new SubscriberMethodInfo("on", app.result.SongDownvoteFailure.class),
                new SubscriberMethodInfo("on", app.favorite.AddFavoriteSuccess.class),
                new SubscriberMethodInfo("on", app.favorite.AddFavoriteFailure.class),
                new SubscriberMethodInfo("on", app.favorite.FavoritesChangedEvent.class),
                new SubscriberMethodInfo("on", app.favorite.RemoveFavoriteFailure.class),
                new SubscriberMethodInfo("on", app.favorite.FavoritesLoadedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The sticky TrafficInfoSuccess is replayed on registration, while CacheHitEvent is
        // delivered only when posted during registration. The same split, sticky data and live
        // cache hits, recurs in NewsEventSubscriber, ChartsPresenterImpl, WeatherPresenterImpl and
        // SyncSongService.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.traffic.TrafficInfoSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.content.CacheHitEvent.class),
        }));

        // The current duel is sticky, so the presenter gets it as soon as it registers. Vote
        // success and failure are not sticky and reach it only while it is registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.hitduel.HitDuelPresenter.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.hitduel.CurrentHitDuelSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.hitduel.HitDuelVoteSuccess.class),
                new SubscriberMethodInfo("on", app.hitduel.HitDuelVoteFailure.class),
        }));

        // PauseEvent and RadioPausedEvent are distinct types, each with its own handler. Removing one
        // stops only that event from reaching this presenter.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.view.column.PlayerPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("onSongEvent", app.songs.CurrentSongsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onResumeEvent", app.playback.ResumeEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onRadioPausedEvent", app.playback.RadioPausedEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onPlayEvent", app.playback.PlayEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onPauseEvent", app.playback.PauseEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Every handler is sticky, so on registration the presenter receives the last sticky
        // instance of each of the seven types. ResumeEvent and RadioPausedEvent are also sticky in
        // PlayerPresenterImpl and WatchEventService, so one postSticky of either is replayed to
        // each of them.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.news.AudioNewsPresenter.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.news.CurrentNewsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.PlaybackStartedEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.PausedEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.PlaybackErrorEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.event.PlaybackProgressEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.playback.ResumeEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.playback.RadioPausedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // None of these is sticky. A play, pause, rewind, forward or seek request reaches the
        // service only if it is registered when the request is posted; earlier requests are not
        // replayed.
        putIndex(new SimpleSubscriberInfo(NewsStreamService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("onPlayRequested", app.event.PlayRequestEvent.class),
                new SubscriberMethodInfo("onPauseRequested", app.event.PauseRequestEvent.class),
                new SubscriberMethodInfo("onRewind", app.event.RewindEvent.class),
                new SubscriberMethodInfo("onForward", app.event.ForwardEvent.class),
                new SubscriberMethodInfo("onSeekRequested", app.event.SeekRequestEvent.class),
        }));

        // All four handlers are sticky, so on registration the service picks up the last stream,
        // song list, play and pause events sent with postSticky. The handler names here differ
        // from those in the other entries and must match this service's own method names.
        putIndex(new SimpleSubscriberInfo(RadioStreamService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("onStreamUrlUpdate", app.stream.CurrentStreamSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onPlayRequest", app.playback.PlayEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onPauseRequest", app.playback.PauseEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onSongUpdate", app.songs.CurrentSongsSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // The single handler is sticky, so the presenter receives the last
        // CurrentStudioCamsSuccess sent with postSticky as soon as it registers, without waiting
        // for a new post.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.studiocam.StudiocamPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.studiocam.CurrentStudioCamsSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // Only the TrafficInfoChangedEvent handler is sticky. Filtered results and failures arrive
        // only while the service is registered, so one posted before registration is lost.
        putIndex(new SimpleSubscriberInfo(LocationBackgroundService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("onLocationEvent", app.trafficradar.TrafficInfoChangedEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("onTrafficInfoFiltered", app.traffic.TrafficInfoFilteredSuccess.class),
                new SubscriberMethodInfo("onTrafficInfoFailure", app.traffic.TrafficInfoFailure.class),
        }));

        // LoadProfileSuccess is not sticky here, unlike in ProfilePresenterImpl, SplashActivity
        // and several presenters. This presenter sees a profile load only if it is posted while
        // the presenter is registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", LoadProfileSuccess.class),
        }));

        // LoadChartsSuccess is sticky and is replayed on registration; CacheHitEvent is delivered
        // only while the presenter is registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.charts.ChartsPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.charts.LoadChartsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.content.CacheHitEvent.class),
        }));

        // All three handlers are sticky. On registration the presenter gets the last program, the
        // last song list and the last advertising event sent with postSticky, each type replayed
        // on its own.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.onair.EventBusOnAirPresenter.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.program.CurrentProgramSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.songs.CurrentSongsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.advertising.AdvertisingEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // Every handler here is non-sticky, so account and registration results reach the activity
        // only while it is registered. LogoutEvent is not sticky here but is sticky in
        // AbstractS1Activity.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.register.RegisterActivity.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.account.ActivationCodeSuccess.class),
                new SubscriberMethodInfo("on", app.account.ActivationCodeFailure.class),
                new SubscriberMethodInfo("on", app.event.UserRegistrationEvent.class),
                new SubscriberMethodInfo("on", app.event.VerifyCodeFailedEvent.class),
                new SubscriberMethodInfo("on", app.account.ProfileUpdateSuccess.class),
                new SubscriberMethodInfo("on", app.account.ProfileUpdateFailure.class),
                new SubscriberMethodInfo("on", app.event.VerifyCodeSuccessEvent.class),
                new SubscriberMethodInfo("on", UserExistsSuccess.class),
                new SubscriberMethodInfo("on", UserExistsFailure.class),
                new SubscriberMethodInfo("on", app.account.AuthenticateSuccess.class),
                new SubscriberMethodInfo("on", app.account.AuthenticateFailure.class),
                new SubscriberMethodInfo("on", RegisterUserSuccess.class),
                new SubscriberMethodInfo("on", RegisterUserFailure.class),
                new SubscriberMethodInfo("on", app.event.LogoutEvent.class),
        }));

        // Profile and advertising events are sticky and replayed on registration.
        // SurveyAnsweredEvent and SurveyChoiceFailure are delivered only while the presenter is
        // registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.survey.SurveyPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", LoadProfileSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.advertising.AdvertisingEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.survey.SurveyAnsweredEvent.class),
                new SubscriberMethodInfo("on", app.survey.SurveyChoiceFailure.class),
        }));

        // Neither handler is sticky, so a preview play or stop request posted while the service is
        // not registered is lost. PlaybackStopRequest is a different type from
        // app.playback.StopRequestEvent, which WatchEventService handles.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.business.player.PreviewStreamService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("onPlayRequest", app.preview.PreviewPlayRequest.class),
                new SubscriberMethodInfo("onStopRequest", app.event.PlaybackStopRequest.class),
        }));

        // Both handlers are non-sticky, so a result or failure posted while the fragment is not
        // registered never reaches it later.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.hitservice.HitServiceFragment.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.hitservice.HitServiceResultEvent.class),
                new SubscriberMethodInfo("on", app.hitservice.HitServiceFailure.class),
        }));

        // Profile and advertising events are sticky. The eight upload and answer results are not,
        // so each reaches the presenter only if posted while it is registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.contest.ContestPresenter.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", LoadProfileSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.advertising.AdvertisingEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.contest.ContestAudioUploadSuccess.class),
                new SubscriberMethodInfo("on", app.contest.ContestAudioUploadFailure.class),
                new SubscriberMethodInfo("on", app.contest.ContestVideoUploadSuccess.class),
                new SubscriberMethodInfo("on", app.contest.ContestVideoUploadFailure.class),
                new SubscriberMethodInfo("on", app.contest.ContestImageUploadedEvent.class),
                new SubscriberMethodInfo("on", app.contest.ContestImageUploadFailedEvent.class),
                new SubscriberMethodInfo("on", app.contest.ContestAnswerSuccess.class),
                new SubscriberMethodInfo("on", app.contest.ContestAnswerFailure.class),
        }));

        // Song data and both visibility events are sticky, so on registration the service gets the
        // last of each. AppVisibleEvent and AppInvisibleEvent are separate types, so one of each
        // can be replayed in the same registration. CacheHitEvent and CurrentSongsFailure are
        // delivered only while registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.business.networking.background.service.SyncSongService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.songs.CurrentSongsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.content.CacheHitEvent.class),
                new SubscriberMethodInfo("on", app.playback.AppInvisibleEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.playback.AppVisibleEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.songs.CurrentSongsFailure.class),
        }));

        // FavoritesLoadedEvent is sticky and FavoritesChangedEvent is not, as in
        // MusicDetailPresenterImpl. The four hit-service enable and disable results are non-sticky
        // as well.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.profile.favorite.FavoritePresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.favorite.EnableHitServiceSuccess.class),
                new SubscriberMethodInfo("on", app.favorite.DisableHitServiceSuccess.class),
                new SubscriberMethodInfo("on", app.favorite.EnableHitServiceFailure.class),
                new SubscriberMethodInfo("on", app.favorite.DisableHitServiceFailure.class),
                new SubscriberMethodInfo("on", app.favorite.FavoritesChangedEvent.class),
                new SubscriberMethodInfo("on", app.favorite.FavoritesLoadedEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The six upload and send results are non-sticky; only LoadProfileSuccess is replayed on
        // registration.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.notice.NoticePresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.notice.MessageAudioUploadSuccess.class),
                new SubscriberMethodInfo("on", app.notice.MessageAudioUploadFailure.class),
                new SubscriberMethodInfo("on", app.notice.MessagePhotoUploadSuccess.class),
                new SubscriberMethodInfo("on", app.notice.MessagePhotoUploadFailure.class),
                new SubscriberMethodInfo("on", app.notice.MessageSendSuccess.class),
                new SubscriberMethodInfo("on", app.notice.MessageSendFailure.class),
                new SubscriberMethodInfo("on", LoadProfileSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // Neither upload result is sticky, so the presenter must be registered when the result is
        // posted to receive it.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.profile.avatar.AvatarChangePresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.account.ProfileImageUploadFailure.class),
                new SubscriberMethodInfo("on", app.account.ProfileImageUploadSuccess.class),
        }));

        // All four handlers are sticky. The activity receives the last sticky instance of each
        // type as soon as it registers, even if it was posted before the activity started.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.SplashActivity.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.songs.CurrentSongsSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.program.CurrentProgramSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.stream.CurrentStreamSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", LoadProfileSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // WeatherSuccess is sticky and replayed on registration; CacheHitEvent is delivered only
        // while the presenter is registered.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.weather.WeatherPresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.weather.WeatherSuccess.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.content.CacheHitEvent.class),
        }));

        // The single sticky handler gives the presenter the last LoadProfileSuccess as soon as it
        // registers.
        putIndex(new SimpleSubscriberInfo(it.onair.suedtirol1.ui.profile.ProfilePresenterImpl.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", LoadProfileSuccess.class, ThreadMode.POSTING, 0, true),
        }));

        // All four playback events are sticky. On registration the service receives the last
        // PlayEvent, ResumeEvent, RadioPausedEvent and StopRequestEvent that were sent with
        // postSticky, one for each type that has been sent.
        putIndex(new SimpleSubscriberInfo(WatchEventService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.playback.PlayEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.playback.ResumeEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.playback.RadioPausedEvent.class, ThreadMode.POSTING, 0, true),
                new SubscriberMethodInfo("on", app.playback.StopRequestEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // RefreshEvent is not sticky, so a refresh posted while the service is unregistered is not
        // delivered later.
        putIndex(new SimpleSubscriberInfo(app.service.WakefulService.class,
                true, new SubscriberMethodInfo[] {new SubscriberMethodInfo("on", app.event.RefreshEvent.class),
        }));

    }

    /**
     * HashMap.put replaces any earlier entry for the same class. A second putIndex for a
     * subscriber would therefore drop the first entry's handlers. Each class is listed only once
     * above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns the entry for exactly this class, or null when it has none. A null tells
        // EventBus that this index records no handlers for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
