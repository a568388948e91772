/*
 * Bundles one user's answer to a contest: optional video, audio file and photo bitmap, answer
 * text, phone, location and additional fields as one string. Values are fixed at construction;
 * only getters follow.
 */
package it.onair.suedtirol1.business.entity;

import android.graphics.Bitmap;

import java.io.File;
import java.util.UUID;

public class ContestAnswer {
    /**
     * A single string here, whereas Contest keeps its additional fields as a list.
     */
    private String additionalFields;
    private String answerText;
    private File audio;
    private Contest contest;
    private String location;
    private String phone;
    private Bitmap photo;
    private String userHash;
    private String uuid;
    private File video;

    public ContestAnswer(String userHash, Contest contest, File video, Bitmap photo, File audio, String answerText, String phone, String location, String additionalFields) {
        this.userHash = userHash;
        this.contest = contest;
        // A new random UUID per construction, so two answers with identical content still get
        // distinct ids.
        this.uuid = UUID.randomUUID().toString();
        this.video = video;
        this.photo = photo;
        this.audio = audio;
        this.answerText = answerText;
        this.phone = phone;
        this.location = location;
        this.additionalFields = additionalFields;
    }

    public String getAdditionalFields() {
        return additionalFields;
    }

    public String getAnswerText() {
        return answerText;
    }

    public File getAudio() {
        return audio;
    }

    public Contest getContest() {
        return contest;
    }

    public String getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public String getUserHash() {
        return userHash;
    }

    public String getUuid() {
        return uuid;
    }

    public File getVideo() {
        return video;
    }
}
