package app.recharge;

import java.io.Serializable;

/**
 * One price option of a DTH plan: its amount and how long it lasts.
 */
public final class PlanDetail implements Serializable {

    public String amount;
    public String validity;

    public PlanDetail(String amount, String validity) {
        this.amount = amount;
        this.validity = validity;
    }
}
