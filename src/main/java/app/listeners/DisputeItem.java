package app.listeners;

import java.io.Serializable;

/**
 * A complaint the member raised: the transaction it is about, the message, its status and the
 * admin's remark.
 */
public final class DisputeItem implements Serializable {

    // Title of the complaint: the transaction it is about
    public String transactionId;
    public String message;
    public String status;
    public String adminRemark;
    public String date;
    public String complaintNumber;

    public DisputeItem(String transactionId, String message, String status, String adminRemark, String date, String complaintNumber) {
        this.transactionId = transactionId;
        this.message = message;
        this.status = status;
        this.adminRemark = adminRemark;
        this.date = date;
        this.complaintNumber = complaintNumber;
    }
}
