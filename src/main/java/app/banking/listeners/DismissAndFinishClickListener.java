/*
 * Button handler for a dialog on the transaction screen. Mode 0 dismisses the dialog and finishes
 * the activity. Any other mode dismisses the dialog and switches the screen to cash withdrawal: it
 * sets the service type, retitles the action bar and shows the amount input.
 */
package app.banking.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.asfinpe.R;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;

import app.banking.models.AepsServiceType;

public final class DismissAndFinishClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Pay2NewAEPSActivity activity;
    public final int mode;

    public DismissAndFinishClickListener(Pay2NewAEPSActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        int mode = this.mode;

        Pay2NewAEPSActivity activity = this.activity;
        AlertDialog dialog = this.dialog;

        switch (mode) {
            case 0:
                dialog.dismiss();
                activity.finish();
                break;
            default: {
                dialog.dismiss();

                activity.serviceType = AepsServiceType.CASH_WITHDRAWAL;
                activity.getSupportActionBar().setTitle(R.string.cash_withdrawal);
                // Shown here so the amount field is available once the screen is in
                // cash-withdrawal mode.
                activity.amountLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
