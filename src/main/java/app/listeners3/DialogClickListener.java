/*
 * Click handler for a dialog on the Pay2NewDMT screen. In mode 0 it also moves the screen on from
 * the verification section to the amount section; in every mode it closes the dialog.
 */
package app.listeners3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;

public final class DialogClickListener implements View.OnClickListener {
    public final Pay2NewDMT activity;
    public final AlertDialog dialog;
    /**
     * Only 0 changes the layout; any other value just dismisses.
     */
    public final int mode;

    @Override
    public final void onClick(View view) {
        Pay2NewDMT pay2NewDMT;
        switch (this.mode) {
            case 0:
                // The dialog is dismissed before the sections are toggled.
                this.dialog.dismiss();
                pay2NewDMT = this.activity;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so mode 0 swaps the current
                // verification section for the amount section.
                pay2NewDMT.verificationLayout.setVisibility(View.GONE);
                pay2NewDMT.amountLayout.setVisibility(View.VISIBLE);
                return;
            default:
                // Any mode except 0 leaves the activity's layout untouched.
                this.dialog.dismiss();
                return;
        }
    }

    public DialogClickListener(Pay2NewDMT pay2NewDMT, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = pay2NewDMT;
        this.dialog = dialog;
    }
}
