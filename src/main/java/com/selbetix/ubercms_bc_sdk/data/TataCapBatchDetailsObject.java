/*
 * Mutable record of one deposit batch, holding 34 public String fields: batch identifiers,
 * amounts, eight bn-prefixed counts, deposit and employee details, a transaction status, and the
 * isValid, errorMsg and employeeName values. Each field can be read or written either directly or
 * through its getter and setter, which are plain pass-throughs. The class computes nothing, so
 * totals, differences and statuses arrive as text and are never reconciled here. toString prints
 * all 34 fields.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class TataCapBatchDetailsObject {

    /**
     * Fields are public Strings, so direct assignment and setters both write the same storage, and
     * numeric-looking values such as amounts and counts are never parsed.
     */
    public String bagno;
    /**
     * The batch amount is text; a caller that needs a number must parse it, for example
     * Double.parseDouble("15000.00") gives 15000.0.
     */
    public String batchAmt;
    public String batchcreatedate;
    public String batchid;
    public String batchuserid;
    public String bcname;
    public String bcpatnercode;
    /**
     * Each of the eight bn fields is a separate string, and the class neither totals them nor
     * checks them against batchAmt or countofreceipt.
     */
    public String bn10;
    public String bn100;
    public String bn1000;
    public String bn20;
    public String bn200;
    public String bn2000;
    public String bn50;
    public String bn500;
    public String branchCode;
    public String countofreceipt;
    public String depositat;
    public String depositor;
    public String deposittiondate;
    /**
     * The difference fields are free text with no sign or numeric format enforced.
     */
    public String differenceinDeposited;
    public String differenceinRejectedNote;
    public String employeeType;
    public String employeecode;
    public String housebank;
    public String machineID;
    public String modeofpayment;
    /**
     * timestamp, deposittiondate and batchcreatedate are stored unparsed, so ordering them
     * compares text, not time.
     */
    public String timestamp;
    public String transactionId;
    /**
     * The transaction status is free text with no fixed set of allowed values in this class.
     */
    public String transactionStatus;
    public String cdmuniqueReferenceNo;

    /**
     * The accessors come before the field they use, which Java allows for instance fields inside
     * methods. Because the getter is getIsValid, bean introspection reports a property named
     * isValid. The value is a String rather than a boolean, so callers must compare text such as
     * "true" with equals.
     */
    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * Declared after its accessors but public like the other fields, so it can also be read or
     * written directly.
     */
    public String isValid;


    /**
     * errorMsg is set independently of isValid; nothing here requires one when the other has a
     * given value.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String errorMsg;

    /**
     * employeeName is stored alongside employeecode and employeeType and is not derived from
     * either.
     */
    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String employeeName;


    /**
     * The only constructor, so an instance starts with all 34 fields null.
     */
    public TataCapBatchDetailsObject() {
    }

    public String getBagno() {
        return bagno;
    }

    public String getBatchAmt() {
        return batchAmt;
    }

    public String getBatchcreatedate() {
        return batchcreatedate;
    }

    public String getBatchid() {
        return batchid;
    }

    public String getBatchuserid() {
        return batchuserid;
    }

    public String getBcname() {
        return bcname;
    }

    public String getBcpatnercode() {
        return bcpatnercode;
    }

    public String getBn10() {
        return bn10;
    }

    public String getBn100() {
        return bn100;
    }

    public String getBn1000() {
        return bn1000;
    }

    public String getBn20() {
        return bn20;
    }

    public String getBn200() {
        return bn200;
    }

    public String getBn2000() {
        return bn2000;
    }

    public String getBn50() {
        return bn50;
    }

    public String getBn500() {
        return bn500;
    }

    public String getBranchCode() {
        return branchCode;
    }

    /**
     * Returns the CDM reference as stored, which is null if it was never set.
     */
    public String getCdmuniqueReferenceNo() {
        return cdmuniqueReferenceNo;
    }

    public String getCountofreceipt() {
        return countofreceipt;
    }

    public String getDepositat() {
        return depositat;
    }

    public String getDepositor() {
        return depositor;
    }

    public String getDeposittiondate() {
        return deposittiondate;
    }

    public String getDifferenceinDeposited() {
        return differenceinDeposited;
    }

    public String getDifferenceinRejectedNote() {
        return differenceinRejectedNote;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public String getEmployeecode() {
        return employeecode;
    }

    public String getHousebank() {
        return housebank;
    }

    public String getMachineID() {
        return machineID;
    }

    public String getModeofpayment() {
        return modeofpayment;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * Setters are plain assignments with no trimming or validation, so an empty string and null
     * are kept as distinct values.
     */
    public void setBagno(String bagno) {
        this.bagno = bagno;
    }

    public void setBatchAmt(String batchAmt) {
        this.batchAmt = batchAmt;
    }

    public void setBatchcreatedate(String batchcreatedate) {
        this.batchcreatedate = batchcreatedate;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    public void setBatchuserid(String batchuserid) {
        this.batchuserid = batchuserid;
    }

    public void setBcname(String bcname) {
        this.bcname = bcname;
    }

    public void setBcpatnercode(String bcpatnercode) {
        this.bcpatnercode = bcpatnercode;
    }

    public void setBn10(String bn10) {
        this.bn10 = bn10;
    }

    public void setBn100(String bn100) {
        this.bn100 = bn100;
    }

    public void setBn1000(String bn1000) {
        this.bn1000 = bn1000;
    }

    public void setBn20(String bn20) {
        this.bn20 = bn20;
    }

    public void setBn200(String bn200) {
        this.bn200 = bn200;
    }

    public void setBn2000(String bn2000) {
        this.bn2000 = bn2000;
    }

    public void setBn50(String bn50) {
        this.bn50 = bn50;
    }

    public void setBn500(String bn500) {
        this.bn500 = bn500;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCdmuniqueReferenceNo(String cdmuniqueReferenceNo) {
        this.cdmuniqueReferenceNo = cdmuniqueReferenceNo;
    }

    public void setCountofreceipt(String countofreceipt) {
        this.countofreceipt = countofreceipt;
    }

    public void setDepositat(String depositat) {
        this.depositat = depositat;
    }

    public void setDepositor(String depositor) {
        this.depositor = depositor;
    }

    public void setDeposittiondate(String deposittiondate) {
        this.deposittiondate = deposittiondate;
    }

    public void setDifferenceinDeposited(String differenceinDeposited) {
        this.differenceinDeposited = differenceinDeposited;
    }

    public void setDifferenceinRejectedNote(String differenceinRejectedNote) {
        this.differenceinRejectedNote = differenceinRejectedNote;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public void setEmployeecode(String employeecode) {
        this.employeecode = employeecode;
    }

    public void setHousebank(String housebank) {
        this.housebank = housebank;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public void setModeofpayment(String modeofpayment) {
        this.modeofpayment = modeofpayment;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    public String toString() {
        // The 31 fields declared first print in declaration order, and isValid, errorMsg and
        // employeeName are appended at the end. Since every field is a String, each value is
        // single-quoted, so an unset isValid prints as isValid='null'.
        return "TataCapBatchDetailsObject{" +
                "bagno='" + bagno + '\'' +
                ", batchAmt='" + batchAmt + '\'' +
                ", batchcreatedate='" + batchcreatedate + '\'' +
                ", batchid='" + batchid + '\'' +
                ", batchuserid='" + batchuserid + '\'' +
                ", bcname='" + bcname + '\'' +
                ", bcpatnercode='" + bcpatnercode + '\'' +
                ", bn10='" + bn10 + '\'' +
                ", bn100='" + bn100 + '\'' +
                ", bn1000='" + bn1000 + '\'' +
                ", bn20='" + bn20 + '\'' +
                ", bn200='" + bn200 + '\'' +
                ", bn2000='" + bn2000 + '\'' +
                ", bn50='" + bn50 + '\'' +
                ", bn500='" + bn500 + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", countofreceipt='" + countofreceipt + '\'' +
                ", depositat='" + depositat + '\'' +
                ", depositor='" + depositor + '\'' +
                ", deposittiondate='" + deposittiondate + '\'' +
                ", differenceinDeposited='" + differenceinDeposited + '\'' +
                ", differenceinRejectedNote='" + differenceinRejectedNote + '\'' +
                ", employeeType='" + employeeType + '\'' +
                ", employeecode='" + employeecode + '\'' +
                ", housebank='" + housebank + '\'' +
                ", machineID='" + machineID + '\'' +
                ", modeofpayment='" + modeofpayment + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", transactionStatus='" + transactionStatus + '\'' +
                ", cdmuniqueReferenceNo='" + cdmuniqueReferenceNo + '\'' +
                ", isValid='" + isValid + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", employeeName='" + employeeName + '\'' +
                '}';
    }
}
