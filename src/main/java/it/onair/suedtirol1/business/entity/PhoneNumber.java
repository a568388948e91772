/*
 * Read-only pair of a numeric id and a phone number string.
 */
package it.onair.suedtirol1.business.entity;

public class PhoneNumber {
    private int id;
    private String number;

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
