package app.misc;

import java.io.Serializable;

/**
 * A payment a customer made to the member's UPI QR code, as the QR collection report lists it and
 * QRCollectionReportDetails shows it ("QRCollection").
 */
public final class QRCollectionItem implements Serializable {

    public String amount;
    public String paymentDate;
    public String transactionID;
    public String upiReferenceNumber;
    // Payer name
    public String customerName;
    // Business name of the member paid
    public String businessName;
    // Display id of the member paid
    public String displayID;

    public QRCollectionItem(String amount, String paymentDate, String transactionID, String upiReferenceNumber, String customerName, String businessName, String displayID) {
        this.amount = amount;
        this.paymentDate = paymentDate;
        this.transactionID = transactionID;
        this.upiReferenceNumber = upiReferenceNumber;
        this.customerName = customerName;
        this.businessName = businessName;
        this.displayID = displayID;
    }
}
