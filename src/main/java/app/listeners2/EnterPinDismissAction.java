/*
 * Dialog handler for the PIN screen: kind 0 proceeds and then logs the user out through AppUtils,
 * and every other kind only proceeds.
 */
package app.listeners2;

import com.fennotro.EnterPIN;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.misc.AppUtils;

public final class EnterPinDismissAction implements ActionHandler {
    public final EnterPIN pin;
    public final int kind;

    public EnterPinDismissAction(EnterPIN pin, int kind) {
        this.kind = kind;
        this.pin = pin;
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 0:
                context.proceed();
                AppUtils.logout(pin);
                return;

            default:
                context.proceed();
        }
    }
}
