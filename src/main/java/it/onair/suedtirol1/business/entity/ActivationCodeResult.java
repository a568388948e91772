/*
 * Holds an activation-code response whose values sit in a nested Data object; every getter returns
 * null when Data is absent.
 */
package it.onair.suedtirol1.business.entity;

public class ActivationCodeResult {
    private Data data;

    public String getCode() {
        if (data != null) {
            return data.getCode();
        }
        return null;
    }

    public String getEmail() {
        if (data != null) {
            return data.getEmail();
        }
        return null;
    }

    public String getPhone() {
        if (data != null) {
            return data.getPhone();
        }
        return null;
    }

    /**
     * True when there is no Data or an email is present, e.g. Data with only a phone gives false,
     * while missing Data gives true.
     */
    public boolean isEmail() {
        return data == null || data.getEmail() != null;
    }

    public class Data {
        private String code;
        private String email;
        private String phone;

        public String getCode() {
            return code;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

    }
}
