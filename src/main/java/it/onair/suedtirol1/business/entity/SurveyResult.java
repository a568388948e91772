/*
 * Holds survey results: title, description, per-choice results, the user's own choice codes and a
 * choice amount. Gson's SerializedName maps the snake_case keys choice_amount and own_choices onto
 * the camel-case fields, while the remaining fields use their own names as keys.
 */
package it.onair.suedtirol1.business.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SurveyResult extends BaseUrlEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName(value = "choice_amount")
        private int choiceAmount;
        private List<ChoiceResult> choices;

        private String description;
        @SerializedName(value = "own_choices")
        private List<String> ownChoices;
        private String title;

        public int getChoiceAmount() {
            return choiceAmount;
        }

        public List<ChoiceResult> getChoices() {
            return choices;
        }

        public String getDescription() {
            return description;
        }


        public List<String> getOwnChoices() {
            return ownChoices;
        }

        public String getTitle() {
            return title;
        }
    }

}
