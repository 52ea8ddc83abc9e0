/*
 * Shows the outcome of a deposit taken from shared global responses, plays a sound, and returns
 * the result to the calling activity. onCreate binds the views, then setData checks three global
 * responses in a fixed order and shows only the first non-null one: the capital post-payment
 * response, then the agent post response, then the generic payment response. On success it builds
 * a deposit sentence from the response data and plays R.raw.msgs. On failure it shows the server
 * message, reveals the back button and plays R.raw.beep. The sound id is kept in audioId so it can
 * be replayed once notification policy access is granted, and a button press ends the screen
 * through a close overload that returns a RESULT_OK intent.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.PaymentResponseModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentRespModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalPostPaymentResponse;
import com.selbetix.ubercms_bc_sdk.data.TataAgentPostResponse;
import com.selbetix.ubercms_bc_sdk.data.TataAgentPostResponseModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.Gson;

public class CmsSuccessScreen extends Activity {
    private TextView statusTv, versionTv, transIdTv;
    private Context context;
    private Button printBtn, retryBtn;
    private Button backBtn;
    private DataSource dataSource;
    private String message;
    private Gson gson = new Gson();
    /**
     * isSuccess records whether the shown response reported success. isCustomer comes from the
     * IS_CUSTOMER extra and, for the generic response only, puts the customer name instead of the
     * agent id in the message.
     */
    private boolean isSuccess = false, isCustomer;
    private ImageView statusIv;
    private LinearLayout mainLayout;
    /**
     * Request code for the notification policy settings screen that play opens; onActivityResult
     * matches on it to retry playback.
     */
    public static final int DND_REQUEST = 1;
    /**
     * Sound resource chosen by setData, kept so onActivityResult can replay it after access is
     * granted.
     */
    private int audioId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_success_screen);
        context = this;

        Intent intent = getIntent();
        // A missing intent or extra leaves isCustomer false, so the generic success message names
        // the agent.
        if (intent != null) {
            isCustomer = intent.getBooleanExtra("IS_CUSTOMER", false);
        }
        dataSource = new DataSource(context);
        versionTv = findViewById(R.id.tv_version);
        String version = Utils.getVersion(context);
        if (Utils.isValidString(version)) {
            versionTv.setText("Version : " + version);
        }
        statusIv = findViewById(R.id.iv_status);
        statusTv = findViewById(R.id.tv_status_msg);
        transIdTv = findViewById(R.id.tv_trans_id);
        // The transaction id line and the retry button are never shown here. The back button
        // starts hidden and setData reveals it only for a failure response.
        transIdTv.setVisibility(View.GONE);
        printBtn = findViewById(R.id.btn_print_receipt);
        // The receipt button is relabelled Home; clicking it ends the screen with the result.
        printBtn.setText(getString(R.string.home));
        printBtn.setOnClickListener(listener);
        retryBtn = findViewById(R.id.btn_retry);
        retryBtn.setVisibility(View.GONE);
        backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(listener);
        backBtn.setVisibility(View.GONE);
        mainLayout = findViewById(R.id.layout_main);
        mainLayout.setVisibility(View.VISIBLE);
        // setData must run after all views are bound, because each branch writes to statusTv,
        // statusIv or backBtn.
        setData();
    }

    /**
     * Picks the first non-null global response and sets the status text, icon and sound from it.
     * Fields that are blank in the response keep the empty defaults declared below, so the message
     * still builds with gaps. If none of the three globals is set, nothing is shown or played.
     */
    private void setData() {
        String msg = "";
        String timeStamp = "";
        double amount = 0.0;
        String dateForLastTxn = "";
        String stopId = "";
        String depositSlipNo = "";

        // Checked first; when set, the agent and generic responses are ignored even if they are
        // also present.
        if (Globals.tataCapitalPostPaymentResponse != null) {
            if (Globals.tataCapitalPostPaymentResponse.isStatus()) {
                isSuccess = true;
                TataCapitalPostPaymentRespModel resp = Globals.tataCapitalPostPaymentResponse.getData();
                // A success with no data returns here before any text, icon or sound is set, so
                // the screen keeps its layout defaults and stays silent.
                if (resp == null) {
                    return;
                }
                Double tamount = resp.getDropAmount();
                if (tamount != null) {
                    amount = tamount;
                }
                String tTimeStamp = resp.getTransactionTimestamp();
                if (Utils.isValidString(tTimeStamp)) {
                    // Parses the server timestamp as day-month-year with 24-hour time, then splits
                    // it into a year/month/day date and an hour:minute:second time for the
                    // message. Locale.ENGLISH keeps parsing and output independent of the device
                    // language.
                    DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                    DateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                    DateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    Date date = null;
                    try {
                        // A timestamp that does not match the pattern is only logged; date stays
                        // null, so both the date and the time stay empty in the message.
                        date = sdf.parse(tTimeStamp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        dateForLastTxn = sdf1.format(date);
                        timeStamp = sdfTime.format(date);
                    }
                }
                String tStopId = resp.getStopId();
                if (Utils.isValidString(tStopId)) {
                    stopId = tStopId;
                }
                String tDepositSlipNo = resp.getDepositeSlipNumber();
                if (Utils.isValidString(tDepositSlipNo)) {
                    depositSlipNo = tDepositSlipNo;
                }
                // The amount goes through Utils.getFormattedPrice with the given grouping pattern;
                // a null drop amount prints as the 0.0 default.
                msg = "Dear Customer, Rs."+Utils.getFormattedPrice(amount,"#,##,##,##0") +" has been deposited on "+dateForLastTxn+" at "+timeStamp+" hours for Stop ID "+stopId+", with Deposit Slip Number "+depositSlipNo+"\nFingpay - ICICI";
                statusTv.setText(msg);
                statusIv.setImageResource(R.drawable.right_icon);
                audioId = R.raw.msgs;
                // If access is not granted yet, play may open the notification policy settings
                // instead of sounding.
                play(R.raw.msgs);

            } else {
                isSuccess = false;
                statusIv.setImageResource(R.drawable.cancle_icon);
                backBtn.setVisibility(View.VISIBLE);
                statusTv.setText(Globals.tataCapitalPostPaymentResponse.getMessage());
                audioId = R.raw.beep;
                play(R.raw.beep);

            }
        } else if (Globals.tataAgentPostResponse != null) {
            // Same flow as the branch above, except the Stop ID slot is filled from the agent
            // login id and the slip number slot from the application id.
            if (Globals.tataAgentPostResponse.isStatus()) {
                isSuccess = true;
                TataAgentPostResponseModel resp = Globals.tataAgentPostResponse.getData();
                if (resp == null) {
                    return;
                }
                Double tamount = resp.getDropAmount();
                if (tamount != null) {
                    amount = tamount;
                }
                String tTimeStamp = resp.getTransactionTimestamp();
                if (Utils.isValidString(tTimeStamp)) {
                    DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                    DateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                    DateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    Date date = null;
                    try {
                        date = sdf.parse(tTimeStamp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        dateForLastTxn = sdf1.format(date);
                        timeStamp = sdfTime.format(date);
                    }
                }
                String tStopId = resp.getAgentLoginId();
                if (Utils.isValidString(tStopId)) {
                    stopId = tStopId;
                }
                String tDepositSlipNo = resp.getApplId();
                if (Utils.isValidString(tDepositSlipNo)) {
                    depositSlipNo = tDepositSlipNo;
                }
                msg = "Dear Customer, Rs."+Utils.getFormattedPrice(amount,"#,##,##,##0") +" has been deposited on "+dateForLastTxn+" at "+timeStamp+" hours for Stop ID "+stopId+", with Deposit Slip Number "+depositSlipNo+"\nFingpay - ICICI";
                statusTv.setText(msg);
                statusIv.setImageResource(R.drawable.right_icon);
                audioId = R.raw.msgs;
                play(R.raw.msgs);
            } else {
                isSuccess = false;
                statusIv.setImageResource(R.drawable.cancle_icon);
                backBtn.setVisibility(View.VISIBLE);
                statusTv.setText(Globals.tataAgentPostResponse.getMessage());
                audioId = R.raw.beep;
                play(R.raw.beep);
            }

        } else if (Globals.paymentResponse != null) {
            // This local shadows the audioId field so that both outcomes share one play call
            // below; the field is copied from it just before playing.
            int audioId = 0;
            if (Globals.paymentResponse.isStatus()) {
                isSuccess = true;
                PaymentResponseModel resp = Globals.paymentResponse.getData();
                if (resp != null) {
                    Double tamount = resp.getDropAmount();
                    if (tamount != null) {
                        amount = tamount;
                    }
                    String bcLoginId = resp.getBcLoginId();
                    if (!Utils.isValidString(bcLoginId)) bcLoginId = "";
                    String supermerchantname = resp.getSuperMerchantName();
                    if (!Utils.isValidString(supermerchantname)) supermerchantname = "";
                    String agentLoginId = resp.getAgentLoginId();
                    if (!Utils.isValidString(agentLoginId)) agentLoginId = "";
                    // Unlike the branches above, the raw timestamp is kept and parsed only when
                    // non-null; an empty or malformed string is caught and logged.
                    timeStamp = resp.getTransactionTimestamp();
                    DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                    // The output pattern gives the date, a comma, then 12-hour time with an AM/PM
                    // marker.
                    DateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy , hh:mm a", Locale.ENGLISH);
                    Date date = null;
                    try {
                        if (timeStamp != null) date = sdf.parse(timeStamp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // With no parsed date, the "on" part of the message is left empty.
                    String today = date != null ? sdf1.format(date) : "";
                    Utils.logD("formattedDate" + today);
                    String tStopId = resp.getFingpayTransactionId();
                    if (!Utils.isValidString(tStopId)) tStopId = "";
                    // Corporate id 443 always names the agent login id as the depositor. For any
                    // other corporate, the customer is named when the IS_CUSTOMER extra was true.
                    if (Globals.selectedCorporate == 443) {
                        msg = "Successful deposit of Rs."+Utils.getFormattedPrice(amount,"#,##,##,##0") +" to "+ bcLoginId +" for "+ supermerchantname +" by "+ agentLoginId +" on "+today+"\nCMS Txn ID "+tStopId;
                    } else {
                        String custName = resp.getCustomerName();
                        // A blank customer name falls back to depositSlipNo, which this branch
                        // never assigns, so it keeps its initial value.
                        if (!Utils.isValidString(custName)) custName = depositSlipNo;
                        String by = agentLoginId;
                        if (isCustomer) {
                            by = custName;
                        }
                        msg = "Successful deposit of Rs."+Utils.getFormattedPrice(amount,"#,##,##,##0") +" to "+ bcLoginId +" for "+ supermerchantname +" by "+ by +" on "+today+"\nCMS Txn ID "+tStopId;
                    }

                } else {
                    // A success with no data still shows the generic success string and plays the
                    // success sound.
                    msg = getString(R.string.success);

                }

                statusTv.setText(msg);
                statusIv.setImageResource(R.drawable.right_icon);
                audioId = R.raw.msgs;
            } else {
                isSuccess = false;
                statusIv.setImageResource(R.drawable.cancle_icon);
                backBtn.setVisibility(View.VISIBLE);
                statusTv.setText(Globals.paymentResponse.getMessage());
                audioId = R.raw.beep;


            }
            // Stores the chosen sound so onActivityResult can replay it.
            this.audioId = audioId;
            play(audioId);
        }

    }

    /**
     * Plays the sound through Utils.playAudioList only when notification policy access is granted.
     * Otherwise it opens the system settings for that access under DND_REQUEST and plays nothing
     * for now. Any exception, including one from a null NotificationManager, is logged and
     * swallowed so the screen still shows.
     */
    private void play(int audioId) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    Utils.playAudioList(context, audioId);
                } else {
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        // The result returns through onActivityResult, which retries with the
                        // stored audioId.
                        startActivityForResult(intent, DND_REQUEST);
                    } catch (Exception e) {
                        Utils.logE(e.toString());
                    }
                }

            } catch (Exception e) {
                Utils.logE(e.toString());
            }

        } catch (Exception e) {
            Utils.logE(e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replays only for this request code once notification policy access is granted. Any
        // other outcome leaves the screen silent.
        if (requestCode == DND_REQUEST) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                play(audioId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes both buttons to a close overload. Home (btn_print_receipt) uses the first non-null of
     * the capital response, the agent response, then the generic payment response. Back uses the
     * capital response if it is set, and otherwise goes straight to the generic payment response.
     * Any other view id is ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.btn_print_receipt) {
                if (id != R.id.btn_back) {
                    return;
                }
                if (Globals.tataCapitalPostPaymentResponse != null) {
                    close(Globals.tataCapitalPostPaymentResponse);
                    return;
                }
            } else {
                if (Globals.tataCapitalPostPaymentResponse != null) {
                    close(Globals.tataCapitalPostPaymentResponse);
                    return;
                }

                if (Globals.tataAgentPostResponse != null) {
                    close(Globals.tataAgentPostResponse);
                    return;
                }
            }
            // Reached from Home when neither of the first two globals is set, and from Back
            // whenever the capital response is null.
            close(Globals.paymentResponse);
        }
    };

    /**
     * Returns the response to the caller and finishes the screen. TRANS_STATUS and MESSAGE are
     * always put; TXN_ID and TRANS_TIMESTAMP are put only when the data model exists and each
     * value passes Utils.isValidString. The result code is RESULT_OK whatever the status, so
     * callers must read TRANS_STATUS. The response must be non-null, since toString is called on
     * it at once.
     */
    public void close(PaymentResponse response) {
        Utils.logD("close : " + response.toString());
        String message = response.getMessage();
        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", response.isStatus());
        // The log text is fixed; the status actually sent is response.isStatus().
        Utils.logD("TRANS_STATUS : true");
        intent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE : " + message);

        PaymentResponseModel respModel = response.getData();
        if (respModel != null) {
            String txId = respModel.getMerchantTxnId();
            if (Utils.isValidString(txId)) {
                intent.putExtra("TXN_ID", txId);
                Utils.logD("TX_ID : " + txId);
            }
            String timeStamp = respModel.getTransactionTimestamp();
            if (Utils.isValidString(timeStamp)) {
                intent.putExtra("TRANS_TIMESTAMP", timeStamp);
                Utils.logD("TRANS_TIMESTAMP : " + timeStamp);
            }

        }
        Utils.logD("Result ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same extras and result handling as the generic overload, read from the capital response and
     * its data model.
     */
    public void close(TataCapitalPostPaymentResponse response) {
        Utils.logD("close : " + response.toString());
        String message = response.getMessage();
        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", response.isStatus());
        Utils.logD("TRANS_STATUS : true");
        intent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE : " + message);

        TataCapitalPostPaymentRespModel respModel = response.getData();
        if (respModel != null) {
            String txId = respModel.getMerchantTxnId();
            if (Utils.isValidString(txId)) {
                intent.putExtra("TXN_ID", txId);
                Utils.logD("TX_ID : " + txId);
            }
            String timeStamp = respModel.getTransactionTimestamp();
            if (Utils.isValidString(timeStamp)) {
                intent.putExtra("TRANS_TIMESTAMP", timeStamp);
                Utils.logD("TRANS_TIMESTAMP : " + timeStamp);
            }

        }
        Utils.logD("Result ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same extras and result handling again, read from the agent response and its data model.
     */
    public void close(TataAgentPostResponse response) {
        Utils.logD("close : " + response.toString());
        String message = response.getMessage();
        Toast.makeText(context, "message :" + message, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", response.isStatus());
        Utils.logD("TRANS_STATUS : true");
        intent.putExtra("MESSAGE", message);
        Utils.logD("MESSAGE : " + message);

        TataAgentPostResponseModel respModel = response.getData();
        if (respModel != null) {
            String txId = respModel.getMerchantTxnId();
            if (Utils.isValidString(txId)) {
                intent.putExtra("TXN_ID", txId);
                Utils.logD("TX_ID : " + txId);
            }
            String timeStamp = respModel.getTransactionTimestamp();
            if (Utils.isValidString(timeStamp)) {
                intent.putExtra("TRANS_TIMESTAMP", timeStamp);
                Utils.logD("TRANS_TIMESTAMP : " + timeStamp);
            }

        }
        Utils.logD("Result ok");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The back key uses the default finish without setting a result, so the caller gets
     * RESULT_CANCELED with no extras.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
