/*
 * Full-screen alarm screen that can show over the lock screen and keeps the display on. It listens
 * for the stop broadcast with AlarmStopReceiver only while resumed. The stop button sends that
 * broadcast and closes the screen.
 */
package it.onair.suedtirol1.ui.alarm;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.alarm.AlarmStopReceiver;

public class AlarmPresentationActivity extends AppCompatActivity {

    private AlarmStopReceiver stopReceiver = new AlarmStopReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarmpresentation_activity);

        // These flags let the screen wake the device and appear over the keyguard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ButterKnife.bind(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(stopReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(stopReceiver, new IntentFilter("it.onair.suedtirol1.AlarmStopReciever"));
    }

    @OnClick(R.id.alarm_stop_button)
    void stopButtonClicked() {
        registerReceiver(stopReceiver, new IntentFilter("it.onair.suedtirol1.AlarmStopReciever"));
        // The intent carries only the action, the same string the filter matches.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("it.onair.suedtirol1.AlarmStopReciever");
        sendBroadcast(broadcastIntent);
        // finish leads to onPause, which unregisters the receiver.
        finish();
    }
}
