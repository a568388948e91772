/*
 * Error holder with a message and an errors string, both exposed read-only.
 */
package it.onair.suedtirol1.business.entity;

public class SimpleError {

    private String message;
    private String errors;

    public SimpleError(){

    }

    public String getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }
}
