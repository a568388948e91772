/*
 * Carries a stream URL inside a nested Data object; getUrl forwards to it and returns null while
 * data is unset.
 */
package it.onair.suedtirol1.business.entity;

public class CurrentStream {


    private Data data;

    public CurrentStream(){

    }

    public String getUrl(){
        return data != null ? data.getUrl() : null;
    }

    public class Data{

        private String url;

        public String getUrl(){
            return url;
        }
    }
}
