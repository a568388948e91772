/*
 * Wraps a single SharedPreferences store and keeps app state under fixed keys. Flags and plain
 * strings are stored directly, while song votes, pushed traffic info and alarm settings are stored
 * as Gson JSON. Each change to a JSON value loads the whole value, modifies it and writes it back,
 * and every write uses apply(), which commits asynchronously. Alarm settings use the same date
 * format for reading and writing, so their Date field round-trips. The Application is used only
 * for the content resolver in getAndroidId.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.onair.suedtirol1.business.entity.CurrentTrafficInfo;
import it.onair.suedtirol1.business.entity.PushedTrafficInfo;
import it.onair.suedtirol1.business.entity.Song;
import it.onair.suedtirol1.business.entity.TrafficInfo;

import java.util.HashMap;
import java.util.Map;

public class AppPreferences {

	private static final String KEY_USERHASH = "USER_HASH";
	private static final String KEY_PUSH_TOKEN = "PUSH_TOKEN";
	private static final String KEY_LAST_KNOWN_RADIO_STREAM = "LAST_KNOWN_RADIO_STREAM";
	private static final String KEY_TRAFFIC_DATA_INITIALIZED = "TRAFFIC_DATA_INITIALIZED";
	private static final String KEY_PUSHED_TRAFFIC_INFO = "PUSHED_TRAFFIC_INFO";
	private static final String KEY_LOCATION_NOTIFICATIONS_ENABLED = "LOCATIONBASE_NOTIFICATIONS";
	private static final String KEY_SONG_VOTES = "SONG_VOTES";
	private static final String KEY_ALARM_SETTINGS = "ALARM_SETTINGS";

	private SharedPreferences preferences;
	private Application application;

	public AppPreferences(SharedPreferences preferences, Application application) {
		this.preferences = preferences;
        this.application = application;
	}

	/**
	 * The map goes from music id to "yes" or "no". Passing map.getClass() makes Gson parse into a
	 * raw map, and the stored values are JSON strings, so they come back as strings. If no key is
	 * stored, the result is an empty map.
	 */
	private Map<String, String> loadSongVotes() {
		Map<String, String> map = new HashMap<>();

		String raw = preferences.getString(KEY_SONG_VOTES, null);
		if (raw != null) {
			map = new Gson().fromJson(raw, map.getClass());
		}

		return map;
	}

	/**
	 * The whole vote map is written under a single key, replacing the previous map.
	 */
	private void saveSongVotes(Map<String, String> songvotes) {
		SharedPreferences.Editor prefsEditor = preferences.edit();
		prefsEditor.putString(KEY_SONG_VOTES, new Gson().toJson(songvotes));
		prefsEditor.apply();
	}

    private void savePushedTrafficInfo(PushedTrafficInfo pushedTrafficInfo) {
        Gson gson = new Gson();

        preferences.edit()
                .putString(KEY_PUSHED_TRAFFIC_INFO, gson.toJson(pushedTrafficInfo))
                .apply();
    }

	/**
	 * Loads the stored list, or a new empty one, appends the item, and saves the whole list back.
	 */
	public void addPushedTrafficInfo(TrafficInfo item) {
		PushedTrafficInfo pushedList = getPushedTrafficInfo();
		pushedList.addTrafficInfo(item);
		savePushedTrafficInfo(pushedList);
	}

	public void clearUserHash() {
		preferences.edit().remove(KEY_USERHASH).apply();
	}

    /**
     * The date format must match the one in saveAlarmSettings, or parsing fails and falls through
     * to the defaults. A successfully parsed object is returned as it is, without resetDefaults.
     */
    public AlarmSettings getAlarmSettings() {
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
				.create();

		String data = preferences.getString(KEY_ALARM_SETTINGS, null);

		AlarmSettings alarmSettings;

		if (data != null) {
			try {
				return gson.fromJson(data, AlarmSettings.class);
			} catch (Exception ex) {
				FirebaseCrashlytics.getInstance().log(ex.getMessage() + " JSON: " + data);

				// seems this json is invalid, reset to defaults
				alarmSettings = new AlarmSettings();
			}
        } else {
			alarmSettings = new AlarmSettings();
		}

		// Reached only when nothing was stored or the stored JSON could not be parsed.
		alarmSettings.resetDefaults();

		return alarmSettings;
    }

    public String getAndroidId() {
		// "android_id" is the key string for Settings.Secure.ANDROID_ID.
		return Settings.Secure.getString(this.application.getContentResolver(), "android_id");
	}

	public String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
	}

	public String getLastKnownRadioStream() {
        return preferences.getString(KEY_LAST_KNOWN_RADIO_STREAM, null);
    }

	public boolean isLocationNotificationsEnabled() {
        return preferences.getBoolean(KEY_LOCATION_NOTIFICATIONS_ENABLED, false);
	}

	public String getPushToken() {
		return preferences.getString(KEY_PUSH_TOKEN, null);
	}

	/**
	 * Returns "undefined" for a song with no recorded vote, and otherwise the "yes" or "no"
	 * written by markSongLiked or markSongDisliked.
	 */
	public String getSongVote(Song song) {
		Map<String, String> votes = loadSongVotes();
		return votes.containsKey(song.getMusicId()) ? votes.get(song.getMusicId()) : "undefined";
	}

	public PushedTrafficInfo getPushedTrafficInfo() {
		String jsonString = preferences.getString(KEY_PUSHED_TRAFFIC_INFO, null);
		if (jsonString != null) {
			return new Gson().fromJson(jsonString, PushedTrafficInfo.class);
		}
		return new PushedTrafficInfo();
	}

	public String getUserHash() {
		return preferences.getString(KEY_USERHASH, null);
	}

	public boolean isTrafficDataInitialized() {
		return preferences.getBoolean(KEY_TRAFFIC_DATA_INITIALIZED, false);
	}

	/**
	 * Each item goes through its own load-append-save cycle. The initialized flag is written only
	 * after all items are added.
	 */
	public void storeInitialTrafficInfo(CurrentTrafficInfo trafficInfo) {
		for (TrafficInfo ti : trafficInfo.getItems()) {
			addPushedTrafficInfo(ti);
		}

		SharedPreferences.Editor prefsEditor = preferences.edit();
		prefsEditor.putBoolean(KEY_TRAFFIC_DATA_INITIALIZED, true);
		prefsEditor.apply();
	}

	public boolean hasUserHash() {
		return getUserHash() != null;
	}

	/**
	 * Uses the same load-change-save cycle as addPushedTrafficInfo; the index is passed unchanged
	 * to removeTrafficInfo.
	 */
	public void removePushedTrafficInfo(int translatedItemIndex) {
		PushedTrafficInfo pushedList = getPushedTrafficInfo();
		pushedList.removeTrafficInfo(translatedItemIndex);
		savePushedTrafficInfo(pushedList);
	}

	public void saveAlarmSettings(AlarmSettings settings) {
		SharedPreferences.Editor prefsEditor = preferences.edit();

		String serialized =
				new GsonBuilder()
						.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
						.create()
						.toJson(settings);

		prefsEditor.putString(KEY_ALARM_SETTINGS, serialized);
		prefsEditor.apply();
	}

    public void setLastKnownRadioStream(String name) {
        preferences.edit().putString(KEY_LAST_KNOWN_RADIO_STREAM, name).apply();
    }

    public void setLocationNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_LOCATION_NOTIFICATIONS_ENABLED, enabled).apply();
    }

	public void setPushToken(String token) {
        preferences.edit().putString(KEY_PUSH_TOKEN, token).apply();
	}

	/**
	 * Overwrites any earlier vote for the same music id, so each song has at most one entry.
	 */
	public void markSongDisliked(Song song) {
		Map<String, String> currentSongVotes = this.loadSongVotes();
		currentSongVotes.put(song.getMusicId(), "no");
		this.saveSongVotes(currentSongVotes);
	}

	public void markSongLiked(Song song) {
		Map<String, String> currentSongVotes = this.loadSongVotes();
		currentSongVotes.put(song.getMusicId(), "yes");
		this.saveSongVotes(currentSongVotes);
	}

	/**
	 * After clearUserHash removes this key, getUserHash returns null and hasUserHash returns
	 * false.
	 */
	public void setUserHash(String identifier) {
		SharedPreferences.Editor prefsEditor = preferences.edit();

		prefsEditor.putString(KEY_USERHASH, identifier);
		prefsEditor.apply();
	}

}
