/*
 * Declares how objects that already exist, of the 45 listed types, get their dependencies filled.
 * The caller creates its own object and passes it in, and because each method returns void, the
 * implementation acts on that instance in place. Each receiving type has its own distinctly named
 * method, so a call is bound by the method name chosen, not by overload resolution. The parameter
 * type still accepts subclasses.
 */
package app.di;

import app.service.WakefulService;
import it.onair.suedtirol1.business.alarm.AlarmBootReceiver;
import it.onair.suedtirol1.business.alarm.AlarmService;
import it.onair.suedtirol1.business.fcm.FcmMessagingService;
import it.onair.suedtirol1.business.fcm.RegisterPushIDService;
import it.onair.suedtirol1.business.networking.background.SyncBackgroundServiceDeviceStartupReceiver;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;
import it.onair.suedtirol1.business.networking.status.NetworkStatusService;
import it.onair.suedtirol1.business.player.AlarmPlayerService;
import it.onair.suedtirol1.business.player.NewsStreamService;
import it.onair.suedtirol1.business.player.PreviewStreamService;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.business.watch.WatchEventService;
import it.onair.suedtirol1.business.watch.WatchListenerService;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.SplashActivity;
import it.onair.suedtirol1.ui.alarm.AlarmFragment;
import it.onair.suedtirol1.ui.charts.ChartsFragment;
import it.onair.suedtirol1.ui.contest.ContestFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelFragment;
import it.onair.suedtirol1.ui.hitservice.HitServiceFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailHeader;
import it.onair.suedtirol1.ui.news.CurrentNewsPlayer;
import it.onair.suedtirol1.ui.news.NewsFragment;
import it.onair.suedtirol1.ui.news.NewsItem;
import it.onair.suedtirol1.ui.notice.NoticeFragment;
import it.onair.suedtirol1.ui.onair.OnAirFragment;
import it.onair.suedtirol1.ui.profile.ProfileFragment;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangeFragment;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorFragment;
import it.onair.suedtirol1.ui.register.RegisterActivity;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragment;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragment;
import it.onair.suedtirol1.ui.studiocam.StudiocamFragment;
import it.onair.suedtirol1.ui.survey.SurveyFragment;
import it.onair.suedtirol1.ui.survey.SurveyResultsFragment;
import it.onair.suedtirol1.ui.traffic.TrafficFragment;
import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewFragment;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewFragment;
import it.onair.suedtirol1.ui.view.column.PlayerView;
import it.onair.suedtirol1.ui.weather.WeatherFragment;

/**
 * There are 45 abstract methods and no default ones. A new receiving type added here must also be
 * implemented by every class that implements this interface, or compilation fails.
 */
public interface ComponentInjector {

    /**
     * WakefulService comes from app.service and is the only target type outside the
     * it.onair.suedtirol1 packages.
     */
    void injectWakefulService(WakefulService service);

    void injectFcmMessagingService(FcmMessagingService service);

    void injectAlarmFragment(AlarmFragment alarmFragment);

    void injectAvatarChangeFragment(AvatarChangeFragment avatarChangeFragment);

    void injectMainActivity(MainActivity mainActivity);

    /**
     * This is separate from injectSurveyFragment. A SurveyResultsFragment passed there would
     * compile only if it were a subtype of SurveyFragment.
     */
    void injectSurveyResultsFragment(SurveyResultsFragment surveyresultsFragment);

    void injectRegisterPushIdService(RegisterPushIDService registerPushIDService);

    void injectRegisterActivity(RegisterActivity registerActivity);

    void injectWatchEventService(WatchEventService watchEventService);

    void injectStudiocamFragment(StudiocamFragment studiocamFragment);

    void injectTrafficAnnunciatorFragment(TrafficAnnunciatorFragment trafficAnnunciatorFragment);

    void injectOnAirFragment(OnAirFragment onAirFragment);

    void injectWeatherFragment(WeatherFragment weatherFragment);

    void injectHitDuelFragment(HitDuelFragment hitDuelFragment);

    /**
     * The parameter is LocationBackgroundService nested inside TrafficRadarService, made available
     * by the nested-type import above.
     */
    void injectLocationBackgroundService(LocationBackgroundService locationBackgroundService);

    void injectListOverviewFragment(ListOverviewFragment listOverviewFragment);

    void injectMapOverviewFragment(MapOverviewFragment mapOverviewFragment);

    void injectNewsItem(NewsItem newsItem);

    /**
     * The method name is shorter than its parameter type
     * SyncBackgroundServiceDeviceStartupReceiver, so search by the type when looking for its call
     * sites.
     */
    void injectSyncBackgroundReceiver(SyncBackgroundServiceDeviceStartupReceiver syncBackgroundServiceDeviceStartupReceiver);

    void injectAlarmPlayerService(AlarmPlayerService alarmPlayerService);

    void injectNewsStreamService(NewsStreamService newsStreamService);

    void injectVerifyCodeFragment(VerifyCodeFragment verifyCodeFragment);

    void injectProfileFragment(ProfileFragment profileFragment);

    void injectNewsFragment(NewsFragment newsFragment);

    void injectHitServiceFragment(HitServiceFragment hitServiceFragment);

    void injectMusicDetailHeader(MusicDetailHeader musicDetailHeader);

    void injectNetworkStatusService(NetworkStatusService networkStatusService);

    void injectRegistrationFragment(RegistrationFragment registrationFragment);

    void injectFavoriteFragment(FavoriteFragment favoriteFragment);

    void injectSurveyFragment(SurveyFragment surveyFragment);

    void injectChartsFragment(ChartsFragment chartsFragment);

    void injectCurrentNewsPlayer(CurrentNewsPlayer currentNewsPlayer);

    void injectPreviewStreamService(PreviewStreamService previewStreamService);

    void injectRadioStreamService(RadioStreamService radioStreamService);

    void injectPlayerView(PlayerView playerView);

    void injectSplashActivity(SplashActivity splashActivity);

    void injectAuthenticateExistingFragment(AuthenticateExistingFragment authenticateExistingFragment);

    /**
     * Accepts an AbstractS1Activity or any subclass, because Java binds the parameter by its
     * declared type. The implementation therefore sees only what AbstractS1Activity declares.
     */
    void injectAbstractS1Activity(AbstractS1Activity abstractS1Activity);

    void injectAlarmService(AlarmService alarmService);

    void injectWatchListenerService(WatchListenerService watchListenerService);

    void injectNoticeFragment(NoticeFragment noticeFragment);

    void injectMusicDetailFragment(MusicDetailFragment musicDetailFragment);

    void injectTrafficFragment(TrafficFragment trafficFragment);

    void injectAlarmBootReceiver(AlarmBootReceiver alarmBootReceiver);

    /**
     * This is the last of the 45 declarations. They are not grouped by package, and declaration
     * order in an interface has no effect on behaviour, so new methods can go anywhere.
     */
    void injectContestFragment(ContestFragment contestFragment);
}
