/*
 * Describes a contest: its code, an image, terms and an info URL, plus the field markers that
 * define which kinds of answer it accepts. The needsAnswer methods test the fields list for fixed
 * marker strings, so the UI can ask for text, image, audio or video.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import java.util.List;

public class Contest extends BaseUrlEntity {
    /**
     * Kept separate from fields; the needsAnswer checks read only fields.
     */
    private List<String> additionalFields;
    private String answer;
    private String code;
    private String contestUrl;
    private List<String> fields;
    private String image;
    private String termsAndConditions;

    public List<String> getAdditionalFields() {
        return additionalFields;
    }

    /**
     * Returns contestUrl under a different name; the setter keeps the field name.
     */
    public String getAdditionalInformationUrl() {
        return contestUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCode() {
        return code;
    }

    public List<String> getFields() {
        return fields;
    }

    public String getImage(Context context) {
        if (image == null) {
            return null;
        }
        return prependBaseUrl(context, image);
    }

    /**
     * Has no explicit null check; prependBaseUrl already returns null for a null path.
     */
    public String getTermsAndConditions(Context context) {
        return prependBaseUrl(context, termsAndConditions);
    }

    /**
     * Each needsAnswer method requires fields to be non-null and matches the marker string
     * exactly, including case.
     */
    public boolean needsAnswerAudio() {
        return fields.contains("AUDIOUPLOAD");
    }

    public boolean needsAnswerImage() {
        return fields.contains("IMAGEUPLOAD");
    }

    public boolean needsAnswerText() {
        return fields.contains("TEXTFIELD");
    }

    public boolean needsAnswerVideo() {
        return fields.contains("VIDEOUPLOAD");
    }

    public void setAdditionalFields(List<String> additionalFields) {
        this.additionalFields = additionalFields;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContestUrl(String contestUrl) {
        this.contestUrl = contestUrl;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

}
