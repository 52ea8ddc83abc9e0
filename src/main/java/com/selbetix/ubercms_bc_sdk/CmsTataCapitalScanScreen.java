/*
 * Lets the user scan a QR code, sends it with location and device details to a scan endpoint, and
 * passes the returned model on to the next screen. onCreate reads the launch extras and titles the
 * screen from the selected corporate id, and the scan button starts a ZXing scan. onActivityResult
 * turns a non-empty scan into a QrRequestModel and runs AmountTask. AmountTask posts the request
 * off the main thread and stores either responseModel or an error in Globals.lastErrMsg.
 * onPostExecute then shows an error dialog or moves to the next screen.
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

import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

import com.google.zxing.integration.android.IntentIntegrator;

import com.google.gson.Gson;

public class CmsTataCapitalScanScreen extends Activity {
    private Context context;
    private TextView versionTv, screenTv;
    /**
     * Location and IMEI come from the launch extras and are copied into each scan request; missing
     * location extras default to 0.0.
     */
    private Double latitude, longitude;
    private String imei;
    private DataSource dataSource;
    private CustomDialogRnfi errDlg;
    /**
     * Set by the background task for two status codes and consumed once by showErrorDialog.
     */
    private boolean isLogout;
    private int superMerchantID;
    private Button scanBtn;
    private boolean goBack = false;
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_icici_scan_screen);
        context = this;
        dataSource = new DataSource(this);

        Intent intent = getIntent();
        if (intent != null) {
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
            imei = intent.getStringExtra("IMEI");
            superMerchantID = intent.getIntExtra("SUPER_MERCHANTID", -1);
        }

        screenTv = findViewById(R.id.tv_screen_name);
        String corporateName = "";
        // Four fixed corporate ids map to fixed titles. Any other id takes the super-merchant name
        // from Globals.selectedCorporateModel, which must then be non-null.
        int selectCorpId = Globals.selectedCorporate;
        if (selectCorpId == 1099) {
            corporateName = "Tata Capital";
        } else if (selectCorpId == 1108) {
            corporateName = "Leyan Global";
        }else if (selectCorpId == 1117) {
            corporateName = "NIF";
        }else if (selectCorpId == 1131) {
            corporateName = getString(R.string.rnvp_tch);
        } else {
            corporateName = Globals.selectedCorporateModel.getSuperMerchantName();
        }
        screenTv.setText(corporateName);
        versionTv = findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }
        scanBtn = findViewById(R.id.btn_scan_qr);
        scanBtn.setOnClickListener(listener);

    }

    /**
     * Hands responseModel to the next screen and finishes this one. With
     * FLAG_ACTIVITY_FORWARD_RESULT, the next screen's result goes to whoever started this screen,
     * so this activity can finish right away.
     */
    private void goNext() {
        Intent intent = new Intent(context, CmsTataCapitalScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("RESP_MODEL", responseModel);
        startActivity(intent);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_CANCELED) {
            goBack = false;
        }
        // parseActivityResult returns null for request codes that did not come from the scanner. A
        // cancelled scan gives empty contents, so no request is sent.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanResult != null) {
            String tempStr = scanResult.getContents();
            if (Utils.isValidString(tempStr)) {
                goBack = true;
                // Puts a backslash before every double quote, so a scanned a"b is sent as a\"b.
                String scannedValue = tempStr.replaceAll("\"", "\\\\\"");
                Utils.logD("Scan Content : " + scannedValue);

                QrRequestModel requestModel = new QrRequestModel();
                requestModel.setBcLatitude(latitude);
                requestModel.setBcLongitude(longitude);

                // The login id comes from the stored USERNAME_PREF value and is left unset when
                // blank; the IMEI is handled the same way.
                String username = dataSource.shardPreferences.getValue("USERNAME_PREF");
                if (Utils.isValidString(username)) {
                    requestModel.setBcLoginId(username);
                }
                requestModel.setScannedQr(scannedValue);
                if (Utils.isValidString(imei)) {
                    requestModel.setImei(imei);
                }

                AmountTask task = new AmountTask();
                task.execute(requestModel);
            }
        }
    }

    /**
     * Written by AmountTask on its worker thread and read in goNext from onPostExecute, which
     * AsyncTask runs on the main thread after doInBackground finishes.
     */
    TataCapitalQrResponseModel responseModel;

    /**
     * Posts the scan request and leaves its outcome in shared state, not in the return value,
     * which is always null. Success sets responseModel and leaves Globals.lastErrMsg empty; every
     * other path writes a message there for showErrorDialog.
     */
    public class AmountTask extends AsyncTask<QrRequestModel, Object, String> {

        @Override
        public String doInBackground(QrRequestModel... models) {
            String errMsg = getString(R.string.response_null);
            try {
                String url = FingPayUtils.getTataCapitalScanUrl();
                String requestPayload = "";
                QrRequestModel reqModel = models[0];
                // An invalid URL or a null model leaves the payload empty, so no request is made
                // and the default response_null message is reported.
                if (Utils.isValidString(url)) {
                    if (reqModel != null) {
                        requestPayload = gson.toJson(reqModel);
                    }
                }

                if (Utils.isValidString(requestPayload)) {
                    Utils.logD(requestPayload);
                    InputStream inputStream = HttpRequest.postData(url, requestPayload, context);
                    if (inputStream != null) {
                        TataCapitalQrResponse response = (TataCapitalQrResponse) Utils.parseResponse(inputStream, TataCapitalQrResponse.class);
                        if (response != null) {
                            Utils.logD(response.toString());
                            long statusCode = response.getStatusCode();
                            // These two status codes mark the error as a logout case for the
                            // dialog; they are checked before the status flag.
                            if (statusCode == 10006L || statusCode == 10018L) {
                                isLogout = true;
                                errMsg = response.getMessage();
                            } else {
                                if (response.isStatus()) {
                                    TataCapitalQrResponseModel data = response.getData();
                                    if (data != null) {
                                        responseModel = data;
                                        // Returns before lastErrMsg is written, so it keeps the
                                        // empty value set in onPreExecute and onPostExecute goes
                                        // on to the next screen.
                                        return null;
                                    }
                                    errMsg = "No data";
                                } else {
                                    errMsg = response.getMessage();
                                }
                            }
                        } else {
                            errMsg = getString(R.string.response_null);
                        }
                    }
                }
                Globals.lastErrMsg = errMsg;
            } catch (Exception e) {
                // onPreExecute cleared lastErrMsg, so this normally records the exception text.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }


        @Override
        public void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
            isLogout = false;
        }

        @Override
        public void onPostExecute(String result) {
            // showErrorDialog returns true only when no error was recorded; when there is an
            // error, it dismisses the progress dialog itself.
            if (showErrorDialog()) {
                Utils.dismissProgressDialog();
                goNext();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * When Globals.lastErrMsg holds text, shows it in a non-cancelable alert, clears it and
     * returns false; returns true when the message is null or empty. The logout flag is passed to
     * the dialog and reset, so it applies only once.
     */
    private boolean showErrorDialog() {
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, true);
            } else {
                errDlg = new CustomDialogRnfi(this, Globals.lastErrMsg, false, false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
            return false;
        } else {
            return true;
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_scan_qr) {
                try {
                    IntentIntegrator qrScan = new IntentIntegrator(CmsTataCapitalScanScreen.this);
                    // The scanner beep is turned off, and initiateScan's result arrives in
                    // onActivityResult. Errors from starting the scanner are only printed.
                    qrScan.setBeepEnabled(false);
                    qrScan.initiateScan();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
