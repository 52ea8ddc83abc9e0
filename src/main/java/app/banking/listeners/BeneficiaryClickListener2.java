/*
 * Handles a tap on one of a beneficiary row's buttons: the adapter supplies the screen, the
 * beneficiary is the row's data, and mode says which button was tapped. Every mode other than 0
 * takes the delete path.
 */
package app.banking.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.asfinpe.R;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;

import actions.DismissClickListener;
import app.alignment.AlignmentType;
import app.banking.models.Beneficiary;
import app.buttons.DialogButton;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import app.dialogs.ConfirmDialog;
import app.listeners2.MultiCallback;
import app.listeners2.MultiTypeListAdapter;

/**
 * The buttons of an AEPS beneficiary row. 0 (Transfer): opens the settlement screen for this
 * beneficiary. 1 (Delete): asks first; yes (MultiCallback kind 8) sends the delete request for
 * this beneficiary, whose reply the adapter handles, no only closes the dialog.
 */
public final class BeneficiaryClickListener2 implements View.OnClickListener {
    /**
     * Its owner must be an Activity, since onClick casts it both to start the settlement screen
     * and to build the dialog.
     */
    public final MultiTypeListAdapter adapter;
    public final Beneficiary beneficiary;
    /**
     * 0 for the transfer button; any other value is treated as delete.
     */
    public final int mode;

    public BeneficiaryClickListener2(MultiTypeListAdapter adapter, Beneficiary beneficiary, int mode) {
        this.adapter = adapter;
        this.beneficiary = beneficiary;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) adapter.owner;
        switch (mode) {
            case 0: {
                Intent intent = new Intent(activity, Pay2NewAEPSSettlement.class);
                // The settlement screen gets the whole beneficiary under the "Beneficiary" key,
                // which works because Beneficiary is Serializable.
                intent.putExtra("Beneficiary", beneficiary);
                activity.startActivity(intent);
                return;
            }
            default: {
                ConfirmationData title = new ConfirmationData(25, activity.getResources().getString(R.string.confirmation), AlignmentType.CENTER);
                DialogMessage message = new DialogMessage(activity.getResources().getString(R.string.are_you_sure_you_want_to_delete));
                // MultiCallback receives this listener and kind 8; DialogButton ignores the
                // trailing 2.
                DialogButton yes = new DialogButton(activity.getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new MultiCallback(this, 8), 2);
                DialogButton no = new DialogButton(activity.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new DismissClickListener(), 2);
                // Not cancelable, so Back or an outside tap does not close it; -111 means no
                // animation.
                new ConfirmDialog(activity, title, message, false, yes, no, -111).show();
            }
        }
    }
}
