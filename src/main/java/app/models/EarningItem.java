/*
 * Holds one commission-earning row as a Serializable record of ten public strings, all set by the
 * single constructor and changeable afterwards.
 */
package app.models;

import java.io.Serializable;

/**
 * One commission-earning transaction as the earning reports list it.
 */
public final class EarningItem implements Serializable {

    public String mobileNumber;
    public String rechargeAmount;
    public String operatorId;
    public String transactionId;
    /**
     * commission and rechargeAmount are kept as text, so any sum or comparison has to parse them
     * first.
     */
    public String commission;
    public String operatorName;
    public String serviceType;
    public String transactionDate;
    public String customerName;
    public String operatorImage;

    /**
     * Parameters run in field order, from mobileNumber to operatorImage; all are strings, so
     * swapped arguments still compile.
     */
    public EarningItem(String mobileNumber, String rechargeAmount, String operatorId, String transactionId, String commission, String operatorName, String serviceType, String transactionDate, String customerName, String operatorImage) {
        this.mobileNumber = mobileNumber;
        this.rechargeAmount = rechargeAmount;
        this.operatorId = operatorId;
        this.transactionId = transactionId;
        this.commission = commission;
        this.operatorName = operatorName;
        this.serviceType = serviceType;
        this.transactionDate = transactionDate;
        this.customerName = customerName;
        this.operatorImage = operatorImage;
    }
}
