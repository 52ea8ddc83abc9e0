package app.recharge;

import java.io.Serializable;

/**
 * A complaint about a DTH recharge sent to a wrong customer id, as the complaint list shows it:
 * the recharge's operator and reference, the wrong and the right customer id, the member's
 * description, the admin's remark, when it was raised and its FundRequestStatus-style status ("0"
 * while only requested).
 */
public final class RechargeRecord implements Serializable {

    public String operatorImage;
    public String referenceNumber;
    public String wrongNumber;
    public String rightNumber;
    public String description;
    public String remark;
    // yyyy-MM-dd HH:mm:ss
    public String date;
    public String status;

    public RechargeRecord(String operatorImage, String referenceNumber, String wrongNumber, String rightNumber, String description, String remark, String date, String status) {
        this.operatorImage = operatorImage;
        this.referenceNumber = referenceNumber;
        this.wrongNumber = wrongNumber;
        this.rightNumber = rightNumber;
        this.description = description;
        this.remark = remark;
        this.date = date;
        this.status = status;
    }
}
