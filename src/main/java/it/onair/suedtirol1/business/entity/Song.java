/*
 * Represents a song entry with alternative field pairs: artist or interpret, title or name, and
 * several cover sources. Each getter returns the first non-null member of its pair. Cover URLs
 * fall back to prependBaseUrl on the raw cover path, and timeRealstart is parsed on demand. A song
 * counts as a real track only when it has a music ID, and placeholders are flagged through
 * setDummy.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Song extends BaseUrlEntity {
    private String affilateUrl;
    private String affilateUrlAmazon;
    private String album;
    private String artist;
    private String cover;
    private String coverImage;
    private String coverImageThumb;
    private String id;
    private String interpret;
    private String musicMusicid;
    private String name;
    private String previewUrl;
    private String timeRealstart;
    private String title;
    private boolean hitServiceEnabled = false;
    private boolean dummy = false;

    /**
     * This overloads Object.equals instead of overriding it and compares only getTitle. It needs a
     * non-null title or name on this song.
     */
    public boolean equals(Song song) {
        return getTitle().equals(song.getTitle());
    }

    public String getAffilateUrl() {
        return affilateUrl;
    }
    public String getAffilateUrlAmazon() {
        return affilateUrlAmazon;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        // interpret is used only when artist is null, so a value set through setArtist takes
        // precedence.
        return artist != null ? artist : interpret ;
    }

    public String getCoverImage(Context context) {
        return coverImage != null ? coverImage: prependBaseUrl(context, cover) ;
    }

    public String getCoverImageThumb(Context context) {
        // Fallback order is thumb, then full cover image, then the base-URL-prefixed cover. For
        // example, with only cover set, this returns the same value as getCoverImage.
        return coverImageThumb != null ? coverImageThumb: (coverImage != null) ? coverImage : prependBaseUrl(context, cover) ;
    }




    public String getId() {
        return id;
    }

    public String getMusicId() {
        return musicMusicid;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public Date getTimeRealstart() {
        // A null or empty start time returns null without reaching the formatter or Crashlytics.
        if (timeRealstart == null || timeRealstart.isEmpty()) {
            return null;
        }
        String textDate = timeRealstart;
        Date date = null;
        // Expects a numeric zone offset after the seconds; a ParseException is reported and yields
        // null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        try {
            date = formatter.parse(textDate);
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return date;
    }

    public String getTitle() {
           return title != null ? title : name;

    }

    public boolean isDummy() {
        return dummy;
    }

    public boolean isHitServiceActive() {
        return hitServiceEnabled;
    }

    public boolean isSong() {
        // Placeholder songs built without a music ID report false here.
        return getMusicId() != null;
    }

    public void  setArtist(String artist) {
        this.artist = artist;
    }

    public void  setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    public void  setTitle(String title) {
        this.title = title;
    }
}
