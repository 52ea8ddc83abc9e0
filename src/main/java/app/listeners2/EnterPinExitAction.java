/*
 * Dialog handler for the PIN screen that either just proceeds (kind 0) or leaves the app (any
 * other kind).
 */
package app.listeners2;

import android.content.Intent;

import com.fennotro.EnterPIN;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

public final class EnterPinExitAction implements ActionHandler {
    public final EnterPIN pin;
    public final int kind;

    public EnterPinExitAction(EnterPIN pin, int kind) {
        this.kind = kind;
        this.pin = pin;
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 0:
                context.proceed();
                return;

            default:
                context.proceed();

                // Other kinds open the launcher home screen, finish the PIN screen and then end
                // the process with System.exit(0), so the app is not left running behind the
                // launcher.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pin.startActivity(intent);
                pin.finish();
                System.exit(0);
        }
    }
}
