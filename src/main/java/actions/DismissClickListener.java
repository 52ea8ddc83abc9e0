package actions;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

/**
 * A ConfirmDialog button handler that only closes the dialog (the "No" buttons).
 */
public final class DismissClickListener implements ActionHandler {

    @Override
    public void handle(ActionContext context) {
        context.dismiss();
    }
}
