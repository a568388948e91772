/*
 * Snapshot of a user's survey answer. The constructor copies the survey code and the currently
 * selected choice codes, so selections changed later on the Survey do not show up in choices. The
 * Survey reference itself is still kept.
 */
package it.onair.suedtirol1.business.entity;

import java.util.List;

public class SurveyAnswer {
    private List<String> choices ;
    private String code;
    private Survey survey;
    private String userHash;

    public SurveyAnswer(String userHash, Survey survey) {
        this.userHash = userHash;
        this.code = survey.getCode();
        this.survey = survey;
        this.choices = survey.getSelectedChoices();
    }

    public List<String> getChoices() {
        return choices;
    }

    public String getCode() {
        return code;
    }

    public Survey getSurvey() {
        return survey;
    }

    public String getUserHash() {
        return userHash;
    }

}
