/*
 * Holds a survey: question, choices with selection state, a choice limit, image, terms, and the
 * time from which results may be shown. resultsStartTime is read from the JSON key resultStarttime
 * through Gson's SerializedName and parsed on demand. canResultsBeShown and
 * getFormattedResultsDate both go through getResultsStartDate. getSelectedChoices collects the
 * codes of selected choices for SurveyAnswer. Image and terms each have a raw getter and a Context
 * overload that prefixes the base URL.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class Survey extends BaseUrlEntity {
    private List<Choice> choices ;
    private String code;
    private String image;
    private String question;
    private int maxChoices;
    private String resultText;
    private String termsAndConditions;
    @SerializedName(value = "resultStarttime")
    private String resultsStartTime;

    /**
     * A ParseException is reported to Crashlytics and the current time is returned instead of
     * null, so callers always get a Date.
     */
    private Date getResultsStartDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            return sdf.parse(resultsStartTime);
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return new Date();
    }

    public boolean canResultsBeShown() {
        // A null or empty start time means results may be shown at once, and no parsing happens.
        if (TextUtils.isEmpty(resultsStartTime))
            return true;
        Calendar calendar = Calendar.getInstance();
        long currentMillis = calendar.getTimeInMillis();
        long resultsStartMillis = getResultsStartDate().getTime();
        // Results are shown from the start instant onward, including the exact millisecond it
        // falls on.
        return currentMillis < resultsStartMillis ? false : true;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public String getCode() {
        return code;
    }

    public String getFormattedResultsDate() {
        // Uses the German medium date style; after a failed parse, it formats the current date.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN).format(getResultsStartDate());
    }

    public String getImage() {
        return image;
    }


    public String getImage(Context context) {
        // A null image stays null instead of going to prependBaseUrl, whereas
        // getTermsAndConditions(Context) passes its value through even when null.
        return image == null ? null: prependBaseUrl( context,image);
    }

    public int getMaxChoices() {
        return maxChoices;
    }

    public String getQuestion() {
        return question;
    }

    public String getResultText() {
        return resultText;
    }

    public String getResultsStartTime() {
        return resultsStartTime;
    }

    public List<String> getSelectedChoices() {
        List<String> selectedChoices = new ArrayList<>();
        // Output order follows the choices list. choices must be set, and when nothing is selected
        // the result is an empty list.
        for (Choice choice: choices) {
            if (choice.isSelected()) {
                selectedChoices.add(choice.getCode());
            }
        }
        return selectedChoices;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }


    public String getTermsAndConditions(Context context) {
        return prependBaseUrl( context,termsAndConditions);
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMaxChoices(int maxChoices) {
        this.maxChoices = maxChoices;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setResultsStartTime(String resultsStartTime) {
        this.resultsStartTime = resultsStartTime;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }


}
