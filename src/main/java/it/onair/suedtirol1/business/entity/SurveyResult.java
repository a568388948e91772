package it.onair.suedtirol1.business.entity;

import java.util.List;

import q8.c_2;

public class SurveyResult extends BaseUrlEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * When absent, the count defaults to 0 and the lists to null. ownChoices holds plain strings,
     * not ChoiceResult objects.
     */
    public class Data {
        @c_2(value = "choice_amount")
        private int choiceAmount;
        private List<ChoiceResult> choices;

        private String description;
        @c_2(value = "own_choices")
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
