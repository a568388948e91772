/*
 * Builds the dependency-injection component when the process starts, then starts the radio, news,
 * preview and watch-event services, subscribes to the traffic-info messaging topic and registers
 * one receiver for connectivity and Wi-Fi state changes. Other components reach the injector
 * through getAppComponent, so it stays null until onCreate has run. The two sync receivers are
 * driven by broadcasts: each start or stop method registers the matching receiver under an action
 * and then sends that action. onTerminate notifies the watch-event service and unregisters all
 * three receivers.
 */
package it.onair.suedtirol1;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.messaging.FirebaseMessaging;

import it.onair.suedtirol1.business.networking.background.SyncBackgroundServiceAppStartupReceiver;
import it.onair.suedtirol1.business.networking.background.SyncBackgroundServicePlayerRunningReceiver;
import it.onair.suedtirol1.business.networking.status.NetworkStatusReceiver;
import it.onair.suedtirol1.business.player.NewsStreamService;
import it.onair.suedtirol1.business.player.PreviewStreamService;
import it.onair.suedtirol1.business.player.RadioStreamService;
import it.onair.suedtirol1.business.watch.WatchEventService;

import app.di.ApiModule;
import app.di.ApplicationModule;
import app.di.ChartsModule;
import app.di.ComponentInjector;
import app.di.ContestModule;
import app.di.AppComponentImpl;
import app.di.EventBusModule;
import app.di.HitDuelModule;
import app.di.NetworkModule;
import app.di.NewsModule;
import app.di.NoticeModule;
import app.di.ProfileModule;
import app.di.RegisterModule;
import app.di.StudioCamModule;
import app.di.SurveyModule;
import app.di.SurveyResultsModule;
import app.di.TrafficModule;
import app.di.ViewModule;
import app.di.WeatherModule;

/**
 * MainApplication
 * Application entry point. Builds the dependency injection component and starts the services and receivers.
 */
public class MainApplication extends MultiDexApplication {
    /**
     * Set only in onCreate; receivers and services cast the application context to this class and
     * call getAppComponent, so they must not run before onCreate has finished.
     */
    private ComponentInjector appComponent;

    /**
     * A single instance is registered twice in onCreate, once per action, and unregistered once in
     * onTerminate, which removes every filter registered for it.
     */
    private NetworkStatusReceiver networkStatusReceiver = new NetworkStatusReceiver();
    /**
     * Kept as fields so the same instances are registered under both the start and the stop
     * actions and can be unregistered in onTerminate.
     */
    private SyncBackgroundServiceAppStartupReceiver startupSyncReceiver = new SyncBackgroundServiceAppStartupReceiver();
    private SyncBackgroundServicePlayerRunningReceiver playerRunningSyncReceiver = new SyncBackgroundServicePlayerRunningReceiver();

    public ComponentInjector getAppComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Install multidex
        MultiDex.install(this);
    }

    /**
     * Hands the start intent to the service's static enqueue helper instead of starting it
     * directly; the action string tells the service what to do.
     */
    public void startNewsStreamService() {
        Intent intent = new Intent(this, NewsStreamService.class);
        intent.setAction("it.onair.suedtirol1.newsstream.action.startservice");
        NewsStreamService.enqueue(this, intent);
    }

    public void startPreviewStreamService() {
        Intent intent = new Intent(this, PreviewStreamService.class);
        intent.setAction("it.onair.suedtirol1.previewstream.action.startservice");
        PreviewStreamService.enqueue(this, intent);
    }

    public void startRadioStreamService() {
        Intent intent = new Intent(this, RadioStreamService.class);
        intent.setAction("it.onair.suedtirol1.radiostream.action.startservice");

        // From Android O, starting a service from the background needs startForegroundService, and
        // the service must then call startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public void startWatchEventService() {
        Intent intent = new Intent(this, WatchEventService.class);
        WatchEventService.enqueueEvent(this, intent);
    }

    /**
     * Stops the player-running sync first, then registers the startup receiver for its action and
     * sends that action, so the receiver gets the broadcast it has just subscribed to.
     */
    public void startStartupSyncReceiver() {
        stopPlayerRunningSyncReceiver();

        registerReceiver(startupSyncReceiver, new IntentFilter("it.onair.suedtirol1.SyncBackgroundServiceAppStartupReceiver"));

        Intent mBroadcastIntent = new Intent();
        // Lets the broadcast also reach components of packages in the stopped state.
        mBroadcastIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mBroadcastIntent.setAction("it.onair.suedtirol1.SyncBackgroundServiceAppStartupReceiver");
        sendBroadcast(mBroadcastIntent);
    }

    /**
     * Unlike the startup variant, this neither stops the other sync nor adds the stopped-packages
     * flag.
     */
    public void startPlayerRunningSyncReceiver() {
        registerReceiver(playerRunningSyncReceiver, new IntentFilter("it.onair.suedtirol1.SyncBackgroundServicePlayerRunningReceiver"));

        Intent mBroadcastIntent = new Intent();
        mBroadcastIntent.setAction("it.onair.suedtirol1.SyncBackgroundServicePlayerRunningReceiver");
        sendBroadcast(mBroadcastIntent);
    }

    /**
     * Uses the same receiver instance as the start method, but registers it under a separate stop
     * action and sends that action to it.
     */
    public void stopStartupSyncReceiver() {
        registerReceiver(startupSyncReceiver, new IntentFilter("it.onair.suedtirol1.SyncBackgroundServiceAppStartupReceiverStop"));

        Intent mBroadcastIntent = new Intent();
        mBroadcastIntent.setAction("it.onair.suedtirol1.SyncBackgroundServiceAppStartupReceiverStop");
        sendBroadcast(mBroadcastIntent);
    }

    public void stopPlayerRunningSyncReceiver() {
        registerReceiver(playerRunningSyncReceiver, new IntentFilter("it.onair.suedtirol1.SyncBackgroundServicePlayerRunningReceiverStop"));

        Intent mBroadcastIntent = new Intent();
        mBroadcastIntent.setAction("it.onair.suedtirol1.SyncBackgroundServicePlayerRunningReceiverStop");
        sendBroadcast(mBroadcastIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each feature module is created fresh here; only ApplicationModule receives this
        // application as its context.
        appComponent = AppComponentImpl.builder()
                .appModule(new ApplicationModule(this))
                .eventBusModule(new EventBusModule())
                .networkModule(new NetworkModule())
                .apiModule(new ApiModule())
                .viewModule(new ViewModule())
                .newsModule(new NewsModule())
                .trafficModule(new TrafficModule())
                .studioCamModule(new StudioCamModule())
                .chartsModule(new ChartsModule())
                .weatherModule(new WeatherModule())
                .contestModule(new ContestModule())
                .surveyModule(new SurveyModule())
                .surveyResultsModule(new SurveyResultsModule())
                .registerModule(new RegisterModule())
                .profileModule(new ProfileModule())
                .noticeModule(new NoticeModule())
                .hitDuelModule(new HitDuelModule())
                .build();

        // start services
        startRadioStreamService();
        startNewsStreamService();
        startPreviewStreamService();
        startWatchEventService();

        // Subscribes this installation to push messages sent to the traffic-info topic.
        FirebaseMessaging.getInstance().subscribeToTopic("TRAFFICINFO");
        // The same receiver handles both connectivity and Wi-Fi state changes; each call adds one
        // filter.
        registerReceiver(networkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(networkStatusReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    @Override
    public void onTerminate() {
        // onTerminate is only called in emulated process environments, so on real devices this
        // cleanup does not run when the process is killed.
        WatchEventService.notifyStopped(this);
        unregisterReceiver(networkStatusReceiver);
        unregisterReceiver(startupSyncReceiver);
        unregisterReceiver(playerRunningSyncReceiver);
        super.onTerminate();

    }
}
