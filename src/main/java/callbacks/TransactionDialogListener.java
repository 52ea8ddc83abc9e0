package callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;

/**
 * OK of the Fingpay AEPS transaction result dialog (mode 0 cash withdrawal, 1 Aadhaar Pay): closes
 * the dialog, and the screen too once the transaction succeeded ("1") or is pending ("3"); after a
 * failure the form stays for another try.
 */
public final class TransactionDialogListener implements View.OnClickListener {
    public final FingpayAEPSActivity activity;
    public final AlertDialog dialog;
    public final String status;
    public final int mode;

    public TransactionDialogListener(FingpayAEPSActivity activity, AlertDialog dialog, String status, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.status = status;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if ("1".equals(status) || "3".equals(status)) {
            activity.finish();
        }
    }
}
