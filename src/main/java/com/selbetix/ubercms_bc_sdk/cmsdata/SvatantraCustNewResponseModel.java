/*
 * Wraps one list of SvatantraDemandFetchResponseModel entries in a mutable holder. The constructor
 * and setter store the given list reference, and the getter returns that same list, so no copy is
 * taken at any step.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

public class SvatantraCustNewResponseModel {
    private List<SvatantraDemandFetchResponseModel> svatfetchDetails;

    public SvatantraCustNewResponseModel(List<SvatantraDemandFetchResponseModel> svatfetchDetails) {
        this.svatfetchDetails = svatfetchDetails;
    }

    /**
     * Leaves the list null rather than empty, so readers must check for null before iterating.
     */
    public SvatantraCustNewResponseModel() {
    }

    public List<SvatantraDemandFetchResponseModel> getSvatfetchDetails() {
        return svatfetchDetails;
    }

    public void setSvatfetchDetails(List<SvatantraDemandFetchResponseModel> svatfetchDetails) {
        this.svatfetchDetails = svatfetchDetails;
    }

    @Override
    public String toString() {
        return "SvatantraCustNewResponseModel{" +
                "svatfetchDetails=" + svatfetchDetails +
                '}';
    }
}
