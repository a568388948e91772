/*
 * Reloads news, traffic, studio cams, charts, weather, advertising and hit duel, plus the profile
 * when a user hash exists. It then schedules itself again after delayMillis, so the loop runs for
 * as long as the service lives.
 */
package it.onair.suedtirol1.business.networking.background.service;

import android.content.Intent;

import app.service.WakefulService;

import it.onair.suedtirol1.R;

/**
 * Updates all information periodically
 */
public class SyncCyclicDataService extends WakefulService {

    @Override
    protected void performWork() {
        requestSender.loadDefaultNews();
        requestSender.loadCurrentNews();
        requestSender.loadTrafficInfo();
        requestSender.loadCurrentStudioCams();
        requestSender.loadCharts();
        requestSender.loadWeather();
        requestSender.loadCurrentAdvertising();
        requestSender.loadCurrentHitDuel();

        String userHash = settings.getUserHash();
        if (userHash != null) requestSender.loadProfile(userHash);
        scheduleWork(delayMillis);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int value = super.onStartCommand(intent, flags, startId);
        // delayMillis must be set before scheduling, because each performWork run reuses it for
        // the next cycle.
        delayMillis = getApplicationContext().getResources().getInteger(R.integer.unimportant_repeat_cycle);
        scheduleWork(0);
        return value;
    }
}
