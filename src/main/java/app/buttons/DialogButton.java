package app.buttons;

import app.dialogs.ActionHandler;

/**
 * A ConfirmDialog button: label, icon (a drawable resource, or AbstractDialog.NO_ICON) and the
 * handler run when it is pressed. The trailing int the screens pass is not used.
 */
public class DialogButton extends dev.shreyaspatil.MaterialDialog.model.DialogButton {

    public DialogButton(String title, int icon, ActionHandler handler, int unused) {
        super(title, icon, handler);
    }
}
