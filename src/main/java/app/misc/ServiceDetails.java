package app.misc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How one bill-payment service behaves: which helpers it offers (plans, R-offer, promo codes, bill
 * fetch), its input fields, whether the amount can be edited, and the remarks shown under the
 * operator, amount and number fields. Sent to ServiceConfirm as "service_parameters".
 */
public final class ServiceDetails implements Serializable {

    public String serviceId;
    public String hasPlan;
    public String hasROffer;
    public String hasPromo;
    public String hasBill;
    public ArrayList<ServiceParameter> parameters;
    public String services;
    public String amountEditable;
    // Plan sheet image path
    public String planSheet;
    public String operatorRemark;
    public String amountRemark;
    public String numberRemark;

    public ServiceDetails(String serviceId, String hasPlan, String hasROffer, String hasPromo, String hasBill, ArrayList<ServiceParameter> parameters, String services, String amountEditable, String planSheet, String operatorRemark, String amountRemark, String numberRemark) {
        this.serviceId = serviceId;
        this.hasPlan = hasPlan;
        this.hasROffer = hasROffer;
        this.hasPromo = hasPromo;
        this.hasBill = hasBill;
        this.parameters = parameters;
        this.services = services;
        this.amountEditable = amountEditable;
        this.planSheet = planSheet;
        this.operatorRemark = operatorRemark;
        this.amountRemark = amountRemark;
        this.numberRemark = numberRemark;
    }
}
