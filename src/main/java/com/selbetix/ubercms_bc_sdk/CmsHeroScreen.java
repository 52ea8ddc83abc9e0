/*
 * Supplies the employee lookup, the reading of its answer and the payment endpoints for the shared
 * agent collection flow, sending the SAP code and the corporate id as the lookup body.
 */
package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.cmsdata.HeroReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.HeroEmpDetailModel;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Hero (corporate 665) cash collection from an employee, looked up by SAP code through the v2
 * agent request (api/uber/cms/agent/request/v2), paid with the depositor's OTP.
 */
public class CmsHeroScreen extends CmsAgentCollectionScreen {

    @Override
    protected String lookupUrl() {
        return FingPayUtils.getAmulReqUrl();
    }

    @Override
    protected Object lookupRequest(String code) {
        HeroReqModel request = new HeroReqModel();
        request.setSapCode(code);
        request.setCorporateSuperMerchantId(corporateId());
        return request;
    }

    @Override
    protected boolean readLookup(ApiResult result) {
        HeroEmpDetailModel employee = result.getData(HeroEmpDetailModel.class);
        // A missing employee or a blank name counts as a failed lookup; otherwise name holds the
        // employee's name.
        if (employee == null || !Utils.isValidString(employee.getEmployeeName())) {
            return false;
        }
        name = employee.getEmployeeName();
        return true;
    }

    @Override
    protected String initiateUrl() {
        return FingPayUtils.getAmulPaymentUrl();
    }

    @Override
    protected String postPaymentUrl() {
        return FingPayUtils.getAmulPostPaymentUrl();
    }
}
