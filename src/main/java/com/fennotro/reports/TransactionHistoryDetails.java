/*
 * Shows one transaction received through the intent, colours its status, and offers actions to
 * copy the operator reference, share, open the receipt or dispute screen, or call support.
 * onCreate fills every view once from the serialized TransactionItem2, and the click handlers
 * later read back either the displayed text or the stored transaction and transactionID. The
 * support call runs from onSupportCallClick, through a CALL_PHONE permission request if needed and
 * onRequestPermissionsResult, to a ServerRequest on supportUrl whose reply arrives in onResult.
 * pendingAction is set before each such request so that onResult knows the reply is for a call and
 * should dial.
 */
package com.fennotro.reports;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.home.BillPaymentReceipt;
import com.fennotro.settings.Dispute1;

import app.ui.ViewHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.StatusCodes3;
import app.misc.TransactionItem2;

/**
 * Implements BooleanCallback so that the ServerRequest started here can hand the support-number
 * reply back to onResult.
 */
public class TransactionHistoryDetails extends AppCompatActivity implements BooleanCallback {

    public ImageView imgOperator;
    public TextView txtOperator, txtStatus, txtNumber, txtAmount, txtTransactionID, txtDate, txtOperatorReference, txtError;
    public LinearLayout supportCallLayout, shareLayout, disputeLayout, buttonLayout;
    /**
     * Stays null unless the intent carries both the "Transaction" and "isReportView" extras.
     */
    public TransactionItem2 transaction;

    /**
     * Kept apart from the view text so that share and dispute get the bare ID rather than the "Tx.
     * ID " prefixed label; stays "" when the extras are missing.
     */
    public String transactionID = "";
    public TextView txtOptional1, txtOptional2, txtOptional3, txtOptional4;
    TextView txtOptional1Label, txtOptional2Label, txtOptional3Label, txtOptional4Label;
    public LinearLayout optionalLayout1, optionalLayout2, optionalLayout3, optionalLayout4;

    /**
     * 0 means no call request has been made; both request paths set it to actionCall before
     * sending, and onResult dials only when it equals actionCall.
     */
    public Integer pendingAction = 0;
    public final Integer actionCall = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_details);
        getSupportActionBar().setTitle(R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        imgOperator = (ImageView) findViewById(R.id.ivOperator);
        txtStatus = (TextView) findViewById(R.id.tvStatus);
        txtNumber = (TextView) findViewById(R.id.tvNumber);
        txtAmount = (TextView) findViewById(R.id.tvAmount);
        txtOperator = (TextView) findViewById(R.id.tvOperator);
        txtDate = (TextView) findViewById(R.id.tvDate);
        txtTransactionID = (TextView) findViewById(R.id.tvTransactionID);
        txtOperatorReference = (TextView) findViewById(R.id.tvOperatorReference);
        txtError = (TextView) findViewById(R.id.tvError);
        supportCallLayout = (LinearLayout) findViewById(R.id.support_call_layout);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        disputeLayout = (LinearLayout) findViewById(R.id.dispute_layout);

        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

        optionalLayout1 = (LinearLayout) findViewById(R.id.optionalLayout1);
        optionalLayout2 = (LinearLayout) findViewById(R.id.optionalLayout2);
        optionalLayout3 = (LinearLayout) findViewById(R.id.optionalLayout3);
        optionalLayout4 = (LinearLayout) findViewById(R.id.optionalLayout4);
        txtOptional1Label = (TextView) findViewById(R.id.tvOptional1Label);
        txtOptional2Label = (TextView) findViewById(R.id.tvOptional2Label);
        txtOptional3Label = (TextView) findViewById(R.id.tvOptional3Label);
        txtOptional4Label = (TextView) findViewById(R.id.tvOptional4Label);
        txtOptional1 = (TextView) findViewById(R.id.tvOptional1);
        txtOptional2 = (TextView) findViewById(R.id.tvOptional2);
        txtOptional3 = (TextView) findViewById(R.id.tvOptional3);
        txtOptional4 = (TextView) findViewById(R.id.tvOptional4);

        Intent intent = getIntent();
        // Both extras are required; if either is missing nothing below runs and every view keeps
        // its layout content. A true isReportView hides the whole button row.
        if (intent.hasExtra("Transaction") && intent.hasExtra("isReportView")) {
            transaction = (TransactionItem2) intent.getSerializableExtra("Transaction");
            if (intent.getBooleanExtra("isReportView", false)) {
                buttonLayout.setVisibility(View.GONE);
            }

            transactionID = transaction.transactionId;
            txtNumber.setText(transaction.number);
            txtAmount.setText(transaction.amount);
            txtTransactionID.setText("Tx. ID " + transaction.transactionId);
            txtDate.setText(transaction.date);
            txtOperator.setText(transaction.operatorName);

            // The image address is the shared base URL with the transaction's operatorImage
            // appended directly.
            AppUtils.loadImage(this, imgOperator, ApiUrls.imageBaseUrl + transaction.operatorImage);

            // Compares against the string forms of the StatusCodes3 constants. Each branch sets
            // the status text, text colour and background, and gives the transaction ID the same
            // colour. A code that matches no branch leaves the status view as the layout defines
            // it.
            if (transaction.statusCode.equals(StatusCodes3.ONE.toString())) {
                txtStatus.setTextColor(getResources().getColor(R.color.green));
                txtStatus.setText(R.string.success);
                txtStatus.setBackground(getDrawable(R.drawable.green_background));
                txtTransactionID.setTextColor(getResources().getColor(R.color.green));
            } else if (transaction.statusCode.equals(StatusCodes3.THREE.toString())) {
                txtStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                txtStatus.setText(R.string.failed);
                txtStatus.setBackground(getDrawable(R.drawable.red_background));
                txtTransactionID.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            } else if (transaction.statusCode.equals(StatusCodes3.TWO.toString())) {
                txtStatus.setTextColor(getResources().getColor(R.color.yellow));
                txtStatus.setText(R.string.pending);
                txtStatus.setBackground(getDrawable(R.drawable.yellow_background));
                txtTransactionID.setTextColor(getResources().getColor(R.color.yellow));
            } else if (transaction.statusCode.equals(StatusCodes3.FOUR.toString())) {
                txtStatus.setTextColor(getResources().getColor(R.color.blue));
                txtStatus.setText(R.string.refund);
                txtStatus.setBackground(getDrawable(R.drawable.blue_background));
                txtTransactionID.setTextColor(getResources().getColor(R.color.blue));
            } else if (transaction.statusCode.equals(StatusCodes3.FIVE.toString())) {
                txtStatus.setTextColor(getResources().getColor(R.color.gray));
                txtStatus.setText(R.string.request);
                txtStatus.setBackground(getDrawable(R.drawable.gray_background));
                txtTransactionID.setTextColor(getResources().getColor(R.color.gray));
            }

            txtOperatorReference.setText(transaction.operatorReference);
            txtError.setText(transaction.errorMessage);

            // Each optional row is made visible only when its value is neither empty nor the
            // literal text "null"; the same rule repeats for all four.
            if (!transaction.optional1.equals("") && !transaction.optional1.equals("null")) {
                optionalLayout1.setVisibility(View.VISIBLE);
                txtOptional1.setText(transaction.optional1);
            }
            if (!transaction.optional2.equals("") && !transaction.optional2.equals("null")) {
                optionalLayout2.setVisibility(View.VISIBLE);
                txtOptional2.setText(transaction.optional2);
            }
            if (!transaction.optional3.equals("") && !transaction.optional3.equals("null")) {
                optionalLayout3.setVisibility(View.VISIBLE);
                txtOptional3.setText(transaction.optional3);
            }
            if (!transaction.optional4.equals("") && !transaction.optional4.equals("null")) {
                optionalLayout4.setVisibility(View.VISIBLE);
                txtOptional4.setText(transaction.optional4);
            }
        }

        // Gives the support, share and dispute layouts touch feedback.
        ViewHelper.setTouchFeedback(supportCallLayout, shareLayout, disputeLayout);
    }

    /**
     * Copies the trimmed text currently shown in the operator reference view, not the transaction
     * field, as a plain-text clip labelled "Operator Reference".
     */
    public void onCopyClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Operator Reference", txtOperatorReference.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Text copied to clipboard.", Toast.LENGTH_LONG).show();
    }

    /**
     * Built from the displayed texts, one item per line. For example, number 98765, operator X,
     * status Success and amount 10 give "Number: 98765", "X", "Status: Success", "Amount: " with
     * the rupee string and 10, then the Tx. ID and Op. Ref. lines. The operator line has no label.
     */
    public void onShareClick(View view) {
        String shareMessage = "Number: " + txtNumber.getText().toString().trim() + "\n" + txtOperator.getText().toString().trim() + "\nStatus: " + txtStatus.getText().toString().trim() + "\nAmount: " +
                getResources().getString(R.string.rupee) + " " + txtAmount.getText().toString().trim() + "\nTx. ID.: " + transactionID + "\nOp. Ref.: " + txtOperatorReference.getText().toString().trim();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // Wraps the send intent in a chooser titled with the share_to string, so the user picks
        // the target app.
        Intent shareIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_to));
        startActivity(shareIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // request code of the CALL_PHONE permission request
        if (requestCode == 6479) {
            // An empty result array is treated the same as a denial and only shows the
            // permission_denied toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingAction = actionCall;
                HashMap<String, String> data = new HashMap<String, String>();
                // The same support request as the already-granted path in onSupportCallClick, sent
                // with an empty data map.
                new ServerRequest(this, TransactionHistoryDetails.this, ApiUrls.supportUrl, data, this, true).b();
            } else {
                int messageType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Both rationale outcomes make the same CALL_PHONE request with code 6479, which
     * onRequestPermissionsResult matches. When the permission is already held, the support request
     * is sent at once.
     */
    public void onSupportCallClick(View view) {
        if (ColorCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldProvideRationale = PermissionHelper.shouldShowRationale(this, Manifest.permission.CALL_PHONE);
            if (shouldProvideRationale) {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 6479);
            } else {
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 6479);
            }
        } else {
            pendingAction = actionCall;
            HashMap<String, String> data = new HashMap<String, String>();
            new ServerRequest(this, this, ApiUrls.supportUrl, data, this, true).b();
        }
    }

    @Override
    public void onResult(String result, boolean found) {
        // Only a false flag leads to parsing. A reply without "customer_support", or one that is
        // not JSON, throws JSONException, which is printed, and no call is placed.
        if (!found) {
            if (pendingAction.compareTo(actionCall) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    String supportNo = object.getString("customer_support");

                    // Only the first of a comma-separated list is dialled. For example, "11111,
                    // 22222" splits into "11111" and " 22222", and the trimmed "11111" is kept.
                    if (supportNo.contains(",")) {
                        String[] nos = supportNo.split(",");
                        supportNo = nos[0].trim();
                    }

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The fixed "+91" is prepended to the number as received, so "11111" becomes
                    // "tel:+9111111". ACTION_CALL dials directly, which is why the request paths
                    // first check for CALL_PHONE.
                    intent.setData(Uri.parse("tel:+91" + supportNo));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes the whole transaction object on under the same "Transaction" key this screen reads.
     */
    public void onViewReceiptClick(View view) {
        Intent intent = new Intent(this, BillPaymentReceipt.class);
        intent.putExtra("Transaction", transaction);
        startActivity(intent);
    }

    /**
     * The dispute screen receives only the transaction ID string.
     */
    public void onDisputeClick(View view) {
        Intent intent = new Intent(this, Dispute1.class);
        intent.putExtra("TransactionID", transactionID);
        startActivity(intent);
    }

    /**
     * The toolbar up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
