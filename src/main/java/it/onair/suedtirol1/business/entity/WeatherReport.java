/*
 * Describes a weather report as nested inner classes reached through getData, then getBericht,
 * then getHeute or getVorschau, with getVorhersage giving the list of forecast entries. The
 * classes expose only getters and have no setters or constructors that take values, so whatever
 * builds the object must write the fields directly. Heute and each Vorhersage extend BaseUrlEntity
 * and pass their stored karte and icon values, together with a Context, through its
 * prependBaseUrl. Both parse their date text on each getDate call and return null when parsing
 * fails.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WeatherReport {
    /**
     * Null until something writes it, as are all object fields below, so a caller should expect
     * null at any level of the nesting.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private Bericht bericht;

        public Bericht getBericht() {
            return bericht;
        }


        public class Bericht {
            private Heute heute;
            private Vorschau vorschau;

            public Heute getHeute() {
                return heute;
            }

            public Vorschau getVorschau() {
                return vorschau;
            }


            public class Heute extends BaseUrlEntity {
                private String date;
                private String karte;
                private String temperatur;
                private String text;
                private String titel;
                private String witterung;

                /**
                 * Builds a new formatter on every call, so calls share no parser state. The
                 * pattern needs an offset such as +0100 after the seconds, and that offset fixes
                 * the instant whatever the device time zone is.
                 */
                public Date getDate() {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    Date formattedDate = null;
                    try {
                        formattedDate = format.parse(this.date);
                    } catch (ParseException e) {
                        // A malformed string is recorded in Crashlytics and not rethrown, so
                        // callers get null and must check for it.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    return formattedDate;
                }

                /**
                 * The base URL is not stored with the value; each call passes karte and the given
                 * Context to prependBaseUrl.
                 */
                public String getKarte(Context context) {
                    return prependBaseUrl(context, karte);
                }

                public String getTemperatur() {
                    return temperatur;
                }

                public String getText() {
                    return text;
                }

                public String getTitel() {
                    return titel;
                }

                public String getWitterung() {
                    return witterung;
                }
            }

            public class Vorschau {
                private String text;
                private String titel;
                /**
                 * The getter returns this list itself, so any change a caller makes to it shows up
                 * in this object.
                 */
                private ArrayList<Vorhersage> vorhersage;

                public String getText() {
                    return text;
                }

                public String getTitel() {
                    return titel;
                }

                public ArrayList<Vorhersage> getVorhersage() {
                    return vorhersage;
                }

                public class Vorhersage extends BaseUrlEntity {
                    private String date;
                    /**
                     * Stored as int, so a value that was never written reads as 0 rather than
                     * null, unlike the String fields.
                     */
                    private int hoechsttemperaturMax;
                    private int hoechsttemperaturMin;
                    private String icon;
                    private String text;
                    private int tiefsttemperaturMax;
                    private int tiefsttemperaturMin;
                    private int zuverlaessigkeit;

                    /**
                     * Same parsing and null-on-failure rule as Heute.getDate, with the failure
                     * likewise recorded in Crashlytics.
                     */
                    public Date getDate() {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        Date formattedDate = null;
                        try {
                            formattedDate = format.parse(this.date);
                        } catch (ParseException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        return formattedDate;
                    }

                    public int getHoechsttemperaturMax() {
                        return hoechsttemperaturMax;
                    }

                    public int getHoechsttemperaturMin() {
                        return hoechsttemperaturMin;
                    }

                    /**
                     * Like getKarte, the icon value is resolved through prependBaseUrl on every
                     * call.
                     */
                    public String getIcon(Context context) {
                        return prependBaseUrl(context, icon);
                    }

                    public String getText() {
                        return text;
                    }

                    public int getTiefsttemperaturMax() {
                        return tiefsttemperaturMax;
                    }

                    public int getTiefsttemperaturMin() {
                        return tiefsttemperaturMin;
                    }

                    public int getZuverlaessigkeit() {
                        return zuverlaessigkeit;
                    }
                }
            }
        }
    }
}
