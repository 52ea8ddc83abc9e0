/*
 * Supplies the branch-specific parts of the group collection that CmsGroupCollectionScreen drives:
 * how the demand is fetched and parsed, what each row shows and adds, and the bodies of the two
 * payment calls. The initiate body is built from the base screen's group code, total, BC id,
 * location and demand list, and it is kept in a field. postRequest only adds the OTP and
 * transaction id to that same object, so initiateRequest must run before postRequest.
 */
package com.selbetix.ubercms_bc_sdk;

import com.google.gson.reflect.TypeToken;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaDemandData;
import com.selbetix.ubercms_bc_sdk.cmsdata.SamastaPaymentReqModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Corporates that collect from their customers (CorporateMasterModel.customerFlag, e.g. Samasta):
 * the demand of a branch's customers is fetched by branch code
 * (api/uber/cms/samasta/demand/data/{code}), and its total is collected and paid with the
 * depositor's OTP (customer/cashdrop/initiate/payment, then customer/cashdrop/postPayment).
 */
public class CmsSamastaBranchScreen extends CmsGroupCollectionScreen<SamastaDemandData> {

    private SamastaPaymentReqModel request;

    @Override
    protected void fetchDemand(String code, JsonCall.Callback callback) {
        // A GET with the branch code placed in the URL path. The answer goes to the callback
        // supplied by the base screen.
        JsonCall.get(this, FingPayUtils.getSamastaDemandDataUrl(code), callback);
    }

    @Override
    protected List<SamastaDemandData> readDemand(ApiResult result) {
        // A TypeToken is used because a class literal cannot carry the list's element type past
        // erasure, and the list is returned exactly as parsed.
        return result.getData(new TypeToken<ArrayList<SamastaDemandData>>() {
        }.getType());
    }

    @Override
    protected String rowTitle(SamastaDemandData item) {
        return item.getCustomerName();
    }

    @Override
    protected String rowDetail(SamastaDemandData item) {
        return getString(R.string.cms_demand_row, item.getLoanAccountNo(), Utils.getFormattedPrice(amountOf(item)));
    }

    @Override
    protected double amountOf(SamastaDemandData item) {
        // A customer with no demand amount counts as 0 instead of failing on unboxing. rowDetail
        // shows this same value.
        return item.getTotalDemandAmount() != null ? item.getTotalDemandAmount() : 0;
    }

    @Override
    protected String initiateUrl() {
        return FingPayUtils.getSamastaPaymentUrl();
    }

    @Override
    protected Object initiateRequest(String mobile) {
        // A fresh request is built on each initiate and kept, so postRequest completes the payment
        // that was initiated last.
        request = new SamastaPaymentReqModel();
        request.setAgencyCode(groupCode);
        request.setAmount(total);
        request.setMobileNumber(mobile);
        request.setBcLoginId(bcLoginId);
        request.setBcLatitude(latitude);
        request.setBcLongitude(longitude);
        request.setCorporateSuperMerchantId(corporateId());
        request.setCustomerData(demand);
        request.setIsCenter(0);
        request.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
        return request;
    }

    @Override
    protected String postPaymentUrl() {
        return FingPayUtils.getSamastaPostPaymentUrl();
    }

    @Override
    protected Object postRequest(String otp, String fingpayTransactionId) {
        // Reuses the object built in initiateRequest. Before any initiate the field is still null.
        request.setOtp(otp);
        request.setFingpayTransactionId(fingpayTransactionId);
        return request;
    }
}
