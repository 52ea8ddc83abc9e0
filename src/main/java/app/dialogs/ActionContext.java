package app.dialogs;

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * The dialog a button of a ConfirmDialog was pressed on. proceed() and finish() close it, as
 * dismiss() does: the button's handler does what follows itself.
 */
public interface ActionContext extends DialogInterface {

    default void proceed() {
        dismiss();
    }

    default void finish() {
        dismiss();
    }

    static ActionContext of(DialogInterface dialog) {
        if (dialog instanceof ActionContext) {
            return (ActionContext) dialog;
        }
        return new ActionContext() {
            @Override
            public void cancel() {
                dialog.cancel();
            }

            @Override
            public void dismiss() {
                dialog.dismiss();
            }
        };
    }
}
