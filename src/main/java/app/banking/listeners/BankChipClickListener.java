/*
 * Handles clicks on the bank shortcut chips of the transaction screen. Modes 0 to 2 each look for
 * one fixed bank name among the children of the bank chip group, and check the first chip whose
 * text matches it, ignoring case. Checking the chip lets the group's own checked-change listener
 * react. Any other mode opens the bank selection screen with the activity's bank list, and waits
 * for a result.
 */
package app.banking.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewSelectBank;

public final class BankChipClickListener implements View.OnClickListener {
    public final Pay2NewAEPSActivity activity;
    /**
     * Chooses the action: 0, 1 and 2 select a fixed bank chip, and any other value opens the full
     * bank list.
     */
    public final int mode;

    public BankChipClickListener(Pay2NewAEPSActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(final View view) {
        int i = this.mode;
        Pay2NewAEPSActivity activity = this.activity;

        switch (i) {
            case 0:
                // Every child is cast to Chip, so the group must hold only chips; if no chip's
                // text matches, nothing is checked.
                for (int t = 0; t < activity.bankChipGroup.getChildCount(); t++) {
                    Chip chip = (Chip) activity.bankChipGroup.getChildAt(t);
                    if (chip.getText().toString().equalsIgnoreCase("STATE BANK OF INDIA")) {
                        chip.setChecked(true);
                        break;
                    }
                }
                break;
            case 1:
                for (int t = 0; t < activity.bankChipGroup.getChildCount(); t++) {
                    Chip chip = (Chip) activity.bankChipGroup.getChildAt(t);
                    if (chip.getText().toString().equalsIgnoreCase("AXIS BANK")) {
                        chip.setChecked(true);
                        break;
                    }
                }
                break;
            case 2:
                for (int t = 0; t < activity.bankChipGroup.getChildCount(); t++) {
                    Chip chip = (Chip) activity.bankChipGroup.getChildAt(t);
                    if (chip.getText().toString().equalsIgnoreCase("ICICI Bank")) {
                        chip.setChecked(true);
                        break;
                    }
                }
                break;
            default:
                Intent intent = new Intent(activity, Pay2NewSelectBank.class);
                intent.putExtra("BankList", activity.bankList);
                // Request code 3333 marks this result when the selection screen returns to the
                // activity.
                activity.startActivityForResult(intent, 3333);
                break;
        }
    }
}
