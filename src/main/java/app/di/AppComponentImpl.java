/*
 * Builds the app's dependency graph once and then fills the dependencies of each UI and background
 * class it has an inject method for. The Builder collects modules, insists on an ApplicationModule
 * and passes all of them to the private constructor. The constructor keeps the feature modules and
 * calls initialize, which chains eight providers: the Application feeds an OkHttp client, then
 * Retrofit, then ApiService, and ApiService, EventBus and the settings store together produce
 * dataStore. Each public inject method forwards to a private doInject method. That method hands
 * eventBus, settingsStore or dataStore values, or the presenter a provide method returns, to a
 * static injector helper for the target type. After construction only eventBus, settingsStore and
 * dataStore are read.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import api.ApiService;
import api.RequestSender;
import app.di.internal.Preconditions;
import app.di.internal.ScopedProvider;
import app.service.WakefulService;
import app.service.WakefulServiceInjector;
import app.settings.AppPreferences;
import javax.inject.Provider;
import it.onair.suedtirol1.business.alarm.AlarmBootReceiver;
import it.onair.suedtirol1.business.alarm.AlarmBootReceiverInjector;
import it.onair.suedtirol1.business.alarm.AlarmService;
import it.onair.suedtirol1.business.alarm.AlarmServiceInjector;
import it.onair.suedtirol1.business.fcm.FcmMessagingService;
import it.onair.suedtirol1.business.fcm.FcmMessagingServiceInjector;
import it.onair.suedtirol1.business.fcm.RegisterPushIDService;
import it.onair.suedtirol1.business.fcm.RegisterPushIDServiceInjector;
import it.onair.suedtirol1.business.networking.background.SyncBackgroundServiceDeviceStartupReceiver;
import it.onair.suedtirol1.business.networking.background.SyncBackgroundServiceDeviceStartupReceiverInjector;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundService;
import it.onair.suedtirol1.business.networking.background.service.TrafficRadarService.LocationBackgroundServiceAccessor;
import it.onair.suedtirol1.business.networking.status.NetworkStatusService;
import it.onair.suedtirol1.business.networking.status.NetworkStatusServiceAccessor;
import it.onair.suedtirol1.business.player.AlarmPlayerInjector;
import it.onair.suedtirol1.business.player.AlarmPlayerService;
import it.onair.suedtirol1.business.player.NewsStreamInjector;
import it.onair.suedtirol1.business.player.NewsStreamService;
import it.onair.suedtirol1.business.player.PreviewServiceInjector;
import it.onair.suedtirol1.business.player.PreviewStreamService;
import it.onair.suedtirol1.business.player.RadioServiceInjector;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.business.watch.WatchEventService;
import it.onair.suedtirol1.business.watch.WatchEventServiceInjector;
import it.onair.suedtirol1.business.watch.WatchListenerService;
import it.onair.suedtirol1.business.watch.WatchListenerServiceInjector;
import it.onair.suedtirol1.ui.AbstractS1Activity;
import it.onair.suedtirol1.ui.AbstractS1ActivityInjector;
import it.onair.suedtirol1.ui.MainActivity;
import it.onair.suedtirol1.ui.SplashActivity;
import it.onair.suedtirol1.ui.SplashActivityInjector;
import it.onair.suedtirol1.ui.alarm.AlarmFragment;
import it.onair.suedtirol1.ui.alarm.AlarmFragmentInjector;
import it.onair.suedtirol1.ui.charts.ChartsFragment;
import it.onair.suedtirol1.ui.charts.ChartsFragmentInjector;
import it.onair.suedtirol1.ui.charts.ChartsPresenter;
import it.onair.suedtirol1.ui.contest.ContestFragment;
import it.onair.suedtirol1.ui.contest.ContestPresenterContract;
import it.onair.suedtirol1.ui.contest.ContestPresenterInjector;
import it.onair.suedtirol1.ui.hitduel.HitDuelContract;
import it.onair.suedtirol1.ui.hitduel.HitDuelFragment;
import it.onair.suedtirol1.ui.hitduel.HitDuelPresenterInjector;
import it.onair.suedtirol1.ui.hitservice.HitServiceFragment;
import it.onair.suedtirol1.ui.hitservice.HitServiceFragmentInjector;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragment;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailFragmentInjector;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailHeader;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailHeaderInjector;
import it.onair.suedtirol1.ui.musicdetail.MusicDetailPresenter;
import it.onair.suedtirol1.ui.musicdetail.MusicPlayerPresenter;
import it.onair.suedtirol1.ui.news.CurrentNewsPlayer;
import it.onair.suedtirol1.ui.news.CurrentNewsPlayerInjector;
import it.onair.suedtirol1.ui.news.NewsFragment;
import it.onair.suedtirol1.ui.news.NewsFragmentInjector;
import it.onair.suedtirol1.ui.news.NewsItem;
import it.onair.suedtirol1.ui.news.NewsItemInjector;
import it.onair.suedtirol1.ui.news.NewsPlayerPresenter;
import it.onair.suedtirol1.ui.news.NewsPresenter;
import it.onair.suedtirol1.ui.notice.NoticeFragment;
import it.onair.suedtirol1.ui.notice.NoticeFragmentInjector;
import it.onair.suedtirol1.ui.notice.NoticePresenter;
import it.onair.suedtirol1.ui.onair.OnAirFragment;
import it.onair.suedtirol1.ui.onair.OnAirPresenter;
import it.onair.suedtirol1.ui.onair.OnAirPresenterInjector;
import it.onair.suedtirol1.ui.profile.ProfileFragment;
import it.onair.suedtirol1.ui.profile.ProfilePresenter;
import it.onair.suedtirol1.ui.profile.ProfilePresenterInjector;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangeFragment;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangePresenter;
import it.onair.suedtirol1.ui.profile.avatar.AvatarChangePresenterInjector;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragment;
import it.onair.suedtirol1.ui.profile.favorite.FavoriteFragmentInjector;
import it.onair.suedtirol1.ui.profile.favorite.FavoritePresenter;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorFragment;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorInjector;
import it.onair.suedtirol1.ui.profile.trafficannunciator.TrafficAnnunciatorPresenter;
import it.onair.suedtirol1.ui.register.RegisterActivity;
import it.onair.suedtirol1.ui.register.RegisterActivityInjector;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragment;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingFragmentInjector;
import it.onair.suedtirol1.ui.register.existing.AuthenticateExistingPresenter;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragment;
import it.onair.suedtirol1.ui.register.registration.RegistrationFragmentInjector;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragment;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodeFragmentInjector;
import it.onair.suedtirol1.ui.register.verifycode.VerifyCodePresenter;
import it.onair.suedtirol1.ui.studiocam.StudiocamFragment;
import it.onair.suedtirol1.ui.studiocam.StudiocamFragmentInjector;
import it.onair.suedtirol1.ui.studiocam.StudiocamPresenter;
import it.onair.suedtirol1.ui.survey.SurveyFragment;
import it.onair.suedtirol1.ui.survey.SurveyPresenter;
import it.onair.suedtirol1.ui.survey.SurveyPresenterInjector;
import it.onair.suedtirol1.ui.survey.SurveyResultsFragment;
import it.onair.suedtirol1.ui.survey.SurveyResultsPresenter;
import it.onair.suedtirol1.ui.survey.SurveyResultsPresenterInjector;
import it.onair.suedtirol1.ui.traffic.TrafficFragment;
import it.onair.suedtirol1.ui.traffic.TrafficFragmentInjector;
import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewFragment;
import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewFragmentInjector;
import it.onair.suedtirol1.ui.traffic.listoverview.ListOverviewPresenter;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewFragment;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewFragmentInjector;
import it.onair.suedtirol1.ui.traffic.mapoverview.MapOverviewPresenter;
import it.onair.suedtirol1.ui.view.column.PlayerPresenter;
import it.onair.suedtirol1.ui.view.column.PlayerView;
import it.onair.suedtirol1.ui.view.column.PlayerViewWiring;
import it.onair.suedtirol1.ui.weather.WeatherFragment;
import it.onair.suedtirol1.ui.weather.WeatherFragmentInjector;
import it.onair.suedtirol1.ui.weather.WeatherPresenter;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;

/**
 * The class is final and its constructor is private, so instances come only from
 * builder().build(). Each built component creates its own set of provider objects in initialize,
 * so two components built separately never share providers with each other.
 */
public final class AppComponentImpl implements ComponentInjector {
	/**
	 * Read only by providePlayerViewComponent, which builds the presenter handed to PlayerView.
	 */
	private final ViewModule viewModule;
	/**
	 * Read in two places: initialize uses it to build apiService and dataStore, and three
	 * presenter provide methods read it again each time they run.
	 */
	private final ApiModule apiModule;
	/**
	 * Shared by provideNewsComponent and provideNewsPlayerComponent. The second serves both
	 * CurrentNewsPlayer and NewsItem.
	 */
	private final NewsModule newsModule;
	/**
	 * Feeds both the list overview and the map overview presenters, each through a different
	 * provider class.
	 */
	private final TrafficModule trafficModule;
	private final StudioCamModule studioCamModule;
	private final ChartsModule chartsModule;
	private final WeatherModule weatherModule;
	private final ContestModule contestModule;
	private final SurveyModule surveyModule;
	private final SurveyResultsModule surveyResultsModule;
	/**
	 * Used for the existing-account and verify-code presenters. RegistrationFragment gets no
	 * presenter from this class, only the event bus.
	 */
	private final RegisterModule registerModule;
	/**
	 * Shared by four presenters: avatar change, favorite, profile and traffic annunciator. A
	 * custom ProfileModule passed to the Builder therefore changes all four at once.
	 */
	private final ProfileModule profileModule;
	private final NoticeModule noticeModule;
	private final HitDuelModule hitDuelModule;

	/**
	 * These are assigned in initialize rather than in the constructor body, so Java does not allow
	 * them to be final, and they hold null until initialize returns. application, httpClient,
	 * preferences, retrofit and apiService are read only inside initialize, as inputs to the
	 * providers built after them.
	 */
	private Provider<Application> application;
	private Provider<OkHttpClient> httpClient;
	private Provider<SharedPreferences> preferences;
	private Provider<ApiService> apiService;
	/**
	 * Supplies the AppPreferences value. It reaches setters with many different names, such as
	 * injectAlarmController, injectRadarPreferences, setSession and injectAppPreferences.
	 */
	private Provider<AppPreferences> settingsStore;
	/**
	 * Supplies the RequestSender value that data-facing setters receive whatever they are called:
	 * injectApi, injectLoader, setSearchCallback, injectTrafficRepository, setUserRepository and
	 * setRequestSender all get dataStore.get().
	 */
	private Provider<RequestSender> dataStore;
	/**
	 * Built from eventBusModule alone, with no upstream provider. Every provide method reads it,
	 * and so do many doInject methods.
	 */
	private Provider<EventBus> eventBus;
	private Provider<Retrofit> retrofit;

	/**
	 * Only the modules that the provide* methods read after construction are kept as fields.
	 * appModule, eventBusModule and networkModule are used only inside initialize and are not
	 * kept. The arguments come from Builder.build, which has already replaced every missing module
	 * except appModule with a default.
	 */
	private AppComponentImpl(
			ApplicationModule appModule, EventBusModule eventBusModule, ApiModule apiModule,
			NetworkModule networkModule, ViewModule viewModule, NewsModule newsModule, TrafficModule trafficModule,
			StudioCamModule studioCamModule, ChartsModule chartsModule, WeatherModule weatherModule,
			ContestModule contestModule, SurveyModule surveyModule, SurveyResultsModule surveyResultsModule,
			RegisterModule registerModule, ProfileModule profileModule, NoticeModule noticeModule,
			HitDuelModule hitDuelModule) {
		// initialize gets the modules as arguments, and its parameters shadow these fields, so it
		// reads none of them. The order of these stores against the call below therefore doesn't
		// matter to it. The provide methods read the fields later.
		this.viewModule = viewModule;
		this.apiModule = apiModule;
		this.newsModule = newsModule;
		this.trafficModule = trafficModule;
		this.studioCamModule = studioCamModule;
		this.chartsModule = chartsModule;
		this.weatherModule = weatherModule;
		this.contestModule = contestModule;
		this.surveyModule = surveyModule;
		this.surveyResultsModule = surveyResultsModule;
		this.registerModule = registerModule;
		this.profileModule = profileModule;
		this.noticeModule = noticeModule;
		this.hitDuelModule = hitDuelModule;

		// This runs as the constructor's last step, so by the time build returns the component,
		// every provider field is set and any inject method can be called.
		initialize(
				appModule, eventBusModule, apiModule, networkModule, viewModule, newsModule, trafficModule, studioCamModule,
				chartsModule, weatherModule, contestModule, surveyModule, surveyResultsModule, registerModule, profileModule,
				noticeModule, hitDuelModule);
	}

	/**
	 * This is the way in for callers: set the modules they need on the returned Builder, then call
	 * build.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The providers are built from four of the modules: appModule, eventBusModule, networkModule
	 * and apiModule.
	 */
	private void initialize(
			final ApplicationModule appModule, final EventBusModule eventBusModule,
			final ApiModule apiModule, final NetworkModule networkModule,
			final ViewModule viewModule, final NewsModule newsModule, final TrafficModule trafficModule,
			final StudioCamModule studioCamModule, final ChartsModule chartsModule,
			final WeatherModule weatherModule, final ContestModule contestModule,
			final SurveyModule surveyModule, final SurveyResultsModule surveyResultsModule,
			final RegisterModule registerModule, final ProfileModule profileModule,
			final NoticeModule noticeModule, final HitDuelModule hitDuelModule) {
		// Order matters here. Each provider is built from the field values at the moment of the
		// call, so a provider must be assigned before any line that passes it in. Moving the
		// httpClient line above the application line, for example, would hand HttpClientProvider a
		// null field. The chains are application → httpClient → retrofit → apiService, and then
		// eventBus, apiService and settingsStore → dataStore.
		this.eventBus = ScopedProvider.of(EventBusProvider.create(eventBusModule));
		this.application = ScopedProvider.of(ApplicationProvider.create(appModule));
		this.httpClient = ScopedProvider.of(HttpClientProvider.create(networkModule, application));
		// RetrofitProvider takes the Application provider directly as well as the client provider,
		// so it depends on two of the lines above it.
		this.retrofit = ScopedProvider.of(RetrofitProvider.create(networkModule, httpClient, application));
		// RepositoryFactory turns the Retrofit provider into the ApiService provider, using
		// apiModule. Outside this method, nothing reads apiService except the dataStore line
		// below.
		this.apiService = ScopedProvider.of(RepositoryFactory.create(apiModule, retrofit));
		// This is the one provider not wrapped in ScopedProvider.of; it is handed straight to
		// PreferenceStoreProvider on the next line.
		this.preferences = SharedPreferencesProvider.create(appModule, application);
		// Needs both the raw preferences provider and the Application provider, so both
		// assignments above must come first.
		this.settingsStore = ScopedProvider.of(PreferenceStoreProvider.create(appModule, preferences, application));
		// dataStore takes eventBus, apiService and settingsStore, so it has to stay the last
		// assignment.
		this.dataStore = ScopedProvider.of(DataStoreFactory.create(apiModule, eventBus, apiService, settingsStore));
	}

	/**
	 * Gives the activity three shared values: dataStore goes to injectApi, and eventBus and
	 * settingsStore go to their own setters. It returns the instance it was given, and the public
	 * inject method ignores that result.
	 */
	private AbstractS1Activity doInjectAbstractS1Activity(AbstractS1Activity instance) {
		AbstractS1ActivityInjector.injectApi(instance, dataStore.get());
		AbstractS1ActivityInjector.injectEventBus(instance, eventBus.get());
		AbstractS1ActivityInjector.injectSettings(instance, settingsStore.get());
		return instance;
	}

	/**
	 * Needs only settingsStore. The value goes to the receiver through an injectAlarmController
	 * setter, the same setter name that doInjectAlarmService uses.
	 */
	private AlarmBootReceiver doInjectAlarmBootReceiver(AlarmBootReceiver instance) {
		AlarmBootReceiverInjector.injectAlarmController(instance, settingsStore.get());
		return instance;
	}

	private AlarmFragment doInjectAlarmFragment(AlarmFragment instance) {
		AlarmFragmentInjector.injectPreferences(instance, settingsStore.get());
		return instance;
	}

	/**
	 * Several services get only the event bus and nothing else: this one, NewsStreamService,
	 * NetworkStatusService, WatchEventService and WatchListenerService.
	 */
	private AlarmPlayerService doInjectAlarmPlayerService(AlarmPlayerService instance) {
		AlarmPlayerInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	/**
	 * Parallels doInjectAlarmBootReceiver: both pass settingsStore to a setter named
	 * injectAlarmController, each through its own injector class.
	 */
	private AlarmService doInjectAlarmService(AlarmService instance) {
		AlarmServiceInjector.injectAlarmController(instance, settingsStore.get());
		return instance;
	}

	private AuthenticateExistingFragment doInjectAuthenticateExistingFragment(AuthenticateExistingFragment instance) {
		// Presenter-producing provide* methods are called once per injection, and this class keeps
		// no reference to the result. Two fragments injected separately each get what a separate
		// provide call returns.
		AuthenticateExistingFragmentInjector.setPresenter(instance, provideRegisterExistingComponent());
		return instance;
	}

	/**
	 * The presenter comes from provideAvatarComponent, which reads eventBus, dataStore and
	 * settingsStore together with profileModule.
	 */
	private AvatarChangeFragment doInjectAvatarChangeFragment(AvatarChangeFragment instance) {
		AvatarChangePresenterInjector.injectPresenter(instance, provideAvatarComponent());
		return instance;
	}

	/**
	 * The presenter is built from chartsModule and eventBus only. dataStore goes to the fragment
	 * itself as its loader.
	 */
	private ChartsFragment doInjectChartsFragment(ChartsFragment instance) {
		ChartsFragmentInjector.injectPresenter(instance, provideChartsComponent());
		ChartsFragmentInjector.injectLoader(instance, dataStore.get());
		return instance;
	}

	private ContestFragment doInjectContestFragment(ContestFragment instance) {
		ContestPresenterInjector.injectPresenter(instance, provideContestComponent());
		return instance;
	}

	/**
	 * CurrentNewsPlayer and NewsItem both take their presenter from provideNewsPlayerComponent,
	 * and each calls it once. Each therefore holds the result of its own call.
	 */
	private CurrentNewsPlayer doInjectCurrentNewsPlayer(CurrentNewsPlayer instance) {
		CurrentNewsPlayerInjector.injectPresenter(instance, provideNewsPlayerComponent());
		return instance;
	}

	private FavoriteFragment doInjectFavoriteFragment(FavoriteFragment instance) {
		FavoriteFragmentInjector.injectPresenter(instance, provideFavoriteComponent());
		return instance;
	}

	/**
	 * The messaging service gets the settings and the event bus but no dataStore.
	 */
	private FcmMessagingService doInjectFcmMessagingService(FcmMessagingService instance) {
		FcmMessagingServiceInjector.injectAppPreferences(instance, settingsStore.get());
		FcmMessagingServiceInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	private HitDuelFragment doInjectHitDuelFragment(HitDuelFragment instance) {
		HitDuelPresenterInjector.injectPresenter(instance, provideHitDuelComponent());
		return instance;
	}

	/**
	 * This fragment gets no presenter. The dataStore value itself is set as its search callback,
	 * next to the event bus.
	 */
	private HitServiceFragment doInjectHitServiceFragment(HitServiceFragment instance) {
		HitServiceFragmentInjector.setSearchCallback(instance, dataStore.get());
		HitServiceFragmentInjector.setEventBus(instance, eventBus.get());
		return instance;
	}

	/**
	 * Same shape as ChartsFragment: a presenter built without dataStore, plus dataStore handed
	 * straight to the fragment through injectTrafficRepository.
	 */
	private ListOverviewFragment doInjectListOverviewFragment(ListOverviewFragment instance) {
		ListOverviewFragmentInjector.injectPresenter(instance, provideListOverviewComponent());
		ListOverviewFragmentInjector.injectTrafficRepository(instance, dataStore.get());
		return instance;
	}

	/**
	 * Reads all three shared providers and sets them through LocationBackgroundServiceAccessor
	 * rather than through an Injector class.
	 */
	private LocationBackgroundService doInjectLocationBackgroundService(LocationBackgroundService instance) {
		LocationBackgroundServiceAccessor.setTrafficRepository(instance, settingsStore.get());
		LocationBackgroundServiceAccessor.setTrafficPresenter(instance, dataStore.get());
		LocationBackgroundServiceAccessor.setEventBus(instance, eventBus.get());
		return instance;
	}

	/**
	 * These are the same three calls, with the same providers, as in doInjectAbstractS1Activity
	 * and doInjectRegisterActivity. Keeping the three lists identical keeps every activity wired
	 * alike.
	 */
	private MainActivity doInjectMainActivity(MainActivity instance) {
		AbstractS1ActivityInjector.injectApi(instance, dataStore.get());
		AbstractS1ActivityInjector.injectEventBus(instance, eventBus.get());
		AbstractS1ActivityInjector.injectSettings(instance, settingsStore.get());
		return instance;
	}

	private MapOverviewFragment doInjectMapOverviewFragment(MapOverviewFragment instance) {
		MapOverviewFragmentInjector.injectPresenter(instance, provideMapOverviewComponent());
		return instance;
	}

	/**
	 * The setter is named injectMusicPlayerPresenter and receives the MusicPlayerPresenter that
	 * provideMusicDetailComponent builds from apiModule and eventBus.
	 */
	private MusicDetailFragment doInjectMusicDetailFragment(MusicDetailFragment instance) {
		MusicDetailFragmentInjector.injectMusicPlayerPresenter(instance, provideMusicDetailComponent());
		return instance;
	}

	/**
	 * The header gets four values: a presenter, plus settingsStore, dataStore and eventBus
	 * directly. The presenter itself is built from those same three providers, so the header and
	 * its presenter draw on the same sources.
	 */
	private MusicDetailHeader doInjectMusicDetailHeader(MusicDetailHeader instance) {
		MusicDetailHeaderInjector.injectMusicDetailPresenter(instance, provideMusicDetailHeaderComponent());
		MusicDetailHeaderInjector.injectPreferences(instance, settingsStore.get());
		MusicDetailHeaderInjector.injectFavoritesInteractor(instance, dataStore.get());
		MusicDetailHeaderInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	private NetworkStatusService doInjectNetworkStatusService(NetworkStatusService instance) {
		NetworkStatusServiceAccessor.setEventBus(instance, eventBus.get());
		return instance;
	}

	/**
	 * The presenter comes from newsModule and eventBus, and dataStore is set separately as the
	 * fragment's data source.
	 */
	private NewsFragment doInjectNewsFragment(NewsFragment instance) {
		NewsFragmentInjector.injectPresenter(instance, provideNewsComponent());
		NewsFragmentInjector.injectDataSource(instance, dataStore.get());
		return instance;
	}

	private NewsItem doInjectNewsItem(NewsItem instance) {
		NewsItemInjector.injectPresenter(instance, provideNewsPlayerComponent());
		return instance;
	}

	private NewsStreamService doInjectNewsStreamService(NewsStreamService instance) {
		NewsStreamInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	/**
	 * The notice presenter already receives settingsStore and dataStore. The fragment then gets
	 * settingsStore again, set as its session.
	 */
	private NoticeFragment doInjectNoticeFragment(NoticeFragment instance) {
		NoticeFragmentInjector.setPresenter(instance, provideNoticeComponent());
		NoticeFragmentInjector.setSession(instance, settingsStore.get());
		return instance;
	}

	private OnAirFragment doInjectOnAirFragment(OnAirFragment instance) {
		OnAirPresenterInjector.injectPresenter(instance, provideOnAirComponent());
		return instance;
	}

	/**
	 * Wired through PlayerViewWiring: eventBus is set first, then a presenter built from
	 * viewModule.
	 */
	private PlayerView doInjectPlayerView(PlayerView instance) {
		PlayerViewWiring.setEventBus(instance, eventBus.get());
		PlayerViewWiring.setPresenter(instance, providePlayerViewComponent());
		return instance;
	}

	/**
	 * The preview and radio stream services take the same two values, eventBus and settingsStore,
	 * each through its own injector class.
	 */
	private PreviewStreamService doInjectPreviewStreamService(PreviewStreamService instance) {
		PreviewServiceInjector.injectEventBus(instance, eventBus.get());
		PreviewServiceInjector.injectSettings(instance, settingsStore.get());
		return instance;
	}

	private ProfileFragment doInjectProfileFragment(ProfileFragment instance) {
		ProfilePresenterInjector.injectPresenter(instance, provideProfileComponent());
		return instance;
	}

	/**
	 * Builds the presenter for AuthenticateExistingFragment from registerModule, eventBus and
	 * dataStore. Unlike the verify-code presenter from the same module, it receives no
	 * settingsStore.
	 */
	private AuthenticateExistingPresenter provideRegisterExistingComponent() {
		return RegisterExistingProvider.provide(registerModule, eventBus.get(), dataStore.get());
	}

	private RadioStreamService doInjectRadioStreamService(RadioStreamService instance) {
		RadioServiceInjector.injectEventBus(instance, eventBus.get());
		RadioServiceInjector.injectSettings(instance, settingsStore.get());
		return instance;
	}

	/**
	 * AvatarProvider, FavoriteProvider, HitDuelProvider and VerifyCodeProvider take the shared
	 * values in the order eventBus, dataStore, settingsStore. ContestProvider, NoticeProvider and
	 * SurveyProvider take eventBus, settingsStore, dataStore. When editing a call, follow that
	 * provider's own parameter order.
	 */
	private AvatarChangePresenter provideAvatarComponent() {
		return AvatarProvider
				.provide(profileModule, eventBus.get(), dataStore.get(), settingsStore.get());
	}

	/**
	 * The widest injection in this class: the three base-activity values first, then dataStore
	 * again as the user repository and settingsStore again as the session. Each value is fetched
	 * with its own get call.
	 */
	private RegisterActivity doInjectRegisterActivity(RegisterActivity instance) {
		AbstractS1ActivityInjector.injectApi(instance, dataStore.get());
		AbstractS1ActivityInjector.injectEventBus(instance, eventBus.get());
		AbstractS1ActivityInjector.injectSettings(instance, settingsStore.get());
		RegisterActivityInjector.setUserRepository(instance, dataStore.get());
		RegisterActivityInjector.setSession(instance, settingsStore.get());
		return instance;
	}

	/**
	 * The charts presenter depends only on chartsModule and eventBus.
	 */
	private ChartsPresenter provideChartsComponent() {
		return ChartsProvider.provide(chartsModule, eventBus.get());
	}

	/**
	 * Push-ID registration takes dataStore and the settings but no event bus.
	 */
	private RegisterPushIDService doInjectRegisterPushIDService(RegisterPushIDService instance) {
		RegisterPushIDServiceInjector.injectPushRegistration(instance, dataStore.get());
		RegisterPushIDServiceInjector.injectAppPreferences(instance, settingsStore.get());
		return instance;
	}

	private ContestPresenterContract provideContestComponent() {
		return ContestProvider
				.provide(contestModule, eventBus.get(), settingsStore.get(), dataStore.get());
	}

	/**
	 * Unlike the other register screens, RegistrationFragment gets only the event bus and no
	 * presenter.
	 */
	private RegistrationFragment doInjectRegistrationFragment(RegistrationFragment instance) {
		RegistrationFragmentInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	private FavoritePresenter provideFavoriteComponent() {
		return FavoriteProvider
				.provide(profileModule, eventBus.get(), dataStore.get(), settingsStore.get());
	}

	/**
	 * The splash activity does not go through AbstractS1ActivityInjector and gets no dataStore,
	 * only eventBus and settingsStore.
	 */
	private SplashActivity doInjectSplashActivity(SplashActivity instance) {
		SplashActivityInjector.injectEventBus(instance, eventBus.get());
		SplashActivityInjector.injectSettings(instance, settingsStore.get());
		return instance;
	}

	private HitDuelContract provideHitDuelComponent() {
		return HitDuelProvider.provide(
				hitDuelModule, eventBus.get(), dataStore.get(), settingsStore.get());
	}

	private StudiocamFragment doInjectStudiocamFragment(StudiocamFragment instance) {
		StudiocamFragmentInjector.injectPresenter(instance, provideStudiocamComponent());
		return instance;
	}

	/**
	 * The list and map overview presenters come from the same trafficModule and eventBus, through
	 * two different provider classes.
	 */
	private ListOverviewPresenter provideListOverviewComponent() {
		return ListOverviewProvider.provide(trafficModule, eventBus.get());
	}

	/**
	 * SurveyFragment and SurveyResultsFragment use separate modules. Only the survey presenter
	 * also receives settingsStore and dataStore; the results presenter gets eventBus alone.
	 */
	private SurveyFragment doInjectSurveyFragment(SurveyFragment instance) {
		SurveyPresenterInjector.injectPresenter(instance, provideSurveyComponent());
		return instance;
	}

	private MapOverviewPresenter provideMapOverviewComponent() {
		return MapOverviewProvider.provide(trafficModule, eventBus.get());
	}

	private SurveyResultsFragment doInjectSurveyResultsFragment(SurveyResultsFragment instance) {
		SurveyResultsPresenterInjector.injectPresenter(instance, provideSurveyResultsComponent());
		return instance;
	}

	/**
	 * The music detail, music detail header and on-air presenters are built from apiModule
	 * rather than from a feature module of their own.
	 */
	private MusicDetailPresenter provideMusicDetailHeaderComponent() {
		// Built with create rather than provide, as WeatherProvider also is. The shared values
		// follow the order eventBus, dataStore, settingsStore.
		return MusicDetailHeaderProvider.create(
				apiModule, eventBus.get(), dataStore.get(), settingsStore.get());
	}

	/**
	 * The startup receiver needs only the settings, set through injectAppPreferences.
	 */
	private SyncBackgroundServiceDeviceStartupReceiver doInjectSyncBackgroundReceiver(SyncBackgroundServiceDeviceStartupReceiver instance) {
		SyncBackgroundServiceDeviceStartupReceiverInjector.injectAppPreferences(instance, settingsStore.get());
		return instance;
	}

	/**
	 * Unlike the header presenter, the music player presenter takes only apiModule and eventBus,
	 * without dataStore or settingsStore.
	 */
	private MusicPlayerPresenter provideMusicDetailComponent() {
		return MusicDetailProvider.provide(apiModule, eventBus.get());
	}

	/**
	 * Gets settings, event bus and dataStore, the last set as its request sender, all through
	 * setters on WakefulServiceInjector.
	 */
	private WakefulService doInjectWakefulService(WakefulService instance) {
		WakefulServiceInjector.setSettings(instance, settingsStore.get());
		WakefulServiceInjector.setEventBus(instance, eventBus.get());
		WakefulServiceInjector.setRequestSender(instance, dataStore.get());
		return instance;
	}

	private NewsPresenter provideNewsComponent() {
		return NewsProvider.provide(newsModule, eventBus.get());
	}

	private TrafficAnnunciatorFragment doInjectTrafficAnnunciatorFragment(TrafficAnnunciatorFragment instance) {
		TrafficAnnunciatorInjector.injectPresenter(instance, provideTrafficAnnunciatorComponent());
		return instance;
	}

	/**
	 * TrafficFragment gets no presenter, only settingsStore, through injectRadarPreferences.
	 */
	private TrafficFragment doInjectTrafficFragment(TrafficFragment instance) {
		TrafficFragmentInjector.injectRadarPreferences(instance, settingsStore.get());
		return instance;
	}

	private NoticePresenter provideNoticeComponent() {
		return NoticeProvider
				.provide(noticeModule, eventBus.get(), settingsStore.get(), dataStore.get());
	}

	private VerifyCodeFragment doInjectVerifyCodeFragment(VerifyCodeFragment instance) {
		VerifyCodeFragmentInjector.injectPresenter(instance, provideVerifyCodeComponent());
		return instance;
	}

	private OnAirPresenter provideOnAirComponent() {
		return OnAirProvider.provide(apiModule, eventBus.get());
	}

	private WatchEventService doInjectWatchEventService(WatchEventService instance) {
		WatchEventServiceInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	private PlayerPresenter providePlayerViewComponent() {
		return PlayerViewProvider.provide(viewModule, eventBus.get());
	}

	private WatchListenerService doInjectWatchListenerService(WatchListenerService instance) {
		WatchListenerServiceInjector.injectEventBus(instance, eventBus.get());
		return instance;
	}

	/**
	 * Called by both doInjectCurrentNewsPlayer and doInjectNewsItem. Changing its inputs affects
	 * both targets.
	 */
	private NewsPlayerPresenter provideNewsPlayerComponent() {
		return NewsPlayerProvider.provide(newsModule, eventBus.get());
	}

	/**
	 * Alongside its presenter, the weather fragment receives dataStore as a request sender.
	 */
	private WeatherFragment doInjectWeatherFragment(WeatherFragment instance) {
		WeatherFragmentInjector.setPresenter(instance, provideWeatherComponent());
		WeatherFragmentInjector.setRequestSender(instance, dataStore.get());
		return instance;
	}

	/**
	 * The profile presenter takes settingsStore but not dataStore, unlike the avatar and favorite
	 * presenters built from the same profileModule.
	 */
	private ProfilePresenter provideProfileComponent() {
		return ProfileProvider.provide(profileModule, eventBus.get(), settingsStore.get());
	}

	private StudiocamPresenter provideStudiocamComponent() {
		return StudiocamProvider
				.provide(studioCamModule, eventBus.get());
	}

	private SurveyPresenter provideSurveyComponent() {
		return SurveyProvider
				.provide(surveyModule, eventBus.get(), settingsStore.get(), dataStore.get());
	}

	private SurveyResultsPresenter provideSurveyResultsComponent() {
		return SurveyResultsProvider
				.provide(surveyResultsModule, eventBus.get());
	}

	/**
	 * Built from profileModule, not trafficModule, and takes only eventBus and dataStore.
	 */
	private TrafficAnnunciatorPresenter provideTrafficAnnunciatorComponent() {
		return TrafficAnnunciatorProvider
				.provide(profileModule, eventBus.get(), dataStore.get());
	}

	/**
	 * Shares registerModule with provideRegisterExistingComponent but also receives settingsStore.
	 */
	private VerifyCodePresenter provideVerifyCodeComponent() {
		return VerifyCodeProvider
				.provide(registerModule, eventBus.get(), dataStore.get(), settingsStore.get());
	}

	/**
	 * Only this method and provideMusicDetailHeaderComponent call create. Every other provide
	 * method calls provide.
	 */
	private WeatherPresenter provideWeatherComponent() {
		return WeatherProvider.create(weatherModule, eventBus.get());
	}

	/**
	 * Each public inject method forwards in one line to its private doInject counterpart and drops
	 * the returned instance. A new target needs a method on ComponentInjector, an override here
	 * and a doInject method.
	 */
	@Override
	public void injectAbstractS1Activity(AbstractS1Activity instance) {
		doInjectAbstractS1Activity(instance);
	}

	@Override
	public void injectAlarmBootReceiver(AlarmBootReceiver instance) {
		doInjectAlarmBootReceiver(instance);
	}

	@Override
	public void injectAlarmFragment(AlarmFragment instance) {
		doInjectAlarmFragment(instance);
	}

	@Override
	public void injectAlarmPlayerService(AlarmPlayerService instance) {
		doInjectAlarmPlayerService(instance);
	}

	@Override
	public void injectAlarmService(AlarmService instance) {
		doInjectAlarmService(instance);
	}

	@Override
	public void injectAuthenticateExistingFragment(AuthenticateExistingFragment instance) {
		doInjectAuthenticateExistingFragment(instance);
	}

	@Override
	public void injectAvatarChangeFragment(AvatarChangeFragment instance) {
		doInjectAvatarChangeFragment(instance);
	}

	@Override
	public void injectChartsFragment(ChartsFragment instance) {
		doInjectChartsFragment(instance);
	}

	@Override
	public void injectContestFragment(ContestFragment instance) {
		doInjectContestFragment(instance);
	}

	@Override
	public void injectCurrentNewsPlayer(CurrentNewsPlayer instance) {
		doInjectCurrentNewsPlayer(instance);
	}

	@Override
	public void injectFavoriteFragment(FavoriteFragment instance) {
		doInjectFavoriteFragment(instance);
	}

	@Override
	public void injectFcmMessagingService(FcmMessagingService instance) {
		doInjectFcmMessagingService(instance);
	}

	@Override
	public void injectHitDuelFragment(HitDuelFragment instance) {
		doInjectHitDuelFragment(instance);
	}

	@Override
	public void injectHitServiceFragment(HitServiceFragment instance) {
		doInjectHitServiceFragment(instance);
	}

	@Override
	public void injectListOverviewFragment(ListOverviewFragment instance) {
		doInjectListOverviewFragment(instance);
	}

	@Override
	public void injectLocationBackgroundService(LocationBackgroundService instance) {
		doInjectLocationBackgroundService(instance);
	}

	@Override
	public void injectMainActivity(MainActivity instance) {
		doInjectMainActivity(instance);
	}

	@Override
	public void injectMapOverviewFragment(MapOverviewFragment instance) {
		doInjectMapOverviewFragment(instance);
	}

	@Override
	public void injectMusicDetailFragment(MusicDetailFragment instance) {
		doInjectMusicDetailFragment(instance);
	}

	@Override
	public void injectMusicDetailHeader(MusicDetailHeader instance) {
		doInjectMusicDetailHeader(instance);
	}

	@Override
	public void injectNetworkStatusService(NetworkStatusService instance) {
		doInjectNetworkStatusService(instance);
	}

	@Override
	public void injectNewsFragment(NewsFragment instance) {
		doInjectNewsFragment(instance);
	}

	@Override
	public void injectNewsItem(NewsItem instance) {
		doInjectNewsItem(instance);
	}

	@Override
	public void injectNewsStreamService(NewsStreamService instance) {
		doInjectNewsStreamService(instance);
	}

	@Override
	public void injectNoticeFragment(NoticeFragment instance) {
		doInjectNoticeFragment(instance);
	}

	@Override
	public void injectOnAirFragment(OnAirFragment instance) {
		doInjectOnAirFragment(instance);
	}

	@Override
	public void injectPlayerView(PlayerView instance) {
		doInjectPlayerView(instance);
	}

	@Override
	public void injectPreviewStreamService(PreviewStreamService instance) {
		doInjectPreviewStreamService(instance);
	}

	@Override
	public void injectProfileFragment(ProfileFragment instance) {
		doInjectProfileFragment(instance);
	}

	@Override
	public void injectRadioStreamService(RadioStreamService instance) {
		doInjectRadioStreamService(instance);
	}

	@Override
	public void injectRegisterActivity(RegisterActivity instance) {
		doInjectRegisterActivity(instance);
	}

	@Override
	public void injectRegisterPushIdService(RegisterPushIDService instance) {
		doInjectRegisterPushIDService(instance);
	}

	@Override
	public void injectRegistrationFragment(RegistrationFragment instance) {
		doInjectRegistrationFragment(instance);
	}

	@Override
	public void injectSplashActivity(SplashActivity instance) {
		doInjectSplashActivity(instance);
	}

	@Override
	public void injectStudiocamFragment(StudiocamFragment instance) {
		doInjectStudiocamFragment(instance);
	}

	@Override
	public void injectSurveyFragment(SurveyFragment instance) {
		doInjectSurveyFragment(instance);
	}

	@Override
	public void injectSurveyResultsFragment(SurveyResultsFragment instance) {
		doInjectSurveyResultsFragment(instance);
	}

	/**
	 * The public name is shorter than the receiver's type name. It forwards to
	 * doInjectSyncBackgroundReceiver, which sets only the settings.
	 */
	@Override
	public void injectSyncBackgroundReceiver(SyncBackgroundServiceDeviceStartupReceiver instance) {
		doInjectSyncBackgroundReceiver(instance);
	}

	@Override
	public void injectWakefulService(WakefulService instance) {
		doInjectWakefulService(instance);
	}

	@Override
	public void injectTrafficAnnunciatorFragment(TrafficAnnunciatorFragment instance) {
		doInjectTrafficAnnunciatorFragment(instance);
	}

	@Override
	public void injectTrafficFragment(TrafficFragment instance) {
		doInjectTrafficFragment(instance);
	}

	@Override
	public void injectVerifyCodeFragment(VerifyCodeFragment instance) {
		doInjectVerifyCodeFragment(instance);
	}

	@Override
	public void injectWatchEventService(WatchEventService instance) {
		doInjectWatchEventService(instance);
	}

	@Override
	public void injectWatchListenerService(WatchListenerService instance) {
		doInjectWatchListenerService(instance);
	}

	@Override
	public void injectWeatherFragment(WeatherFragment instance) {
		// None of the forwarding methods checks instance for null, so whatever is passed goes
		// straight on to the injector helpers.
		doInjectWeatherFragment(instance);
	}

	/**
	 * Collects modules one setter at a time. Each setter returns the builder so calls can be
	 * chained, and a later call for the same module replaces the earlier value.
	 */
	public static final class Builder {
		private ApplicationModule appModule;
		private EventBusModule eventBusModule;
		private ApiModule apiModule;
		private NetworkModule networkModule;
		private ViewModule viewModule;
		private NewsModule newsModule;
		private TrafficModule trafficModule;
		private StudioCamModule studioCamModule;
		private ChartsModule chartsModule;
		private WeatherModule weatherModule;
		private ContestModule contestModule;
		private SurveyModule surveyModule;
		private SurveyResultsModule surveyResultsModule;
		private RegisterModule registerModule;
		private ProfileModule profileModule;
		private NoticeModule noticeModule;
		private HitDuelModule hitDuelModule;

		/**
		 * Private, so builders come only from AppComponentImpl.builder().
		 */
		private Builder() {}

		public Builder appModule(ApplicationModule appModule) {
			// The argument passes through Preconditions.requireNonNull before it is stored. A
			// module whose setter is never called stays null until build.
			this.appModule = Preconditions.requireNonNull(appModule);
			return this;
		}

		public Builder eventBusModule(EventBusModule eventBusModule) {
			this.eventBusModule = Preconditions.requireNonNull(eventBusModule);
			return this;
		}

		/**
		 * A custom ApiModule set here reaches both initialize, for apiService and dataStore, and
		 * the three presenter methods that read apiModule.
		 */
		public Builder apiModule(ApiModule apiModule) {
			this.apiModule = Preconditions.requireNonNull(apiModule);
			return this;
		}

		/**
		 * networkModule is read only while the HTTP client and Retrofit providers are being built.
		 */
		public Builder networkModule(NetworkModule networkModule) {
			this.networkModule = Preconditions.requireNonNull(networkModule);
			return this;
		}

		public Builder viewModule(ViewModule viewModule) {
			this.viewModule = Preconditions.requireNonNull(viewModule);
			return this;
		}

		public Builder newsModule(NewsModule newsModule) {
			this.newsModule = Preconditions.requireNonNull(newsModule);
			return this;
		}

		public Builder trafficModule(TrafficModule trafficModule) {
			this.trafficModule = Preconditions.requireNonNull(trafficModule);
			return this;
		}

		public Builder studioCamModule(StudioCamModule studioCamModule) {
			this.studioCamModule = Preconditions.requireNonNull(studioCamModule);
			return this;
		}

		public Builder chartsModule(ChartsModule chartsModule) {
			this.chartsModule = Preconditions.requireNonNull(chartsModule);
			return this;
		}

		public Builder weatherModule(WeatherModule weatherModule) {
			this.weatherModule = Preconditions.requireNonNull(weatherModule);
			return this;
		}

		public Builder contestModule(ContestModule contestModule) {
			this.contestModule = Preconditions.requireNonNull(contestModule);
			return this;
		}

		public Builder surveyModule(SurveyModule surveyModule) {
			this.surveyModule = Preconditions.requireNonNull(surveyModule);
			return this;
		}

		public Builder surveyResultsModule(SurveyResultsModule surveyResultsModule) {
			this.surveyResultsModule = Preconditions.requireNonNull(surveyResultsModule);
			return this;
		}

		public Builder registerModule(RegisterModule registerModule) {
			this.registerModule = Preconditions.requireNonNull(registerModule);
			return this;
		}

		public Builder profileModule(ProfileModule profileModule) {
			this.profileModule = Preconditions.requireNonNull(profileModule);
			return this;
		}

		public Builder noticeModule(NoticeModule noticeModule) {
			this.noticeModule = Preconditions.requireNonNull(noticeModule);
			return this;
		}

		public Builder hitDuelModule(HitDuelModule hitDuelModule) {
			this.hitDuelModule = Preconditions.requireNonNull(hitDuelModule);
			return this;
		}

		/**
		 * Each call constructs a new component, which builds its own providers in initialize.
		 */
		public ComponentInjector build() {
			// appModule is the one module with no default. The Application it supplies feeds the
			// HTTP client, Retrofit, preferences and settingsStore.
			Preconditions.requireSet(appModule, ApplicationModule.class);

			// Defaults are written back into the builder's fields. A second build on the same
			// builder therefore reuses these module objects but still gets a fresh set of
			// providers.
			if(eventBusModule == null) {
				eventBusModule = new EventBusModule();
			}
			if(apiModule == null) {
				apiModule = new ApiModule();
			}
			if(networkModule == null) {
				networkModule = new NetworkModule();
			}
			if(viewModule == null) {
				viewModule = new ViewModule();
			}
			if(newsModule == null) {
				newsModule = new NewsModule();
			}
			if(trafficModule == null) {
				trafficModule = new TrafficModule();
			}
			if(studioCamModule == null) {
				studioCamModule = new StudioCamModule();
			}
			if(chartsModule == null) {
				chartsModule = new ChartsModule();
			}
			if(weatherModule == null) {
				weatherModule = new WeatherModule();
			}
			if(contestModule == null) {
				contestModule = new ContestModule();
			}
			if(surveyModule == null) {
				surveyModule = new SurveyModule();
			}
			if(surveyResultsModule == null) {
				surveyResultsModule = new SurveyResultsModule();
			}
			if(registerModule == null) {
				registerModule = new RegisterModule();
			}
			if(profileModule == null) {
				profileModule = new ProfileModule();
			}
			if(noticeModule == null) {
				noticeModule = new NoticeModule();
			}
			if(hitDuelModule == null) {
				hitDuelModule = new HitDuelModule();
			}
			// The argument order must match the constructor.
			return new AppComponentImpl(appModule,
																	eventBusModule,
																	apiModule,
																	networkModule,
																	viewModule,
																	newsModule,
																	trafficModule,
																	studioCamModule,
																	chartsModule,
																	weatherModule,
																	contestModule,
																	surveyModule,
																	surveyResultsModule,
																	registerModule,
																	profileModule,
																	noticeModule,
																	hitDuelModule);
		}
	}
}
