/*
 * An Android activity that scans a QR code, reads its JSON into a cash deposit record, and checks
 * that the stated total equals the sum of the note and coin counts before posting the record to a
 * server. The button listener starts the scanner. The result comes back in onActivityResult, which
 * builds the post model, keeps it in postModelicic and runs QrPostTask. The task reports its
 * outcome only through the shared Globals.lastErrMsg and isLogout fields. onPostExecute then
 * either shows an error dialog or hands the updated model, as JSON, to the agent screen and
 * finishes. Coordinates come from the launching intent in onCreate.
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
import com.google.gson.JsonParseException;

public class CmsConfidencePetroleumScanScreen extends Activity {
    private TextView screenTv;
    private TextView versionTv;
    private Button scanBtn;
    private DataSource dataSource;
    private Context context;
    /**
     * Model from the last accepted scan; the background task writes the server's status id and
     * transaction id into it, and goNext serializes it, so it must be set before QrPostTask runs.
     */
    IciciQrPostModel postModelicic;
    IciciQrResponse trResponse;
    /**
     * Set by the background task when the server returns either logout status code;
     * showErrorDialog reads it to pick the dialog variant and resets it.
     */
    private boolean isLogout;
    /**
     * Filled in onCreate from intent extras, defaulting to 0.0 when an extra is absent, and copied
     * unchanged into every post model.
     */
    private Double latitude;
    private Double longitude;
    private CustomDialogRnfi errDlg;
    private boolean goBack = false;
    /**
     * One Gson instance shared by the scan parsing on the UI thread and the JSON encoding in the
     * background task.
     */
    private Gson gson = new Gson();
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the scan button starts a scan; any Throwable from launching the scanner is
            // printed, not rethrown, so the activity stays open.
            if (v.getId() == R.id.btn_scan_qr) {
                try {
                    // The scanner runs as a separate activity and its result returns through
                    // onActivityResult, not here.
                    IntentIntegrator g2QrScanner = new IntentIntegrator(CmsConfidencePetroleumScanScreen.this);
                    g2QrScanner.setBeepEnabled(false);
                    g2QrScanner.initiateScan();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED) {
            goBack = false;
        }
        // parseActivityResult gives null for request codes that are not the scanner's, so
        // unrelated activity results fall through untouched.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            String contents = scanResult.getContents();
            // Empty or missing contents, such as when the user backs out of the scanner, end
            // handling here with no message.
            if (Utils.isValidString(contents)) {
                goBack = true;
                Utils.logD("Scan Content : " + contents);

                IciciQrInfo iciciQrInfo = null;
                // Contents that are not valid JSON are only logged; iciciQrInfo stays null and the
                // user sees no alert.
                try {
                    iciciQrInfo = gson.fromJson(contents, IciciQrInfo.class);
                } catch (JsonParseException e) {
                    Utils.logD("Scan Content not parsed : " + e);
                }
                if (iciciQrInfo != null) {
                    Utils.logD(iciciQrInfo.toString());
                    double totalAmount = iciciQrInfo.getTotalAmount();
                    // Notes are summed as count times face value, for example 3 of 500 plus 2 of
                    // 100 gives 1700, and with coins of 5 the total must be exactly 1705 to pass
                    // the exact equality test below.
                    int notesTotal = 0;
                    notesTotal += iciciQrInfo.getDenominations10() * 10;
                    notesTotal += iciciQrInfo.getDenominations20() * 20;
                    notesTotal += iciciQrInfo.getDenominations50() * 50;
                    notesTotal += iciciQrInfo.getDenominations100() * 100;
                    notesTotal += iciciQrInfo.getDenominations200() * 200;
                    notesTotal += iciciQrInfo.getDenominations500() * 500;
                    notesTotal += iciciQrInfo.getDenominations2000() * 2000;
                    if (totalAmount == iciciQrInfo.getDenominationsCoins() + notesTotal) {
                        IciciQrPostModel postModel = new IciciQrPostModel();
                        IciciQrInfoPostModel postInfoModel = new IciciQrInfoPostModel();
                        // Optional text fields are copied only when Utils.isValidString accepts
                        // them, so blank ones keep the post model's default; denomination counts
                        // and the total are always copied.
                        String bank = iciciQrInfo.getBank();
                        if (Utils.isValidString(bank)) {
                            postInfoModel.setBank(bank);
                        }
                        postInfoModel.setDenominationsCoins(iciciQrInfo.getDenominationsCoins());
                        postInfoModel.setDenominations2000(iciciQrInfo.getDenominations2000());
                        postInfoModel.setDenominations500(iciciQrInfo.getDenominations500());
                        postInfoModel.setDenominations200(iciciQrInfo.getDenominations200());
                        postInfoModel.setDenominations100(iciciQrInfo.getDenominations100());
                        postInfoModel.setDenominations50(iciciQrInfo.getDenominations50());
                        postInfoModel.setDenominations20(iciciQrInfo.getDenominations20());
                        postInfoModel.setDenominations10(iciciQrInfo.getDenominations10());
                        String stopId = iciciQrInfo.getStopID();
                        if (Utils.isValidString(stopId)) {
                            postInfoModel.setStopID(stopId);
                        }
                        String divisionCode = iciciQrInfo.getDivisionCode();
                        if (Utils.isValidString(divisionCode)) {
                            postInfoModel.setDivisionCode(divisionCode);
                        }
                        String subCustCode = iciciQrInfo.getSubCustCode();
                        if (Utils.isValidString(subCustCode)) {
                            postInfoModel.setSubCustCode(subCustCode);
                        }
                        String depositNumber = iciciQrInfo.getDepositSlipNumber();
                        if (Utils.isValidString(depositNumber)) {
                            postInfoModel.setDepositSlipNumber(depositNumber);
                        }
                        postInfoModel.setTotalAmount(iciciQrInfo.getTotalAmount());
                        String custCode = iciciQrInfo.getCustCode();
                        if (Utils.isValidString(custCode)) {
                            postInfoModel.setCustCode(custCode);
                        }
                        String hierarchyCode = iciciQrInfo.getHierarchyCode();
                        if (Utils.isValidString(hierarchyCode)) {
                            postInfoModel.setHierarchyCode(hierarchyCode);
                        }
                        String acNumber = iciciQrInfo.getAccountNumber();
                        if (Utils.isValidString(acNumber)) {
                            postInfoModel.setAccountNumber(acNumber);
                        }
                        postModel.setQrInfo(postInfoModel);
                        postModel.setBcLatitude(latitude);
                        postModel.setBcLongitude(longitude);
                        // The BC id is set only when login data and its merchant id are both
                        // present; otherwise the field is left unset.
                        MerchantLoginData loginData = Globals.merchantLoginData;
                        if (loginData != null) {
                            Integer merchantId = loginData.getMerchantId();
                            if (merchantId != null) {
                                postModel.setBcId(merchantId);
                            }
                        }
                        // The login id is read from the stored preference under the USERNAME_PREF
                        // key.
                        postModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));
                        // A fixed corporate id is sent with every post from this screen.
                        postModel.setCorporateId(443);
                        postModel.setImei(Utils.getImei(context));

                        // Stored in the field so that the background task and goNext work on the
                        // same model.
                        postModelicic = postModel;

                        Utils.logD("fp postmodel icici:" + postModelicic.toString());
                        QrPostTask qrPostTask = new QrPostTask();
                        qrPostTask.execute(postModel);
                    } else {
                        Utils.showSimpleAlert(CmsConfidencePetroleumScanScreen.this, getString(R.string.total_mismatch));
                    }
                }
            }
        }
    }

    /**
     * Runs one post: onPreExecute clears any old error and shows progress, doInBackground sends
     * the model and records the outcome in Globals, and onPostExecute decides between an error
     * dialog and moving on.
     */
    public class QrPostTask extends AsyncTask<IciciQrPostModel, Object, String> {

        @Override
        public String doInBackground(IciciQrPostModel... params) {
            try {
                String icicQrPostUrl = FingPayUtils.getIciciQrPostUrl();

                IciciQrPostModel postModel = params[0];

                String jsonString = "";

                // An invalid URL or a null model leaves jsonString empty, which leads to the
                // response_null message below instead of a request.
                if (Utils.isValidString(icicQrPostUrl) && postModel != null) {
                    jsonString = gson.toJson(postModel);
                }

                if (Utils.isValidString(jsonString)) {
                    Utils.logD(jsonString);
                    InputStream responseStream = HttpRequest.postData(icicQrPostUrl, jsonString, context);
                    if (responseStream != null) {
                        IciciQrResponse iciciQrResponse = Utils.parseResponse(responseStream, IciciQrResponse.class);
                        if (iciciQrResponse != null) {
                            Utils.logD(iciciQrResponse.toString());
                            long statusCode = iciciQrResponse.getStatusCode();
                            // These two status codes mark a session that must end, so isLogout is
                            // raised and the server's message becomes the pending error.
                            if (statusCode == 10006 || statusCode == 10018) {
                                isLogout = true;
                                Globals.lastErrMsg = iciciQrResponse.getMessage();
                            } else {
                                // On success the response is kept globally, and the returned
                                // status id and transaction id are written onto the model; in the
                                // flow shown, params[0] and postModelicic are the same object.
                                if (iciciQrResponse.isStatus()) {
                                    Globals.qrResponse = iciciQrResponse;
                                    String merchantTransId = iciciQrResponse.getData().getFingPayTransactionId();
                                    int statusId = iciciQrResponse.getData().getStatusId();

                                    postModel.setStatusId(statusId);
                                    postModelicic.setStatusId(statusId);
                                    postModel.setFingPayTransactionId(merchantTransId);
                                    postModelicic.setFingPayTransactionId(merchantTransId);
                                    Globals.qrInfo = postModel.getQrInfo();
                                } else {
                                    // A response with a false status passes its message on as the
                                    // error, which stops the move to the next screen.
                                    Globals.lastErrMsg = iciciQrResponse.getMessage();
                                }
                            }
                        } else {
                            Globals.lastErrMsg = getString(R.string.response_null);
                        }
                    } else {
                        Globals.lastErrMsg = getString(R.string.response_null);
                    }
                } else {
                    Globals.lastErrMsg = getString(R.string.response_null);
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }

            // The return value is unused; the outcome is carried only by Globals.lastErrMsg and
            // the model fields.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // showErrorDialog returns true only when no error is pending; only then is the
            // progress dialog dismissed and the next screen opened.
            boolean status = showErrorDialog();
            if (status) {
                Utils.dismissProgressDialog();
                goNext();
            }
            super.onPostExecute(s);
        }

        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_icici_scan_screen);
        context = this;
        dataSource = new DataSource(CmsConfidencePetroleumScanScreen.this);
        Intent whichTrans = getIntent();
        if (whichTrans != null) {
            // Extras missing from the intent default to 0.0, so the post always carries numeric
            // coordinates.
            latitude = whichTrans.getDoubleExtra("LATITUDE", 0.0);
            longitude = whichTrans.getDoubleExtra("LONGITUDE", 0.0);
        }
        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.confidence_petroleum));
        versionTv = (TextView) findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }
        scanBtn = (Button) findViewById(R.id.btn_scan_qr);
        scanBtn.setOnClickListener(listener);
    }

    /**
     * Sends the completed model to the agent screen as a JSON extra named postmodel.
     * FLAG_ACTIVITY_FORWARD_RESULT passes that screen's result to whoever started this activity,
     * and finish keeps Back from returning to the scanner.
     */
    private void goNext() {
        Intent intent = new Intent(context, CmsConfidencePetroleumAgentScreen.class);
        Gson gson = new Gson();
        String postModelString = gson.toJson(postModelicic);
        intent.putExtra("postmodel", postModelString);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a non-cancelable dialog and returns false when an error is pending, otherwise returns
     * true. The pending message is cleared before showing, so each error appears once, and the
     * logout state is passed to the dialog as its last argument.
     */
    private boolean showErrorDialog() {
        boolean status = true;
        String lastErrorMsg = Globals.lastErrMsg;
        if (lastErrorMsg != null && lastErrorMsg.length() > 0) {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(
                        CmsConfidencePetroleumScanScreen.this,
                        Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialogRnfi(
                        CmsConfidencePetroleumScanScreen.this,
                        Globals.lastErrMsg, false, false);

            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            status = false;
        }
        return status;
    }

}
