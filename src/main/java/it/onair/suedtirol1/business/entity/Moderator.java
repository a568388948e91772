/*
 * Moderator record with first name, last name and uid. The picture path is resolved through
 * BaseUrlEntity.prependBaseUrl with a Context on each getBildbox call.
 */
package it.onair.suedtirol1.business.entity;

import android.content.Context;

public class Moderator extends BaseUrlEntity {
    private String bildBox;

    private String nachname;
    private int uid;
    private String vorname;

    public String getBildbox(Context context){
        return prependBaseUrl(context,bildBox);
    }

    public String getNachname(){
        return nachname;
    }

    public int getUid() {
        return uid;
    }

    public String getVorname() {
        return vorname;
    }

}
