/*
 * Wraps a current-program payload whose nested Data object holds a Moderator and a Sendung. The
 * outer getters forward into Data and return null while data is unset, so callers check for null
 * at each level.
 */
package it.onair.suedtirol1.business.entity;

public class CurrentProgram {
    private Data data;

    public Moderator getModerator() {
        return data != null ? data.getModerator() : null;
    }

    public Data.Sendung getSendung() {
        return data != null ? data.getSendung() : null;
    }


    public class Data {
        private Moderator moderator;
        private Sendung sendung;

        public Moderator getModerator() {
            return moderator;
        }

        public Sendung getSendung() {
            return sendung;
        }

        public class Sendung {
            private String titel;

            /**
             * Exposes the titel field under the English accessor name getTitle.
             */
            public String getTitle() {
                return titel;
            }
        }
    }



}
