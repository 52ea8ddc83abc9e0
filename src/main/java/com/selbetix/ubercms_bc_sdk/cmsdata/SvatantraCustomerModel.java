/*
 * Holds one customer loan record in thirty-three reference-typed fields, covering several codes
 * and their names, loan account and application numbers, demand and payment amounts, an emi
 * number, due and expiry dates, a super merchant id, a flag, upload and edit audit values, and
 * remarks. Values enter through the thirty-three-argument constructor or through setters and leave
 * through getters. Every field can be null. The class parses no dates and derives no amount from
 * another, so any arithmetic or consistency between fields is left to its callers.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraCustomerModel {
    /**
     * Boxed Integer id, null on an object made with the no-argument constructor.
     */
    private Integer primaryId;
    /**
     * Codes and names live in separate fields set independently (branchCode and branchName,
     * groupCode and groupName, subVillageCode and subVillageName), so nothing here keeps a code
     * matched to its name.
     */
    private String branchCode;
    private String employeeCode;
    private String groupCode;
    private String subVillageCode;
    private String customerCode;
    private String loanAccountNo;
    private String loanApplicationNo;
    /**
     * The three demand-side amounts are independent boxed Doubles, and totalDemandAmount is not
     * computed from the other two. For example, setting overdueAmount to 500.0 and emiAmount to
     * 1000.0 leaves totalDemandAmount unchanged rather than 1500.0, so a caller that wants that
     * sum must set it too.
     */
    private Double overdueAmount;
    private Double emiAmount;
    private Double totalDemandAmount;
    /**
     * Held as a String, not a number, so ordering by compareTo is textual: "10" sorts before "9"
     * unless the caller parses it first.
     */
    private String emiNo;
    /**
     * Due and expiry dates are kept as unparsed strings with no enforced format, so any comparison
     * or expiry check has to parse them first.
     */
    private String dueDate;
    private String expiryDate;
    private Integer superMerchantId;
    /**
     * Boxed Integer flag with no allowed range checked here; null, 0, 1 or any other value is
     * accepted as given.
     */
    private Integer activeFlag;
    private String targetUserType;
    /**
     * The batch id and the upload audit values are free strings, and uploadedTimestamp is text
     * with no format check.
     */
    private String batchId;
    private String uploadedBy;
    private String uploadedTimestamp;
    private String uploadedVia;
    private String uploadedRemarks;
    /**
     * The edit audit fields match the upload ones in shape but are independent, so setting one
     * never touches the other set.
     */
    private String editedBy;
    private String editedTimestamp;
    private String editedVia;
    private String editedRemarks;
    private String branchName;
    private String customerName;
    private String groupName;
    /**
     * collectedAmount and paidAmount are separate boxed values. Neither is updated from the other,
     * and neither is compared with totalDemandAmount here.
     */
    private Double collectedAmount;
    private String subVillageName;
    private String remarks;
    private Double paidAmount;

    /**
     * Arguments follow the field declaration order, with long runs of String and Double
     * parameters. A swapped pair still compiles and silently lands in the wrong fields; passing
     * emiAmount before overdueAmount, for instance, exchanges the two values.
     */
    public SvatantraCustomerModel(Integer primaryId, String branchCode, String employeeCode, String groupCode, String subVillageCode, String customerCode, String loanAccountNo, String loanApplicationNo, Double overdueAmount, Double emiAmount, Double totalDemandAmount, String emiNo, String dueDate, String expiryDate, Integer superMerchantId, Integer activeFlag, String targetUserType, String batchId, String uploadedBy, String uploadedTimestamp, String uploadedVia, String uploadedRemarks, String editedBy, String editedTimestamp, String editedVia, String editedRemarks, String branchName, String customerName, String groupName, Double collectedAmount, String subVillageName, String remarks, Double paidAmount) {
        this.primaryId = primaryId;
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
        this.superMerchantId = superMerchantId;
        this.activeFlag = activeFlag;
        this.targetUserType = targetUserType;
        this.batchId = batchId;
        this.uploadedBy = uploadedBy;
        this.uploadedTimestamp = uploadedTimestamp;
        this.uploadedVia = uploadedVia;
        this.uploadedRemarks = uploadedRemarks;
        this.editedBy = editedBy;
        this.editedTimestamp = editedTimestamp;
        this.editedVia = editedVia;
        this.editedRemarks = editedRemarks;
        this.branchName = branchName;
        this.customerName = customerName;
        this.groupName = groupName;
        this.collectedAmount = collectedAmount;
        this.subVillageName = subVillageName;
        this.remarks = remarks;
        this.paidAmount = paidAmount;
    }

    /**
     * Leaves all thirty-three fields null, and every getter returns null until its setter runs.
     */
    public SvatantraCustomerModel() {
    }

    /**
     * Returns the boxed flag. Comparing two Integer values with == compares references outside the
     * small cached range, so use equals, or unbox after a null check.
     */
    public Integer getActiveFlag() {
        return activeFlag;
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

    public Double getCollectedAmount() {
        return collectedAmount;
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

    public String getEditedBy() {
        return editedBy;
    }

    public String getEditedRemarks() {
        return editedRemarks;
    }

    public String getEditedTimestamp() {
        return editedTimestamp;
    }

    public String getEditedVia() {
        return editedVia;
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

    /**
     * The amount getters return boxed Doubles that may be null, and unboxing one into double
     * arithmetic without a check throws NullPointerException.
     */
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

    public Integer getSuperMerchantId() {
        return superMerchantId;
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

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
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

    public void setCollectedAmount(Double collectedAmount) {
        this.collectedAmount = collectedAmount;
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

    public void setEditedBy(String editedBy) {
        this.editedBy = editedBy;
    }

    public void setEditedRemarks(String editedRemarks) {
        this.editedRemarks = editedRemarks;
    }

    public void setEditedTimestamp(String editedTimestamp) {
        this.editedTimestamp = editedTimestamp;
    }

    public void setEditedVia(String editedVia) {
        this.editedVia = editedVia;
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

    /**
     * The amount setters accept null, negative or any other value without checking.
     */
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

    public void setSuperMerchantId(Integer superMerchantId) {
        this.superMerchantId = superMerchantId;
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

    @Override
    public String toString() {
        // Prints every field in declaration order. String fields are wrapped in single quotes and
        // numbers are not, so a null String shows as 'null' while a null number shows as null.
        return "SvatantraCustomerModel{" +
                "primaryId=" + primaryId +
                ", branchCode='" + branchCode + '\'' +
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
                ", superMerchantId=" + superMerchantId +
                ", activeFlag=" + activeFlag +
                ", targetUserType='" + targetUserType + '\'' +
                ", batchId='" + batchId + '\'' +
                ", uploadedBy='" + uploadedBy + '\'' +
                ", uploadedTimestamp='" + uploadedTimestamp + '\'' +
                ", uploadedVia='" + uploadedVia + '\'' +
                ", uploadedRemarks='" + uploadedRemarks + '\'' +
                ", editedBy='" + editedBy + '\'' +
                ", editedTimestamp='" + editedTimestamp + '\'' +
                ", editedVia='" + editedVia + '\'' +
                ", editedRemarks='" + editedRemarks + '\'' +
                ", branchName='" + branchName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", collectedAmount=" + collectedAmount +
                ", subVillageName='" + subVillageName + '\'' +
                ", remarks='" + remarks + '\'' +
                ", paidAmount=" + paidAmount +
                '}';
    }
}
