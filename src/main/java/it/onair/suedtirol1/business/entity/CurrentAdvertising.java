/*
 * Wraps the list of current promotions, where each entry's action type marks it as advertising, a
 * contest or a survey. getData enforces at most one contest by removing later contest entries from
 * the stored list, so it changes what later calls see. getContest and getSurvey return the first
 * entry of their type. Advertising entries resolve their image against the base URL and normalise
 * their background colour.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public class CurrentAdvertising {
    /**
     * Values compared with Advertising.getActionType; any other value matches none of these.
     */
    public static final int TYPE_ADVERTISING = 0;
    public static final int TYPE_CONTEST = 1;
    public static final int TYPE_SURVEY = 2;

    /**
     * Must be non-null before any getter runs, since every getter iterates it.
     */
    private ArrayList<Advertising> data;

    /**
     * Returns the first contest entry or null; the result matches getData's kept contest, since
     * that one is always the first.
     */
    public Advertising getContest() {
        for (Advertising ad : data) {
            if (ad.getActionType() == TYPE_CONTEST) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Keeps the first contest and removes every later one in place, e.g. types [0, 1, 2, 1] become
     * [0, 1, 2]; surveys and ads are never removed.
     */
    public ArrayList<Advertising> getData() {
        boolean hasContest = false;
        // An explicit iterator is needed because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<Advertising> iterator = data.iterator();
        while (iterator.hasNext()) {
            Advertising ad = iterator.next();
            if (ad.getActionType() == TYPE_CONTEST) {
                if (!hasContest) {
                    hasContest = true;
                } else {
                    // there can be only one
                    iterator.remove();
                }
            }
        }

        return data;
    }

    /**
     * Returns the first survey entry or null; duplicate surveys are left in the list.
     */
    public Advertising getSurvey() {
        for (Advertising ad : data) {
            if (ad.getActionType() == TYPE_SURVEY) {
                return ad;
            }
        }
        return null;
    }

    /**
     * One promotion entry; only the fields matching its action type, contest or survey, are
     * expected to be used.
     */
    public class Advertising extends BaseUrlEntity {
        private int actionType;
        private boolean closable;
        private String backgroundColor;
        private Contest contest;
        private String description;
        private int displayTime;
        /**
         * Kept as the raw response string; nothing here parses it.
         */
        private String endtime;
        private String image;
        private boolean imageDisabled;
        private String link;
        private int module;
        private String publicUrl;
        private Survey survey;
        private String title;
        private int uid;

        public int getActionType() {
            return actionType;
        }

        /**
         * Adds a leading "#" once and stores the result, e.g. "ff0000" becomes "#ff0000" and later
         * calls return it unchanged; the colour must be non-null.
         */
        public String getBackgroundColor() {
            if (!backgroundColor.startsWith("#")) {
                backgroundColor = "#" + backgroundColor;
            }
            return backgroundColor;
        }

        public Contest getContest() {
            return contest;
        }

        public String getDescription() {
            return description;
        }

        public int getDisplayTime() {
            return displayTime;
        }

        public String getEndtime() {
            return endtime;
        }

        /**
         * Null image gives null; otherwise the path is prefixed with the base URL.
         */
        public String getImage(Context context) {
            return prependBaseUrl(context, image);
        }

        public String getLink() {
            return link;
        }

        public int getModule() {
            return module;
        }

        public String getPublicUrl() {
            return publicUrl;
        }

        public Survey getSurvey() {
            return survey;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public boolean isClosable() {
            return closable;
        }

        public boolean isImageDisabled() {
            return imageDisabled;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setClosable(boolean closable) {
            this.closable = closable;
        }

        public void setContest(Contest contest) {
            this.contest = contest;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayTime(int displayTime) {
            this.displayTime = displayTime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageDisabled(boolean imageDisabled) {
            this.imageDisabled = imageDisabled;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setModule(int module) {
            this.module = module;
        }

        public void setPublicUrl(String publicUrl) {
            this.publicUrl = publicUrl;
        }

        public void setSurvey(Survey survey) {
            this.survey = survey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

    }
}
