/*
 * Keeps the activity's selected bank and bank text field in step with the bank chip group. The
 * checked chip's text is matched exactly against the names in featuredBanks. The first match
 * becomes selectedBank, and its name fills the field. With no match, or when no chip is checked,
 * selectedBank is null and the field is cleared.
 */
package app.banking.listeners;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;

import app.banking.models.BankInfo;

public final class BankChipSelectionListener implements ChipGroup.OnCheckedChangeListener {
    public final Pay2NewAEPSActivity activity;
    public BankChipSelectionListener(final Pay2NewAEPSActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(final ChipGroup group, final int checkedId) {
        Pay2NewAEPSActivity activity = this.activity;

        if (checkedId != -1) {
            String bankName = ((Chip) activity.bankChipGroup.findViewById(checkedId)).getText().toString();
            // Cleared before the search so a bank from an earlier chip does not survive a failed
            // match.
            activity.selectedBank = null;
            int i = 0;

            while (true) {
                if (i >= activity.featuredBanks.size()) {
                    break;
                }

                BankInfo bank = activity.featuredBanks.get(i);
                if (bankName.equals(bank.name)) {
                    activity.selectedBank = bank;
                    break;
                }

                ++i;
            }

            if (activity.selectedBank != null) {
                activity.bankInput.setText(activity.selectedBank.name);
                return;
            }
        } else {
            activity.selectedBank = null;
        }

        activity.bankInput.setText("");
    }
}
