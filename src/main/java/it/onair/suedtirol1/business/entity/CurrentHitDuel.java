/*
 * Wraps the list of current hit duels and exposes only its first entry. Each HitDuel holds a
 * question, two answers, a code and an end time as raw strings.
 */
package it.onair.suedtirol1.business.entity;

import java.util.ArrayList;

public class CurrentHitDuel {
    private ArrayList<HitDuel> data;

    /**
     * The loop returns on its first iteration, so this yields the first duel, or null for an empty
     * list; data itself must be non-null.
     */
    public HitDuel getData() {
        for (HitDuel hitDuel : data) {
            return hitDuel;
        }
        return null;
    }

    /**
     * Extends BaseUrlEntity but uses none of its helpers.
     */
    public class HitDuel extends BaseUrlEntity {
        private String answer1;
        private String answer2;
        private String code;
        private String endtime;
        private String question;

        public String getAnswer1() {
            return answer1;
        }

        public String getAnswer2() {
            return answer2;
        }

        public String getCode() {
            return code;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getQuestion() {
            return question;
        }

        public void setAnswer1(String answer1) {
            this.answer1 = answer1;
        }

        public void setAnswer2(String answer2) {
            this.answer2 = answer2;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

    }
}
