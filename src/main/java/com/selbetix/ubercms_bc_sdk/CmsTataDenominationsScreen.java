/*
 * Collects how many notes of each of ten denominations, from 2000 down to 1, were handed over, and
 * checks that cash against the amount due in Globals.tataAgentResponse before starting a payment.
 * Each count field has its own TextWatcher. The watcher writes count times face value into a
 * matching amount view and calls setTotal, which adds up all ten amount views into totalCountTv.
 * The send button adds the same views again, validates the sum, builds a
 * TataInitiatePaymentRequestModel and runs InitiateTask. InitiateTask posts the model, leaves the
 * outcome in Globals.requestModel or Globals.lastErrMsg, and on success opens CmsTataOtpScreen and
 * closes this screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.DenominationData;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.GenericQrDenominations;
import com.selbetix.ubercms_bc_sdk.data.ScanQrInitiatePaymentModel;
import com.selbetix.ubercms_bc_sdk.data.TataCapitalAgentResponse;
import com.selbetix.ubercms_bc_sdk.data.TataInitiatePaymentRequestModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CmsTataDenominationsScreen extends Activity {
    /**
     * The tvNNNN views hold each denomination's computed amount (count times face value), not the
     * count itself. Both setTotal and the send check read these views, so they are the real source
     * of the sum.
     */
    private TextView screenTv, versionTv, receiptsTv, totalAmtTv, totalCountTv, tv2000, tv500, tv200, tv100, tv50, tv20, tv10, tv5, tv2, tv1;
    private Button sendOtpBtn;
    /**
     * Static reference to the current Activity. InitiateTask uses it for the progress dialog, the
     * HTTP post and the OTP intent, so it is reassigned on every onCreate.
     */
    private static Context context;

    private DataSource dataSource;
    /**
     * Filled from the launching Intent's extras in onCreate. Each stays null if the extra is
     * absent.
     */
    private String imei, superMerchId, mobileNumber, email, bathcId;
    private CustomDialog errDlg;
    private List<DenominationData> denominationList = new ArrayList<>();
    private Gson gson = new Gson();
    private boolean isLogout = false;
    private EditText et2000, et500, et200, et100, et50, et20, et10, et5, et2, et1;
    private EditText countdenominations1Et, countdenominations2Et, countdenominations3Et, denomination1Et, denomination2Et, denomination3Et;
    /**
     * Gson built with HTML escaping turned off, so characters such as < > = & are written as-is
     * rather than as unicode escapes.
     */
    private Gson imageGson;
    private Double latitude, longitude;

    {
        // Runs as an instance initializer, before any constructor body, so imageGson is ready as
        // soon as the object exists.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        imageGson = gsonBuilder.create();
    }

    private boolean checked = false;

    /**
     * Running sum that the watchers add to on every edit. setTotal declares its own local total
     * that shadows this field, so the displayed total never reads it.
     */
    int total = 0;
    int totalCount = 0;
    /**
     * Read once when the activity object is built, so Globals.tataAgentResponse must already be
     * non-null at that point. Later changes to that response are not seen by the send checks that
     * compare against this value.
     */
    Double aamountt = Globals.tataAgentResponse.getTotalAmount();

    /**
     * Each watcher below follows one pattern. It reads the count field, writes count times face
     * value into the matching amount view, then calls setTotal. For example, typing 3 in the 2000
     * field shows 6000.
     */
    private TextWatcher Twothousandwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher reads the EditText instead of the s argument. The two hold the same text
            // during onTextChanged.
            String et2000Val = et2000.getText().toString().trim();
            if (Utils.isValidString(et2000Val)) {
                // A count that is not a plain integer makes Integer.parseInt throw here, and
                // nothing in this method catches it. Counts above about 1,073,741 overflow int
                // when multiplied by 2000.
                int totalAmt = Integer.parseInt(et2000Val) * 2000;
                tv2000.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                // setTotal recomputes from all ten views rather than from the field total, so the
                // displayed sum stays right when a count is edited or replaced.
                setTotal();
            } else {
                // An empty count clears the amount view, so the next setTotal leaves that
                // denomination out.
                tv2000.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher fivehundredWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et500Val = et500.getText().toString().trim();
            if (Utils.isValidString(et500Val)) {
                // Example: a count of 3 gives 1500 in tv500.
                int totalAmt = Integer.parseInt(et500Val) * 500;
                tv500.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv500.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher twohundredWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et200Val = et200.getText().toString().trim();
            if (Utils.isValidString(et200Val)) {
                // Example: a count of 4 gives 800 in tv200.
                int totalAmt = Integer.parseInt(et200Val) * 200;
                tv200.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv200.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher hundredWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et100Val = et100.getText().toString().trim();
            if (Utils.isValidString(et100Val)) {
                // Example: a count of 7 gives 700 in tv100.
                int totalAmt = Integer.parseInt(et100Val) * 100;
                tv100.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv100.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher fiftyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et50Val = et50.getText().toString().trim();
            if (Utils.isValidString(et50Val)) {
                // Example: a count of 5 gives 250 in tv50.
                int totalAmt = Integer.parseInt(et50Val) * 50;
                tv50.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv50.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher twentyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et20Val = et20.getText().toString().trim();
            if (Utils.isValidString(et20Val)) {
                // Example: a count of 6 gives 120 in tv20.
                int totalAmt = Integer.parseInt(et20Val) * 20;
                tv20.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv20.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher tenWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et10Val = et10.getText().toString().trim();
            if (Utils.isValidString(et10Val)) {
                // Example: a count of 9 gives 90 in tv10.
                int totalAmt = Integer.parseInt(et10Val) * 10;
                tv10.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv10.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher fiveWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et5Val = et5.getText().toString().trim();
            if (Utils.isValidString(et5Val)) {
                // Example: a count of 4 gives 20 in tv5.
                int totalAmt = Integer.parseInt(et5Val) * 5;
                tv5.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv5.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher twoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et2Val = et2.getText().toString().trim();
            if (Utils.isValidString(et2Val)) {
                // Example: a count of 3 gives 6 in tv2.
                int totalAmt = Integer.parseInt(et2Val) * 2;
                tv2.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                setTotal();
            } else {
                tv2.setText("");
                setTotal();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher oneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String et1Val = et1.getText().toString().trim();
            if (Utils.isValidString(et1Val)) {
                // Multiplying by 1 keeps this branch in the same shape as the other watchers. The
                // amount equals the count.
                int totalAmt = Integer.parseInt(et1Val) * 1;
                tv1.setText(String.valueOf(totalAmt));

                total = total + totalAmt;

                Utils.logD("total :" + total);

                setTotal();
            } else {
                tv1.setText("");
                setTotal();
                // Adding zero leaves the field unchanged. The branch only logs the current running
                // value after clearing tv1.
                total = total + 0;
                Utils.logD("total :" + total);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.cms_tata_denominations_screen);

        // Set before any network task can run, so that InitiateTask's static uses of context point
        // at this instance.
        context = this;

        dataSource = new DataSource(this);

        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        // The screen title is set in code here rather than taken from the layout.
        screenTv.setText("Tata Capital");

        versionTv = (TextView) findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }

        receiptsTv = (TextView) findViewById(R.id.tv_receipts);
        totalAmtTv = (TextView) findViewById(R.id.tv_total_amount);

        sendOtpBtn = (Button) findViewById(R.id.btn_send_otp);
        sendOtpBtn.setOnClickListener(listener);


        et2000 = (EditText) findViewById(R.id.et_twothousand);
        // Watchers are attached before the amount views are looked up. This works because no text
        // changes until the user types, and by then tv2000 and the rest are bound.
        et2000.addTextChangedListener(Twothousandwatcher);

        et500 = (EditText) findViewById(R.id.et_fivehundred);
        et500.addTextChangedListener(fivehundredWatcher);


        et200 = (EditText) findViewById(R.id.et_twohundred);
        et200.addTextChangedListener(twohundredWatcher);

        et100 = (EditText) findViewById(R.id.et_hundred);
        et100.addTextChangedListener(hundredWatcher);

        et50 = (EditText) findViewById(R.id.et_fifty);
        et50.addTextChangedListener(fiftyWatcher);


        et20 = (EditText) findViewById(R.id.et_twenty);
        et20.addTextChangedListener(twentyWatcher);

        et10 = (EditText) findViewById(R.id.et_ten);
        et10.addTextChangedListener(tenWatcher);

        et5 = (EditText) findViewById(R.id.et_five);
        et5.addTextChangedListener(fiveWatcher);

        et2 = (EditText) findViewById(R.id.et_two);
        et2.addTextChangedListener(twoWatcher);

        et1 = (EditText) findViewById(R.id.et_one);
        et1.addTextChangedListener(oneWatcher);


        tv2000 = (TextView) findViewById(R.id.tv2000);
        tv500 = (TextView) findViewById(R.id.tv_500);
        tv200 = (TextView) findViewById(R.id.tv200);
        tv100 = (TextView) findViewById(R.id.tv100);
        tv50 = (TextView) findViewById(R.id.tv50);
        tv20 = (TextView) findViewById(R.id.tv20);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv1 = (TextView) findViewById(R.id.tv1);

        // Shows the summed amount of counted cash. The send checks and the request model parse
        // this view's text back as a number, so whatever setTotal writes must stay parseable by
        // Double.parseDouble.
        totalCountTv = (TextView) findViewById(R.id.tv_total_count);


        Intent intent = getIntent();
        if (intent != null) {
            imei = intent.getStringExtra("IMEI");
            superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
            mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
            email = intent.getStringExtra("EMAIL_ID");
            bathcId = intent.getStringExtra("BATCH_ID");
            Utils.logD("superMerchId id: in tata denomination " + superMerchId);
            // Missing location extras default to 0.0, so the request always carries some latitude
            // and longitude.
            latitude = intent.getDoubleExtra("LATITUDE", 0.0d);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0d);
        }

        // Runs after all views are bound, because setData writes into receiptsTv and totalAmtTv.
        setData();
    }


    /**
     * Posts the payment request off the main thread and reports back only through Globals. Success
     * stores the response data in Globals.requestModel, and failure stores a message in
     * Globals.lastErrMsg. onPostExecute then decides between an error dialog and the OTP screen.
     */
    public class InitiateTask extends AsyncTask<TataInitiatePaymentRequestModel, Object, Object> {

        @Override
        public void onPreExecute() {
            // Clears both globals first, so a previous run's result or error cannot leak into this
            // run's onPostExecute.
            Globals.lastErrMsg = "";
            Globals.requestModel = null;
            try {
                // Dismisses any open progress dialog before showing a new one, so only one spinner
                // is ever shown.
                Utils.dismissProgressDialog();
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }

        @Override
        public Object doInBackground(TataInitiatePaymentRequestModel... params) {
            try {
                final String postUrl = FingPayUtils.getTataAgentInitPaymentUrl();
                final TataInitiatePaymentRequestModel model = params[0];
                // If the URL or model is missing, or the post returns no stream, nothing is set.
                // onPostExecute then sees no error and no model, and reports response_null.
                if (Utils.isValidString(postUrl) && model != null) {
                    String jsonStr = gson.toJson(model);
                    if (Utils.isValidString(jsonStr)) {
                        InputStream is = HttpRequest.postData(postUrl, jsonStr, context);
                        if (is != null) {
                            boolean isGzip = Utils.isGzipEnabled(context);
                            TataCapitalAgentResponse response = (TataCapitalAgentResponse) Utils.parseResponse(is, TataCapitalAgentResponse.class);
                            if (response != null) {
                                Utils.logD(response.toString());
                                // A false status keeps Globals.requestModel null and carries the
                                // server message to the error dialog.
                                if (response.isStatus()) {
                                    Globals.requestModel = response.getData();
                                    // Read straight after assignment. If the response has status
                                    // true but null data, this throws, and the catch block turns
                                    // the exception into the shown error.
                                    Globals.fingpayTransactionId = Globals.requestModel.getFingpayTxnId();
                                } else {
                                    Globals.lastErrMsg = response.getMessage();
                                }
                            } else {
                                Globals.lastErrMsg = getString(R.string.response_null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Keeps a server message that was already stored, and falls back to the exception
                // text only when there is none.
                if (!Utils.isValidString(Globals.lastErrMsg)) {
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // showErrorDialog returns false when it has just shown an error. The second call
            // handles success with no data by setting response_null and showing that message
            // instead.
            boolean isStart = showErrorDialog();
            if (isStart && Globals.requestModel == null) {
                Globals.lastErrMsg = getString(R.string.response_null);
                isStart = showErrorDialog();
            }
            if (isStart && Globals.requestModel != null) {
                ScanQrInitiatePaymentModel postModel = new ScanQrInitiatePaymentModel();
                postModel.setMobileNumber(mobileNumber);
                postModel.setFingpayTxnId(Globals.fingpayTransactionId);
                postModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));
                postModel.setCorporateSuperMerchantId(Globals.selectedCorporate);
                // The drop amount comes from the amount due in the Tata response, not from the
                // counted total. The send checks have already required the two to be equal.
                Double dropAmount = Globals.tataAgentResponse.getTotalAmount();
                if (dropAmount != null) {
                    postModel.setDropAmount(dropAmount);
                }
                postModel.setTxnRefNum(Globals.tataAgentResponse.getTxnRefNum());

                Intent intent = new Intent(context, CmsTataOtpScreen.class);
                // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's pending result request on to
                // CmsTataOtpScreen. Because this screen finishes next, the OTP screen's result
                // goes straight to whoever started this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("IMEI", imei);
                intent.putExtra("IS_AGENT_FLAG_SATYA", true);
                intent.putExtra("MOBILE", mobileNumber);
                intent.putExtra("postmodel", postModel);
                intent.putExtra("SUPER_MERCHANTID", ""+superMerchId);
                intent.putExtra("BATCH_ID", bathcId);
                startActivity(intent);
                finish();
            }
            // Runs on every path, so the spinner is gone whether the task opened a dialog, started
            // the OTP screen, or did neither.
            Utils.dismissProgressDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Returns true when there is no pending error message. Otherwise it shows the message in a
     * non-cancelable dialog and returns false. Clearing Globals.lastErrMsg means the same message
     * is shown only once.
     */
    private boolean showErrorDialog() {
        boolean isStart = true;

        String errMsg = Globals.lastErrMsg;


        if (errMsg != null && errMsg.length() > 0) {

            // isLogout is cleared as it is used, so the logout-flavoured dialog, with true as its
            // first flag, appears at most once per time the flag is set.
            if (isLogout) {
                isLogout = false;
                errDlg = new CustomDialog(CmsTataDenominationsScreen.this, Globals.lastErrMsg, true, false, false, true, false, true);
            } else {
                errDlg = new CustomDialog(CmsTataDenominationsScreen.this, Globals.lastErrMsg, false, false, false, true, false, true);
            }

            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";

            // Dismisses the progress dialog before the error dialog appears, so the two never show
            // together.
            Utils.dismissProgressDialog();
            errDlg.show();
            isStart = false;
        }
        return isStart;

    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_send_otp) {
                // Reads the computed amount views, not the count fields. The sum is therefore the
                // cash value, for example 6000 + 1500 = 7500.
                String et2000Str = tv2000.getText().toString().trim();
                String et500Str = tv500.getText().toString().trim();
                String et200Str = tv200.getText().toString().trim();
                String et100Str = tv100.getText().toString().trim();
                String et50Str = tv50.getText().toString().trim();
                String et20Str = tv20.getText().toString().trim();
                String et10Str = tv10.getText().toString().trim();
                String et5Str = tv5.getText().toString().trim();
                String et2Str = tv2.getText().toString().trim();
                String et1Str = tv1.getText().toString().trim();

                double totalAmount = 0.0d;


                if (Utils.isValidString(et2000Str)) {

                    totalAmount = totalAmount + Integer.parseInt(et2000Str);
                }
                if (Utils.isValidString(et500Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et500Str);
                }
                if (Utils.isValidString(et200Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et200Str);
                }
                if (Utils.isValidString(et100Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et100Str);
                }
                if (Utils.isValidString(et50Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et50Str);
                }
                if (Utils.isValidString(et20Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et20Str);
                }
                if (Utils.isValidString(et10Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et10Str);
                }
                if (Utils.isValidString(et5Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et5Str);
                }
                if (Utils.isValidString(et2Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et2Str);
                }
                if (Utils.isValidString(et1Str)) {
                    totalAmount = totalAmount + Integer.parseInt(et1Str);
                }
                Utils.logD("totalamount " + totalAmount);

                // Without a Tata response there is no amount due to compare against, so the click
                // does nothing at all.
                if (Globals.tataAgentResponse != null) {
                    // Rejects an empty count: with every field blank the sum is 0 and the
                    // amount_match alert is shown.
                    if (Double.parseDouble(String.valueOf(totalAmount)) == 0.0) {
                        Utils.showSimpleAlert(CmsTataDenominationsScreen.this, getString(R.string.amount_match), false, false, false, false, false);
                        return;
                    } else if (aamountt != null && (Double.parseDouble(String.valueOf(totalAmount)) > aamountt)) {
                        Utils.showSimpleAlert(CmsTataDenominationsScreen.this, getString(R.string.amount_match), false, false, false, false, false);
                        return;
                    } else if ((Double.parseDouble(String.valueOf(totalAmount)) > 50000)) {
                        Utils.showSimpleAlert(CmsTataDenominationsScreen.this, getString(R.string.less_amount), false, false, false, false, false);
                        return;
                    }

                    else if (!(totalAmtTv.getText().toString().trim().length() > 1)) {

                    } else if (!(aamountt == Double.parseDouble(totalCountTv.getText().toString().trim()))) {

                        // Reached when totalAmtTv shows at least two characters and the due amount
                        // differs from the counted total. For example, 6500 counted against 7000
                        // due stops here. A blank or one-character totalAmtTv skips this equality
                        // check.
                        Utils.showSimpleAlert(CmsTataDenominationsScreen.this, getString(R.string.amount_match), false, false, false, false, false);
                        return;
                    }

                    final TataInitiatePaymentRequestModel postModel = new TataInitiatePaymentRequestModel();
                    // isCustomer is always sent as 0 from this screen.
                    int countryId = 0;
                    final int isCustomer = countryId;
                    postModel.setIsCustomer(isCustomer);
                    postModel.setMobileNumber(mobileNumber);
                    if (Utils.isValidString(email)) {
                        postModel.setEmialId(email);
                    }
                    postModel.setCorporateIdentifier(bathcId);
                    System.out.println(superMerchId + "checkinggggggggg8");
                    // superMerchId must be a numeric string. A null or non-numeric extra makes
                    // Integer.parseInt throw, and the click handler does not catch it.
                    postModel.setCorporateSuperMerchantId(Integer.parseInt(superMerchId));
                    postModel.setBcLatitude(latitude);
                    postModel.setBcLongitude(longitude);
                    postModel.setBcLoginId(dataSource.shardPreferences.getValue("USERNAME_PREF"));
                    GenericQrDenominations genericQrDenominations = new GenericQrDenominations();
                    String et2000TxtStr = et2000.getText().toString().trim();
                    String et500TxtStr = et500.getText().toString().trim();
                    String et200TxtStr = et200.getText().toString().trim();
                    String et100TxtStr = et100.getText().toString().trim();
                    String et50ThTxtStr = et50.getText().toString().trim();
                    String et20TxtStr = et20.getText().toString().trim();
                    String et10TxtStr = et10.getText().toString().trim();
                    String et5TxtStr = et5.getText().toString().trim();
                    String et2TxtStr = et2.getText().toString().trim();
                    String et1TxtStr = et1.getText().toString().trim();
                    // Holds the same text as et1TxtStr and only controls the first check below.
                    String txtStr = et1.getText().toString().trim();


                    // A denomination is sent only when its count field is non-empty. Each one that
                    // is sent also sets notesType to 1, so any non-empty count marks the request
                    // as notes.
                    if (Utils.isValidString(txtStr)) {
                        genericQrDenominations.setDenominations1(Integer.parseInt(et1TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    if (Utils.isValidString(et2TxtStr)) {
                        genericQrDenominations.setDenominations2(Integer.parseInt(et2TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    if (Utils.isValidString(et5TxtStr)) {
                        genericQrDenominations.setDenominations5(Integer.parseInt(et5TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    if (Utils.isValidString(et10TxtStr)) {
                        genericQrDenominations.setDenominations10(Integer.parseInt(et10TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    if (Utils.isValidString(et20TxtStr)) {
                        genericQrDenominations.setDenominations20(Integer.parseInt(et20TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    if (Utils.isValidString(et50ThTxtStr)) {
                        genericQrDenominations.setDenominations50(Integer.parseInt(et50ThTxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    if (Utils.isValidString(et100TxtStr)) {
                        genericQrDenominations.setDenominations100(Integer.parseInt(et100TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }

                    if (Utils.isValidString(et200TxtStr)) {
                        genericQrDenominations.setDenominations200(Integer.parseInt(et200TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }

                    if (Utils.isValidString(et500TxtStr)) {
                        genericQrDenominations.setDenominations500(Integer.parseInt(et500TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }

                    if (Utils.isValidString(et2000TxtStr)) {
                        genericQrDenominations.setDenominations2000(Integer.parseInt(et2000TxtStr));
                        genericQrDenominations.setNotesType(1);
                    }
                    // Both the denomination total and the drop amount are parsed from
                    // totalCountTv, which setTotal has already written as 0 or as the formatted
                    // sum.
                    double denominationAmount = Double.parseDouble(totalCountTv.getText().toString());
                    genericQrDenominations.setTotalAmount(denominationAmount);
                    postModel.setGenericQrDenominations(genericQrDenominations);
                    if (totalCountTv.getText().toString().trim().length() > 0) {
                        postModel.setDropAmount(Double.parseDouble(totalCountTv.getText().toString().trim()));
                    }


                    postModel.setTataCapDemandResponse(Globals.tataAgentResponse);
                    InitiateTask initiateTask = new InitiateTask();
                    // The task runs asynchronously. Its result handling, either an error dialog or
                    // the OTP screen, happens in onPostExecute on the main thread.
                    initiateTask.execute(postModel);
                }
            }
        }
    };

    /**
     * Shows the receipt count and the formatted amount due. Each value is skipped when the
     * response or that field is null, which leaves the view's layout text in place. The send check
     * depends on totalAmtTv's text length.
     */
    private void setData() {
        if (Globals.tataAgentResponse != null) {
            Integer noOfReceipts = Globals.tataAgentResponse.getNumberOfReceipts();
            if (noOfReceipts != null) {
                receiptsTv.setText(String.valueOf(noOfReceipts));
            }

            Double totalAmount = Globals.tataAgentResponse.getTotalAmount();
            if (totalAmount != null) {
                String totalAmountStr = Utils.getFormattedPrice(totalAmount.doubleValue());
                if (Utils.isValidString(totalAmountStr)) {
                    totalAmtTv.setText(totalAmountStr);
                }
            }

        }
    }

    // Sums the per-denomination amounts shown in the views and displays the total.
    private void setTotal() {
        Utils.logD("set total");
        String et2000Str = tv2000.getText().toString().trim();
        String et500Str = tv500.getText().toString().trim();
        String et200Str = tv200.getText().toString().trim();
        String et100Str = tv100.getText().toString().trim();
        String et50Str = tv50.getText().toString().trim();
        String et20Str = tv20.getText().toString().trim();
        String et10Str = tv10.getText().toString().trim();
        String et5Str = tv5.getText().toString().trim();
        String et2Str = tv2.getText().toString().trim();
        String et1Str = tv1.getText().toString().trim();

        // This local total shadows the field and starts at 0 on each call, so the result depends
        // only on the views' current contents. For example, 1500 + 200 + 5 gives 1705.
        int total = 0;

        if (Utils.isValidString(et2000Str)) {
            total = total + Integer.parseInt(et2000Str);
        }
        if (Utils.isValidString(et500Str)) {
            total = total + Integer.parseInt(et500Str);
        }
        if (Utils.isValidString(et200Str)) {
            total = total + Integer.parseInt(et200Str);
        }
        if (Utils.isValidString(et100Str)) {
            total = total + Integer.parseInt(et100Str);
        }
        if (Utils.isValidString(et50Str)) {
            total = total + Integer.parseInt(et50Str);
        }
        if (Utils.isValidString(et20Str)) {
            total = total + Integer.parseInt(et20Str);
        }
        if (Utils.isValidString(et10Str)) {
            total = total + Integer.parseInt(et10Str);
        }
        if (Utils.isValidString(et5Str)) {
            total = total + Integer.parseInt(et5Str);
        }
        if (Utils.isValidString(et2Str)) {
            total = total + Integer.parseInt(et2Str);
        }
        if (Utils.isValidString(et1Str)) {
            total = total + Integer.parseInt(et1Str);
        }

        Utils.logD("total test :" + total);

        Utils.logD("total amount :" + total);
        // A zero sum is written as a plain "0" rather than passed through the formatter.
        if (total != 0) {
            totalCountTv.setText(Utils.getFormattedPrice2(total));
        } else {
            totalCountTv.setText("0");
        }

    }


    /**
     * Ends this screen with a result. A non-empty message gives RESULT_OK and an empty or null one
     * gives RESULT_CANCELED. Both cases carry TRANS_STATUS false and the message under MESSAGE,
     * for the activity that started this one.
     */
    public void closeError(String errorMsg) {
        Utils.logD("closeError");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("TRANS_STATUS", false);
        Utils.logD("TRANS_STATUS : false");
        returnIntent.putExtra("MESSAGE", errorMsg);
        Utils.logD("MESSAGE : " + errorMsg);
        if (Utils.isValidString(errorMsg)) {
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }
        finish();
    }
}
