/*
 * Dialog action on the Pay2NewDMT screen. Kind 0 only closes the dialog. Any other kind also opens
 * the PIN entry screen, flagged for this flow, and waits for its result. The Task success callback
 * does nothing.
 */
package app.listeners3;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.fennotro.EnterPIN;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

public final class PinPromptHandler implements ActionHandler, OnSuccessListener {
    /**
     * 0 means dismiss only; any other value also starts PIN entry.
     */
    public final int kind;
    public final Pay2NewDMT activity;

    @Override
    public final void handle(ActionContext context) {
        switch (this.kind) {
            case 0:
                context.dismiss();
                return;
            default:
                context.dismiss();
                Intent intent = new Intent(this.activity, EnterPIN.class);
                // The PIN screen receives this flag as true, and the result returns with request
                // code 9874.
                intent.putExtra("isPay2NewDMT", true);
                this.activity.startActivityForResult(intent, 9874);
                return;
        }
    }

    public PinPromptHandler(Pay2NewDMT pay2NewDMT, int kind) {
        this.kind = kind;
        this.activity = pay2NewDMT;
    }

    /**
     * Intentionally empty.
     */
    @Override
    public final void onSuccess(Object obj) {
    }
}
