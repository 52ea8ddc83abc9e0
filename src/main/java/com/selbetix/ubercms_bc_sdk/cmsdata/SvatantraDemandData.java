/*
 * Holds one demand record as plain mutable state: identifying codes for branch, employee, group,
 * sub-village, customer and loan, the amounts due, due and expiry dates, upload details, display
 * names and payment amounts. Values enter either through the all-field constructor or through the
 * no-argument constructor followed by setters, and leave through getters or toString. No method
 * computes, checks or converts anything, so every value, including null, is returned exactly as it
 * was stored. There is no required call order; any setter may be called at any time, and the last
 * write wins.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * equals and hashCode are inherited from Object, so two instances holding identical values still
 * compare unequal; matching records means comparing fields such as loanAccountNo explicitly.
 */
public class SvatantraDemandData
{
    /**
     * Every identifier and code is kept as a String, so leading zeros and non-numeric codes
     * survive as given, and "007" and "7" are different values.
     */
    private String branchCode;
    private String employeeCode;
    private String groupCode;
    private String subVillageCode;
    private String customerCode;
    private String loanAccountNo;
    private String loanApplicationNo;
    /**
     * Amounts use boxed Double and may be null. No relation between overdueAmount, emiAmount and
     * totalDemandAmount is computed or checked: setting emiAmount to 500.0 leaves
     * totalDemandAmount unchanged.
     */
    private Double overdueAmount;
    private Double emiAmount;
    private Double totalDemandAmount;
    /**
     * emiNo is text, not a number, so sorting by it as a string would place "10" before "2".
     */
    private String emiNo;
    /**
     * Dates are stored as unparsed strings, so any text is accepted and a malformed date only
     * surfaces when some later code parses it.
     */
    private String dueDate;
    private String expiryDate;
    /**
     * activeFlag is a nullable Integer with no enforced range, so any integer or null can be
     * stored and returned.
     */
    private Integer activeFlag;
    private String targetUserType;
    /**
     * These upload fields are plain strings; uploadedTimestamp is not a date-time type, so it
     * carries no time zone or enforced format.
     */
    private String batchId;
    private String uploadedBy;
    private String uploadedTimestamp;
    private String uploadedVia;

    private String uploadedRemarks;
    private String branchName;
    private String groupName;
    private String customerName;
    private String subVillageName;

    private String remarks;
    /**
     * primaryId is a boxed Integer and stays null until set; unboxing it before a value is
     * assigned throws NullPointerException.
     */
    private Integer primaryId;
    /**
     * amountToBePaid and paidAmount are stored independently of each other and of
     * totalDemandAmount; paidAmount 300.0 with amountToBePaid 500.0 is never turned into a
     * remaining 200.0 by this class.
     */
    private Double amountToBePaid;
    private Double paidAmount;

    private String centerId;
    private String centerName;
    private String userName;

    /**
     * Assigns all 31 fields from positional arguments in field-declaration order. Many
     * neighbouring parameters share a type, so swapping two of them, such as dueDate and
     * expiryDate, still compiles and silently stores each value in the other field.
     */
    public SvatantraDemandData(String branchCode, String employeeCode, String groupCode, String subVillageCode, String customerCode, String loanAccountNo, String loanApplicationNo, Double overdueAmount, Double emiAmount, Double totalDemandAmount, String emiNo, String dueDate, String expiryDate, Integer activeFlag, String targetUserType, String batchId, String uploadedBy, String uploadedTimestamp, String uploadedVia, String uploadedRemarks, String branchName, String groupName, String customerName, String subVillageName, String remarks, Integer primaryId, Double amountToBePaid, Double paidAmount, String centerId, String centerName, String userName) {
        this.branchCode = branchCode;
        this.employeeCode = employeeCode;
        this.groupCode = groupCode;
        this.subVillageCode = subVillageCode;
        this.customerCode = customerCode;
        this.loanAccountNo = loanAccountNo;
        this.loanApplicationNo = loanApplicationNo;
        this.overdueAmount = overdueAmount;
        this.emiAmount = emiAmount;
        this.totalDemandAmount = totalDemandAmount;
        this.emiNo = emiNo;
        this.dueDate = dueDate;
        this.expiryDate = expiryDate;
        this.activeFlag = activeFlag;
        this.targetUserType = targetUserType;
        this.batchId = batchId;
        this.uploadedBy = uploadedBy;
        this.uploadedTimestamp = uploadedTimestamp;
        this.uploadedVia = uploadedVia;
        this.uploadedRemarks = uploadedRemarks;
        this.branchName = branchName;
        this.groupName = groupName;
        this.customerName = customerName;
        this.subVillageName = subVillageName;
        this.remarks = remarks;
        this.primaryId = primaryId;
        this.amountToBePaid = amountToBePaid;
        this.paidAmount = paidAmount;
        this.centerId = centerId;
        this.centerName = centerName;
        this.userName = userName;
    }

    /**
     * Leaves every field null, since all fields are reference types; setters are expected to fill
     * the object afterwards.
     */
    public SvatantraDemandData() {
    }

    /**
     * Getters return the stored reference unchanged, including null; because this returns a boxed
     * Integer, int f = getActiveFlag() throws NullPointerException when the flag was never set.
     */
    public Integer getActiveFlag() {
        return activeFlag;
    }

    public Double getAmountToBePaid() {
        return amountToBePaid;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Double getEmiAmount() {
        return emiAmount;
    }

    public String getEmiNo() {
        return emiNo;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLoanAccountNo() {
        return loanAccountNo;
    }

    public String getLoanApplicationNo() {
        return loanApplicationNo;
    }

    public Double getOverdueAmount() {
        return overdueAmount;
    }

    public Double getPaidAmount() {
        return paidAmount;
    }

    public Integer getPrimaryId() {
        return primaryId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSubVillageCode() {
        return subVillageCode;
    }

    public String getSubVillageName() {
        return subVillageName;
    }

    public String getTargetUserType() {
        return targetUserType;
    }

    public Double getTotalDemandAmount() {
        return totalDemandAmount;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public String getUploadedRemarks() {
        return uploadedRemarks;
    }

    public String getUploadedTimestamp() {
        return uploadedTimestamp;
    }

    public String getUploadedVia() {
        return uploadedVia;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters overwrite the field with no validation, so null or out-of-range values replace the
     * previous value.
     */
    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setAmountToBePaid(Double amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEmiAmount(Double emiAmount) {
        this.emiAmount = emiAmount;
    }

    public void setEmiNo(String emiNo) {
        this.emiNo = emiNo;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLoanAccountNo(String loanAccountNo) {
        this.loanAccountNo = loanAccountNo;
    }

    public void setLoanApplicationNo(String loanApplicationNo) {
        this.loanApplicationNo = loanApplicationNo;
    }

    public void setOverdueAmount(Double overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public void setPaidAmount(Double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSubVillageCode(String subVillageCode) {
        this.subVillageCode = subVillageCode;
    }

    public void setSubVillageName(String subVillageName) {
        this.subVillageName = subVillageName;
    }

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }

    public void setTotalDemandAmount(Double totalDemandAmount) {
        this.totalDemandAmount = totalDemandAmount;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    public void setUploadedRemarks(String uploadedRemarks) {
        this.uploadedRemarks = uploadedRemarks;
    }

    public void setUploadedTimestamp(String uploadedTimestamp) {
        this.uploadedTimestamp = uploadedTimestamp;
    }

    public void setUploadedVia(String uploadedVia) {
        this.uploadedVia = uploadedVia;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Dumps all 31 fields on one line: String fields are wrapped in single quotes and numeric
        // ones are not, so a null prints as branchCode='null' for a string but primaryId=null for
        // a number.
        return "SvatantraDemandData{" +
                "branchCode='" + branchCode + '\'' +
                ", employeeCode='" + employeeCode + '\'' +
                ", groupCode='" + groupCode + '\'' +
                ", subVillageCode='" + subVillageCode + '\'' +
                ", customerCode='" + customerCode + '\'' +
                ", loanAccountNo='" + loanAccountNo + '\'' +
                ", loanApplicationNo='" + loanApplicationNo + '\'' +
                ", overdueAmount=" + overdueAmount +
                ", emiAmount=" + emiAmount +
                ", totalDemandAmount=" + totalDemandAmount +
                ", emiNo='" + emiNo + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", activeFlag=" + activeFlag +
                ", targetUserType='" + targetUserType + '\'' +
                ", batchId='" + batchId + '\'' +
                ", uploadedBy='" + uploadedBy + '\'' +
                ", uploadedTimestamp='" + uploadedTimestamp + '\'' +
                ", uploadedVia='" + uploadedVia + '\'' +
                ", uploadedRemarks='" + uploadedRemarks + '\'' +
                ", branchName='" + branchName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", subVillageName='" + subVillageName + '\'' +
                ", remarks='" + remarks + '\'' +
                ", primaryId=" + primaryId +
                ", amountToBePaid=" + amountToBePaid +
                ", paidAmount=" + paidAmount +
                ", centerId='" + centerId + '\'' +
                ", centerName='" + centerName + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
