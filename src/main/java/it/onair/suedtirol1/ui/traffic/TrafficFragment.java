/*
 * Shows the traffic screen, which holds a two-page tab strip over a pager and a switch that turns
 * location-based traffic notifications on or off. The switch mirrors a flag in the injected
 * preferences object, which onCreateView reads as soon as injection and binding are done. Turning
 * the switch on opens a confirmation dialog. If neither location permission is held, confirming
 * requests fine location, and onRequestPermissionsResult then either stores the flag, subscribes
 * to a messaging topic and starts the location service, or offers the app's settings page. Turning
 * the switch off asks for confirmation before stopping the service.
 */
package it.onair.suedtirol1.ui.traffic;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.settings.AppPreferences;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import it.onair.suedtirol1.MainApplication;
import it.onair.suedtirol1.R;
import it.onair.suedtirol1.business.networking.background.SyncBackgroundServiceDeviceStartupReceiver;
import it.onair.suedtirol1.ui.traffic.adapter.TrafficPagerAdapter;
import it.onair.suedtirol1.ui.traffic.dialog.RadarActivationDialogFragment;
import it.onair.suedtirol1.ui.traffic.dialog.TrafficRadarDisabledDialogFragment;

public class TrafficFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    @BindView(R.id.trafficradarswitch)
    protected SwitchCompat radarSwitch;

    @BindString(R.string.traffic_rader_alertdialog_body)
    protected String radarAlertDialogBody;

    @BindString(R.string.traffic_radar_activiationdialog_cancel)
    protected String alertDialogCancel;

    @BindString(R.string.traffic_radar_activiationdialog_ok)
    protected String alertDialogOk;

    /**
     * Assigned through TrafficFragmentInjector during the injection in onCreateView, and holds the
     * persisted on/off state that the switch follows.
     */
    protected AppPreferences radarPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.traffic_fragment, container, false);

        ((MainApplication) getContext().getApplicationContext()).getAppComponent().injectTrafficFragment(this);

        // Binding comes after injection, so both the views and the preferences exist before the
        // switch is set below.
        ButterKnife.bind(this, view);

        // The switch is set before its listener is attached at the end of this method, so this
        // initial state opens no dialog.
        radarSwitch.setChecked(radarPreferences.isLocationNotificationsEnabled());

        // The adapter loads its page titles from this view's resources, and the child fragment
        // manager makes this fragment own the pages.
        viewPager.setAdapter(new TrafficPagerAdapter(getChildFragmentManager(), view));

        // Linking the tabs is queued on the UI thread to run after onCreateView returns, by which
        // point the pager already has its adapter.
        tabLayout.post(this::setupTabs);

        radarSwitch.setOnCheckedChangeListener(this);

        return view;
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Guards against re-entry, because the dialog listeners call setChecked to revert the
        // switch. For example, cancelling the disable dialog sets the switch back to true while
        // the stored value is still true, so this returns and no second dialog opens.
        if(isChecked == radarPreferences.isLocationNotificationsEnabled())
            return;

        if (isChecked) {

            // Without any location permission the dialog explains it and asks for it on confirmation.
            // Either fine or coarse permission is enough. The location body is shown only when
            // both are missing.
            final boolean showLocationBody = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;

            RadarActivationDialogFragment radarActivationDialogFragment = new RadarActivationDialogFragment();
            radarActivationDialogFragment.setShowLocationBody(showLocationBody);
            radarActivationDialogFragment.setOkListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only fine location is requested here. The switch goes back off and is turned
                    // on only when onRequestPermissionsResult sees a grant, and that revert hits
                    // the guard because the stored value is still false.
                    if (showLocationBody) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                        buttonView.setChecked(false);
                    } else {
                        // A location permission is already held, so enabling needs no request and
                        // the flag and service are set at once.
                        radarPreferences.setLocationNotificationsEnabled(true);
                        SyncBackgroundServiceDeviceStartupReceiver.startLocationService(getContext());
                    }
                }
            });

            radarActivationDialogFragment.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The stored value was false to reach this branch, so reverting the switch
                    // returns at the guard instead of opening the disable dialog.
                    buttonView.setChecked(false);
                    radarPreferences.setLocationNotificationsEnabled(false);
                    SyncBackgroundServiceDeviceStartupReceiver.stopLocationService(getContext());
                }
            });

            // The back key and outside taps cannot dismiss the dialog, so it closes only through
            // one of its buttons and the switch never stays on without a decision.
            radarActivationDialogFragment.setCancelable(false);
            radarActivationDialogFragment.show(getParentFragmentManager(), "RADAR_DIALOG_FAGMENT");

        } else {

            TrafficRadarDisabledDialogFragment trafficRadarDisabledDialogFragment = new TrafficRadarDisabledDialogFragment();
            trafficRadarDisabledDialogFragment.setDeactivateListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The switch already shows off, which now matches the stored value.
                    radarPreferences.setLocationNotificationsEnabled(false);
                    SyncBackgroundServiceDeviceStartupReceiver.stopLocationService(getContext());
                }
            });

            trafficRadarDisabledDialogFragment.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The stored value is still true, so this revert returns at the guard.
                    buttonView.setChecked(true);
                }
            });

            trafficRadarDisabledDialogFragment.show(getParentFragmentManager(), "VOTE_FAILURE_DIALOG_FRAGMENT_TAG");

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code passed to requestPermissions in onCheckedChanged, and results
        // for any other code are ignored.
        if (requestCode == 99) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The flag is stored before the switch is set, so setChecked(true) matches it and
                // onCheckedChanged returns without opening a dialog.
                radarPreferences.setLocationNotificationsEnabled(true);
                FirebaseMessaging.getInstance().subscribeToTopic("TRAFFICINFO");
                SyncBackgroundServiceDeviceStartupReceiver.startLocationService(getContext());
                radarSwitch.setChecked(true);
            } else {
                // On denial, or on a cancelled request with empty arrays, the switch stays off and
                // this dialog offers to open this app's details page in system settings.
                new AlertDialog.Builder(getContext(), R.style.DialogFragmentDialog)
                        .setMessage(radarAlertDialogBody)
                        .setPositiveButton(alertDialogOk, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                getContext().startActivity(intent);
                            }
                        }).setNegativeButton(alertDialogCancel, null).create().show();
            }
        }
    }
}
