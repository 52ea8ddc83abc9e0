/*
 * Supplies the group-specific parts of this corporate's collection to CmsGroupCollectionScreen.
 * The demand is fetched with a POST carrying the group code and corporate id, and the list is
 * taken from the nested fetch details of the response. The initiate body is built from the base
 * screen's group code, total, BC id, location and demand list, and it is kept in a field.
 * postRequest adds the OTP and transaction id to that same object, so an initiate has to come
 * first.
 */
package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustNewResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraCustReqModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraDemandFetchResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.SvatantraPaymentRequestFromDeviceDataModel;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.Date;
import java.util.List;

/**
 * Svatantra (corporate 410) group collection: the group's demand is fetched by group code
 * (api/uber/cms/svatantra/demand/fetch), and its total is collected and paid with the depositor's
 * OTP (svatantra/initiate/payment/v2, then svatantra/postPayment/v3).
 */
public class CmsSvatantraNewScreen extends CmsGroupCollectionScreen<SvatantraDemandFetchResponseModel> {

    private SvatantraPaymentRequestFromDeviceDataModel request;

    @Override
    protected void fetchDemand(String code, JsonCall.Callback callback) {
        // This local request shadows the payment-request field; only the group code and corporate
        // id go into the fetch.
        SvatantraCustReqModel request = new SvatantraCustReqModel();
        request.setGroupCode(code);
        request.setCorporateSuperMerchantId(corporateId());
        JsonCall.post(this, FingPayUtils.getSvatantraGrpNewUrl(), request, callback);
    }

    @Override
    protected List<SvatantraDemandFetchResponseModel> readDemand(ApiResult result) {
        SvatantraCustNewResponseModel data = result.getData(SvatantraCustNewResponseModel.class);
        // Returns null, not an empty list, when the response has no data object.
        return data != null ? data.getSvatfetchDetails() : null;
    }

    @Override
    protected String rowTitle(SvatantraDemandFetchResponseModel item) {
        return item.getCustName();
    }

    @Override
    protected String rowDetail(SvatantraDemandFetchResponseModel item) {
        return getString(R.string.cms_demand_row, item.getLoanAccountNumber(), Utils.getFormattedPrice(amountOf(item)));
    }

    @Override
    protected double amountOf(SvatantraDemandFetchResponseModel item) {
        // A missing demand amount counts as 0, so that row shows 0 and adds nothing.
        return item.getDemandAmount() != null ? item.getDemandAmount() : 0;
    }

    @Override
    protected String initiateUrl() {
        return FingPayUtils.getSvatantraPaymentNewUrl();
    }

    @Override
    protected Object initiateRequest(String mobile) {
        // A new request is built on each initiate and stored for postRequest to complete.
        request = new SvatantraPaymentRequestFromDeviceDataModel();
        request.setGroupCode(groupCode);
        // The group name comes from the first demand row, and an empty demand list sends null. The
        // list itself must be non-null here.
        request.setGroupName(demand.isEmpty() ? null : demand.get(0).getGroupName());
        request.setDropAmount(total);
        request.setMobileNumber(mobile);
        request.setCorporateSuperMerchantId(corporateId());
        request.setBcLoginId(bcLoginId);
        request.setBcLatitude(latitude);
        request.setBcLongitude(longitude);
        request.setRequestedCustomersData(demand);
        request.setCustomerDetails(demand);
        request.setDate(Utils.getDate(new Date(), "dd-MM-yyyy HH:mm:ss"));
        return request;
    }

    @Override
    protected String postPaymentUrl() {
        return FingPayUtils.getSvatantraPostPaymentNewUrl();
    }

    @Override
    protected Object postRequest(String otp, String fingpayTransactionId) {
        // Adds the OTP to the object sent at initiate, so both calls carry the same group, amount
        // and customers.
        request.setOtp(otp);
        request.setFingpayTransactionId(fingpayTransactionId);
        return request;
    }
}
