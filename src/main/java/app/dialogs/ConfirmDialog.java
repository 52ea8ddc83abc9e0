/*
 * Builds a MaterialDialog once, in the constructor, from the given parts; show and dismiss act on
 * that same dialog.
 */
package app.dialogs;

import android.app.Activity;

import app.buttons.DialogButton;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

/**
 * A yes/no confirmation built on the MaterialDialog library: title, message, whether Back or an
 * outside tap cancels it, the two buttons and an animation resource (AbstractDialog.NO_ANIMATION,
 * -111, for none).
 */
public class ConfirmDialog {

    public final MaterialDialog dialog;

    public ConfirmDialog(Activity activity, ConfirmationData title, DialogMessage message, boolean cancelable,
                         DialogButton positiveButton, DialogButton negativeButton, int animationResId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // A null title, message or button is left out of the builder; a title given with a null
        // alignment fails here.
        if (title != null) {
            builder.setTitle(title.title, title.alignment.textAlignment);
        }
        if (message != null) {
            builder.setMessage(message.message);
        }
        builder.setCancelable(cancelable);
        // Each button's label, icon and handler go to the builder unchanged; the handler is what
        // the library calls on a press.
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.getTitle(), positiveButton.getIcon(), positiveButton.getOnClickListener());
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.getTitle(), negativeButton.getIcon(), negativeButton.getOnClickListener());
        }
        // Passed as given, so -111 leaves the dialog without an animation.
        builder.setAnimation(animationResId);
        this.dialog = builder.build();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
