/*
 * Handles two click actions on the service confirmation screen, chosen by type. Type 0 opens the
 * promo code picker for the entered amount and operator. Any other type removes an applied promo
 * code and shows the apply label again.
 */
package app.recharge;

import android.content.Intent;
import android.view.View;

import com.fennotro.home.SelectPromocode;
import com.fennotro.home.ServiceConfirm;

public final class ServiceConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final ServiceConfirm confirm;

    public ServiceConfirmClickListener(ServiceConfirm serviceConfirm, int i) {
        this.type = i;
        this.confirm = serviceConfirm;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The trimmed amount text goes under "recharge_amount" and the screen's operatorId
                // under "operator_id". The picked code comes back through the screen's activity
                // result with request code 1234.
                Intent intent = new Intent(this.confirm, SelectPromocode.class);
                intent.putExtra("recharge_amount", this.confirm.amountInput.getText().toString().trim());
                intent.putExtra("operator_id", this.confirm.operatorId);
                this.confirm.startActivityForResult(intent, 1234);
                return;
            default:
                // Clears the stored promo fields, then hides the promo block and shows
                // the apply label again.
                this.confirm.promoIdView.setText("");
                this.confirm.promoCodeView.setText("");
                this.confirm.promoDescriptionView.setText("");
                this.confirm.promoLayout.setVisibility(View.GONE);
                this.confirm.applyPromoLabel.setVisibility(View.VISIBLE);
                return;
        }
    }
}
