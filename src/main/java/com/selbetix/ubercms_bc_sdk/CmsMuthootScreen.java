/*
 * Fills the agent collection flow's hooks with this corporate's lookup and payment endpoints,
 * sending the SAP code and the corporate id in the lookup and keeping the employee name from its
 * answer.
 */
package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.cmsdata.MuthootEmpDetailModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MuthootReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Muthoot (corporate 611) cash collection from an employee, looked up by SAP code
 * (api/uber/cms/agent/request/v3), paid with the depositor's OTP. CmsScreen also passes the id as
 * SUPER_MERCHANTID.
 */
public class CmsMuthootScreen extends CmsAgentCollectionScreen {

    @Override
    protected int corporateId() {
        return getIntent().getIntExtra("SUPER_MERCHANTID", super.corporateId());
    }

    @Override
    protected String lookupUrl() {
        return FingPayUtils.getMuthootReqUrl();
    }

    @Override
    protected Object lookupRequest(String code) {
        MuthootReqModel request = new MuthootReqModel();
        request.setSapCode(code);
        request.setCorporateSuperMerchantId(corporateId());
        return request;
    }

    @Override
    protected boolean readLookup(ApiResult result) {
        MuthootEmpDetailModel employee = result.getData(MuthootEmpDetailModel.class);
        // A missing employee or a blank name fails the lookup; otherwise name holds the employee's
        // name.
        if (employee == null || !Utils.isValidString(employee.getEmployeeName())) {
            return false;
        }
        name = employee.getEmployeeName();
        return true;
    }

    @Override
    protected String initiateUrl() {
        return FingPayUtils.getMuthootPaymentUrl();
    }

    @Override
    protected String postPaymentUrl() {
        return FingPayUtils.getMuthootPostPaymentUrl();
    }
}
