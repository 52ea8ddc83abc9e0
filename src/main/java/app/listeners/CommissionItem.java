package app.listeners;

import java.io.Serializable;

/**
 * The member's own commission or surcharge on one operator. chargeType holds the PaymentCodes code
 * (commission or surcharge), amountType whether the amount is flat or a percentage.
 */
public final class CommissionItem implements Serializable {

    public String operatorName;
    // Service name; the chips filter on it
    public String serviceType;
    public String amount;
    public String chargeType;
    public String amountType;
    public String operatorId;
    public String iconName;

    public CommissionItem(String operatorName, String serviceType, String amount, String chargeType, String amountType, String operatorId, String iconName) {
        this.operatorName = operatorName;
        this.serviceType = serviceType;
        this.amount = amount;
        this.chargeType = chargeType;
        this.amountType = amountType;
        this.operatorId = operatorId;
        this.iconName = iconName;
    }
}
