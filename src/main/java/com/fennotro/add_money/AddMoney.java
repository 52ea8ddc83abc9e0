package com.fennotro.add_money;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.data.MyReceiver;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.ApiConfig;

import org.json.JSONObject;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.StatusCodes2;
import app.misc.BooleanCallback;
import app.misc.AppItem;
import app.misc.ApiUrls;

public class AddMoney extends AppCompatActivity implements BooleanCallback {

    public LinearLayout upiAppLayout;
    public ImageView appLogo;
    public TextView appNameText;
    public TextView infoText;
    public EditText amountField;
    public Button payButton;
    /**
     * fundRequestLock holds the minimum amount as plain text. remark is rebuilt for each payment;
     * it becomes the note in the UPI link and the fallback reference number.
     */
    public String fundRequestLock = "", remark = "", payeeUpiId = "", payeeName = "", accountId = "";
    /**
     * Set only when a UPI app item arrives in the intent. It limits the payment intent to that
     * app's package.
     */
    public AppItem selectedUpiApp = null;
    /**
     * Static fields read by showStatusDialog for the app label and icon; this class only reads
     * them.
     */
    public static String upiAppName = "";
    public static Drawable upiAppIcon;
    /**
     * Holds one of the state constants below. onResult only tests it for equality against them, so
     * their numeric values only need to differ.
     */
    public Integer currentState = 0;
    public final Integer stateInit = 3;
    public final Integer stateAccountLoaded = 7;
    public final Integer stateSuccess = 4;
    public final Integer statePayRequest = 5;
    public final Integer statePending = 6;
    public final Integer stateFailure = 9;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountField = findViewById(R.id.txtUPIAmount);
        infoText = findViewById(R.id.text1);
        payButton = findViewById(R.id.btnPayAmount);

        upiAppLayout = findViewById(R.id.upiAppLayout);
        appLogo = findViewById(R.id.ivAppLogo);
        appNameText = findViewById(R.id.tvAppName);

        upiAppLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // With an app item passed in, the payee comes from that item and the flow goes straight to
        // fetching the minimum amount. Otherwise the payee is first fetched from the server.
        if (intent.hasExtra("UPIApp")) {
            selectedUpiApp = (AppItem) intent.getSerializableExtra("UPIApp");
            if (selectedUpiApp != null) {
                upiAppLayout.setVisibility(View.VISIBLE);
                appNameText.setText(selectedUpiApp.name);

                AppUtils.loadImage(this, appLogo, ApiConfig.IMAGE_BASE_URL + selectedUpiApp.logo);

                payeeName = selectedUpiApp.payeeName;
                payeeUpiId = selectedUpiApp.upiId;
                accountId = selectedUpiApp.id;

                // Set before the request so that onResult treats the reply as fund-request
                // settings.
                currentState = stateAccountLoaded;

                HashMap<String, String> hashMap = new HashMap<>();
                // The parameter map is empty for this request; the reply is expected in onResult
                // under stateAccountLoaded.
                ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.FUND_REQUEST_SETTINGS, hashMap, this, true);
                apiRequest.b();
            }
        } else {
            currentState = stateInit;

            HashMap<String, String> hashMap = new HashMap<>();
            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.UPI_BANK_DETAILS, hashMap, this, true);
            apiRequest.b();
        }

        ViewHelper.setupClickable(payButton);
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Integer.compareTo returning 0 is used as an equality test between the state constants.
        if (currentState.compareTo(stateInit) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // The account name is read only so that a missing field throws. Any JSON error
                // leaves the payee fields as they were, empty on this path.
                jsonObject.getString("name");
                payeeName = jsonObject.getString("ac_holder_name");
                payeeUpiId = jsonObject.getString("upi_id");
                accountId = jsonObject.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The state moves on even after a parse failure, so onPayAmountClick later stops on
            // the empty UPI ID.
            currentState = stateAccountLoaded;

            HashMap<String, String> hashMap = new HashMap<>();
            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.FUND_REQUEST_SETTINGS, hashMap, this, true);
            apiRequest.b();
        } else if (currentState.compareTo(stateAccountLoaded) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                BigDecimal lock;
                try {
                    // A missing or non-numeric lock becomes zero, which lets any positive amount
                    // through.
                    lock = new BigDecimal(jsonObject.getString("fund_request_lock"));
                } catch (Exception ex) {
                    lock = BigDecimal.ZERO;
                }

                // Trailing zeros are dropped for display: "100.50" becomes "100.5" and "500.00"
                // becomes "500".
                fundRequestLock = lock.stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The instruction is shown even if the reply failed to parse; the placeholder then
            // gets an empty string.
            infoText.setText(getResources().getString(R.string.inst_1, fundRequestLock));
        } else if (currentState.compareTo(statePayRequest) == 0) {
            // An ERROR result means no remark and no payment. Otherwise the server's text is
            // appended to the session mobile number, after a dot, to form the note.
            if (result.equals(StatusCodes2.ERROR.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_fetch_remark));
            } else {
                remark = AppUtils.session.mobileNumber + "." + result;

                final String amount = amountField.getText().toString().trim();
                final String upi_id = payeeUpiId;
                final String payee_name = payeeName;
                final String tr_id = remark;
                // The amount is fixed to two decimals with half-up rounding: "250" becomes
                // "250.00" and "10.005" becomes "10.01".
                final String am = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();

                // The current time in milliseconds becomes the reference tr, while the remark goes
                // in as the note tn.
                final String pos_id = Long.toString(System.currentTimeMillis());

                Uri pay = Uri.parse("upi://pay").buildUpon()
                        .appendQueryParameter("mode", "04")
                        .appendQueryParameter("pa", upi_id)
                        .appendQueryParameter("pn", payee_name)
                        .appendQueryParameter("orgid", "000000")
                        .appendQueryParameter("tr", pos_id)
                        .appendQueryParameter("tn", tr_id)
                        .appendQueryParameter("am", am)
                        .appendQueryParameter("cu", "INR")
                        .build();
                String action = "android.intent.action.VIEW";
                Intent paymentIntent = new Intent();
                paymentIntent.setAction(action);
                paymentIntent.setData(pay);

                // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
                // added there.
                int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= 31) flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class), flag);

                // With an app chosen earlier, the intent is restricted to that package, so the
                // chooser offers only that app.
                if (selectedUpiApp != null) paymentIntent.setPackage(selectedUpiApp.packageName);
                // The chooser reports the picked component through the pending intent's
                // IntentSender, which broadcasts to MyReceiver.
                Intent chooser = Intent.createChooser(paymentIntent, getResources().getString(R.string.pay_with), pendingIntent.getIntentSender());

                // The check runs on the payment intent, not the chooser. With no matching UPI app,
                // a toast is shown instead of an empty chooser.
                if (paymentIntent.resolveActivity(getPackageManager()) != null) {
                    // Request code 0 is the one onActivityResult looks for.
                    startActivityForResult(chooser, 0);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.no_upi_app_found));
                }
            }
        } else if (currentState.compareTo(stateSuccess) == 0) {
            // Once the outcome is recorded, the reply text picks the dialog. A reply that is
            // neither SUCCESS nor FAILED shows nothing.
            if (result.equals(StatusCodes2.SUCCESS.toString())) {
                showStatusDialog(getResources().getString(R.string.money_added_to_wallet_successfully), "SUCCESS");
            } else if (result.equals(StatusCodes2.FAILED.toString())) {
                showStatusDialog(getResources().getString(R.string.failed_to_add_money_to_wallet), "FAILED");
            }
        } else if (currentState.compareTo(statePending) == 0) {
            // For a submitted payment, both server answers show a pending dialog; only the message
            // differs.
            if (result.equals(StatusCodes2.SUCCESS.toString())) {
                showStatusDialog(getResources().getString(R.string.txn_pending), "PENDING");
            } else if (result.equals(StatusCodes2.FAILED.toString())) {
                showStatusDialog(getResources().getString(R.string.txn_pending_1), "PENDING");
            }
        } else if (currentState.compareTo(stateFailure) == 0) {
            // A failed payment shows the same failure dialog whichever way the server answers.
            if (result.equals(StatusCodes2.SUCCESS.toString()) || result.equals(StatusCodes2.FAILED.toString())) {
                showStatusDialog(getResources().getString(R.string.txn_failed), "FAILED");
            }
        }
    }

    public void onPayAmountClick(View v) {
        final String Amount = amountField.getText().toString().trim();

        Double amount;
        try {
            // Unparsable text counts as 0.0, so it falls into the enter-amount error.
            amount = Double.parseDouble(Amount);
        } catch (Exception e) {
            amount = 0.0;
        }

        Double lock;

        try {
            // An empty or bad lock parses as 0.0, in which case any positive amount is enough.
            lock = Double.parseDouble(fundRequestLock);
        } catch (Exception e) {
            lock = 0.0;
        }

        Boolean valid = true;
        // For example, with a lock of 100: "50" fails with the minimum message, "150" passes if a
        // payee UPI ID is known, and "0" or "abc" asks for an amount.
        if (amount.compareTo(0.0) <= 0) {
            valid = false;
            amountField.setError(getResources().getString(R.string.please_enter_amount));
            amountField.requestFocus();
        } else {
            if (amount.compareTo(lock) < 0) {
                valid = false;
                amountField.setError(getResources().getString(R.string.inst_1, fundRequestLock));
                amountField.requestFocus();
            } else if (payeeUpiId.equals("")) {
                valid = false;
                AppUtils.showToast(this, getResources().getString(R.string.payee_details_not_found));
            }
        }

        if (valid) {
            // The UPI link is built only after the server returns a remark, in the statePayRequest
            // branch of onResult.
            currentState = statePayRequest;

            HashMap<String, String> hashMap = new HashMap<>();
            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.GENERATE_REMARK, hashMap, this, true);
            apiRequest.b();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            // Besides RESULT_OK, resultCode 11 is accepted. Any other result, including a cancel,
            // is ignored and nothing is reported.
            if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                if (data != null) {
                    String response = data.getStringExtra("response");

                    // The reply is wrapped in a one-element list because handleUpiResult reads
                    // only the first element.
                    ArrayList<String> napasData = new ArrayList<>();
                    napasData.add(response);
                    // process the response returned by the UPI app
                    handleUpiResult(napasData);
                } else {
                    // The placeholder "nothing" contains no '=', so it is handled as a cancelled
                    // payment and reported as a failure.
                    ArrayList<String> napasData = new ArrayList<>();
                    napasData.add("nothing");
                    handleUpiResult(napasData);
                }
            }
        }
    }

    /**
     * Expects a query-style string such as "txnId=A1&txnRef=R9&Status=SUCCESS&ApprovalRefNo=U7".
     * Keys match case-insensitively and the status is lower-cased, so that example yields status
     * "success".
     */
    public final void handleUpiResult(ArrayList<String> data) {
        Object object = data.get(0);
        if (object == null) {
            // A null reply, such as a missing "response" extra, becomes "discard". That string has
            // no '=' and ends in submitFailure.
            object = "discard";
        }

        String str = (String) object;
        String txnId = "", txnRef = "", status = "", approvalRef = "", message = "";

        String[] response = str.split("&");
        for (int i = 0; i < response.length; i++) {
            // Each part splits at every '=' and only the text between the first and second is
            // kept. "key=" splits to one piece and is treated as a cancellation marker.
            String[] equalStr = response[i].split("=");
            if (equalStr.length >= 2) {
                if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                    status = equalStr[1].toLowerCase();
                } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())) {
                    approvalRef = equalStr[1];
                } else if (equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                    txnRef = equalStr[1];
                } else if (equalStr[0].toLowerCase().equals("txnId".toLowerCase())) {
                    txnId = equalStr[1];
                }
            } else {
                // Payment cancelled by user
                message = "Payment cancelled by user.";
            }
        }

        // The literal text "null" is treated as an absent value and blanked.
        if (txnId.equals(null) || txnId.equals("null")) {
            txnId = "";
        }

        if (txnRef.equals(null) || txnRef.equals("null")) {
            txnRef = "";
        }

        if (approvalRef.equals(null) || approvalRef.equals("null")) {
            approvalRef = "";
        }

        // Without an approval reference, the remark is sent as the UTR so the record still carries
        // one.
        if (approvalRef.equals("")) approvalRef = remark;

        // "success" posts txn_status 1 under stateSuccess, and "submitted" posts 2 under
        // statePending. Anything else, including failure and cancellation, goes to submitFailure
        // with status 3.
        if (status.equals("success")) {

            HashMap<String, String> hashMap = new HashMap<>();
            // Every value passes through AppUtils.encrypt before it is put in the map, including
            // the amount text as typed.
            hashMap.put("to_bank", AppUtils.encrypt(accountId));
            hashMap.put("utr_number", AppUtils.encrypt(approvalRef));
            hashMap.put("amount", AppUtils.encrypt(amountField.getText().toString().trim()));
            hashMap.put("upi_txn_id", AppUtils.encrypt(txnId));
            hashMap.put("upi_ref_id", AppUtils.encrypt(txnRef));
            hashMap.put("remark", AppUtils.encrypt(remark));

            hashMap.put("txn_status", AppUtils.encrypt("1"));
            hashMap.put("upi_app_name",  AppUtils.encrypt(upiAppName));

            currentState = stateSuccess;

            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.ADD_MONEY_REQUEST, hashMap, this, true);
            apiRequest.b();
        } else if (status.equals("submitted")) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("to_bank", AppUtils.encrypt(accountId));
            hashMap.put("utr_number", AppUtils.encrypt(approvalRef));
            hashMap.put("amount", AppUtils.encrypt(amountField.getText().toString().trim()));
            hashMap.put("upi_txn_id", AppUtils.encrypt(txnId));
            hashMap.put("upi_ref_id", AppUtils.encrypt(txnRef));
            hashMap.put("remark", AppUtils.encrypt(remark));

            hashMap.put("txn_status", AppUtils.encrypt("2"));
            hashMap.put("upi_app_name", AppUtils.encrypt(upiAppName));

            currentState = statePending;

            ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.ADD_MONEY_REQUEST, hashMap, this, true);
            apiRequest.b();
        } else if (status.equals("failure")) {
            submitFailure(approvalRef, txnId, txnRef);
        } else if (message.equals("Payment cancelled by user.")) {
            submitFailure(approvalRef, txnId, txnRef);
        } else {
            submitFailure(approvalRef, txnId, txnRef);
        }
    }

    /**
     * Builds the same fields as the success and pending records but sets txn_status 3 and moves to
     * stateFailure, so the reply opens the failure dialog.
     */
    public final void submitFailure(String approvalRefNumber, String txnId, String txnRef){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_bank", AppUtils.encrypt(accountId));
        hashMap.put("utr_number", AppUtils.encrypt(approvalRefNumber));
        hashMap.put("amount", AppUtils.encrypt(amountField.getText().toString().trim()));
        hashMap.put("upi_txn_id", AppUtils.encrypt(txnId));
        hashMap.put("upi_ref_id", AppUtils.encrypt(txnRef));
        hashMap.put("remark", AppUtils.encrypt(remark));

        hashMap.put("txn_status", AppUtils.encrypt("3"));
        hashMap.put("upi_app_name", AppUtils.encrypt(upiAppName));

        currentState = stateFailure;

        ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.ADD_MONEY_REQUEST, hashMap, this, true);
        apiRequest.b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like back and leaves the screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Fills the dialog with the payee, the typed amount and the static app name and icon. status
     * picks the icon and colour; an unknown status leaves the layout's default image.
     */
    public final void showStatusDialog(String msg, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.add_money_status_dialog, null);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvPayeeName = view.findViewById(R.id.tvPayeeName);
        TextView tvUPIId = view.findViewById(R.id.tvUPIID);
        TextView tvAmount = view.findViewById(R.id.tvAmount);
        TextView tvAppName = view.findViewById(R.id.tvAppName);
        ImageView ivOperator = view.findViewById(R.id.ivOperator);
        ImageView ivAppIcon = view.findViewById(R.id.ivAppIcon);
        Button btnOK = view.findViewById(R.id.btnOk);

        tvMessage.setText(msg);
        if (status.equals("SUCCESS")) {
            ivOperator.setImageResource(R.drawable.ic_baseline_check_circle_24);
            ivOperator.setColorFilter(ColorCompat.getColor(this, R.color.green));
        } else if (status.equals("FAILED")) {
            ivOperator.setImageResource(R.drawable.ic_baseline_cancel_24);
            ivOperator.setColorFilter(ColorCompat.getColor(this, android.R.color.holo_red_dark));
        } else if (status.equals("PENDING")) {
            ivOperator.setImageResource(R.drawable.ic_baseline_access_time_24);
            ivOperator.setColorFilter(ColorCompat.getColor(this, R.color.yellow));
        }

        tvPayeeName.setText(payeeName);
        tvUPIId.setText(payeeUpiId);
        tvAmount.setText(amountField.getText().toString().trim());
        tvAppName.setText(upiAppName);
        ivAppIcon.setImageDrawable(upiAppIcon);

        builder.setView(view);
        // The dialog is not cancellable, so OK is the only way out, and OK also closes the
        // activity.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        btnOK.setOnClickListener(view1 -> {
            dialog.dismiss();
            finish();
        });

        ViewHelper.setupClickable(btnOK);
    }
}
