/*
 * Holds a chart response as nested inner classes: Charts wraps Data, which lists Chart entries,
 * each with a Change, a placement, a Song and a uid. The classes expose getters only, so their
 * values come from whatever fills the private fields directly.
 */
package it.onair.suedtirol1.business.entity;

import java.util.ArrayList;

public class Charts {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int jahr;
        private int uid;
        private int woche;

        /**
         * Null when the response had no list; callers must check before iterating.
         */
        private ArrayList<Chart> positionen;

        public int getJahr() {
            return jahr;
        }

        public ArrayList<Chart> getPositionen() {
            return positionen;
        }

        public int getUid() {
            return uid;
        }

        public int getWoche() {
            return woche;
        }

        public class Chart {
            private Change changes;
            private int platz;
            private Song titel;
            private int uid;

            public Change getChanges() {
                return changes;
            }

            /**
             * Returns the platz field; the getter name differs from the field name.
             */
            public int getPositon() {
                return platz;
            }

            public Song getTitel() {
                return titel;
            }

            public int getUid() {
                return uid;
            }

            /**
             * Pairs a status string with an integer distance for one chart entry.
             */
            public class Change {
                private int distance;
                private String status;

                public int getDistance() {
                    return distance;
                }

                public String getStatus() {
                    return status;
                }

            }
        }
    }
}
