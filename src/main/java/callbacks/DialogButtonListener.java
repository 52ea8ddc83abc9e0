package callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.asfinpe.R;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;

import app.banking.models.AepsServiceType;

/**
 * Buttons of the Fingpay AEPS dialogs. 0 (balance OK): closes the dialog and the screen. 1
 * (balance "Cash withdrawal"): closes the dialog and turns the screen into a cash withdrawal, with
 * its title and amount field. 2 (error OK): closes the dialog only, so the form can be corrected.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final FingpayAEPSActivity activity;
    public final AlertDialog dialog;
    public final int mode;

    public DialogButtonListener(FingpayAEPSActivity activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.aepsService = AepsServiceType.CASH_WITHDRAWAL;
                activity.getSupportActionBar().setTitle(R.string.cash_withdrawal);
                activity.amountView.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }
}
