/*
 * Shows one member's recharge and commission entries between two dates, with totals in two header
 * fields. onCreate reads the member from the "Details" extra, sets both date fields to today and
 * starts the first fetch, and onSearchClick fetches again with whatever dates the fields hold.
 * fetchReport turns the dd/MM/yyyy text into yyyy-MM-dd, runs id and dates through
 * AppUtils.encrypt and hands the map to ServerRequest along with this activity, which implements
 * BooleanCallback. onResult parses the JSON array into EarningItem rows, sums the amounts and
 * installs a new adapter. memberId, set once in onCreate, is the state every fetch shares.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.banking.listeners.ListItemClickListener;
import app.listeners2.FormUtils;
import app.listeners3.StateNameUtil;
import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.ListRowAdapter;
import app.misc.MemberDetails;

import com.asfinpe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.reports.DateSelectListener;
import app.models.EarningItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberProfitReport extends AppCompatActivity implements BooleanCallback {

    public ListView reportList;
    public EditText fromDate, toDate;
    public TextView rechargeAmount, commission;
    /**
     * Set only from the "Details" extra in onCreate; until then fetchReport encrypts and sends
     * this empty value as id.
     */
    public String memberId = "";
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onResult(String result, boolean isUpdated) {
        // The list is rebuilt only when isUpdated is false. Otherwise the list shows
        // empty.
        if (!isUpdated) {
            reportList.setVisibility(View.VISIBLE);
            ArrayList<EarningItem> earningsList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);

            // Totals restart at zero on every result, so each search replaces the header sums
            // instead of adding to them.
            BigDecimal totalRechargeAmount = BigDecimal.ZERO;
            BigDecimal totalCommission = BigDecimal.ZERO;

            try {
                // A reply that is not a JSON array throws here; the catch leaves the list empty
                // and both totals at zero, and those are still displayed.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // getString throws on a missing key, which jumps to the catch and drops this
                    // row and every later one; rows and totals gathered before it stay and are
                    // shown.
                    String number = object.getString("number");
                    String txnAmount = object.getString("recharge_amount");
                    String operatorId = object.getString("operator_id");
                    String operatorName = object.getString("operator_name");
                    String service = object.getString("service");
                    String commission = object.getString("credit_amount");
                    String commissionDebit = object.getString("debit_amount");
                    String walletBalance = object.getString("wallet_balance");
                    String transactionType = object.getString("transaction_type");
                    String txnId = object.getString("txn_id");
                    String remarks = object.getString("remark");
                    String txnDate = object.getString("recharge_date");
                    String memberName = object.getString("name");

                    // An amount that is not a number, such as the text "null", counts as zero in
                    // both the row and the totals instead of ending the loop.
                    BigDecimal totalAmount = BigDecimal.ZERO;
                    try {
                        totalAmount = new BigDecimal(txnAmount);
                    } catch (Exception ignored) {
                    }

                    BigDecimal commissionAmount = BigDecimal.ZERO;
                    try {
                        commissionAmount = new BigDecimal(commission);
                    } catch (Exception ignored) {
                    }

                    String icon = object.getString("icon");
                    // If recharge_date does not match the server pattern, the row shows the
                    // current device time instead.
                    Date date = new Date();
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(txnDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Switches to a 12-hour clock with an AM/PM marker; both patterns use the
                    // device's default locale and time zone.
                    SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                    String txnDateTime = newDateFormat.format(date);

                    // The text "null", which getString returns for a JSON null, is shown as an
                    // empty number. The amount drops trailing zeros, so "1200.500" shows as
                    // "1200.5" and "100.00" as "100". The commission keeps two places with half-up
                    // rounding, so "12.345" shows as "12.35".
                    EarningItem earning = new EarningItem(number.equals("null") ? "" : number, totalAmount.stripTrailingZeros().toPlainString(), operatorId, txnId, commissionAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(), operatorName, service, txnDateTime, memberName, icon);
                    earningsList.add(earning);

                    // The unrounded values are summed, so rounding happens once when the totals
                    // are displayed, not once per row.
                    totalCommission = totalCommission.add(commissionAmount);
                    totalRechargeAmount = totalRechargeAmount.add(totalAmount);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Inside the loop a String named commission hides this TextView field; after the loop
            // the name refers to the field again.
            commission.setText("₹ " + totalCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());
            rechargeAmount.setText("₹ " + totalRechargeAmount.stripTrailingZeros().toPlainString());
            ListRowAdapter adapter = new ListRowAdapter(MemberProfitReport.this, R.layout.list_item_earning, earningsList, 3);
            reportList.setAdapter(adapter);
            // The empty view appears whenever the adapter has no rows, which covers both an empty
            // array and a failure on the first row.
            reportList.setEmptyView(emptyView);
            reportList.setOnItemClickListener(new ListItemClickListener(MemberProfitReport.this, 3));
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            reportList.setVisibility(View.VISIBLE);
            // Clearing the adapter removes rows from an earlier search, so the empty view shows
            // instead.
            reportList.setAdapter(null);
            reportList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profit_report);

        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        Button search = findViewById(R.id.btnSearch);
        reportList = findViewById(R.id.lvReport);
        rechargeAmount = findViewById(R.id.tvRechargeAmount);
        commission = findViewById(R.id.tvCommission);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Replaced below by the member's name and display id when the "Details" extra is present.
        getSupportActionBar().setTitle(R.string.member_profit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Both fields start at today's date, so the first request sends the same day as from_date
        // and to_date.
        fromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            MemberDetails memberDetails = (MemberDetails) intent.getSerializableExtra("Details");
            getSupportActionBar().setTitle(memberDetails.firstName + " " + memberDetails.lastName + " (" + memberDetails.displayId + ")");
            memberId = memberDetails.id;
            // The list stays hidden behind the shimmer until onResult makes it visible again; this
            // first fetch passes false, while onSearchClick passes true.
            reportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            fetchReport(false);
        }
    }

    /**
     * Opens the picker at the date in the field, or at today when the field is empty. Unparsable
     * text falls back to today (FormUtils.fallbackDate).
     */
    public void onFromDateClick(View view) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(fromDate, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
            } catch (ParseException e) {
                date = FormUtils.fallbackDate(e);
            }
            c.setTime(date);
        }
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, as DatePickerDialog expects, so the month is passed on
        // unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // DateSelectListener gets 0 here and 1 in onToDateClick; that value and the field read are
        // the only differences between the two handlers.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSelectListener(this, 0), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Same steps as onFromDateClick, but it reads the toDate field.
     */
    public void onToDateClick(View view) {
        final Calendar c = Calendar.getInstance();
        if (!FormUtils.isEmpty(toDate, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
            } catch (ParseException e) {
                date = FormUtils.fallbackDate(e);
            }
            c.setTime(date);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DateSelectListener(this, 1), year, month, day);
        FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public final void fetchReport(Boolean showProgress) {
        HashMap<String, String> details = new HashMap<>();
        details.put("id", AppUtils.encrypt(memberId));

        // A field that is empty or fails to parse leaves its string as "", which is still
        // encrypted and sent, so the request always carries both date keys.
        String toDateStr = "";
        String fromDateStr = "";
        if (!FormUtils.isEmpty(fromDate, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
                // Parsing is lenient by default, so an out-of-range day such as 32 rolls into the
                // next month instead of failing.
                fromDateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!FormUtils.isEmpty(toDate, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
                toDateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        details.put("from_date", AppUtils.encrypt(fromDateStr));
        details.put("to_date", AppUtils.encrypt(toDateStr));

        ServerRequest apiRequest = new ServerRequest(MemberProfitReport.this, MemberProfitReport.this, ApiUrls.MEMBER_PROFIT_REPORT, details, MemberProfitReport.this, showProgress);
        apiRequest.b();
    }

    public void onSearchClick(View view) {
        // Unlike onCreate, this neither hides the list nor shows the shimmer; the old rows stay
        // until onResult replaces them.
        fetchReport(true);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
