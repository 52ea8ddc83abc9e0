/*
 * Lists wallet transactions fetched from transactionReportUrl, either filtered by a date range and
 * an optional number or restricted to one recharge ID passed in the intent. onCreate puts today's
 * date in both date fields, shows a shimmer placeholder and loads at once. The date fields are
 * changed through DatePickerDialogs whose DateSelectListener receives this activity and 0 for the
 * from field or 1 for the to field. onSearchClick reloads using the fields, and onResult turns
 * each JSON object of the reply into a string map for MultiTypeListAdapter.
 */
package com.fennotro.reports;

import app.reports.DateSelectListener;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;

public class TransactionReport extends AppCompatActivity implements BooleanCallback {

    public EditText txtFromDate, txtToDate, txtNumber;
    public ListView lvReport;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report);

        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtToDate = (EditText) findViewById(R.id.txtToDate);
        Button btnSearch = (Button) findViewById(R.id.btnSearch);
        lvReport = (ListView) findViewById(R.id.lvReport);
        txtNumber = (EditText) findViewById(R.id.txtNumber);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);

        getSupportActionBar().setTitle(R.string.transaction_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // "dd/MM/yyyy" is the display format; the date handlers and loadReport parse the fields
        // with the same pattern.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        // The list stays hidden behind the shimmer until onResult swaps the two.
        lvReport.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String id = null;
        // With "recharge_id" present the first load asks for that single record; otherwise id
        // stays null and the form fields are used.
        if (intent.hasExtra("recharge_id")) {
            id = intent.getStringExtra("recharge_id");
        }
        loadReport(id, false);
    }

    public void onFromDateClick(View view){
        // The dialog opens on today unless the field holds text, in which case the parsed date is
        // used. An unparsable text falls back as the comment below describes.
        Calendar cal = Calendar.getInstance();
        if(!FormUtils.textEquals(txtFromDate, "")){
            Date fDate;
            try {
                fDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                // An unparsable field falls back to today (FormUtils.fallbackDate).
                fDate = FormUtils.fallbackDate(e);
            }
            cal.setTime(fDate);
        }
        // Calendar's zero-based month is what DatePickerDialog expects, so the month is passed
        // through without adjustment.
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // The listener argument is 0 (from) here and 1 (to) in onToDateClick; that is the only difference
        // between the two handlers.
        DatePickerDialog dlg = new DatePickerDialog(this, new DateSelectListener(this, 0), y, m, d);
        FormUtils.showDatePicker(dlg.getDatePicker(), dlg);
    }

    public void onToDateClick(View view){
        Calendar cal = Calendar.getInstance();
        if(!FormUtils.textEquals(txtToDate, "")){
            Date fDate;
            try {
                fDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                fDate = FormUtils.fallbackDate(e);
            }
            cal.setTime(fDate);
        }
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DAY_OF_MONTH);
        // Same as onFromDateClick except that it reads txtToDate and passes 1 to the listener.
        DatePickerDialog dlg = new DatePickerDialog(this, new DateSelectListener(this, 1), y, m, d);
        FormUtils.showDatePicker(dlg.getDatePicker(), dlg);
    }

    /**
     * Every request carries the encrypted authToken under "id", and every value sent is passed
     * through AppUtils.encrypt. With an id, only "recharge_id" is added, and the number and date
     * fields are ignored.
     */
    public void loadReport(String id, Boolean isLoadingBar){
        HashMap<String,String> data = new HashMap<String,String>();
        data.put("id", AppUtils.encrypt(AppUtils.authToken));

        if (id != null) {
            data.put("recharge_id", AppUtils.encrypt(id));
        } else {
            // Adds the number field's text under the key "number".
            FormUtils.putText(txtNumber, data,"number");
            String fromDate = "";
            // Converts the field from the display pattern to "yyyy-MM-dd" with day, month and year
            // reordered. An empty or unparsable field leaves fromDate as "", and that empty value
            // is still encrypted and sent.
            if (!FormUtils.textEquals(txtFromDate, "")) {
                try {
                    Date fmDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                    fromDate = new SimpleDateFormat("yyyy-MM-dd").format(fmDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            String toDate = "";
            // The same conversion for the to date, with the same empty-string result on failure.
            if (!FormUtils.textEquals(txtToDate, "")) {
                try {
                    Date tDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                    toDate = new SimpleDateFormat("yyyy-MM-dd").format(tDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            data.put("from_date", AppUtils.encrypt(fromDate));
            data.put("to_date", AppUtils.encrypt(toDate));
        }
        // isLoadingBar is false on the first load, where the shimmer already shows progress, and
        // true when the user searches.
        new ServerRequest(this, this, ApiUrls.transactionReportUrl,data, this, isLoadingBar).b();
    }

    public void onSearchClick(View view) {
        loadReport(null, true);
    }

    @Override
    public void onResult(String result, boolean status) {
        // A false flag means a reply to parse; true goes to the failure branch below.
        if (!status) {
            lvReport.setVisibility(View.VISIBLE);
            // Hides the shimmer, and the map list that the rows are appended to is the one this
            // call returns.
            ArrayList<HashMap<String, String>> list = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray array = new JSONArray(result);
                // getString throws for any missing key, which ends the loop. Rows added before
                // that stay in the list and are still shown, and the rest are dropped.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String walletId = object.getString("wallet_id");
                    String creditAmount = object.getString("credit_amount");
                    String debitAmount = object.getString("debit_amount");
                    String walletBalance = object.getString("wallet_balance");
                    String transactionType = object.getString("transaction_type");
                    String fundRequestId = object.getString("fund_request_id");
                    String fundTransferId = object.getString("fund_transfer_id");
                    String rechargeId = object.getString("recharge_id");
                    String commission = object.getString("commission");
                    String surcharge = object.getString("surcharge");
                    String operatorId = object.getString("operator_id");
                    String number = object.getString("number");
                    String rechargeAmount = object.getString("recharge_amount");
                    String rechargeDate = object.getString("recharge_date");
                    String operatorName = object.getString("operator_name");
                    String rechargeStatus = object.getString("recharge_status");
                    String apiMessage = object.getString("api_message");
                    String operatorReference = object.getString("operator_reference");
                    String requestDate = object.getString("request_date");
                    String requestAmount = object.getString("request_amount");
                    String utrNumber = object.getString("utr_number");
                    String requestStatus = object.getString("request_status");
                    String transferDate = object.getString("transfer_date");
                    String transferAmount = object.getString("transfer_amount");
                    String transferStatus = object.getString("transfer_status");
                    String downlineId = object.getString("downline_id");
                    String memberName = object.getString("member_name");
                    String image = object.getString("icon");
                    String date = object.getString("created_at");

                    // "roffer" is the only optional key; when it is absent an empty string is
                    // stored.
                    String roffer = "";
                    if (object.has("roffer")) {
                        roffer = object.getString("roffer");
                    }

                    HashMap<String, String> hmList = new HashMap<>();
                    hmList.put("wallet_id", walletId);
                    hmList.put("credit_amount", creditAmount);
                    hmList.put("debit_amount", debitAmount);
                    hmList.put("wallet_balance", walletBalance);
                    hmList.put("transaction_type", transactionType);
                    hmList.put("fund_request_id", fundRequestId);
                    hmList.put("fund_transfer_id", fundTransferId);
                    hmList.put("recharge_id", rechargeId);
                    hmList.put("commission", commission);
                    hmList.put("surcharge", surcharge);
                    hmList.put("operator_id", operatorId);
                    // Only the number field has a literal "null" blanked; every other field keeps
                    // whatever text the server sent.
                    if (number.equals("null")) {
                        number = "";
                    }
                    hmList.put("number", number);
                    hmList.put("recharge_amount", rechargeAmount);
                    hmList.put("recharge_date", rechargeDate);
                    hmList.put("operator_name", operatorName);
                    hmList.put("recharge_status", rechargeStatus);
                    hmList.put("api_message", apiMessage);
                    hmList.put("operator_reference", operatorReference);
                    hmList.put("request_date", requestDate);
                    hmList.put("request_amount", requestAmount);
                    hmList.put("utr_number", utrNumber);
                    hmList.put("request_status", requestStatus);
                    hmList.put("transfer_date", transferDate);
                    hmList.put("transfer_amount", transferAmount);
                    hmList.put("transfer_status", transferStatus);
                    hmList.put("downline_id", downlineId);
                    hmList.put("member_name", memberName);
                    // The "icon" value is stored under the key "operator_image", not "icon".
                    hmList.put("operator_image", image);
                    hmList.put("created_at", date);
                    hmList.put("roffer", roffer);
                    list.add(hmList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter gets the row layout, the list and 22. setEmptyView makes emptyView
            // appear in place of the list when there are no rows, for example when the reply is an
            // empty array.
            MultiTypeListAdapter adapter = new MultiTypeListAdapter(TransactionReport.this, this, R.layout.transaction_report_view, list, 22);
            lvReport.setAdapter(adapter);
            lvReport.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            lvReport.setVisibility(View.VISIBLE);
            // Clearing the adapter removes rows from any earlier search, so only emptyView is
            // shown.
            lvReport.setAdapter(null);
            lvReport.setEmptyView(emptyView);
        }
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
