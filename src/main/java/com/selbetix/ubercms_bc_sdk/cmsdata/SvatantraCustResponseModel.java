/*
 * Pairs a group name with a list of SvatantraCustomerModel records in a mutable bean built through
 * the constructor or setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraCustResponseModel {
    private String groupName;
    private List<SvatantraCustomerModel> customerDetails;

    /**
     * Stores the given list reference directly, so later edits to the caller's list are seen
     * through getCustomerDetails.
     */
    public SvatantraCustResponseModel(String groupName, List<SvatantraCustomerModel> customerDetails) {
        this.groupName = groupName;
        this.customerDetails = customerDetails;
    }

    public SvatantraCustResponseModel() {
    }

    public List<SvatantraCustomerModel> getCustomerDetails() {
        return customerDetails;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setCustomerDetails(List<SvatantraCustomerModel> customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, and a null list prints as null.
        return "SvatantraCustResponseModel{" +
                "groupName='" + groupName + '\'' +
                ", customerDetails=" + customerDetails +
                '}';
    }
}
