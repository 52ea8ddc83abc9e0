/*
 * Shows a list of wallet transactions for an optional date range, and a wallet balance. onCreate
 * hides the list behind a shimmer placeholder, marks a request pending and sends a WALLET_SUMMARY
 * request with no parameters. onSearchClick sends the same request with both dates. The activity
 * is passed to ServerRequest as its callback, and onResult turns the reply's JSON array into
 * TransactionItem rows for the list. deliver writes any string it receives into the balance view.
 * The date fields hold dd/MM/yyyy text: the picker handlers read it to seed the dialog, and the
 * search handler converts it for the request.
 */
package com.fennotro.reports;

import app.misc.AppUtils;

import app.reports.DateSelectListener;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import app.banking.listeners.ListItemClickListener;

import app.listeners3.StateNameUtil;

import app.misc.TransactionItem;
import app.misc.BooleanCallback;
import app.misc.ListRowAdapter;
import app.misc.StringCallback;
import app.misc.ApiUrls;

import app.tasks.AepsStatusTask;

public class WalletSummary extends AppCompatActivity implements BooleanCallback, StringCallback {

    public EditText txtFromDate, txtToDate;
    public Button btnSearch;
    public ListView lvWalletSummary;
    public TextView tvWalletBalance;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    /**
     * Guards onResult, which builds rows only while this equals PENDING; onCreate and
     * onSearchClick set it just before each request, and nothing in this class sets it to another
     * value.
     */
    public Integer requestState = 0;
    public final Integer PENDING = 1;

    @Override
    public final void onResult(String result, boolean status) {
        // Rows are built only when status is false and a request is pending; any other combination
        // takes the else branch, which clears the list and shows the empty view.
        if (!status && requestState.compareTo(PENDING) == 0) {
            lvWalletSummary.setVisibility(View.VISIBLE);
            // The ArrayList returned by StateNameUtil.setShimmerVisibility, called with the
            // shimmer layout and View.GONE, collects the rows for the adapter.
            ArrayList<TransactionItem> transactions = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                // A reply that is not a JSON array, or a row without created_at, remark or
                // transaction_type, throws JSONException and stops the loop; rows added before it
                // are kept and shown, or the empty view if there are none.
                JSONArray jsonArray = new JSONArray(result);
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    String date = jsonObject.getString("created_at");
                    // Keeps the current time when created_at cannot be parsed, so such a row shows
                    // the moment it was listed.
                    Date d = new Date();
                    try {
                        d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Reformats the server's 24-hour timestamp with a 12-hour clock and AM/PM
                    // marker, so 14:05:09 becomes 02:05:09 PM, and reorders the date part from
                    // year-month-day to day/month/year.
                    String created_at = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(d);
                    // Amounts that are missing or not numeric count as zero
                    BigDecimal creditAmount;
                    try {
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
                    BigDecimal wallet_balance;
                    try {
                        wallet_balance = new BigDecimal(jsonObject.getString("wallet_balance"));
                    } catch (Exception e) {
                        wallet_balance = BigDecimal.ZERO;
                    }
                    String Narration = jsonObject.getString("remark");
                    String TransactionType = jsonObject.getString("transaction_type");
                    // Stays null when the key is missing or holds the literal text null.
                    String number = null;
                    if(jsonObject.has("number") && !jsonObject.getString("number").equals("null")) {
                        number = jsonObject.getString("number");
                    }
                    // Each amount is rounded to two decimals half up before it is stored, so
                    // 12.345 becomes 12.35 and a bare 5 becomes 5.00.
                    transactions.add(new TransactionItem(created_at, creditAmount.setScale(2, RoundingMode.HALF_UP), debitAmount.setScale(2, RoundingMode.HALF_UP), wallet_balance.setScale(2, RoundingMode.HALF_UP), Narration, TransactionType, number));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new adapter is built on every reply, so a new search replaces the earlier rows
            // instead of adding to them.
            ListRowAdapter adapter = new ListRowAdapter(WalletSummary.this, R.layout.list_item_wallet, transactions, 2);
            lvWalletSummary.setAdapter(adapter);

            lvWalletSummary.setOnItemClickListener(new ListItemClickListener(this, 5));

            // ListView shows emptyView in place of the list while the adapter has no rows.
            lvWalletSummary.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            lvWalletSummary.setVisibility(View.VISIBLE);
            // Dropping the adapter removes the rows of an earlier search, so the empty view shows
            // instead of old results.
            lvWalletSummary.setAdapter(null);
            lvWalletSummary.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary);
        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);

        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtToDate = (EditText) findViewById(R.id.txtToDate);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        lvWalletSummary = (ListView) findViewById(R.id.lvWalletSummary);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);

        ViewHelper.setup(txtFromDate, txtToDate, btnSearch);

        // No dates are sent on first load, unlike onSearchClick, which always sends both from_date
        // and to_date.
        HashMap<String, String> params = new HashMap<>();
        lvWalletSummary.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        requestState = PENDING;
        new ServerRequest(this, this, ApiUrls.WALLET_SUMMARY, params, this, false).b();
        new AepsStatusTask(this, this, this, false,5).execute();
    }

    public void onFromDateClick(View view) {
        // Starts at today; a non-empty field replaces that with the date typed there, and text
        // that does not parse takes FormUtils.fallbackDate instead.
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.textEquals(txtFromDate, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                date = FormUtils.fallbackDate(e);
            }
            c.setTime(date);
        }
        int mYear = c.get(Calendar.YEAR);
        // Calendar months count from 0, the same base DatePickerDialog expects, so the value is
        // passed on unchanged.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // DateSelectListener gets 0 here and 1 in onToDateClick; that is the only difference
        // between the two handlers.
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DateSelectListener(this, 0), mYear, mMonth, mDay);
        FormUtils.showDatePicker(dialog.getDatePicker(), dialog);
    }

    public void onToDateClick(View view) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.textEquals(txtToDate, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                date = FormUtils.fallbackDate(e);
            }
            c.setTime(date);
        }
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DateSelectListener(this, 1), mYear, mMonth, mDay);
        FormUtils.showDatePicker(dialog.getDatePicker(), dialog);
    }

    public void onSearchClick(View view) {
        // Each date field is converted from dd/MM/yyyy to yyyy-MM-dd, and an empty field or text
        // that does not parse leaves an empty string. Parsing is lenient by default, so a day past
        // the end of the month rolls into the next month.
        HashMap<String, String> params = new HashMap<>();
        String strFromDate = "";
        String strToDate = "";
        if (!FormUtils.textEquals(txtFromDate, "")) {
            Date dateFrom;
            try {
                dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd");
                strFromDate = formatterFrom.format(dateFrom);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!FormUtils.textEquals(txtToDate, "")) {
            Date dateTo;
            try {
                dateTo = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                SimpleDateFormat formatterTo = new SimpleDateFormat("yyyy-MM-dd");
                strToDate = formatterTo.format(dateTo);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both dates always go through AppUtils.encrypt, even when they are empty.
        params.put("from_date", AppUtils.encrypt(strFromDate));
        params.put("to_date", AppUtils.encrypt(strToDate));

        requestState = PENDING;
        new ServerRequest(this, this, ApiUrls.WALLET_SUMMARY, params, this, true).b();
    }

    @Override
    public final void deliver(String result) {
        tvWalletBalance.setText(result);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // onBackPressed closes the screen, then the parent's result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
