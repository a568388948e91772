/*
 * Holds the song list of a hit-service response and returns that same list object.
 */
package it.onair.suedtirol1.business.entity;

import java.util.ArrayList;

public class HitServiceResult {
    private ArrayList<Song> data;

    public ArrayList<Song> getData(){
        return data;
    }
}
