/*
 * Answers whether a user exists; a missing data block counts as false rather than throwing.
 */
package it.onair.suedtirol1.business.entity;

public class UserExistsResult {
    private Data data;

    public boolean exists(){
        return data != null && data.exists();
    }

    public class Data{
        private boolean exists;

        public boolean exists(){
            return this.exists;
        }
    }
}
