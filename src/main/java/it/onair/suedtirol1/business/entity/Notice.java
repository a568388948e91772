/*
 * Bundles a user submission: a user hash, an image bitmap, an audio file, a text message and a
 * traffic-info flag. Each instance gets a random UUID at creation, so two notices built from
 * identical inputs still carry different identifiers.
 */
package it.onair.suedtirol1.business.entity;

import android.graphics.Bitmap;

import java.io.File;
import java.util.UUID;

public class Notice {
    private String userHash;
    private Bitmap image;
    private File audio;
    private String message;
    /**
     * Generated once when the object is constructed and never changed, since there is no setter.
     */
    private String uuid = UUID.randomUUID().toString();
    private boolean isTrafficInfo;

    public Notice(String userHash, Bitmap image, File audio, String message, boolean isTrafficInfo) {
        this.userHash = userHash;
        this.image = image;
        this.audio = audio;
        this.message = message;
        this.isTrafficInfo = isTrafficInfo;
    }

    public File getAudio() {
        return audio;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getUserHash() {
        return userHash;
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isTrafficInfo() {
        return isTrafficInfo;
    }
}
