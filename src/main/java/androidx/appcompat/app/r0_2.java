package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ServerRequest;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.listeners2.MultiTypeListAdapter;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.recharge.PromocodeAdapter;

/**
 * Row click of the plan and promocode lists. index 0 (promocode row): the code is checked with the
 * server for this recharge, and PromocodeAdapter.onResult hands it back when the reply is VALID.
 * index 1 (mobile plan row): the plan's amount and description go back to the screen that asked
 * for a plan (request 5477), which then closes.
 */
public final class r0_2 implements View.OnClickListener {

    public final int index;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    public r0_2(PromocodeAdapter adapter, String promocodeId, String promocode, String description) {
        this(adapter, promocodeId, promocode, description, 0);
    }

    public r0_2(Object receiver, Object first, Object second, Object third, int index) {
        this.index = index;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                PromocodeAdapter adapter = (PromocodeAdapter) receiver;
                adapter.selectedPromocodeId = (String) first;
                adapter.selectedPromocode = (String) second;
                adapter.selectedDescription = (String) third;
                HashMap<String, String> params = new HashMap<>();
                params.put("promocode_id", AppUtils.encrypt(adapter.selectedPromocodeId));
                params.put("amount", AppUtils.encrypt(adapter.activity.rechargeAmount));
                params.put("operator_id", AppUtils.encrypt(adapter.activity.operatorId));
                params.put("service_id", AppUtils.encrypt(adapter.activity.serviceId));
                new ServerRequest(adapter.context, adapter.activity, ApiUrls.VALIDATE_PROMOCODE, params, adapter, Boolean.TRUE).b();
                return;
            }
            case 1: {
                // first = description, second = "Validity: ..." line, third = amount.
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) receiver;
                Activity host = ((Fragment) adapter.owner).requireActivity();
                Intent intent = new Intent();
                intent.putExtra("Amount", ((TextView) third).getText().toString().trim());
                intent.putExtra("Description", ((TextView) first).getText().toString().trim() + "\n"
                        + ((TextView) second).getText().toString().trim());
                host.setResult(Activity.RESULT_OK, intent);
                host.finish();
                return;
            }
            default:
                throw new IllegalStateException("No click action for index " + index);
        }
    }
}
