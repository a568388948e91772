/*
 * Holds the current news response: a title, a live flag, a start time string, the audio files and
 * the text items. getCurrentAudioSource picks the first audio entry that has a source, and
 * getStarttime parses the stored string on each call.
 */
package it.onair.suedtirol1.business.entity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CurrentNews {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Audiodateien> audiodateien;
        private boolean live;

        private ArrayList<Meldungen> meldungen;
        private String starttime;
        private String titel;

        public ArrayList<Audiodateien> getAudiodateien() {
            return audiodateien;
        }

        /**
         * Returns the first entry whose src is not the "false" marker, or null when the list is
         * missing or no entry has a source.
         */
        public AudioSource getCurrentAudioSource() {
            if (audiodateien != null) {
                for (AudioSource audio : audiodateien) {
                    if (audio.hasSrc()) {
                        return audio;
                    }
                }
            }
            return null;
        }

        public ArrayList<Meldungen> getMeldungen() {
            return meldungen;
        }

        /**
         * A new formatter is built on each call because SimpleDateFormat is not thread-safe; a
         * string that does not match the pattern is reported to Crashlytics and gives null.
         */
        public Date getStarttime() {
            Date date = null;

            SimpleDateFormat iso8601DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                date = iso8601DateFormat.parse(starttime);
            } catch (ParseException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return date;
        }

        public String getTitel() {
            return titel;
        }

        public boolean isLive() {
            return live;
        }

        /**
         * Empty subclass, so each list entry gets AudioSource's src, type and hash behaviour.
         */
        public class Audiodateien extends AudioSource {
        }

        public class Meldungen {
            private String text;
            private String titel;

            public String getText() {
                return text;
            }

            public String getTitel() {
                return titel;
            }

        }
    }
}
