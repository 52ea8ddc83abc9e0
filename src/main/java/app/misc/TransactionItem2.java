/*
 * Holds one transaction report row as a Serializable record of fifteen public strings. Two
 * constructors fill it: the longer one takes the payer's customerName, while the shorter one omits
 * it and stores an empty string, so the shorter form never leaves customerName null.
 */
package app.misc;

import java.io.Serializable;

/**
 * One recharge or bill payment as the transaction reports list it. statusCode holds the
 * StatusCodes3 code of the transaction; errorMessage the message the operator API returned.
 */
public final class TransactionItem2 implements Serializable {

    public String operatorName;
    public String number;
    /**
     * Held as a String, so it has to be matched against the text form of a StatusCodes3 code
     * rather than the Integer itself.
     */
    public String statusCode;
    public String amount;
    public String transactionId;
    public String date;
    public String operatorReference;
    public String serviceName;
    public String errorMessage;
    public String operatorImage;
    public String customerName;
    /**
     * optional1 to optional4 carry no meaning in this class; both constructors copy them through
     * unchanged.
     */
    public String optional1;
    public String optional2;
    public String optional3;
    public String optional4;

    public TransactionItem2(String operatorName, String number, String statusCode, String amount, String transactionId, String date, String operatorReference, String serviceName, String errorMessage, String operatorImage, String customerName, String optional1, String optional2, String optional3, String optional4) {
        this.operatorName = operatorName;
        this.number = number;
        this.statusCode = statusCode;
        this.amount = amount;
        this.transactionId = transactionId;
        this.date = date;
        this.operatorReference = operatorReference;
        this.serviceName = serviceName;
        this.errorMessage = errorMessage;
        this.operatorImage = operatorImage;
        this.customerName = customerName;
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
    }

    /**
     * The two constructors differ only in the eleventh string argument. A call with fifteen
     * arguments takes the eleventh as customerName, and a call with fourteen takes it as
     * optional1, so adding or dropping one argument shifts every later field.
     */
    public TransactionItem2(String operatorName, String number, String statusCode, String amount, String transactionId, String date, String operatorReference, String serviceName, String errorMessage, String operatorImage, String optional1, String optional2, String optional3, String optional4) {
        this.operatorName = operatorName;
        this.number = number;
        this.statusCode = statusCode;
        this.amount = amount;
        this.transactionId = transactionId;
        this.date = date;
        this.operatorReference = operatorReference;
        this.serviceName = serviceName;
        this.errorMessage = errorMessage;
        this.operatorImage = operatorImage;
        this.customerName = "";
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
    }
}
