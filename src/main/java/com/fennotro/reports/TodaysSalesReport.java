/*
 * Shows the signed-in user's balance summary for a date range. onCreate fills both date fields
 * with today in dd/MM/yyyy and shows the session's name, user code and mobile number. It then
 * starts an AepsStatusTask and calls loadReport at once. loadReport turns the two fields into
 * yyyy-MM-dd, encrypts them and posts them to ApiUrls.todaysSalesReport with this activity as the
 * callback. onResult reads eight amounts from the JSON reply, formats each to two decimals and
 * hands title/value maps to showSummary, which rebuilds the grid. The date pickers and the search
 * button work through the same two fields that loadReport reads.
 */
package com.fennotro.reports;

import app.reports.DateSelectListener;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.e_2;
import androidx.appcompat.widget.ServerRequest;

import app.tasks.AepsStatusTask;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.ApiConfig;
import app.listeners2.FormUtils;

import org.json.JSONObject;

import app.handlers.ImageLoadTask;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.ApiUrls;
import app.misc.Defaults;

/**
 * Implements FlagConsumer, whose onFlagResult decides whether to load the photo, and
 * BooleanCallback, whose onResult handles server replies.
 */
public class TodaysSalesReport extends AppCompatActivity implements FlagConsumer, BooleanCallback {

    /**
     * Both fields hold dates as dd/MM/yyyy text, and onCreate, the pickers and loadReport all read
     * or write that same pattern.
     */
    public EditText fromDate, toDate;
    public Button searchButton;
    public TextView customerName, userId, mobileNumber;
    public GridLayout gridLayout;
    public ImageView photo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_sales_report);

        getSupportActionBar().setTitle(R.string.todays_sales_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        searchButton = findViewById(R.id.btnSearch);
        customerName = findViewById(R.id.tvCustomerName);
        userId = findViewById(R.id.tvUserID);
        mobileNumber = findViewById(R.id.tvMobileNumber);
        gridLayout = findViewById(R.id.grid_layout);
        photo = findViewById(R.id.ivPhoto);

        // Both ends default to today, so the first loadReport call asks for a one-day range.
        fromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        customerName.setText(AppUtils.session.firstName + " " + AppUtils.session.lastName);
        userId.setText(AppUtils.session.userCode);
        mobileNumber.setText(AppUtils.session.mobileNumber);

        // The activity is handed to AepsStatusTask as its context and listener; the flag that
        // comes back through onFlagResult decides whether the photo is loaded.
        new AepsStatusTask(this,  TodaysSalesReport.this, TodaysSalesReport.this, false, 7).execute();

        ViewHelper.setupViews(fromDate, toDate, searchButton);

        // Runs only after the fields are filled, because loadReport reads its dates from them.
        loadReport();
    }

    /**
     * Opens a date picker seeded from the current from-date text, or from today when the field is
     * empty.
     */
    public void onFromDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if(!FormUtils.textEquals(fromDate, "")) {
            Date from;
            try{
                // SimpleDateFormat is lenient by default, so out-of-range text such as a day of 32
                // rolls into the next month instead of failing.
                from = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
            } catch (ParseException e) {
                // If the text does not parse, the picker starts from today
                // (FormUtils.fallbackDate) instead.
                from = FormUtils.fallbackDate(e);
            }
            calendar.setTime(from);
        }
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month is
        // passed without adjustment.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Index 0 tags this listener for the from-date field; onToDateClick passes 1 for the
        // to-date field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSelectListener(this, 0), year, month, dayOfMonth);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Does the same as onFromDateClick, but for the to-date field.
     */
    public void onToDateClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if(!FormUtils.textEquals(toDate, "")) {
            Date to;
            try{
                to = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
            } catch (ParseException e) {
                to = FormUtils.fallbackDate(e);
            }
            calendar.setTime(to);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSelectListener(this, 1), year, month, dayOfMonth);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Builds the request from whatever the two fields hold at call time, so it serves both the
     * first load and every search.
     */
    public final void loadReport() {
        HashMap<String, String> postData = new HashMap<>();

        String parsedFrom = "";
        // An empty or unparsable field leaves the value as the empty string, and that value is
        // still encrypted and sent.
        if(!FormUtils.textEquals(fromDate, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
                // Reorders the parts for the server with zero padding, e.g. day 5 and month 3 come
                // out as the year followed by -03-05.
                parsedFrom = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String parsedTo = "";
        if(!FormUtils.textEquals(toDate, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
                parsedTo = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        postData.put("from_date", AppUtils.encrypt(parsedFrom));
        postData.put("to_date", AppUtils.encrypt(parsedTo));

        // This activity is passed as the callback, so the reply is handled in onResult; loadReport
        // itself does not touch the grid.
        new ServerRequest(TodaysSalesReport.this, this, ApiUrls.todaysSalesReport, postData, TodaysSalesReport.this, true).b();
    }

    /**
     * Re-runs loadReport with the current field text; the grid is cleared only later, when
     * showSummary handles a successful reply.
     */
    public void onSearchClick(View v) {
        loadReport();
    }

    /**
     * Closes the screen through onBackPressed, then returns the superclass result.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Loads the photo only when the flag is true and the session photo name is not blank. The URL
     * is ApiConfig.photoBaseUrl followed by that name.
     */
    @Override
    public final void onFlagResult(Boolean flag) {
        if(flag) {
            if(!AppUtils.session.photo.trim().equals("")) {
                new ImageLoadTask(this, photo, 0).execute(new String[]{ApiConfig.photoBaseUrl + AppUtils.session.photo});
            }
        }
    }

    @Override
    public final void onResult(String result, boolean isFromDateResponse) {
        // Only replies with the flag false are handled; a true flag leaves the screen unchanged.
        if(!isFromDateResponse) {
            // The literal reply "1" counts as a failure and only raises a toast, so the grid keeps
            // its previous cells.
            if (result.equals("1")) {
                int messageType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_get_data));
            } else {
                try {
                    JSONObject object = new JSONObject(result);

                    BigDecimal openingBalance;
                    BigDecimal closingBalance;
                    BigDecimal addBalance;
                    BigDecimal balanceTransfer;
                    BigDecimal recharge;
                    BigDecimal reverseRecharge;
                    BigDecimal commission;
                    BigDecimal surcharge;

                    // getString throws JSONException when any of these eight keys is missing. The
                    // outer catch absorbs it, so no summary is shown for that reply.
                    String openingBal = object.getString("opening_balance");
                    String closingBal = object.getString("closing_balance");
                    String rechargeAmt = object.getString("total_recharge");
                    String addBal = object.getString("add_balance");
                    String balanceTrans = object.getString("transfer_amt");
                    String rechargeRevers = object.getString("refund_amt");
                    String commisionAmt = object.getString("commission");
                    String surchargeAmt = object.getString("surcharge");

                    // Each amount is parsed on its own and falls back to zero when its text is not
                    // a number, so one bad field does not hide the others. For example, an empty
                    // string or "null" shows as 0.00.
                    try {
                        openingBalance = new BigDecimal(openingBal);
                    } catch (Exception e) {
                        openingBalance = BigDecimal.ZERO;
                    }

                    try {
                        closingBalance = new BigDecimal(closingBal);
                    } catch (Exception e) {
                        closingBalance = BigDecimal.ZERO;
                    }

                    try {
                        recharge = new BigDecimal(rechargeAmt);
                    } catch (Exception e) {
                        recharge = BigDecimal.ZERO;
                    }

                    try {
                        addBalance = new BigDecimal(addBal);
                    } catch (Exception e) {
                        addBalance = BigDecimal.ZERO;
                    }

                    try {
                        balanceTransfer = new BigDecimal(balanceTrans);
                    } catch (Exception e) {
                        balanceTransfer = BigDecimal.ZERO;
                    }

                    try {
                        reverseRecharge = new BigDecimal(rechargeRevers);
                    } catch (Exception e) {
                        reverseRecharge = BigDecimal.ZERO;
                    }

                    try {
                        commission = new BigDecimal(commisionAmt);
                    } catch (Exception e) {
                        commission = BigDecimal.ZERO;
                    }

                    try {
                        surcharge = new BigDecimal(surchargeAmt);
                    } catch (Exception e) {
                        surcharge = BigDecimal.ZERO;
                    }

                    // The order in which maps are added here is the order of the cells in the
                    // grid.
                    ArrayList<HashMap<String, String>> items = new ArrayList<>();

                    HashMap<String, String> openingBalanceMap = new HashMap<>();
                    openingBalanceMap.put("title", getResources().getString(R.string.opening_balance));
                    // Rounds half-up to two places and prints without an exponent, e.g. "12.345"
                    // becomes 12.35, "7" becomes 7.00 and "1E+3" becomes 1000.00.
                    openingBalanceMap.put("value", openingBalance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(openingBalanceMap);

                    HashMap<String, String> closingBalanceMap = new HashMap<>();
                    closingBalanceMap.put("title", getResources().getString(R.string.closing_balance));
                    closingBalanceMap.put("value", closingBalance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(closingBalanceMap);

                    HashMap<String, String> addBalanceMap = new HashMap<>();
                    addBalanceMap.put("title", getResources().getString(R.string.add_balance));
                    addBalanceMap.put("value", addBalance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(addBalanceMap);

                    HashMap<String, String> balanceTransferMap = new HashMap<>();
                    balanceTransferMap.put("title", getResources().getString(R.string.balance_transfer));
                    balanceTransferMap.put("value", balanceTransfer.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(balanceTransferMap);

                    HashMap<String, String> rechargeMap = new HashMap<>();
                    rechargeMap.put("title", getResources().getString(R.string.total_recharge));
                    rechargeMap.put("value", recharge.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(rechargeMap);

                    HashMap<String, String> reverseMap = new HashMap<>();
                    // The refund_amt value appears under the add_old_refund string.
                    reverseMap.put("title", getResources().getString(R.string.add_old_refund));
                    reverseMap.put("value", reverseRecharge.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(reverseMap);

                    HashMap<String, String> commissionMap = new HashMap<>();
                    commissionMap.put("title", getResources().getString(R.string.commission));
                    commissionMap.put("value", commission.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(commissionMap);

                    HashMap<String, String> surchargeMap = new HashMap<>();
                    surchargeMap.put("title", getResources().getString(R.string.surcharge));
                    surchargeMap.put("value", surcharge.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    items.add(surchargeMap);

                    // Reached only when all eight keys were read without an exception.
                    showSummary(items);


                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }

    }

    /**
     * Rebuilds the grid from scratch for each reply. Each item is inflated from sales_report_view,
     * filled with its title and value, and added with a column weight of 1 so the cells share
     * spare width equally.
     */
    public final void showSummary(ArrayList<HashMap<String, String>> items) {
        // Clearing first keeps repeated searches from piling new cells after the old ones.
        gridLayout.removeAllViews();

        for (HashMap<String, String> item : items) {
            // Inflated with no parent, so the layout params set below are the ones the grid
            // applies.
            View view = LayoutInflater.from(this).inflate(R.layout.sales_report_view, null);

            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvAmount = view.findViewById(R.id.tvAmount);

            // Every map built in onResult carries both keys, so these lookups always find a value.
            tvTitle.setText(item.get("title").toString());
            tvAmount.setText(item.get("value").toString());

            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
            param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

            gridLayout.addView(view, param);

        }

        gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new e_2(this, 2));
    }

}
