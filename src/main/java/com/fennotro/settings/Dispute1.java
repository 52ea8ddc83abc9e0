/*
 * Lets a user raise a complaint against a transaction. One field, requestState, tells onResult
 * which request a reply answers: the issue list loaded in onCreate, the transaction check sent by
 * onSubmitClick, or the complaint creation sent once that check succeeds. Picking an issue from
 * the dropdown stores its id in issueIDView, which both the submit check and the complaint request
 * read. A created complaint shows a dialog whose OK button returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.fennotro.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.ComplaintOption;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;

import org.json.JSONArray;
import org.json.JSONObject;


import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

import app.ui.ViewHelper;

public class Dispute1 extends AppCompatActivity implements BooleanCallback {

    TextInputEditText transactionIDInput;
    public AutoCompleteTextView issueInput;
    public TextView issueIDView;
    Button submit;
    /**
     * requestState starts at 0, which matches none of the states, so a reply arriving then is
     * ignored; stateCheck 1 is complaint creation, stateSubmit 2 is transaction validation,
     * stateLoad 3 is the issue list.
     */
    Integer requestState = 0, stateCheck = 1, stateSubmit = 2, stateLoad = 3;
    /**
     * When true, the validation and complaint requests add an encrypted dispute_type of "2"; the
     * issue-list request does not.
     */
    Boolean isDMT = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute1);
        getSupportActionBar().setTitle(R.string.dispute_settlement);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        transactionIDInput = findViewById(R.id.txtTransactionID);
        issueInput = findViewById(R.id.txtIssue);
        submit = findViewById(R.id.btnSubmit);
        issueIDView = findViewById(R.id.tvIssueID);

        Intent intent = getIntent();
        // A transaction ID passed in is shown but locked, so the user only chooses the issue.
        if(intent.hasExtra("TransactionID")) {
            transactionIDInput.setText(intent.getStringExtra("TransactionID"));
            transactionIDInput.setEnabled(false);
        }

        if (intent.hasExtra("isDMT")) {
            isDMT = intent.getBooleanExtra("isDMT", false);
        }

        ViewHelper.setUpView(submit);

        // Set before sending so the reply is parsed as the issue list.
        requestState = stateLoad;
        HashMap<String, String> postData = new HashMap<>();
        new ServerRequest(Dispute1.this, Dispute1.this, ApiUrls.ISSUE_LIST, postData, Dispute1.this,
                true).b();
    }

    public void onSubmitClick(View v) {
        Boolean proceed = true;
        // check blank field validation
        if (FormUtils.textEquals(transactionIDInput, "")) {
            proceed = false;
            transactionIDInput.setError(getResources().getString(R.string.please_enter_transaction_id));
            transactionIDInput.requestFocus();
        } else if (FormUtils.textEquals(issueIDView,"")) {
            proceed = false;
            AppUtils.showToast(Dispute1.this,getResources()
                    .getString(R.string.please_select_issue));
        }

        if (proceed) {
            HashMap<String, String> postData = new HashMap<>();
            FormUtils.putFieldText(transactionIDInput, postData, "txn_id");

            if (isDMT) {
                postData.put("dispute_type", AppUtils.encrypt("2"));
            }

            // Submitting only validates the transaction; the complaint itself is sent from
            // onResult when the reply is TXN_FOUND.
            requestState = stateSubmit;
            new ServerRequest(Dispute1.this, Dispute1.this, ApiUrls.VALIDATE_TRANSACTION, postData,
                    Dispute1.this, true).b();
        }
    }

    @Override
    public void onResult(String result, boolean isError) {
        if (!isError) {
            // A reply with isError true matches no branch, so a failed request leaves the screen
            // and requestState unchanged.
            if (requestState.compareTo(stateCheck) == 0) {
                // Response to the complaint creation request
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message = response.getString("message");
                    // Status "1" means the complaint was created and its number is shown; any
                    // other status shows the server message as a toast, and a parse failure is
                    // only logged.
                    if (status.equals("1")) {
                        String complaintNumber = response.getString("complaint_no");
                        showComplaintDialog(message, complaintNumber);
                    } else {
                        AppUtils.showToast(Dispute1.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestState.compareTo(stateSubmit) == 0) {
                // When User clicked on Submit Button on main dispute screen
                if (result.equals(StatusCodes2.TXN_FOUND.toString())) {
                    // Transaction ID is Valid
                    HashMap<String, String> postData = new HashMap<>();
                    // The complaint carries the chosen issue id and the same transaction ID that
                    // was just validated.
                    postData.put("complaint", AppUtils.encrypt(issueIDView.getText().toString().trim()));
                    FormUtils.putFieldText(transactionIDInput, postData, "txn_id");

                    if (isDMT) {
                        postData.put("dispute_type", AppUtils.encrypt("2"));
                    }

                    // Switched before sending, so the next reply is parsed as the complaint
                    // result.
                    requestState = stateCheck;
                    new ServerRequest(Dispute1.this, Dispute1.this, ApiUrls.CREATE_COMPLAINT, postData,
                            Dispute1.this, true).b();
                } else if (result.equals(StatusCodes2.TXN_NOT_FOUND.toString())) {
                    transactionIDInput.setError(getResources()
                            .getString(R.string.transaction_id_not_available));
                    transactionIDInput.requestFocus();
                }
            } else if (requestState.compareTo(stateLoad) == 0) {
                ArrayList<ComplaintOption> issueList = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        String id = object.getString("id");
                        String comment = object.getString("comment");
                        ComplaintOption option = new ComplaintOption(id, comment);
                        issueList.add(option);
                    }
                } catch (Exception e) {
                    // A malformed element ends parsing here; issues read before it still fill the
                    // dropdown.
                    e.printStackTrace();
                }

                ArrayAdapter<ComplaintOption> adapter = new ArrayAdapter<>(Dispute1.this, R.layout.list_item,
                        R.id.txt, issueList);
                issueInput.setAdapter(adapter);

                // Tapping the field opens the full list without typing.
                issueInput.setOnClickListener(v -> issueInput.showDropDown());

                issueInput.setOnItemClickListener((adapterView, view, i, l) -> {
                    ComplaintOption selectedOption = (ComplaintOption) adapterView.getItemAtPosition(i);
                    String id = selectedOption.getId();
                    String comment = selectedOption.getComment();
                    // The field shows the issue text while issueIDView keeps its id for
                    // submission.
                    issueInput.setText(comment);
                    issueIDView.setText(id);
                });
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void showComplaintDialog(String message, String complaintNumber) {
        // Creating Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(Dispute1.this);
        // Not cancelable, so the dialog closes only through OK, which always reports success to
        // the caller.
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(Dispute1.this);
        View dialogView = inflater.inflate(R.layout.dispute_view, null);

        TextView messageView = (TextView) dialogView.findViewById(R.id.tvMessage);
        TextView complaintNumberView = (TextView) dialogView.findViewById(R.id.tvComplaintNumber);
        AppCompatButton okay = (AppCompatButton) dialogView.findViewById(R.id.btnOK);

        messageView.setText(message);
        complaintNumberView.setText(complaintNumber);

        builder.setView(dialogView);
        Dialog dialog = builder.create();
        // If showing fails the exception is logged and the OK listener below is still attached.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        okay.setOnClickListener(v -> {
            dialog.dismiss();
            // RESULT_OK is what makes DisputeSummary fetch its list again for request 1234.
            setResult(RESULT_OK);
            onBackPressed();
        });

        ViewHelper.setUpView(okay);
    }
}
