/*
 * Holds the outcome of a QR step: a denominations string, a stop id, a client name, a total
 * amount, a transaction id, an integer status and a code. Values arrive through the constructor or
 * setters and leave through getters and toString, with no validation. It implements Serializable,
 * and its fields are Strings, a Double and an int.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.io.Serializable;

public class TataCapitalQrResponseModel implements Serializable {
    /**
     * The whole breakdown is one String; this class neither parses it nor checks it against
     * totalAmount.
     */
    private String denominations;
    private String stopId;
    private String clientName;
    private Double totalAmount;

    private String fingpayTxnId;

    /**
     * Primitive int, so an object built with the no-argument constructor reports 0, which cannot
     * be told apart from an explicit status of 0.
     */
    private int statusId;

    private String code;

    /**
     * Arguments are positional; there are five Strings among the seven, so mixing up stopId and
     * clientName compiles unnoticed.
     */
    public TataCapitalQrResponseModel(String denominations, String stopId, String clientName,
                                      Double totalAmount, String fingpayTxnId, int statusId, String code) {
        this.denominations = denominations;
        this.stopId = stopId;
        this.clientName = clientName;
        this.totalAmount = totalAmount;
        this.fingpayTxnId = fingpayTxnId;
        this.statusId = statusId;
        this.code = code;
    }

    @Override
    public String toString() {
        return "TataCapitalQrResponseModel{" +
                "denominations='" + denominations + '\'' +
                ", stopId='" + stopId + '\'' +
                ", clientName='" + clientName + '\'' +
                ", totalAmount=" + totalAmount +
                ", fingpayTxnId='" + fingpayTxnId + '\'' +
                ", statusId=" + statusId +
                ", code='" + code + '\'' +
                '}';
    }

    /**
     * Object fields start as null, and statusId starts at 0.
     */
    public TataCapitalQrResponseModel() {
    }

    public String getClientName() {
        return clientName;
    }
    public String getCode() {
        return code;
    }

    public String getDenominations() {
        return denominations;
    }
    public String getFingpayTxnId() {
        return fingpayTxnId;
    }

    /**
     * Returns 0 if setStatusId was never called.
     */
    public int getStatusId() {
        return statusId;
    }

    public String getStopId() {
        return stopId;
    }


    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setDenominations(String denominations) {
        this.denominations = denominations;
    }
    public void setFingpayTxnId(String fingpayTxnId) {
        this.fingpayTxnId = fingpayTxnId;
    }


    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    /**
     * Accepts null or any value; nothing recomputes it from denominations.
     */
    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
