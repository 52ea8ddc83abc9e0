package app.misc;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener that dismisses the given dialog.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final int action;

    // Reference to the {@link AlertDialog} to hide
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog aDialog, int aAction) {
        action = aAction;
        dialog = aDialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
