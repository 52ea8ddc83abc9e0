/*
 * Carries one fetched demand row with its collection details: branch, center and group identifiers
 * and names, customer name, repayment date, demand and collected amounts, collector names,
 * collection mode and status. Most fields are public and can be read or written directly or
 * through the matching getters and setters, while CollectedAmount and primaryId are private and
 * reachable only through their accessors. Nothing is computed or validated; values go in through
 * the constructors, field writes or setters and come out unchanged through getters or toString.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraDemandFetchResponseModel
{
    /**
     * BranchCode, CenterId and GroupCode are primitive int and cannot hold null: the no-argument
     * constructor leaves them 0, and that 0 cannot be told apart from a real code of 0.
     */
    public int BranchCode;
    public String BranchName;
    public String CustName;
    public String RepayDate;
    public String LoanApplicationNo;
    public String LoanAccountNumber;
    /**
     * demandAmount and CollectedAmount are boxed Double and start as null; no relation between
     * them is checked, so a collected amount above the demand is stored as given.
     */
    public Double demandAmount;
    /**
     * MemberAttandedYN is free text; nothing restricts it to particular letters, so any string or
     * null is accepted.
     */
    public String MemberAttandedYN;
    public int CenterId;
    public String CenterName;
    public int GroupCode;
    public String GroupName;
    public String CollectedBy;
    public String SFOName;
    public String ModeOfCollection;
    public String  ClosurCollection;
    public String  BankAcctSrNo;
    public String Status;
    /**
     * CollectedAmount and primaryId are private, unlike the fields above, so from outside the
     * class they change only through setCollectedAmount and setPrimaryId.
     */
    private Double CollectedAmount;
    private Integer primaryId;

    /**
     * Assigns all 20 fields in declaration order; the three int parameters force callers to pass a
     * number, while every String, Double and Integer parameter may be null.
     */
    public SvatantraDemandFetchResponseModel(int branchCode, String branchName, String custName, String repayDate, String loanApplicationNo, String loanAccountNumber, Double demandAmount, String memberAttandedYN, int centerId, String centerName, int groupCode, String groupName, String collectedBy, String SFOName, String modeOfCollection, String closurCollection, String bankAcctSrNo, String status, Double collectedAmount, Integer primaryId) {
        BranchCode = branchCode;
        BranchName = branchName;
        CustName = custName;
        RepayDate = repayDate;
        LoanApplicationNo = loanApplicationNo;
        LoanAccountNumber = loanAccountNumber;
        this.demandAmount = demandAmount;
        MemberAttandedYN = memberAttandedYN;
        CenterId = centerId;
        CenterName = centerName;
        GroupCode = groupCode;
        GroupName = groupName;
        CollectedBy = collectedBy;
        this.SFOName = SFOName;
        ModeOfCollection = modeOfCollection;
        ClosurCollection = closurCollection;
        BankAcctSrNo = bankAcctSrNo;
        Status = status;
        CollectedAmount = collectedAmount;
        this.primaryId = primaryId;
    }

    /**
     * Leaves the int fields at 0 and every other field null.
     */
    public SvatantraDemandFetchResponseModel() {
    }

    public String getBankAcctSrNo() {
        return BankAcctSrNo;
    }

    /**
     * Returns the public field, so a direct write such as model.BranchCode = 5 is seen here
     * exactly as setBranchCode(5) would be; the accessors add no checks.
     */
    public int getBranchCode() {
        return BranchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public int getCenterId() {
        return CenterId;
    }

    public String getCenterName() {
        return CenterName;
    }

    public String getClosurCollection() {
        return ClosurCollection;
    }

    public Double getCollectedAmount() {
        return CollectedAmount;
    }

    public String getCollectedBy() {
        return CollectedBy;
    }

    public String getCustName() {
        return CustName;
    }

    public Double getDemandAmount() {
        return demandAmount;
    }

    public int getGroupCode() {
        return GroupCode;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getLoanAccountNumber() {
        return LoanAccountNumber;
    }

    public String getLoanApplicationNo() {
        return LoanApplicationNo;
    }

    public String getMemberAttandedYN() {
        return MemberAttandedYN;
    }

    public String getModeOfCollection() {
        return ModeOfCollection;
    }

    public Integer getPrimaryId() {
        return primaryId;
    }

    public String getRepayDate() {
        return RepayDate;
    }

    public String getSFOName() {
        return SFOName;
    }

    public String getStatus() {
        return Status;
    }

    public void setBankAcctSrNo(String bankAcctSrNo) {
        BankAcctSrNo = bankAcctSrNo;
    }

    public void setBranchCode(int branchCode) {
        BranchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public void setCenterId(int centerId) {
        CenterId = centerId;
    }

    public void setCenterName(String centerName) {
        CenterName = centerName;
    }

    public void setClosurCollection(String closurCollection) {
        ClosurCollection = closurCollection;
    }

    public void setCollectedAmount(Double collectedAmount) {
        CollectedAmount = collectedAmount;
    }

    public void setCollectedBy(String collectedBy) {
        CollectedBy = collectedBy;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public void setDemandAmount(Double demandAmount) {
        this.demandAmount = demandAmount;
    }

    public void setGroupCode(int groupCode) {
        GroupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setLoanAccountNumber(String loanAccountNumber) {
        LoanAccountNumber = loanAccountNumber;
    }

    public void setLoanApplicationNo(String loanApplicationNo) {
        LoanApplicationNo = loanApplicationNo;
    }

    public void setMemberAttandedYN(String memberAttandedYN) {
        MemberAttandedYN = memberAttandedYN;
    }

    public void setModeOfCollection(String modeOfCollection) {
        ModeOfCollection = modeOfCollection;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public void setRepayDate(String repayDate) {
        RepayDate = repayDate;
    }

    public void setSFOName(String SFOName) {
        this.SFOName = SFOName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        // Prints all 20 fields on one line, quoting String values but not the int and Double ones,
        // so an unset int shows as 0 while an unset Double shows as null.
        return "SvatantraDemandFetchResponseModel{" +
                "BranchCode=" + BranchCode +
                ", BranchName='" + BranchName + '\'' +
                ", CustName='" + CustName + '\'' +
                ", RepayDate='" + RepayDate + '\'' +
                ", LoanApplicationNo='" + LoanApplicationNo + '\'' +
                ", LoanAccountNumber='" + LoanAccountNumber + '\'' +
                ", demandAmount=" + demandAmount +
                ", MemberAttandedYN='" + MemberAttandedYN + '\'' +
                ", CenterId=" + CenterId +
                ", CenterName='" + CenterName + '\'' +
                ", GroupCode=" + GroupCode +
                ", GroupName='" + GroupName + '\'' +
                ", CollectedBy='" + CollectedBy + '\'' +
                ", SFOName='" + SFOName + '\'' +
                ", ModeOfCollection='" + ModeOfCollection + '\'' +
                ", ClosurCollection='" + ClosurCollection + '\'' +
                ", BankAcctSrNo='" + BankAcctSrNo + '\'' +
                ", Status='" + Status + '\'' +
                ", CollectedAmount=" + CollectedAmount +
                ", primaryId=" + primaryId +
                '}';
    }
}
