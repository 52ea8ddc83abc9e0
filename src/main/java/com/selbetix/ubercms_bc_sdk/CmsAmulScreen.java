/*
 * Gives CmsAgentCollectionScreen the Amul endpoints and models. The typed code goes out as the SAP
 * code together with the corporate id, and an answer counts only when it carries an agency name.
 */
package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.cmsdata.AmulReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.AmulResponseModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Amul (corporate 612) cash collection from an agency, looked up by its SAP code
 * (api/uber/cms/agent/request/v2), paid with the depositor's OTP.
 */
public class CmsAmulScreen extends CmsAgentCollectionScreen {

    @Override
    protected String lookupUrl() {
        return FingPayUtils.getAmulReqUrl();
    }

    @Override
    protected Object lookupRequest(String code) {
        AmulReqModel request = new AmulReqModel();
        request.setSapCode(code);
        request.setCorporateSuperMerchantId(corporateId());
        return request;
    }

    @Override
    protected boolean readLookup(ApiResult result) {
        AmulResponseModel agency = result.getData(AmulResponseModel.class);
        // A missing answer or a blank agency name makes the parent show "No data" and keep the
        // earlier code.
        if (agency == null || !Utils.isValidString(agency.getAgencyName())) {
            return false;
        }
        name = agency.getAgencyName();
        String id = agency.getAgencyId();
        // The agency id is kept only when it is all digits after trimming: " 4521 " becomes 4521,
        // while "A-45" or a blank id leaves agencyId null.
        agencyId = Utils.isValidString(id) && id.trim().matches("\\d+") ? Integer.valueOf(id.trim()) : null;
        return true;
    }

    @Override
    protected String initiateUrl() {
        return FingPayUtils.getAmulPaymentUrl();
    }

    @Override
    protected String postPaymentUrl() {
        // The parent treats a non-null value here as the OTP step that follows the initiated
        // payment.
        return FingPayUtils.getAmulPostPaymentUrl();
    }
}
