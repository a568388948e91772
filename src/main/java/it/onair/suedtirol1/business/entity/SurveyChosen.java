package it.onair.suedtirol1.business.entity;

import q8.c_2;

public class SurveyChosen extends BaseUrlEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @c_2(value = "chosen")
        private boolean hasChosen;

        /**
         * Reads false when the payload omits the flag, since that is the field's default.
         */
        public boolean hasChosen() {
            return hasChosen;
        }

        public void setHasChosen(boolean hasChosen) {
            this.hasChosen = hasChosen;
        }
    }

}
