package it.onair.suedtirol1.business.entity;

/**
 * Pairs a choice code with an integer amount.
 */
public class ChoiceResult extends BaseUrlEntity {
    private int amount;
    private String code;

    public int getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

}
