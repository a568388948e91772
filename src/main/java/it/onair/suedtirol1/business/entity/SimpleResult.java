/*
 * Result type with no fields, for responses that carry nothing to read.
 */
package it.onair.suedtirol1.business.entity;

public class SimpleResult {

    public SimpleResult(){

    }
}
