/*
 * Searches the BC's collection history by date range and lists the results. onCreate pre-fills
 * both date fields with today in DATE_FORMAT. search parses both fields strictly, rejects a range
 * that is invalid or reversed, and posts the typed strings with the stored BC login id and, when
 * one is chosen, the selected corporate. The answer list fills HistoryAdapter, with an empty label
 * when there are no rows. Errors show a non-cancelable dialog built in this call's onError.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.HistoryReqModel;
import com.selbetix.ubercms_bc_sdk.data.UberCmsBcHistoryResponseModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.CmsResult;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The BC's cash collections between two dates (api/uber/cms/bc/history), for the corporate picked
 * last (Globals.selectedCorporate, else every corporate). Dates are dd-MM-yyyy; both start at today.
 */
public class HistoryScreen extends Activity {

    /**
     * One pattern is used for the default text, for parsing and for the strings sent, so what the
     * user sees is what the server receives.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    private EditText fromEt, toEt;
    private TextView emptyTv;
    private ListView historyLv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_history_screen);
        ((TextView) findViewById(R.id.tv_screen_name)).setText(getString(R.string.cms_history));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        fromEt = findViewById(R.id.et_from_date);
        toEt = findViewById(R.id.et_to_date);
        // Both fields start at today, so a search with no edits covers a single day.
        String today = Utils.getDate(new Date(), DATE_FORMAT);
        fromEt.setText(today);
        toEt.setText(today);
        emptyTv = findViewById(R.id.tv_empty);
        historyLv = findViewById(R.id.lv_history);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Returns null instead of throwing when the text does not match, so search can treat every bad
     * input the same way.
     */
    private static Date parse(String text) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        // Strict parsing rejects out-of-range parts; for example, day 32 or month 13 gives null
        // instead of rolling into the next month or year.
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private void search() {
        String from = fromEt.getText().toString().trim();
        String to = toEt.getText().toString().trim();
        Date fromDate = parse(from);
        Date toDate = parse(to);
        // Equal dates pass because after() is false for the same day. Only an unparsable field or
        // a start later than the end is refused.
        if (fromDate == null || toDate == null || fromDate.after(toDate)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_valid_dates));
            return;
        }
        Utils.dismissKeyboard(toEt);
        HistoryReqModel request = new HistoryReqModel();
        // The trimmed strings are sent as typed, not reformatted from the parsed dates.
        request.setFromDate(from);
        request.setToDate(to);
        request.setBcLoginId(new DataSource(this).shardPreferences.getValue("USERNAME_PREF"));
        // A corporate id of 0 means none has been selected, and the corporate filter is then left
        // off the request.
        if (Globals.selectedCorporate != 0) {
            request.setBcCorporateId(Globals.selectedCorporate);
        }
        JsonCall.post(this, FingPayUtils.getHistoryUrl(), request, new JsonCall.Callback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<UberCmsBcHistoryResponseModel> list =
                        result.getData(new TypeToken<ArrayList<UberCmsBcHistoryResponseModel>>() {
                        }.getType());
                // A missing list becomes an empty one, so the empty label shows instead of failing
                // on null.
                if (list == null) {
                    list = new ArrayList<>();
                }
                emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                historyLv.setAdapter(new HistoryAdapter(list));
            }

            @Override
            public void onError(Activity activity, String message, boolean sessionEnded) {
                // This search's own error dialog replaces the callback's default handling.
                CustomDialog dialog = new CustomDialog(activity, message, sessionEnded, false, true, false, false, false);
                dialog.setTitle(getString(R.string.alert_dialog_title));
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    private class HistoryAdapter extends ArrayAdapter<UberCmsBcHistoryResponseModel> {

        HistoryAdapter(List<UberCmsBcHistoryResponseModel> items) {
            // The resource id is 0 because getView always inflates or reuses its own row layout.
            super(HistoryScreen.this, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cms_list_row, parent, false);
            }
            // The title is the transaction timestamp, and a missing remark shows as an empty
            // string in the detail line.
            UberCmsBcHistoryResponseModel item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(item.getTranscationTimestamp());
            ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(getString(R.string.cms_history_row,
                    Utils.getFormattedPrice(item.getTxnAmount()), item.getTxnStatus(), item.getFpTxnId(),
                    item.getRemarks() != null ? item.getRemarks() : ""));
            return convertView;
        }
    }

    /** Tells the app why the history could not be shown (the alert's OK after an ended session). */
    public void closeError(String message) {
        CmsResult.finish(this, false, message, null, null);
    }
}
