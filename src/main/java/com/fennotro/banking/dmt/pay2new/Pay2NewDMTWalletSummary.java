/*
 * Lists wallet ledger entries between two dates, for either the DMT wallet or the general wallet
 * as chosen by the "isDMT" extra. onCreate fills both date fields with today and fetches at once.
 * The date handlers open pickers seeded from the field text, and the search button fetches again.
 * fetchSummary turns the dd/MM/yyyy fields into yyyy-MM-dd, encrypts them and sends the request,
 * hiding the list behind a shimmer. onResult parses the reply array into TransactionItem rows for
 * a ListRowAdapter.
 */
package com.fennotro.banking.dmt.pay2new;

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


import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.FormUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;
import app.listeners3.WalletSummaryDateListener;

import app.misc.TransactionItem;
import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.ListRowAdapter;

public class Pay2NewDMTWalletSummary extends AppCompatActivity implements BooleanCallback {

    public ListView transactionsList;
    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set once in onCreate; it only picks the endpoint in fetchSummary.
     */
    public Boolean isDmt = false;

    /**
     * The picker opens on the date in the field; an empty field leaves the Calendar at today.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                // On a parse failure the picker starts on today (FormUtils.fallbackDate).
                date = FormUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The listener gets 0 here and 1 in onToDateClick; that is the only difference between the
        // two handlers.
        DatePickerDialog datePickerDialog = new DatePickerDialog(Pay2NewDMTWalletSummary.this, new WalletSummaryDateListener(Pay2NewDMTWalletSummary.this, 0), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(toDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = FormUtils.fallbackDate(e);
            }
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(Pay2NewDMTWalletSummary.this, new WalletSummaryDateListener(Pay2NewDMTWalletSummary.this, 1), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onSearchClick(View view) {
        fetchSummary();
    }

    public final void fetchSummary() {
        // The list stays hidden behind the shimmer until onResult runs, and onResult restores it
        // whether or not isError is set.
        transactionsList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> hashMap = new HashMap<>();
        // An empty or unparseable field still sends the key, carrying an encrypted empty string.
        String fromDateString = "";
        if (!FormUtils.textEquals(fromDateInput, "")) {
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range day such as 32/01
                // rolls into the next month instead of throwing.
                Date fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
                fromDateString = new SimpleDateFormat("yyyy-MM-dd").format(fromDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDateString = "";
        if (!FormUtils.textEquals(toDateInput, "")) {
            try {
                Date toDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
                toDateString = new SimpleDateFormat("yyyy-MM-dd").format(toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        hashMap.put("from_date", AppUtils.encrypt(fromDateString));
        hashMap.put("to_date", AppUtils.encrypt(toDateString));

        // The same parameters go to one of two endpoints depending on isDmt.
        String url = isDmt ? ApiUrls.DMT_WALLET_SUMMARY : ApiUrls.WALLET_SUMMARY;
        ServerRequest apiRequest = new ServerRequest(Pay2NewDMTWalletSummary.this, Pay2NewDMTWalletSummary.this, url, hashMap, Pay2NewDMTWalletSummary.this, false);
        apiRequest.b();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtwallet_summary);

        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        transactionsList = findViewById(R.id.lvWalletSummary);
        fromDateInput = findViewById(R.id.txtFromDate);
        toDateInput = findViewById(R.id.txtToDate);
        searchButton = findViewById(R.id.btnSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        // Both fields default to today, so the first fetch covers a single day.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        fetchSummary();
        ViewHelper.applyStyle(fromDateInput, toDateInput, searchButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * On either branch, the shimmer is hidden and the list shown again, which undoes what
     * fetchSummary set.
     */
    @Override
    public final void onResult(String response, boolean isError) {
        if (!isError) {
            transactionsList.setVisibility(View.VISIBLE);
            // This is called with View.GONE for the shimmer, and the ArrayList it returns is what
            // the loop fills.
            ArrayList<TransactionItem> transactionList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                // The reply must be a top-level JSON array; a JSONException partway through keeps
                // the rows already added, and they are still shown.
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String createdAt = jsonObject.getString("created_at");
                    // An unparseable created_at shows the current time for that row instead of
                    // dropping it.
                    Date date = new Date();
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String dateString = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);

                    BigDecimal creditAmount;
                    try {
                        // Credit and debit each fall back to zero when missing or non-numeric,
                        // since any exception is caught.
                        creditAmount = new BigDecimal(jsonObject.getString("credit_amount"));
                    } catch (Exception e) {
                        creditAmount = BigDecimal.ZERO;
                    }

                    BigDecimal debitAmount;
                    try {
                        debitAmount = new BigDecimal(jsonObject.getString("debit_amount"));
                    } catch (Exception e) {
                        debitAmount = BigDecimal.ZERO;
                    }

                    // "balance" is preferred, then "wallet_balance"; if neither exists, getString
                    // throws and the loop ends there.
                    String amountStr = jsonObject.has("balance") ? jsonObject.getString("balance") : jsonObject.getString("wallet_balance");
                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(amountStr);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    // The remark is optional and defaults to "", but a missing transaction_type
                    // throws and ends the loop.
                    String remark = jsonObject.has("remark") ? jsonObject.getString("remark") : "";
                    String transactionType = jsonObject.getString("transaction_type");
                    // All three amounts are scaled to two places with HALF_UP, so "10.005" becomes
                    // 10.01 and "7" becomes 7.00.
                    TransactionItem transaction = new TransactionItem(dateString, creditAmount.setScale(2, RoundingMode.HALF_UP), debitAmount.setScale(2, RoundingMode.HALF_UP), amount.setScale(2, RoundingMode.HALF_UP), remark, transactionType);
                    transactionList.add(transaction);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ListRowAdapter listRowAdapter = new ListRowAdapter(Pay2NewDMTWalletSummary.this, R.layout.list_item_wallet, transactionList, 2);
            transactionsList.setAdapter(listRowAdapter);
            // When the list is empty, the ListView shows emptyView instead.
            transactionsList.setEmptyView(emptyView);
        } else {
            shimmerLayout.setVisibility(View.GONE);
            transactionsList.setVisibility(View.VISIBLE);
            // Clearing the adapter on error removes any earlier results, so only the empty view
            // shows.
            transactionsList.setAdapter(null);
            transactionsList.setEmptyView(emptyView);
        }
    }
}
