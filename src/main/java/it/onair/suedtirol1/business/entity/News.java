/*
 * Models a news response as a list of NewsArticle entries, each with author, audio files, dates
 * and text. Dates are kept as strings and parsed on each call to getPubDate or getLastUpdate.
 * getCurrentAudioSource picks the first audio file that reports a source, and getVerortung prefers
 * ressort over verortung. The nested classes are inner (non-static), so each Audiofiles and Autor
 * instance belongs to an enclosing article.
 */
package it.onair.suedtirol1.business.entity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class News {
    private ArrayList<NewsArticle> data;

    public ArrayList<NewsArticle> getNews () {return data;}

    public class NewsArticle {
        private ArrayList<Audiofiles> audiodateien;
        private Autor autor;
        private String lastUpdate;
        private String plink;
        private String pubDate;
        private String ressort;
        private String teaser;
        private String text;
        private String titel;
        private int uid;
        private String verortung;

        public ArrayList<Audiofiles> getAudiodateien() {
            return audiodateien;
        }

        public Autor getAutor() {
            return autor;
        }

        /**
         * Returns the first entry in list order whose hasSrc is true. Returns null when the list
         * is null, empty, or has no entry with a source.
         */
        public Audiofiles getCurrentAudioSource() {
            if (getAudiodateien() != null) {
                for (Audiofiles audiofiles : getAudiodateien()) {
                    if(audiofiles.hasSrc()){
                        return audiofiles;
                    }
                }
            }

            return null;
        }

        public Date getLastUpdate() {
            String textDate = lastUpdate;
            Date date = null;
            // Day and month names are parsed in English whatever the device locale, and the zone
            // is a numeric offset such as +0100. On a ParseException the error is reported to
            // Crashlytics and null is returned.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            try {
                date = formatter.parse(textDate);
            } catch (ParseException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return date;
        }

        public String getPlink() {
            return plink;
        }

        /**
         * Same pattern, locale and failure handling as getLastUpdate, applied to pubDate.
         */
        public Date getPubDate() {
            String textDate = pubDate;
            Date date = null;
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            try {
                date = formatter.parse(textDate);
            } catch (ParseException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return date;
        }

        public String getTeaser() {
            return teaser;
        }

        public String getText() {
            return text;
        }

        public String getTitel() {
            return titel;
        }

        public int getUid() {
            return uid;
        }

        public String getVerortung() {
           // Falls back to verortung only when ressort is null; an empty ressort string is still
           // returned.
           return ressort != null? ressort: verortung;
        }

        /**
         * Inherits its source handling, including the hasSrc check used by getCurrentAudioSource,
         * from AudioSource and adds only a length value.
         */
        public class Audiofiles extends AudioSource{
            private int lenght;

            public int getLenght() {
                return lenght;
            }
        }

        public class Autor {
            private String bild;
            private String name;
            private int uid;

            public String getBild() {
                return bild;
            }

            public String getName() {
                return name;
            }

            public int getUid() {
                return uid;
            }

        }

    }
}
