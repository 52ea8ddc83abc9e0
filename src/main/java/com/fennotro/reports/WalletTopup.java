/*
 * Lists wallet top-ups for one member over an optional date range. onCreate reads the member from
 * the Details extra, puts the name and display id in the title, stores the member id and performs
 * a click on the search button. onSearchClick sends both dates and downline_id, each encrypted, to
 * WALLET_TOPUP with this activity as callback. onResult puts every JSON object of the reply,
 * unchanged, into a MultiTypeListAdapter. The date picker handlers seed their dialog from the
 * dd/MM/yyyy text in the fields.
 */
package com.fennotro.reports;

import app.misc.AppUtils;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners3.StateNameUtil;

import app.misc.MemberDetails;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;

import app.reports.DateSelectListener;

public class WalletTopup extends AppCompatActivity implements BooleanCallback {

    public EditText txtFromDate, txtToDate;
    public Button btnSearch;
    /**
     * Member id sent as downline_id; stays empty when the screen opens without a Details extra.
     */
    public String downline_id = "";
    public ListView lvFundRequest;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onResult(String result, boolean status) {
        // There is no pending-request check here, so any reply with status false rebuilds the
        // list.
        if (!status) {
            lvFundRequest.setVisibility(View.VISIBLE);
            // The ArrayList returned by StateNameUtil.setShimmerVisibility, called with the
            // shimmer layout and View.GONE, receives the rows.
            ArrayList<JSONObject> WalletTopupList = StateNameUtil.setShimmerVisibility(shimmerLayout, View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Rows are kept as raw JSONObjects for the adapter. A reply that is not a JSON
                // array throws before any row is added, which leaves the empty view showing.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WalletTopupList.add(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MultiTypeListAdapter adapter = new MultiTypeListAdapter(WalletTopup.this, this, R.layout.list_item_fund_request, WalletTopupList, 23);
            lvFundRequest.setAdapter(adapter);

            lvFundRequest.setEmptyView(emptyView);
        } else {
            // A failed request ends the loading too; the error itself is already shown.
            shimmerLayout.setVisibility(View.GONE);
            lvFundRequest.setVisibility(View.VISIBLE);
            // Dropping the adapter removes the rows of an earlier search.
            lvFundRequest.setAdapter(null);
            lvFundRequest.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_topup);
        getSupportActionBar().setTitle(R.string.member_wallet_topup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtToDate = (EditText) findViewById(R.id.txtToDate);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        lvFundRequest = (ListView) findViewById(R.id.lvFundRequest);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            MemberDetails memberDetails = (MemberDetails) intent.getSerializableExtra("Details");
            // Title reads first name, last name, then the display id in parentheses.
            getSupportActionBar().setTitle(memberDetails.firstName + " " + memberDetails.lastName + " (" + memberDetails.displayId + ")");
            downline_id = memberDetails.id;
            lvFundRequest.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // performClick runs the button's click handling at once, so the first request leaves
            // from onCreate, before ViewHelper.setup below. Without the extra, no request goes out
            // until the user searches.
            btnSearch.performClick();
        }
        ViewHelper.setup(btnSearch, txtFromDate, txtToDate);
    }

    public void onFromDateClick(View view) {
        final Calendar c = Calendar.getInstance();
        // Starts at today; a non-empty field replaces that with its parsed date, or with
        // FormUtils.fallbackDate when the text does not parse.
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
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // DateSelectListener gets 0 here and 1 in onToDateClick; month stays 0-based as
        // DatePickerDialog expects.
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
        // Dates go from dd/MM/yyyy to yyyy-MM-dd; an empty field or text that does not parse sends
        // an empty string.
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

        params.put("from_date", AppUtils.encrypt(strFromDate));
        params.put("to_date", AppUtils.encrypt(strToDate));
        // downline_id is encrypted like the dates and sent even when it is empty.
        params.put("downline_id", AppUtils.encrypt(downline_id));
        new ServerRequest(this, this, ApiUrls.WALLET_TOPUP, params, this, true).b();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // onBackPressed closes the screen, then the parent's result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
