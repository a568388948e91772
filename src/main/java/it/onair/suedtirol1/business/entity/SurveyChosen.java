/*
 * Reports whether the user has already chosen in a survey. Gson maps the JSON key chosen onto
 * hasChosen, and setHasChosen lets callers update the flag locally.
 */
package it.onair.suedtirol1.business.entity;

import com.google.gson.annotations.SerializedName;

public class SurveyChosen extends BaseUrlEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName(value = "chosen")
        private boolean hasChosen;

        public boolean hasChosen() {
            return hasChosen;
        }

        public void setHasChosen(boolean hasChosen) {
            this.hasChosen = hasChosen;
        }
    }

}
