package it.onair.suedtirol1.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.account.LoadProfileSuccess;
import app.program.CurrentProgramSuccess;
import app.settings.AppPreferences;
import app.songs.CurrentSongsSuccess;
import app.stream.CurrentStreamSuccess;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.networking.status.NetworkStatusService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Launcher screen. Starts the start-up sync and opens MainActivity once the current songs, program
 * and stream have arrived, and the profile too when a user is logged in. Offline it opens
 * MainActivity at once, which then shows the no-network screen.
 */
public class SplashActivity extends AppCompatActivity {

    protected EventBus eventBus;

    protected AppPreferences settings;

    private boolean songsLoaded;
    private boolean programLoaded;
    private boolean streamLoaded;
    private boolean profileLoaded;
    private boolean mainOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplication()).getAppComponent().injectSplashActivity(this);
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetworkStatusService.isOnline(this)) {
            openMainActivity();
            return;
        }
        // Sticky handlers: data loaded before this point is delivered right here.
        eventBus.register(this);
        ((MainApplication) getApplication()).startStartupSyncReceiver();
    }

    @Override
    protected void onPause() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onPause();
    }

    @Subscribe(sticky = true)
    public void on(CurrentSongsSuccess event) {
        songsLoaded = true;
        openMainActivityWhenLoaded();
    }

    @Subscribe(sticky = true)
    public void on(CurrentProgramSuccess event) {
        programLoaded = true;
        openMainActivityWhenLoaded();
    }

    @Subscribe(sticky = true)
    public void on(CurrentStreamSuccess event) {
        streamLoaded = true;
        openMainActivityWhenLoaded();
    }

    @Subscribe(sticky = true)
    public void on(LoadProfileSuccess event) {
        profileLoaded = true;
        openMainActivityWhenLoaded();
    }

    private void openMainActivityWhenLoaded() {
        // The profile is loaded only for a logged-in user, so only then is it waited for.
        boolean profileReady = profileLoaded || settings.getUserHash() == null;
        if (songsLoaded && programLoaded && streamLoaded && profileReady) {
            runOnUiThread(this::openMainActivity);
        }
    }

    private void openMainActivity() {
        if (mainOpened) {
            return;
        }
        mainOpened = true;
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
        finish();
    }
}
