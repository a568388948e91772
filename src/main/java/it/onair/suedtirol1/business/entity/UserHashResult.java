/*
 * Extracts a user hash from a nested data block and returns null when the block is absent.
 */
package it.onair.suedtirol1.business.entity;

public class UserHashResult {
    private Data data;

    public String getUserHash() {
        return data != null ? data.getUserHash() : null ;
    }

    public class Data{
        private String userHash;

        public String getUserHash(){
            return this.userHash;
        }
    }
}
