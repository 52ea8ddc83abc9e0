/*
 * Three button handlers must run in order, each posting one JSON request whose answer the next one
 * needs: fetchBill stores the bill, sendOtp builds the OTP request from that bill and keeps the
 * server's echo in otpRequest, and pay sends that echo back with the typed OTP. The location read
 * once in onCreate goes into all three requests. Once the OTP has been requested, the customer id,
 * name and mobile fields are locked and the fetch and OTP buttons hidden. The payment therefore
 * cannot drift from what the server recorded.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.cmsdata.AdaniOtpRequestModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.AdaniPaymentOtpResponseModel;
import com.selbetix.ubercms_bc_sdk.data.AdaniGasBillDetailsResponse;
import com.selbetix.ubercms_bc_sdk.data.AdaniGasGetBillDetails;
import com.selbetix.ubercms_bc_sdk.data.AdaniGasPaymentRequestData;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.CmsResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

/**
 * Adani Gas (corporate 945) bill payment in cash: the customer's bill is fetched by customer id
 * (adaniGasPayment/getBillDetails), the depositor's name and mobile ask for an OTP
 * (adaniGasPayment/billPaymentOtp), and the OTP pays the bill (adaniGasPayment/billPayment). The
 * outcome goes back to the calling app.
 */
public class AdaniCustomerIdScreen extends Activity {

    /**
     * Caller's location from the LATITUDE and LONGITUDE extras, or 0 when an extra is absent; it
     * is sent with each of the three requests.
     */
    private double latitude, longitude;
    private EditText customerEt, nameEt, mobileEt, remarksEt, otpEt;
    /**
     * Replaced by every bill-details answer; sendOtp takes the amount and fpPkId from it rather
     * than from any field on screen.
     */
    private AdaniGasBillDetailsResponse bill;
    /**
     * The server's answer to the OTP request. pay copies its ids, amount, depositor and remarks
     * into the payment, so the payment carries what the server recorded and not what the fields
     * now hold.
     */
    private AdaniPaymentOtpResponseModel otpRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_adani_screen);
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("LATITUDE", 0);
        longitude = intent.getDoubleExtra("LONGITUDE", 0);
        ((TextView) findViewById(R.id.tv_screen_name)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        customerEt = findViewById(R.id.et_customer_id);
        nameEt = findViewById(R.id.et_client_name);
        mobileEt = findViewById(R.id.et_mobile);
        remarksEt = findViewById(R.id.et_remarks);
        otpEt = findViewById(R.id.et_otp);
        findViewById(R.id.btn_fetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchBill();
            }
        });
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * Null when no merchant login is held in Globals; sendOtp passes the value on as it is.
     */
    private Integer merchantId() {
        MerchantLoginData login = Globals.merchantLoginData;
        return login != null ? login.getMerchantId() : null;
    }

    private void fetchBill() {
        String customerId = customerEt.getText().toString().trim();
        if (!Utils.isValidString(customerId)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_customer_id));
            return;
        }
        Utils.dismissKeyboard(customerEt);
        // The details block is hidden before posting, so an empty or failed answer leaves no
        // earlier bill on screen.
        findViewById(R.id.layout_details).setVisibility(View.GONE);
        AdaniGasGetBillDetails request = new AdaniGasGetBillDetails();
        request.setCustomerId(customerId);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // Corporate chosen earlier and held in Globals.selectedCorporate.
        request.setCorporateSuperMerchantId(Globals.selectedCorporate);
        JsonCall.post(this, FingPayUtils.getAdaniReqUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The latest answer replaces bill, so sendOtp always works from the most recent
                // fetch.
                bill = result.getData(AdaniGasBillDetailsResponse.class);
                // An answer without fpPkId counts as no bill, because the OTP and payment steps
                // are keyed on that id.
                if (bill == null || bill.getFpPkId() == null) {
                    Utils.showSimpleAlert(AdaniCustomerIdScreen.this, "No data");
                    return;
                }
                ((TextView) findViewById(R.id.tv_details)).setText(getString(R.string.cms_bill_details,
                        bill.getName(), bill.getCustomerId(), bill.getAmount()));
                // The depositor name is prefilled with the customer's name but stays editable
                // until the OTP is requested.
                nameEt.setText(bill.getName());
                findViewById(R.id.layout_details).setVisibility(View.VISIBLE);
            }
        });
    }

    private void sendOtp() {
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        if (!Utils.isValidString(name)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_name));
            return;
        }
        // Only the length of the trimmed text is checked: exactly 10 characters.
        if (mobile.length() != 10) {
            Utils.showSimpleAlert(this, getString(R.string.valid_mobile));
            return;
        }
        Utils.dismissKeyboard(mobileEt);
        AdaniGasPaymentRequestData request = new AdaniGasPaymentRequestData();
        request.setMerchantId(merchantId());
        // The amount comes from the fetched bill; there is no amount field on this screen.
        request.setAmount(bill.getAmount());
        request.setDepositorMobileNumber(mobile);
        request.setDepositorName(name);
        // Remarks are optional and may be sent empty.
        request.setRequestRemarks(remarksEt.getText().toString().trim());
        request.setFpPkId(bill.getFpPkId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        JsonCall.post(this, FingPayUtils.getAdaniOtpUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                otpRequest = result.getData(AdaniPaymentOtpResponseModel.class);
                if (otpRequest == null) {
                    Utils.showSimpleAlert(AdaniCustomerIdScreen.this, "No data");
                    return;
                }
                // Locking these fields and hiding both buttons stops a second fetch or OTP request
                // from replacing bill or otpRequest after the OTP has been sent.
                customerEt.setEnabled(false);
                nameEt.setEnabled(false);
                mobileEt.setEnabled(false);
                findViewById(R.id.btn_fetch).setVisibility(View.GONE);
                findViewById(R.id.btn_send_otp).setVisibility(View.GONE);
                findViewById(R.id.layout_otp).setVisibility(View.VISIBLE);
            }
        });
    }

    private void pay() {
        String otp = otpEt.getText().toString().trim();
        if (!Utils.isValidString(otp)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_otp));
            return;
        }
        Utils.dismissKeyboard(otpEt);
        AdaniOtpRequestModel request = new AdaniOtpRequestModel();
        // Every identifying field is copied from the OTP answer, not from bill.
        request.setFpPkId(otpRequest.getFpPkId());
        request.setBillDetailsfpPkId(otpRequest.getBillDetailsfpPkId());
        // The merchant id goes out as text; a null id stays null rather than becoming "null".
        request.setMerchantId(otpRequest.getMerchantId() != null ? String.valueOf(otpRequest.getMerchantId()) : null);
        request.setAmount(otpRequest.getAmount());
        request.setDepositorMobileNumber(otpRequest.getDepositorMobileNumber());
        request.setDepositorName(otpRequest.getDepositorName());
        request.setRequestRemarks(otpRequest.getRequestRemarks());
        // Location comes from this screen's extras, not from the server's echo.
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOtp(otp);
        JsonCall.post(this, FingPayUtils.getAdaniDetailsUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The caller gets a success flag, the server's message, the fpPkId as text (or
                // null) and the local time formatted as dd-MM-yyyy HH:mm:ss.
                CmsResult.finish(AdaniCustomerIdScreen.this, true, result.getMessage(),
                        otpRequest.getFpPkId() != null ? String.valueOf(otpRequest.getFpPkId()) : null,
                        Utils.getDate(new java.util.Date(), "dd-MM-yyyy HH:mm:ss"));
            }
        });
    }
}
