/*
 * Models a studio-camera payload: a Data block with a description, a root path and four StudioCam
 * slots (main and three small). Data extends BaseUrlEntity, so the root path goes through
 * prependBaseUrlLive with an Android Context, while camera image URLs are returned as stored.
 * getData returns the Data object itself, so callers walk the nesting and handle null at each
 * level.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

public class CurrentStudioCams {


    private Data data;

    public CurrentStudioCams() {

    }

    public Data getData() {
        return data;
    }

    public class Data extends BaseUrlEntity {
        private Data.StudioCams cams;
        private String description;
        private String rootpath;

        public Data.StudioCams getCams() {
            return cams;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Needs a Context on every call. The raw rootpath is passed to prependBaseUrlLive, not to
         * the prependBaseUrl that other entities use.
         */
        public String getrootpath(Context context) {
            return prependBaseUrlLive(context, rootpath);
        }

        public class StudioCams {
            private StudioCam main;
            private StudioCam small1;
            private StudioCam small2;
            private StudioCam small3;

            /**
             * Returns its argument unchanged, so each slot getter yields the stored camera or
             * null. It is the single point through which all four getters pass.
             */
            private StudioCam filterStudio(StudioCam studio) {
                return studio;
            }

            public StudioCam getMain() {
                return filterStudio(main);
            }

            public StudioCam getSmall1() {
                return filterStudio(small1);
            }

            public StudioCam getSmall2() {
                return filterStudio(small2);
            }

            public StudioCam getSmall3() {
                return filterStudio(small3);
            }

            public class StudioCam {
                /**
                 * These fields have package access, so other classes in this package can read and
                 * write them directly, bypassing the getters.
                 */
                String imageurl;
                String signatur;
                String titel;
                /**
                 * Starts false. setMain and setImageurl are the only mutators, so callers can flag
                 * a camera as main or replace its image after loading.
                 */
                boolean main = false;

                public String getImageurl() {
                    return imageurl;
                }

                public String getSignatur() {
                    return signatur;
                }

                public String getTitel() {
                    return titel;
                }

                public boolean isMain() {
                    return main;
                }

                public void setImageurl(String imageurl) {
                    this.imageurl = imageurl;
                }

                public void setMain(boolean main) {
                    this.main = main;
                }
            }
        }
    }
}
