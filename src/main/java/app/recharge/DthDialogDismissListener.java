/*
 * Closes a dialog on the DTH screen and then finishes the activity behind it, without setting any
 * result itself. Both action codes do exactly the same thing.
 */
package app.recharge;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennotro.home.MobileToDTHID;

public final class DthDialogDismissListener implements View.OnClickListener {
    public final int action;
    public final MobileToDTHID activity;
    public final AlertDialog dialog;

    public DthDialogDismissListener(MobileToDTHID activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MobileToDTHID dthActivity = activity;
        AlertDialog alertDialog = dialog;
        switch (action) {
            case 0:
                // The dialog is dismissed before finish so it is not left showing over an activity
                // that is being destroyed.
                alertDialog.dismiss();
                dthActivity.finish();
                return;
            default:
                alertDialog.dismiss();
                dthActivity.finish();
                return;
        }
    }
}
