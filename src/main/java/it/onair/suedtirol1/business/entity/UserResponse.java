/*
 * Unwraps a User from a nested data block; returns null when either the block or the user is
 * missing.
 */
package it.onair.suedtirol1.business.entity;

public class UserResponse {
    private Data data;

    public User getUser() {
        return data != null ? data.getUser() : null;
    }

    public class Data {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
