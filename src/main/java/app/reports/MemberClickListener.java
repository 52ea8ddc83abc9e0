package app.reports;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.ServerRequest;

import app.listeners2.MultiTypeListAdapter;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.MemberDetails;

import com.fennotro.reports.MemberTransactionHistoryDetails;

import java.util.HashMap;

/**
 * Clicks on a row of the member credit/debit list (MemberCreditDebit): action 0 (the row) opens
 * that member's transaction history; action 1 (mark paid) asks the server to mark the entry paid,
 * and the list adapter handles the reply (status "1" reloads the list).
 */
public final class MemberClickListener implements View.OnClickListener {

    public final MultiTypeListAdapter adapter;
    public final HashMap row;
    public final int action;

    public MemberClickListener(MultiTypeListAdapter adapter, HashMap row, int action) {
        this.adapter = adapter;
        this.row = row;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) adapter.owner;
        if (action == 0) {
            String memberName = value("member_name");
            MemberDetails member = new MemberDetails(value("customer_id"), memberName, "", value("display_id"),
                    value("business_name"), value("mobile_number"));
            Intent intent = new Intent(activity, MemberTransactionHistoryDetails.class);
            intent.putExtra("Details", member);
            activity.startActivity(intent);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", AppUtils.encrypt(value("id")));
            new ServerRequest(adapter.context, activity, ApiUrls.MARK_TRANSACTION_PAID, params, adapter, Boolean.TRUE).b();
        }
    }

    private String value(String key) {
        Object value = row.get(key);
        return value == null ? "" : value.toString();
    }
}
