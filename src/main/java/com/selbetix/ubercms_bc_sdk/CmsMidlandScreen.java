package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.cmsdata.MidlandAgentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MuthootReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Midland (corporate 771) cash collection from an agent, looked up by SAP code through the same
 * v3 agent request as Muthoot (api/uber/cms/agent/request/v3), paid with the depositor's OTP
 * through the shared v2 initiate / v3 post-payment endpoints.
 */
public class CmsMidlandScreen extends CmsAgentCollectionScreen {

    @Override
    protected String lookupUrl() {
        return FingPayUtils.getMidlandReqUrl();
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
        MidlandAgentResponseModel agent = result.getData(MidlandAgentResponseModel.class);
        if (agent == null || !Utils.isValidString(agent.getEmployeeName())) {
            return false;
        }
        name = agent.getEmployeeName();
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
