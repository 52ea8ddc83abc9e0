/*
 * Lists transfer transactions returned by the server for an optional date range and transaction
 * ID. onCreate reads whether to use the DMT history endpoint and fetches at once; the search
 * button repeats the fetch with the current field values. fetchTransactions hides the list and
 * shows a loading shimmer, and onResult reverses both in its success and error branches before
 * filling the list or showing the empty view. The date pickers for the two date fields open on the
 * date already typed there.
 */
package com.fennotro.banking.dmt.pay2new;


import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.ViewHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;

import app.listeners3.StateNameUtil;
import app.listeners3.TransactionHistoryDateListener;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

public class Pay2NewDMTTransactionHistory extends AppCompatActivity implements BooleanCallback {

    public EditText fromDate, toDate, transactionId;
    public Button searchButton;
    public ListView transactionList;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Chooses between the DMT and general history URLs. It stays false unless the launching Intent
     * carries isDMT.
     */
    public Boolean isDmt = false;

    /**
     * On success the response is read as a JSON array, and each element becomes one row holding
     * its JSON string. If parsing stops partway, the rows added before the failure are still
     * shown. A reply that is not an array gives no rows, so the empty view appears.
     */
    @Override
    public final void onResult(String result, boolean isError) {
        if (!isError) {
            transactionList.setVisibility(View.VISIBLE);
            // Called with the shimmer and View.GONE; the list it returns collects the rows.
            ArrayList<String> arrayList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++)
                    arrayList.add(jsonArray.getJSONObject(i).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MultiTypeListAdapter transactionHistoryAdapter = new MultiTypeListAdapter(this, Pay2NewDMTTransactionHistory.this, R.layout.pay2new_dmt_transaction_view, arrayList, 4);
            transactionList.setAdapter(transactionHistoryAdapter);
            // ListView shows emptyView whenever the adapter has no rows.
            transactionList.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            transactionList.setVisibility(View.VISIBLE);
            // A null adapter also makes ListView show the empty view, and it removes rows left
            // from an earlier search.
            transactionList.setAdapter(null);
            transactionList.setEmptyView(emptyView);
        }
    }

    /**
     * Opens the picker on the date already in the field, or on today when the field is empty.
     * Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month passes
     * through unchanged.
     */
    public void onFromDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(fromDate, "")) {
            Date date;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = simpleDateFormat.parse(fromDate.getText().toString().trim());
            } catch (ParseException e) {
                // Unparsable text is replaced by whatever FormUtils.fallbackDate returns for this
                // exception.
                date = FormUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener is built with 0 here and 1 in onToDateClick; that is the only difference
        // between the two handlers.
        DatePickerDialog dpd = new DatePickerDialog(this, new TransactionHistoryDateListener(this, 0), year, month, day);
        DatePicker datePicker = dpd.getDatePicker();
        FormUtils.showDatePicker(datePicker, dpd);
    }

    public void onToDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(toDate, "")) {
            Date date;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = simpleDateFormat.parse(toDate.getText().toString().trim());
            } catch (ParseException e) {
                date = FormUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(this, new TransactionHistoryDateListener(this, 1), year, month, day);
        DatePicker datePicker = dpd.getDatePicker();
        FormUtils.showDatePicker(datePicker, dpd);
    }

    /**
     * Converts each non-empty date field from dd/MM/yyyy to yyyy-MM-dd for the request. Text that
     * fails to parse is logged and sent as an empty string, the same as an empty field.
     * SimpleDateFormat parses leniently by default, so a day such as 32 rolls into the next month
     * instead of failing.
     */
    public final void fetchTransactions() {
        // Enters the loading state, which lasts until onResult runs.
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> postData = new HashMap<>();
        Date date;
        String fromDateInput = "", toDateInput = "";
        if (!FormUtils.textEquals(fromDate, "")) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = inputFormat.parse(fromDate.getText().toString().trim());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                fromDateInput = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!FormUtils.textEquals(toDate, "")) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                date = inputFormat.parse(toDate.getText().toString().trim());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                toDateInput = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both date keys are always sent, even when empty. The transaction ID is added through
        // putText (encrypted, sent even when empty).
        postData.put("from_date", AppUtils.encrypt(fromDateInput));
        postData.put("to_date", AppUtils.encrypt(toDateInput));
        FormUtils.putText(transactionId, postData, "transaction_id");

        // isDmt picks the endpoint; both receive the same keys.
        String url = isDmt ? ApiUrls.DMT_TRANSACTION_HISTORY : ApiUrls.TRANSACTION_HISTORY;
        new ServerRequest(Pay2NewDMTTransactionHistory.this, Pay2NewDMTTransactionHistory.this, url, postData, Pay2NewDMTTransactionHistory.this, false).b();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmttransaction_history);

        getSupportActionBar().setTitle(R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        transactionId = findViewById(R.id.txtTransactionID);
        transactionList = findViewById(R.id.lvTransactionList);
        searchButton = findViewById(R.id.btnSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        // The first fetch runs before the user has typed anything, so the server receives empty
        // dates and an empty ID.
        fetchTransactions();

        ViewHelper.applyStyle(searchButton, fromDate, toDate);
    }

    /**
     * Repeats the fetch with the fields' current values; the new result replaces the adapter.
     */
    public void onSearchClick(View v) {
        fetchTransactions();
    }

    /**
     * Up navigation behaves like Back and closes the history screen.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
