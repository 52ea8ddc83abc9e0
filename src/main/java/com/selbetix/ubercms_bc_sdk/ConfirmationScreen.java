/*
 * Lets the BC accept or reject a pickup request and keeps the list of pending requests current.
 * onCreate reads the reference id from the intent and the BC's login id and super merchant id from
 * stored preferences, then loads the pending list. Tapping a pending row replaces the selected
 * reference id and message. confirm posts the decision for the selected reference, and on success
 * it clears the selection and reloads the list. Both server calls share the Call base class, so
 * their errors are shown the same way.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.UberCmsBcConfirmationRequestModel;
import com.selbetix.ubercms_bc_sdk.data.UberCmsBcPedingReqResponseModel;
import com.selbetix.ubercms_bc_sdk.data.UberCmsBcPendingRequestsModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.ApiResult;
import com.selbetix.ubercms_bc_sdk.utils.CmsResult;
import com.selbetix.ubercms_bc_sdk.utils.JsonCall;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's cash pickup request for this BC, opened from the SDK's push notification ("msg",
 * and "ref" = the request's reference id). The BC accepts or rejects it with a remark
 * (api/uber/cms/bc/confirmation). The BC's other pending requests are listed below
 * (api/uber/cms/bc/pending/requests); tapping one selects it.
 */
public class ConfirmationScreen extends Activity {

    /**
     * referenceId is the request being decided. It starts from the ref extra, is replaced by a
     * tapped row and is cleared after a confirmation.
     */
    private String referenceId, bcLoginId;
    /**
     * Stays null unless the stored value is made only of digits.
     */
    private Integer bcSuperMerchantId;
    private TextView messageTv, emptyTv;
    private EditText remarksEt;
    private ListView pendingLv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_confirmation_screen);
        Intent intent = getIntent();
        referenceId = intent.getStringExtra("ref");
        DataSource dataSource = new DataSource(this);
        bcLoginId = dataSource.shardPreferences.getValue("USERNAME_PREF");
        String superMerchId = dataSource.shardPreferences.getValue("SUPER_MERCHANTID");
        // Only a value made entirely of digits after trimming is parsed. For example, "12a" or an
        // empty value leaves the id null, and the pending request is sent without it.
        if (Utils.isValidString(superMerchId) && superMerchId.trim().matches("\\d+")) {
            bcSuperMerchantId = Integer.valueOf(superMerchId.trim());
        }

        ((TextView) findViewById(R.id.tv_screen_name)).setText(getString(R.string.cms_pickup_request));
        ((TextView) findViewById(R.id.tv_version)).setText("Version : " + Utils.getVersion(this));
        messageTv = findViewById(R.id.tv_message);
        messageTv.setText(intent.getStringExtra("msg"));
        remarksEt = findViewById(R.id.et_remarks);
        emptyTv = findViewById(R.id.tv_empty);
        pendingLv = findViewById(R.id.lv_pending);
        pendingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row switches both the reference id and the message, so the buttons
                // act on what is shown.
                UberCmsBcPedingReqResponseModel item = (UberCmsBcPedingReqResponseModel) parent.getItemAtPosition(position);
                referenceId = item.getReferenceId();
                messageTv.setText(item.getMessage());
            }
        });
        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(1);
            }
        });
        findViewById(R.id.btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(0);
            }
        });
        loadPending();
    }

    /**
     * Shared by both calls, so each error shows the same non-cancelable alert dialog with this
     * screen's title.
     */
    private abstract class Call extends JsonCall.Callback {
        @Override
        public void onError(Activity activity, String message, boolean sessionEnded) {
            CustomDialog dialog = new CustomDialog(activity, message, sessionEnded, true, false, false, false, false);
            dialog.setTitle(getString(R.string.alert_dialog_title));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * The flag is 1 for accept and 0 for reject, as wired to the two buttons.
     */
    private void confirm(int flag) {
        // After a successful confirmation the reference id is cleared, so a second tap must first
        // pick a pending row.
        if (!Utils.isValidString(referenceId)) {
            Utils.showSimpleAlert(this, getString(R.string.cms_select_request));
            return;
        }
        UberCmsBcConfirmationRequestModel request = new UberCmsBcConfirmationRequestModel();
        request.setReferenceId(referenceId);
        request.setBcLoginId(bcLoginId);
        request.setConfirmationFlag(flag);
        // Remarks are trimmed and may be empty.
        request.setConfirmationRemarks(remarksEt.getText().toString().trim());
        JsonCall.post(this, FingPayUtils.getConfirmUrl(), request, new Call() {
            @Override
            public void onSuccess(ApiResult result) {
                Utils.showToast(ConfirmationScreen.this, result.getMessage());
                // The decided request is cleared from the screen, and the list is fetched again so
                // the decided request's row reflects the server's current state.
                referenceId = null;
                messageTv.setText("");
                remarksEt.setText("");
                loadPending();
            }
        });
    }

    private void loadPending() {
        UberCmsBcPendingRequestsModel request = new UberCmsBcPendingRequestsModel();
        request.setBcLoginId(bcLoginId);
        request.setBcSuperMerchantId(bcSuperMerchantId);
        JsonCall.post(this, FingPayUtils.getPendingUrl(), request, new Call() {
            @Override
            public void onSuccess(ApiResult result) {
                List<UberCmsBcPedingReqResponseModel> list =
                        result.getData(new TypeToken<ArrayList<UberCmsBcPedingReqResponseModel>>() {
                        }.getType());
                // A missing list is treated as empty, so the empty label shows instead of an
                // error.
                if (list == null) {
                    list = new ArrayList<>();
                }
                emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                pendingLv.setAdapter(new PendingAdapter(list));
            }
        });
    }

    private class PendingAdapter extends ArrayAdapter<UberCmsBcPedingReqResponseModel> {

        PendingAdapter(List<UberCmsBcPedingReqResponseModel> items) {
            // The resource id is 0 because getView inflates its own row layout and never uses the
            // adapter's default.
            super(ConfirmationScreen.this, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and a new one is inflated only when none is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cms_list_row, parent, false);
            }
            UberCmsBcPedingReqResponseModel item = getItem(position);
            // A missing amount is shown as 0.
            double amount = item.getAmount() != null ? item.getAmount() : 0;
            ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(getString(R.string.cms_pending_row,
                    Utils.getFormattedPrice(amount), item.getMobileNumber(), item.getAppointmentTime()));
            return convertView;
        }
    }

    /** Closes the screen after an ended session, telling the app why. */
    public void closeError(String message) {
        CmsResult.finish(this, false, message, null, null);
    }
}
