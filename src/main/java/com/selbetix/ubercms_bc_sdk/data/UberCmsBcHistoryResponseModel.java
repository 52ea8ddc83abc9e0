/*
 * Record of one past transaction: a timestamp, agent and login identifiers, an amount, a
 * transaction id, status text, remarks, a type code, a boolean status, a reference and a mobile
 * number. Instances are filled either by the eleven-argument constructor or through setters, and
 * the getters return the stored values unchanged. Unlike the request models in this package,
 * amount, type and status are primitives, so they are never null.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class UberCmsBcHistoryResponseModel {
    /**
     * Kept as plain text. This class neither parses nor validates it, so its format is whatever
     * the supplier of the value used.
     */
    private String transcationTimestamp;
    private String agentLoginId;
    private String bcLoginId;
    /**
     * Primitive double, so an instance made with the no-argument constructor reports 0.0 until
     * set. That cannot be told apart from a real zero amount.
     */
    private double txnAmount;
    private String fpTxnId;
    /**
     * txnStatus (text) and status (boolean) are independent fields, and nothing here keeps them
     * consistent with each other.
     */
    private String txnStatus;
    private String remarks;
    /**
     * Primitive int that defaults to 0 when not set. This class gives no meaning to its values.
     */
    private int type;
    private boolean status;
    private String referenceId;
    private String bcMobileNumber;

    /**
     * Eleven positional parameters, seven of them String. Passing two String arguments in the
     * wrong order, for example fpTxnId and referenceId, compiles and stores each under the other's
     * field.
     */
    public UberCmsBcHistoryResponseModel(String transcationTimestamp, String agentLoginId, String bcLoginId, double txnAmount, String fpTxnId, String txnStatus, String remarks, int type, boolean status, String referenceId, String bcMobileNumber) {
        this.transcationTimestamp = transcationTimestamp;
        this.agentLoginId = agentLoginId;
        this.bcLoginId = bcLoginId;
        this.txnAmount = txnAmount;
        this.fpTxnId = fpTxnId;
        this.txnStatus = txnStatus;
        this.remarks = remarks;
        this.type = type;
        this.status = status;
        this.referenceId = referenceId;
        this.bcMobileNumber = bcMobileNumber;
    }

    @Override
    public String toString() {
        return "UberCmsBcHistoryResponseModel{" +
                "transcationTimestamp='" + transcationTimestamp + '\'' +
                ", agentLoginId='" + agentLoginId + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", txnAmount=" + txnAmount +
                ", fpTxnId='" + fpTxnId + '\'' +
                ", txnStatus='" + txnStatus + '\'' +
                ", remarks='" + remarks + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", referenceId='" + referenceId + '\'' +
                ", bcMobileNumber='" + bcMobileNumber + '\'' +
                '}';
    }

    /**
     * Leaves String fields null, txnAmount at 0.0, type at 0 and status at false.
     */
    public UberCmsBcHistoryResponseModel() {
    }

    public String getAgentLoginId() {
        return agentLoginId;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public String getBcMobileNumber() {
        return bcMobileNumber;
    }

    public String getFpTxnId() {
        return fpTxnId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTranscationTimestamp() {
        return transcationTimestamp;
    }

    public double getTxnAmount() {
        return txnAmount;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public int getType() {
        return type;
    }

    /**
     * Boolean getter with the is prefix. Under JavaBeans naming this exposes the property as
     * status rather than isStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setAgentLoginId(String agentLoginId) {
        this.agentLoginId = agentLoginId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcMobileNumber(String bcMobileNumber) {
        this.bcMobileNumber = bcMobileNumber;
    }

    public void setFpTxnId(String fpTxnId) {
        this.fpTxnId = fpTxnId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTranscationTimestamp(String transcationTimestamp) {
        this.transcationTimestamp = transcationTimestamp;
    }

    public void setTxnAmount(double txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setType(int type) {
        this.type = type;
    }
}
