package it.onair.suedtirol1.business.entity;

/**
 * A mutable pair. Stored through Gson inside the alarm settings, so the field names are part of
 * the saved JSON.
 */
public class Tuple<X, Y> {

    public X x;
    public Y y;

    public Tuple(X x, Y y) {
        this.x = x;
        this.y = y;
    }
}
