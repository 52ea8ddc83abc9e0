/*
 * Click handler that dismisses the given AlertDialog. Both branches of the mode switch do the same
 * thing, so the mode never changes the result.
 */
package app.listeners3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Stored and switched on, but every value leads to the same dismiss.
     */
    public final int mode;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

    public DismissClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
