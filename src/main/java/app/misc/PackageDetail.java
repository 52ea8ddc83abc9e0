package app.misc;

import java.io.Serializable;

/**
 * One operator line of a commission package. The self fields are what the logged-in member earns
 * or pays on the operator; the given fields are what the package hands on to its members, and the
 * edit screens change them.
 */
public final class PackageDetail implements Serializable {

    public String detailsId;
    public String operatorName;
    // TypeCodes active or inactive
    public String status;
    // Own commission or surcharge amount
    public String commissionSurcharge;
    // Own PaymentCodes type: commission or surcharge
    public String type;
    // Own amount flat or percent
    public String isFlatPercent;
    public String givenCommissionSurcharge;
    public String givenType;
    public String givenIsFlatPercent;
    // Operator icon path
    public String image;

    public PackageDetail(String detailsId, String operatorName, String status, String commissionSurcharge, String type, String isFlatPercent, String givenCommissionSurcharge, String givenType, String givenIsFlatPercent, String image) {
        this.detailsId = detailsId;
        this.operatorName = operatorName;
        this.status = status;
        this.commissionSurcharge = commissionSurcharge;
        this.type = type;
        this.isFlatPercent = isFlatPercent;
        this.givenCommissionSurcharge = givenCommissionSurcharge;
        this.givenType = givenType;
        this.givenIsFlatPercent = givenIsFlatPercent;
        this.image = image;
    }

    // Accessors EditCommission uses: the own commission as "commission", the package's as "given".
    public String getName() {
        return operatorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCommissionValue() {
        return commissionSurcharge;
    }

    public String getCommissionType() {
        return type;
    }

    public String getCommissionMode() {
        return isFlatPercent;
    }

    public String getGivenCommission() {
        return givenCommissionSurcharge;
    }

    public void setGivenCommission(String givenCommission) {
        this.givenCommissionSurcharge = givenCommission;
    }

    public String getGivenType() {
        return givenType;
    }

    public void setGivenType(String givenType) {
        this.givenType = givenType;
    }

    public String getGivenMode() {
        return givenIsFlatPercent;
    }

    public void setGivenMode(String givenMode) {
        this.givenIsFlatPercent = givenMode;
    }
}
