/*
 * Assigns the preferences object that TrafficFragment reads for its radar switch state, reaching
 * the protected field from within the same package.
 */
package it.onair.suedtirol1.ui.traffic;

import app.settings.AppPreferences;

public final class TrafficFragmentInjector {

    public static void injectRadarPreferences(TrafficFragment fragment, AppPreferences radarPref) {
        fragment.radarPreferences = radarPref;
    }
}
