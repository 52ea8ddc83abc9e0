/*
 * Handles the two promocode buttons on the prepaid confirmation screen, choosing behaviour from
 * the action code fixed at construction. Action 0 opens the promocode picker for a result; any
 * other value clears the applied promocode and brings back the apply prompt.
 */
package app.recharge;

import android.content.Intent;
import android.view.View;

import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.SelectPromocode;

public final class ConfirmClickHandler implements View.OnClickListener {
    public final int action;
    public final MobilePrepaidConfirm activity;

    public ConfirmClickHandler(MobilePrepaidConfirm activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MobilePrepaidConfirm confirm = activity;
        switch (action) {
            case 0:
                Intent intent = new Intent(confirm, SelectPromocode.class);
                // The amount is trimmed, so surrounding spaces typed into the field never reach
                // the picker.
                intent.putExtra("recharge_amount", confirm.amountInput.getText().toString().trim());
                intent.putExtra("operator_id", confirm.operatorId);
                intent.putExtra("service_id", confirm.serviceInfo.code);
                // Started for a result under request code 1234, so the picker's choice comes back
                // to this confirm activity.
                confirm.startActivityForResult(intent, 1234);
                return;
            default:
                // Removes the applied promocode
                confirm.promoIdView.setText("");
                // The id, code and description views are all blanked, so no part of the removed
                // promocode is left behind.
                confirm.promoCodeView.setText("");
                confirm.promoDescriptionView.setText("");
                confirm.promoLayout.setVisibility(View.GONE);
                confirm.applyPromoView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
