/*
 * Shows one member's transaction history for a date range and reloads it when Search is tapped.
 * onCreate reads the member from the "Details" extra, fills both date fields with today's date and
 * starts the first load. loadHistory converts the dd/MM/yyyy field text to yyyy-MM-dd, passes the
 * member id and both dates through AppUtils.encrypt, and sends them in a ServerRequest that names
 * this activity as its BooleanCallback. onResult then turns the JSON array into TransactionItem2
 * rows, or clears the list. The two date click handlers only open a picker; the chosen date is
 * written back by DateSelectListener.
 */
package com.fennotro.reports;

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

import app.reports.DateSelectListener;

import app.listeners2.FormUtils;
import app.listeners2.MultiTypeListAdapter;
import app.listeners3.StateNameUtil;
import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.MemberDetails;
import app.misc.TransactionItem2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberTransactionHistoryDetails extends AppCompatActivity implements BooleanCallback {

    /**
     * Both fields hold dd/MM/yyyy text, which the picker handlers and loadHistory parse.
     */
    public EditText fromDate, toDate;
    public ListView listView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Stays "" unless the "Details" extra is present, and is sent as the "id" request value on
     * every load.
     */
    public String memberId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_transaction_history_details);

        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        Button btnSearch = findViewById(R.id.btnSearch);
        listView = findViewById(R.id.lvReport);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        getSupportActionBar().setTitle(R.string.member_transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Both fields start at today, so the first load asks for a one-day range.
        fromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        Intent intent = getIntent();
        // Without a "Details" extra no request is sent and the shimmer is never shown, so the list
        // keeps its layout state.
        if (intent.hasExtra("Details")) {
            MemberDetails memberDetails = ((MemberDetails) intent.getSerializableExtra("Details"));
            getSupportActionBar().setTitle(memberDetails.firstName + " " + memberDetails.lastName + " (" + memberDetails.mobileNumber + ")");
            memberId = memberDetails.id;

            // The list is hidden and the shimmer shown while the request runs; both branches of
            // onResult reverse this.
            listView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);

            // The first load passes false as showProgress, while a Search tap passes true.
            loadHistory(false);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Navigating up goes back before the superclass handles it.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onFromDateClick(View view) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the field's date, or on today if the field is empty. Text that won't
        // parse falls back to today (FormUtils.fallbackDate).
        if (!FormUtils.textEquals(fromDate, "")) {
            Date selectedDate;
            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
            } catch (ParseException e) {
                selectedDate = FormUtils.fallbackDate(e);
            }
            calendar.setTime(selectedDate);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Apart from the field it reads, the listener's second argument is the only difference
        // between this handler and onToDateClick, which passes 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(MemberTransactionHistoryDetails.this, new DateSelectListener(MemberTransactionHistoryDetails.this, 0), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View view) {
        final Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(toDate, "")) {
            Date selectedDate;
            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
            } catch (ParseException e) {
                selectedDate = FormUtils.fallbackDate(e);
            }
            calendar.setTime(selectedDate);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(MemberTransactionHistoryDetails.this, new DateSelectListener(MemberTransactionHistoryDetails.this, 1), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Builds the request from memberId and the two date fields, then sends it; the answer arrives
     * in onResult.
     */
    public final void loadHistory(Boolean showProgress) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", AppUtils.encrypt(memberId));

        String fromDateValue = "";
        // An empty field, or text that will not parse, leaves the value as "", since the catch
        // only prints the stack trace. Parsed text is reordered from day/month/year to
        // year-month-day.
        if (!FormUtils.textEquals(fromDate, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
                fromDateValue = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDateValue = "";
        if (!FormUtils.textEquals(toDate, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
                toDateValue = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Both date keys are always sent, even when their value is "".
        map.put("from_date", AppUtils.encrypt(fromDateValue));
        map.put("to_date", AppUtils.encrypt(toDateValue));

        // Passing this activity as the callback is what routes the server's answer to onResult;
        // showProgress is the last argument.
        new ServerRequest(this, MemberTransactionHistoryDetails.this, ApiUrls.memberTransactionHistory, map, MemberTransactionHistoryDetails.this, showProgress).b();
    }

    public void onSearchClick(View view) {
        loadHistory(true);
    }

    @Override
    public final void onResult(String result, boolean status) {
        // A false status is the branch that parses result as a JSON array of rows.
        if (!status) {
            listView.setVisibility(View.VISIBLE);
            // This hides the shimmer and returns the list that every parsed row is added to.
            ArrayList<Object> transactionHistoryList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);

            try {
                JSONArray jsonArray = new JSONArray(result);
                // A JSONException from any row ends the whole loop, because the catch is outside
                // it; rows added before it are kept and still shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The value is discarded, but getString still throws when the key is missing,
                    // so a row without it stops parsing here.
                    jsonObject.getString("operator_id");
                    String operatorName = jsonObject.getString("operator_name");
                    String accountNumber = jsonObject.getString("number");
                    String status1 = jsonObject.getString("status");
                    String amount = jsonObject.getString("recharge_amount");
                    BigDecimal netAmount;

                    // An amount that is not a number shows as 0 instead of failing the row.
                    try {
                        netAmount = new BigDecimal(amount);
                    } catch (Exception e) {
                        netAmount = BigDecimal.ZERO;
                    }
                    String txnId = jsonObject.getString("txn_id");
                    String rechargeDate = jsonObject.getString("recharge_date");
                    // If recharge_date will not parse, trDate keeps the current time and that is
                    // what the row shows.
                    Date trDate = new Date();
                    try {
                        trDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rechargeDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Turns the server's 24-hour time into 12-hour time with a marker, for example
                    // 14:05:09 becomes 02:05:09 PM.
                    String transactionDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(trDate);
                    String operatorReference = jsonObject.getString("operator_reference");
                    // Read only so that a missing key throws; the values are not used.
                    jsonObject.getString("circle_id");
                    jsonObject.getString("circle_name");
                    String serviceType = jsonObject.getString("service");
                    String remark = jsonObject.getString("api_message");
                    String icon = jsonObject.getString("icon");
                    String optional1 = "", optional2 = "", optional3 = "", optional4 = "";
                    // The four optional keys may be absent; each one missing is passed as "".
                    if (jsonObject.has("optional1")) {
                        optional1 = jsonObject.getString("optional1");
                    }
                    if (jsonObject.has("optional2")) {
                        optional2 = jsonObject.getString("optional2");
                    }
                    if (jsonObject.has("optional3")) {
                        optional3 = jsonObject.getString("optional3");
                    }
                    if (jsonObject.has("optional4")) {
                        optional4 = jsonObject.getString("optional4");
                    }

                    // A JSON null number arrives from getString as the text "null" and is shown as
                    // "". stripTrailingZeros with toPlainString prints "100.00" as "100" and
                    // "100.50" as "100.5".
                    TransactionItem2 obj = new TransactionItem2(operatorName, accountNumber.equals("null") ? "" : accountNumber, status1, netAmount.stripTrailingZeros().toPlainString(), txnId, transactionDate, operatorReference, serviceType, remark, icon, optional1, optional2, optional3, optional4);

                    transactionHistoryList.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter gets whatever rows were parsed, possibly none; setEmptyView then shows
            // emptyView whenever the list has no rows.
            MultiTypeListAdapter listAdapter = new MultiTypeListAdapter(MemberTransactionHistoryDetails.this, transactionHistoryList, true);
            listView.setAdapter(listAdapter);
            listView.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Removing the adapter drops rows from an earlier search, so the empty view appears
            // instead of stale results.
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }
}
