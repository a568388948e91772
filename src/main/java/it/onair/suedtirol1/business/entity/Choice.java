/*
 * Holds one selectable choice with text, code, uid, relative audio and image paths and a mutable
 * selected flag. Every field has a setter.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

public class Choice extends BaseUrlEntity {
    private String audio;
    private String code;
    private String image;
    private boolean isSelected;
    private String text;
    private int uid;

    /**
     * Returns the raw relative path; the overload taking a Context returns the full URL instead.
     */
    public String getAudio() {
        return audio;
    }

    /**
     * Returns null for a missing path, otherwise the path prefixed with the base URL.
     */
    public String getAudio(Context context) {
        if (audio == null) {
            return null;
        }
        return prependBaseUrl(context, audio);
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    /**
     * Same as getAudio(Context): the raw value is available through getImage().
     */
    public String getImage(Context context) {
        if (image == null) {
            return null;
        }
        return prependBaseUrl(context, image);
    }

    public String getText() {
        return text;
    }

    public int getUid() {
        return uid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
