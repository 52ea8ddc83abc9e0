/*
 * Scans a QR code that holds cash deposit details as JSON, checks the denominations against its
 * total, and posts them together with location and login data to the ICICI QR post URL. onCreate
 * reads latitude and longitude from the launching intent, and the button starts the ZXing scanner.
 * onActivityResult turns the result into an IciciQrPostModel, keeps it in postModelicic and starts
 * QrPostTask. The task writes the returned status id and transaction id into that same model and
 * reports errors through Globals.lastErrMsg and isLogout. On success, goNext passes the model as
 * JSON to CmsIciciAgentScreen.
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
import android.widget.Toast;

import com.google.zxing.integration.android.IntentResult;

import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrInfo;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrInfoPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrPostModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.IciciQrResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.MerchantLoginData;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

import com.google.zxing.integration.android.IntentIntegrator;

import com.google.gson.Gson;

public class CmsIciciScanScreen extends Activity {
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
     * Set by the background task when the status code is 10006 or 10018. showErrorDialog reads it
     * on the UI thread to pick the dialog variant, then resets it.
     */
    private boolean isLogout;
    /**
     * These are boxed values, filled in onCreate from the LATITUDE and LONGITUDE extras. They
     * default to 0.0 when an extra is missing and stay null only when there is no intent.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Shared by the UI thread for parsing and by the task for serializing the request.
     */
    private Gson gson = new Gson();

    /**
     * Assigned just before the task starts, so it is the same object the task updates. goNext
     * serializes it for the next screen.
     */
    IciciQrPostModel postModelicic;
    IciciQrResponse trResponse;

    /**
     * Only the scan button is handled. A Throwable from starting the scanner is logged and
     * otherwise ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_scan_qr){
                try {
                    IntentIntegrator qrScanner = new IntentIntegrator(CmsIciciScanScreen.this);
                    qrScanner.setBeepEnabled(false);
                    qrScanner.initiateScan();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    };



    /**
     * Parsing and building run inside one try, so malformed JSON or any other exception here ends
     * in a short toast and nothing is posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 0 is Activity.RESULT_CANCELED.
        if (resultCode == 0) {
            goBack = false;
        }
        // Returns null when the request code is not the scanner's. Blank contents are also skipped
        // below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String content = result.getContents();
            if (Utils.isValidString(content)) {
                goBack = true;
                double totalAmount = 0;
                String accountNumber;
                String bank;
                int denominationsCoins = 0;
                int denominations2000 = 0;
                int denominations500 = 0;
                int denominations200 = 0;
                int denominations100 = 0;
                int denominations50 = 0;
                int denominations20 = 0;
                int denominations10 = 0;

                try {
                    Utils.logD("Scan Content : " + content);
                    IciciQrInfo qrInfo = gson.fromJson(content, IciciQrInfo.class);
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

                        // The int total is widened to double, so totalAmount must equal it
                        // exactly. Otherwise the total_mismatch alert is shown and no task starts.
                        if (totalAmount == total) {
                            // The outer model wraps the QR fields together with the location,
                            // merchant id, login name, corporate id and IMEI of this device.
                            IciciQrPostModel postModel = new IciciQrPostModel();

                            // Counts and the total amount are copied unconditionally. Text fields
                            // are copied only when isValidString accepts them, so blank values
                            // stay unset.
                            IciciQrInfoPostModel iciciQrInfoPostModel = new IciciQrInfoPostModel();
                            bank = qrInfo.getBank();
                            if (Utils.isValidString(bank)) {
                                iciciQrInfoPostModel.setBank(bank);
                            }
                            iciciQrInfoPostModel.setDenominationsCoins(qrInfo.getDenominationsCoins());
                            iciciQrInfoPostModel.setDenominations2000(qrInfo.getDenominations2000());
                            iciciQrInfoPostModel.setDenominations500(qrInfo.getDenominations500());
                            iciciQrInfoPostModel.setDenominations200(qrInfo.getDenominations200());
                            iciciQrInfoPostModel.setDenominations100(qrInfo.getDenominations100());
                            iciciQrInfoPostModel.setDenominations50(qrInfo.getDenominations50());
                            iciciQrInfoPostModel.setDenominations20(qrInfo.getDenominations20());
                            iciciQrInfoPostModel.setDenominations10(qrInfo.getDenominations10());

                            String keyName3 = qrInfo.getStopID();
                            if (Utils.isValidString((keyName3))) {
                                iciciQrInfoPostModel.setStopID((keyName3));
                            }
                            String keyName4 = qrInfo.getDivisionCode();
                            if (Utils.isValidString((keyName4))) {
                                iciciQrInfoPostModel.setDivisionCode((keyName4));
                            }
                            String keyName5 = qrInfo.getSubCustCode();
                            if (Utils.isValidString((keyName5))) {
                                iciciQrInfoPostModel.setSubCustCode((keyName5));
                            }
                            String keyName6 = qrInfo.getDepositSlipNumber();
                            if (Utils.isValidString(keyName6)) {
                                iciciQrInfoPostModel.setDepositSlipNumber(keyName6);
                            }
                            iciciQrInfoPostModel.setTotalAmount(qrInfo.getTotalAmount());

                            String keyName0 = qrInfo.getCustCode();
                            if (Utils.isValidString((keyName0))) {
                                iciciQrInfoPostModel.setCustCode((keyName0));
                            }
                            String keyName8 = qrInfo.getHierarchyCode();
                            if (Utils.isValidString((keyName8))) {
                                iciciQrInfoPostModel.setHierarchyCode(keyName8);
                            }
                            accountNumber = qrInfo.getAccountNumber();
                            if (Utils.isValidString((accountNumber))) {
                                iciciQrInfoPostModel.setAccountNumber((accountNumber));
                            }


                            postModel.setQrInfo(iciciQrInfoPostModel);

                            // These carry the values read in onCreate, which are 0.0 when the
                            // extras were absent.
                            postModel.setBcLatitude(latitude);

                            postModel.setBcLongitude(longitude);
                            // The merchant id from the logged-in merchant becomes the BC id. It is
                            // left unset when there is no login data or no id.
                            MerchantLoginData merchantLoginData = Globals.merchantLoginData;
                            if (merchantLoginData != null) {
                                Integer bankId = merchantLoginData.getMerchantId();
                                if (bankId != null) {
                                    postModel.setBcId(bankId);
                                }
                            }
                            // The login name is read from DataSource's stored preferences under
                            // the key USERNAME_PREF.
                            String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
                            postModel.setBcLoginId(username);
                            postModel.setCorporateId(443);
                            String imei = Utils.getImei(context);
                            postModel.setImei(imei);
                            // Keeping this reference before execute makes postModelicic and
                            // postModel the same object, so the ids the task sets are what goNext
                            // sends on.
                            postModelicic = postModel;

                            // execute returns at once. doInBackground runs off the UI thread, and
                            // the outcome arrives in onPostExecute.
                            Utils.logD("fp postmodel icici:" + postModel.toString());
                            (new QrPostTask()).execute(postModel);


                        } else {
                            Utils.showSimpleAlert(this, getString(R.string.total_mismatch));
                        }
                    }
                } catch (Exception e) {

                    // Reached by any exception from parsing or building the model, for example
                    // text that is not JSON. Nothing is posted.
                    Toast.makeText(context, "Please Scan Valid QR", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Background task for sending the icici info
     *
     */
    public class QrPostTask extends AsyncTask<IciciQrPostModel, Object, String> {

        /**
         * Always returns null. The outcome is left in Globals.lastErrMsg and isLogout, and the ids
         * are written into the model. An empty URL, a null model or a null stream sets the
         * response_null message, so onPostExecute does not read it as success.
         */
        @Override
        public String doInBackground(IciciQrPostModel... params) {

            try {
                String RequestUrl = FingPayUtils.getIciciQrPostUrl();


                String jsonData = "";
                IciciQrPostModel postModel = params[0];
                if (Utils.isValidString(RequestUrl)) {
                    if (postModel != null) {

                        jsonData = gson.toJson(postModel);

                    }
                }

                if (Utils.isValidString(jsonData)) {
                    Utils.logD(jsonData);
                    // The JSON is posted using the activity context, and the stream is parsed into
                    // IciciQrResponse.
                    InputStream inputStream = HttpRequest.postData(RequestUrl, jsonData, context);
                    if (inputStream != null) {
                        IciciQrResponse trResponse = Utils.parseResponse(inputStream, IciciQrResponse.class);
                        if (trResponse != null) {
                            Utils.logD(trResponse.toString());

                            long statusCode = trResponse.getStatusCode();
                            // These two codes take priority over the status flag. They set
                            // isLogout, so the error dialog is built with its last argument true.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                isLogout = true;
                                Globals.lastErrMsg = trResponse.getMessage();
                            } else {

                                // On success the response is kept in Globals.qrResponse, and its
                                // data supplies the status id and FingPay transaction id. If
                                // getData() returns null, the exception lands in the catch below.
                                if (trResponse.isStatus()) {
                                    Globals.qrResponse = trResponse;

                                    String fpTrxId = trResponse.getData().getFingPayTransactionId();


                                    int statusId = trResponse.getData().getStatusId();
                                    // postModel and postModelicic refer to the same object here,
                                    // so both pairs of calls store the same two ids that goNext
                                    // serializes.
                                    postModel.setStatusId(statusId);
                                    postModelicic.setStatusId(statusId);
                                    postModel.setFingPayTransactionId((fpTrxId));
                                    postModelicic.setFingPayTransactionId(fpTrxId);
                                    IciciQrInfoPostModel QRInfo = postModel.getQrInfo();
                                    // The QR part of the model is also kept in Globals.qrInfo.
                                    Globals.qrInfo = QRInfo;


                                } else {
                                    Globals.lastErrMsg = trResponse.getMessage();
                                }
                            }
                        }else {

                            Globals.lastErrMsg = getString(R.string.response_null);

                        }

                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    }


            } catch (Exception e) {
                // Any exception in the block ends up here. An existing message is kept, and
                // e.toString() is used only when none was set.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread before the request. It closes any open progress dialog and clears
         * the shared message, so an earlier run's text cannot be mistaken for this run's error.
         * Then it opens a new progress dialog.
         */
        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        /**
         * When showErrorDialog returns true, no message was left and the flow moves to the next
         * screen. On false, the dialog is already up and the user can scan again.
         */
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
     * The extras are read before any scan can run, because the listener that starts scanning is
     * attached only at the end of this method. context set here is also used by the task and by
     * goNext.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cms_icici_scan_screen);

        context = this;
        dataSource = new DataSource(this);

        Intent intent = getIntent();
        if (intent != null) {
            latitude =  intent.getDoubleExtra("LATITUDE", 0.0);
            longitude =  intent.getDoubleExtra("LONGITUDE", 0.0);
        }

        screenTv = findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.icici));
        versionTv = findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version))
            versionTv.setText("Version : " + version);
        scanBtn = findViewById(R.id.btn_scan_qr);
        scanBtn.setOnClickListener(listener);

    }


    /**
     * The postmodel extra carries postModelicic as JSON, including the status and transaction ids
     * set by the task. FLAG_ACTIVITY_FORWARD_RESULT hands any awaited result to
     * CmsIciciAgentScreen before this screen finishes.
     */
    private void goNext() {

        Class nextClass = CmsIciciAgentScreen.class;
        Intent nextIntent = new Intent(context, nextClass);
        nextIntent.putExtra("postmodel",new Gson().toJson(postModelicic));
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(nextIntent);
        finish();
    }


    /**
     * Returns true when Globals.lastErrMsg is null or empty. Otherwise it builds a non-cancelable
     * dialog from that message, using isLogout for the last argument, and clears both the flag and
     * the message. It then closes the progress dialog, shows the dialog and returns false.
     */
    private boolean showErrorDialog() {
        boolean statusFlag = true;
        String errMsg = Globals.lastErrMsg;
        if (errMsg != null && errMsg.length() > 0) {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(CmsIciciScanScreen.this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialogRnfi(CmsIciciScanScreen.this, Globals.lastErrMsg, false, false);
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
