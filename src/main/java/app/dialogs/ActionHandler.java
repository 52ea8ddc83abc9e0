package app.dialogs;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/**
 * What a ConfirmDialog button does when pressed; the dialog library calls onClick, which hands
 * the dialog on to handle.
 */
public interface ActionHandler extends AbstractDialog.OnClickListener {

    void handle(ActionContext context);

    @Override
    default void onClick(DialogInterface dialog, int which) {
        handle(ActionContext.of(dialog));
    }
}
