/*
 * Fills the agent collection flow's hooks for a one-step employee payment. The lookup sends the
 * SAP code, the corporate id and fixed customer and agent flags. The payment body combines the
 * looked-up code and name with the amount, the mobile, the BC login and the location.
 */
package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraEmpDetailModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.MahindraReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Mahindra (corporate 522) cash collection from an employee: looked up by SAP code
 * (api/uber/cms/mahindra/request) and paid in one step without OTP
 * (api/uber/cms/mahindra/postPayment).
 */
public class CmsMahindraAgentScreen extends CmsAgentCollectionScreen {

    @Override
    protected String lookupUrl() {
        return FingPayUtils.getMahindraReqUrl();
    }

    @Override
    protected Object lookupRequest(String code) {
        MahindraReqModel request = new MahindraReqModel();
        request.setSapCode(code);
        request.setCorporateSuperMerchantId(corporateId());
        request.setCustomerFlag(0);
        request.setAgentFlag(1);
        return request;
    }

    @Override
    protected boolean readLookup(ApiResult result) {
        MahindraEmpDetailModel employee = result.getData(MahindraEmpDetailModel.class);
        // A missing employee or a blank name fails the lookup; otherwise the name is kept in name
        // for paymentRequest.
        if (employee == null || !Utils.isValidString(employee.getEmployeeName())) {
            return false;
        }
        name = employee.getEmployeeName();
        return true;
    }

    @Override
    protected Object paymentRequest(double amount, String mobile) {
        MahindraPaymentReqModel request = new MahindraPaymentReqModel();
        // name here is the value readLookup stored, so the payment carries the employee name the
        // lookup returned.
        request.setSapCode(code);
        request.setEmployeeName(name);
        request.setAmount(amount);
        request.setEmployeeMobileNumber(mobile);
        request.setBcLoginId(bcLoginId);
        request.setBcLatitude(latitude);
        request.setBcLongitude(longitude);
        return request;
    }

    @Override
    protected String initiateUrl() {
        return FingPayUtils.getMahindraPaymentUrl();
    }

    @Override
    protected String postPaymentUrl() {
        return null;
    }
}
