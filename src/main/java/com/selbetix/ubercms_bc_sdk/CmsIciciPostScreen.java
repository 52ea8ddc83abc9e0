/*
 * Scans a QR code that holds cash deposit details as JSON, checks that the note and coin counts
 * add up to its total, and posts a deposition request built from them. The click listener starts
 * the ZXing scanner. onActivityResult parses the scanned text into IciciQrInfo, fills a
 * BcCashDepositionRequestData and starts QrPostTask. The task posts to the ICICI QR test URL and
 * reports its outcome through the shared Globals.lastErrMsg and the isLogout field, not through
 * its return value. onPostExecute then either shows that message in a dialog or moves on to
 * CmsIciciTestScreen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentResult;

import com.selbetix.ubercms_bc_sdk.cmsdata.BcCashDepositionRequestData;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrInfo;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.BcCashDepositionBankResponse;
import com.selbetix.ubercms_bc_sdk.data.CashDepositResponse;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.integration.android.IntentIntegrator;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class CmsIciciPostScreen extends Activity {
    /**
     * TextView References
     */
    private TextView screenTv;
    private TextView versionTv;
    /**
     * Button References
     */
    private Button scanBtn;
    /**
     * Miscellaneous
     */
    private Context context;

    private boolean goBack = false;
    private CustomDialogRnfi errDlg;
    /**
     * Data Reference
     */
    private DataSource dataSource;

    /**
     * Set on the background thread when the response status code is 10006 or 10018. It is read and
     * reset by showErrorDialog on the UI thread to pick the dialog variant.
     */
    private boolean isLogout;

    /**
     * One Gson instance is used both to parse the scanned text and to serialize the request inside
     * the background task.
     */
    private Gson gson = new Gson();

    IciciQrPostModel postModelicic;
    IciciQrResponse trResponse;

    /**
     * Only the scan button is handled. Any Throwable from starting the scanner is caught and only
     * logged, so the screen stays as it is.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_scan_qr){
                try {
                    // IntentIntegrator starts the scanner for a result, which comes back through
                    // onActivityResult.
                    IntentIntegrator qrScanner = new IntentIntegrator(CmsIciciPostScreen.this);
                    qrScanner.setBeepEnabled(false);
                    qrScanner.initiateScan();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    };



    /**
     * parseActivityResult returns null for results that are not the scanner's, and blank contents
     * are skipped, so nothing is posted in either case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 0 is Activity.RESULT_CANCELED.
        if (resultCode == 0) {
            goBack = false;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String content = result.getContents();
            if (Utils.isValidString(content)) {
                goBack = true;
                double totalAmount = 0;
                int denominationsCoins = 0;
                int denominations2000 = 0;
                int denominations500 = 0;
                int denominations200 = 0;
                int denominations100 = 0;
                int denominations50 = 0;
                int denominations20 = 0;
                int denominations10 = 0;

                Utils.logD("Scan Content : " + content);
                // Malformed JSON throws JsonParseException, which is only logged. qrInfo then
                // stays null and the method ends without any message to the user.
                IciciQrInfo qrInfo = null;
                try {
                    qrInfo = gson.fromJson(content, IciciQrInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (qrInfo != null) {
                    Utils.logD(qrInfo.toString());

                    totalAmount = qrInfo.getTotalAmount();
                    denominations10 = qrInfo.getDenominations10();
                    denominations20 = qrInfo.getDenominations20();
                    denominations50 = qrInfo.getDenominations50();
                    denominations100 = qrInfo.getDenominations100();
                    denominations200 = qrInfo.getDenominations200();
                    denominations500 = qrInfo.getDenominations500();
                    denominations2000 = qrInfo.getDenominations2000();
                    denominationsCoins = qrInfo.getDenominationsCoins();

                    // the notes and coins must add up to the scanned total
                    int total = (denominations2000 * 2000) + (denominations500 * 500) + (denominations200 * 200) +
                            (denominations100 * 100) + (denominations50 * 50) + (denominations20 * 20)
                            + (denominations10 * 10) + denominationsCoins;

                    // The int total is widened to double for this exact comparison. Any
                    // difference, even a fraction such as 1305.5 against 1305, shows the
                    // total_mismatch alert and posts nothing.
                    if (totalAmount == total) {

                        BcCashDepositionRequestData iciciQrInfoPostModel = new BcCashDepositionRequestData();

                        // The merchant id comes from the logged-in merchant in Globals. Without
                        // login data or an id, the request is sent without it.
                        MerchantLoginData merchantLoginData = Globals.merchantLoginData;
                        if (merchantLoginData != null) {
                            Integer bankId = merchantLoginData.getMerchantId();
                            if (bankId != null) {
                                iciciQrInfoPostModel.setMerchantId(bankId);
                            }
                        }

                        Date date = new Date();
                        // The transaction time is the device clock at scan time, formatted as
                        // day-month-year with 24-hour time.
                        iciciQrInfoPostModel.setTransactionDate(Utils.getDate(date, "dd-MM-yyyy HH:mm:ss"));


                        iciciQrInfoPostModel.setAmount(totalAmount);

                        // Each optional text field is copied only when Utils.isValidString accepts
                        // it, so blank values stay unset on the request.
                        String keyName6 = qrInfo.getDepositSlipNumber();
                        if (Utils.isValidString(keyName6)) {
                            iciciQrInfoPostModel.setDepositSlipNumber(keyName6);
                        }
                        String keyName9 = qrInfo.getStopID();
                        if (Utils.isValidString((keyName9))) {
                            iciciQrInfoPostModel.setStopId((keyName9));
                        }
                        String keyName0 = qrInfo.getCustCode();
                        if (Utils.isValidString((keyName0))) {
                            iciciQrInfoPostModel.setCustomerCode((keyName0));
                        }
                        String keyName8 = qrInfo.getHierarchyCode();
                        if (Utils.isValidString((keyName8))) {
                            iciciQrInfoPostModel.setHierarchyCode(keyName8);
                        }

                        // The denomination counts travel as one JSON string inside the request
                        // rather than as separate fields, with the coin count under the key
                        // denominationCoins. If a put fails, the exception is logged and the
                        // details stay unset.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("denominations10",denominations10);
                            json.put("denominations20",denominations20);
                            json.put("denominations50",denominations50);
                            json.put("denominations100",denominations100);
                            json.put("denominations200",denominations200);
                            json.put("denominations500",denominations500);
                            json.put("denominations2000",denominations2000);
                            json.put("denominationCoins",denominationsCoins);
                            iciciQrInfoPostModel.setDenominationDetails(json.toString());
                            Utils.logD("obj :" + json.toString());
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        iciciQrInfoPostModel.setDepositorMobileNumber("9000000000");
                        iciciQrInfoPostModel.setRetailerCode("retailercode 1234");

                        // execute runs doInBackground off the UI thread and returns at once. The
                        // outcome comes back in onPostExecute.
                        Utils.logD("fp qr icici:" + iciciQrInfoPostModel.toString());
                        (new QrPostTask()).execute(iciciQrInfoPostModel);


                    } else {
                        Utils.showSimpleAlert(this, getString(R.string.total_mismatch));
                    }
                }

            }

        }
    }

    /**
     * Background task for sending the icici info
     *
     */
    public class QrPostTask extends AsyncTask<BcCashDepositionRequestData, Object, String> {

        /**
         * Returns null in every case. The result is left in Globals.lastErrMsg, isLogout and
         * Globals.cashDepositResponse. With an empty URL or a null request, jsonData stays empty
         * and no request is made.
         */
        @Override
        public String doInBackground(BcCashDepositionRequestData... params) {

            try {
                String RequestUrl = FingPayUtils.getIciciQrTestUrl();


                String jsonData = "";
                BcCashDepositionRequestData depositionRequestData = params[0];
                if (Utils.isValidString(RequestUrl)) {
                    if (depositionRequestData != null) {

                        jsonData = gson.toJson(depositionRequestData);


                    }
                }

                if (Utils.isValidString(jsonData)) {
                    Utils.logD(jsonData);
                    // HttpRequest.postData sends the JSON using the activity context, and the
                    // returned stream is parsed into CashDepositResponse.
                    InputStream inputStream = HttpRequest.postData(RequestUrl, jsonData, context);
                    if (inputStream != null) {
                        CashDepositResponse trResponse = Utils.parseResponse(inputStream, CashDepositResponse.class);
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());

                            long statusCode = trResponse.getStatusCode();
                            // These two codes are checked before the status flag. They set
                            // isLogout, so showErrorDialog passes true as the dialog's last
                            // constructor argument.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                isLogout = true;
                                Globals.lastErrMsg = trResponse.getMessage();
                            } else {

                                // On success with data, the whole response is kept in
                                // Globals.cashDepositResponse. Every other branch leaves a
                                // message, so onPostExecute shows a dialog instead of moving on.
                                if (trResponse.isStatus()) {

                                    if (trResponse.getData() != null) {


                                        Globals.cashDepositResponse = trResponse;
                                        Utils.logD("response :" + trResponse);
                                        BcCashDepositionBankResponse response = trResponse.getData();
                                        if (response != null) {
                                            Utils.logD("response data :" + response);
                                            Utils.logD("amount :" + response.getAmount());
                                        } else {
                                            Globals.lastErrMsg = "No data";
                                        }

                                    } else {
                                        Globals.lastErrMsg = "No data";
                                    }
                                } else {
                                    Globals.lastErrMsg = trResponse.getMessage();
                                }
                            }
                        }else {

                            Globals.lastErrMsg = getString(R.string.response_null);

                        }

                        }
                    }


            } catch (Exception e) {
                // Any exception in the block lands here. A message already set by an earlier step
                // is kept, and e.toString() is used only when none was set.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread before the request. It closes any open progress dialog, clears the
         * shared message so text left by an earlier run is not read as this run's error, and opens
         * a new progress dialog.
         */
        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        public void onPostExecute(String doi) {

            if (showErrorDialog()) {

                Utils.dismissProgressDialog();
                goNext();
            }
            super.onPostExecute(doi);
        }

    }

    /**
     * context is set here and used later by the task and by goNext. The listener is attached only
     * here, so no scan or post can start before it is set. The scan layout is shown with the asaia
     * title string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cms_icici_scan_screen);

        context = this;
        dataSource = new DataSource(this);

        screenTv = findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.asaia));
        versionTv = findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version))
            versionTv.setText("Version : " + version);
        scanBtn = findViewById(R.id.btn_scan_qr);
        scanBtn.setOnClickListener(listener);

    }


    /**
     * Opens CmsIciciTestScreen and finishes this screen. FLAG_ACTIVITY_FORWARD_RESULT hands any
     * result the caller is waiting for over to the new screen.
     */
    private void goNext() {
        Class nextClass = CmsIciciTestScreen.class;
        Intent nextIntent = new Intent(context, nextClass);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(nextIntent);
        finish();
    }


    /**
     * Returns true when Globals.lastErrMsg is null or empty. Otherwise it builds a non-cancelable
     * dialog with that message, whose last argument follows isLogout, and clears both the message
     * and the flag. It then closes the progress dialog, shows the dialog and returns false.
     */
    private boolean showErrorDialog() {
        boolean statusFlag = true;
        String errMsg = Globals.lastErrMsg;
        if (errMsg != null && errMsg.length() > 0) {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(CmsIciciPostScreen.this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialogRnfi(CmsIciciPostScreen.this, Globals.lastErrMsg, false, false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            statusFlag = false;
        }
        return statusFlag;
    }
}
