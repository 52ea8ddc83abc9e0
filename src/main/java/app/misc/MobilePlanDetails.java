/*
 * Serializable record of one recharge plan whose description, amount and validity are all kept as
 * strings.
 */
package app.misc;

import app.listeners2.FormUtils;

import java.io.Serializable;

public final class MobilePlanDetails implements Serializable {

    public final String description;
    public final String rechargeAmount;
    public final String validity;

    public MobilePlanDetails(String description, String rechargeAmount, String validity) {
        this.description = description;
        this.rechargeAmount = rechargeAmount;
        this.validity = validity;
    }

    @Override
    public String toString() {
        // The builder already holds every field except validity, which is passed to
        // FormUtils.concat together with the closing "'}".
        return FormUtils.concat(new StringBuilder("MobilePlanDetails{description='").append(description)
                .append("', rechargeAmount='").append(rechargeAmount).append("', validity='"), validity, "'}");
    }
}
