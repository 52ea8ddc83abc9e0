/*
 * Lists the signed-in user's earnings and shows running totals of amount and commission. onCreate
 * sends a first ServerRequest carrying only the encrypted auth token. onSearchClick sends the same
 * request with an optional number filter and a date range converted from dd/MM/yyyy to yyyy-MM-dd.
 * Both requests report back through onResult, which builds EarningItem rows for a ListRowAdapter,
 * sums the two totals and attaches a click listener to the rows. The date fields start empty;
 * their pickers hand the chosen date to DateSelectListener.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.reports.DateSelectListener;
import app.models.EarningItem;

import app.banking.listeners.ListItemClickListener;
import app.listeners2.FormUtils;
import app.listeners3.StateNameUtil;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ListRowAdapter;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEarning extends AppCompatActivity implements BooleanCallback {

    public ListView listView;
    /**
     * numberField is an optional filter that is read only when Search is tapped.
     */
    public EditText fromDate, toDate, numberField;
    public Button searchButton;
    public TextView commissionTotal, amountTotal;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning);

        getSupportActionBar().setTitle(R.string.my_earning);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.lvEarning);
        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        numberField = findViewById(R.id.txtNumber);
        searchButton = findViewById(R.id.btnSearch);
        commissionTotal = findViewById(R.id.tvTotalCommission);
        amountTotal = findViewById(R.id.tvTotalAmount);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The first load sends only "id", with no "number", "from_date" or "to_date" keys, unlike
        // onSearchClick.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", AppUtils.encrypt(AppUtils.authToken));

        // The shimmer stands in for the list until onResult hides it.
        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // The first load passes false as the last argument; a search passes true.
        new ServerRequest(MyEarning.this, MyEarning.this, ApiUrls.myEarning, map, MyEarning.this, false).b();

        ViewHelper.setTouchFeedback(fromDate, toDate, searchButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onFromDateClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        // The date fields are not prefilled here, so an empty field opens the picker on today.
        // Unparsable text falls back to today (FormUtils.fallbackDate).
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
        // The listener gets 0 here and 1 in onToDateClick; that number is the only other
        // difference between the two handlers.
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new DateSelectListener(MyEarning.this, 0), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View v) {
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
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new DateSelectListener(MyEarning.this, 1), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Sends the full filtered request; it reuses ApiUrls.myEarning and the same onResult as the
     * first load.
     */
    public void onSearchClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", AppUtils.encrypt(AppUtils.authToken));
        // A blank number field still sends the key, with AppUtils.encrypt("") as its value.
        map.put("number", FormUtils.textEquals(numberField, "") ? AppUtils.encrypt("") : AppUtils.encrypt(numberField.getText().toString().trim()));

        String fromDateValue = "";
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
        // Either date may be "" if its field is empty or fails to parse, but both keys are always
        // present.
        map.put("from_date", AppUtils.encrypt(fromDateValue));
        map.put("to_date", AppUtils.encrypt(toDateValue));

        new ServerRequest(MyEarning.this, MyEarning.this, ApiUrls.myEarning, map, MyEarning.this, true).b();
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Only a false status fills the list and totals. Otherwise the list shows empty.
        if (!status) {
            listView.setVisibility(View.VISIBLE);
            ArrayList<Object> earningList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);

            // Running sums over every row that parses, displayed after the loop.
            BigDecimal tAmount = BigDecimal.ZERO;
            BigDecimal tCommission = BigDecimal.ZERO;
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String mobileNumber = jsonObject.getString("number");
                    String amount = jsonObject.getString("recharge_amount");
                    String operatorID = jsonObject.getString("operator_id");
                    String operatorName = jsonObject.getString("operator_name");
                    String serviceType = jsonObject.getString("service");
                    String commission = jsonObject.getString("credit_amount");
                    // These values are unused, but getString throws if a key is missing, so each
                    // of them is required for the row and all later rows.
                    jsonObject.getString("debit_amount");
                    jsonObject.getString("wallet_balance");
                    jsonObject.getString("transaction_type");
                    String transactionID = jsonObject.getString("txn_id");
                    jsonObject.getString("remark");

                    // A value that is not a number counts as 0 both in its row and in the totals.
                    BigDecimal netAmount = BigDecimal.ZERO;
                    try {
                        netAmount = new BigDecimal(amount);
                    } catch (Exception ignored) {
                    }
                    BigDecimal netCommission = BigDecimal.ZERO;
                    try {
                        netCommission = new BigDecimal(commission);
                    } catch (Exception ignored) {
                    }

                    String transactionDate = jsonObject.getString("recharge_date");
                    Date trDate = new Date();
                    try {
                        trDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transactionDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // For example 14:05:09 is shown as 02:05:09 PM; a date that will not parse
                    // shows the current time.
                    String rechargeDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(trDate);
                    String name = jsonObject.getString("name");
                    String icon = jsonObject.getString("icon");

                    // Commission is rounded half up to two places, so "2.345" shows "2.35" and "3"
                    // shows "3.00". Amount only loses trailing zeros, so "100.50" shows "100.5".
                    EarningItem obj = new EarningItem(mobileNumber.equals("null") ? "" : mobileNumber, netAmount.stripTrailingZeros().toPlainString(), operatorID, transactionID, netCommission.setScale(2, RoundingMode.HALF_UP).toPlainString(), operatorName, serviceType, rechargeDate, name, icon);

                    earningList.add(obj);
                    // Totals add the unrounded values and round only on display. Two rows of 0.005
                    // each show 0.01, yet the total is 0.010, which shows as 0.01.
                    tCommission = tCommission.add(netCommission);
                    tAmount = tAmount.add(netAmount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With amounts 250.50 and 49.50 the total is 300.00, which stripTrailingZeros prints
            // as "300", while the commission total always keeps two decimals.
            commissionTotal.setText(getResources().getString(R.string.commission) + ": \u20B9 " + tCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());
            amountTotal.setText(getResources().getString(R.string.amount) + ": \u20B9 " + tAmount.stripTrailingZeros().toPlainString());

            ListRowAdapter listAdapter = new ListRowAdapter(MyEarning.this, R.layout.list_item_earning, earningList, 3);
            listView.setAdapter(listAdapter);
            listView.setEmptyView(emptyView);

            // A new click listener is attached on every successful result.
            listView.setOnItemClickListener(new ListItemClickListener(MyEarning.this, 4));
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Clears rows from an earlier search so the empty view shows.
            listView.setAdapter(null);
            listView.setEmptyView(emptyView);
        }
    }

}
