/*
 * Closes a result dialog on the transaction screen and decides whether to leave the screen. After
 * dismissing, the activity finishes when the message is "1" or "3", or when finishOnSuccess is
 * true; otherwise the user stays on the form. Both mode branches run the same steps, so mode does
 * not change the outcome.
 */
package app.banking.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Pay2NewAEPSActivity activity;
    public final String message;
    public final int mode;
    public final Boolean finishOnSuccess;
    public DialogCloseClickListener(Pay2NewAEPSActivity activity, AlertDialog dialog, String message, Boolean finishOnSuccess, int mode) {
        this.mode = mode;

        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
        this.finishOnSuccess = finishOnSuccess;
    }
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Boolean finishOnSuccess = this.finishOnSuccess;

        Activity activity = this.activity;

        String message = this.message;

        AlertDialog dialog = this.dialog;

        switch (mode) {
            case 0:
                dialog.dismiss();

                // E.g. message "2" with finishOnSuccess false only dismisses the dialog, while
                // message "3" finishes the activity whatever the flag holds.
                if (message.equals("1") || message.equals("3") || finishOnSuccess)
                    activity.finish();

                break;
            default:{
                dialog.dismiss();

                if (message.equals("1") || message.equals("3") || finishOnSuccess)
                    activity.finish();

                break;
            }
        }
    }
}
