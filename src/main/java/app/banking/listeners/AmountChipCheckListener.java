/*
 * Fills the activity's amount field from a preset amount chip: each of five chip ids maps to a
 * fixed amount string, and that string replaces the field's text whenever the group's checked chip
 * changes.
 */
package app.banking.listeners;

import com.asfinpe.R;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;

public final class AmountChipCheckListener implements ChipGroup.OnCheckedChangeListener {

    public final Pay2NewAEPSActivity activity;


    public AmountChipCheckListener(final Pay2NewAEPSActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(final ChipGroup group, final int checkedId) {
        Pay2NewAEPSActivity activity = this.activity;

        // Any id other than the five chips, such as the one reported when no chip is checked,
        // yields the empty string, so unchecking a chip empties the amount field; e.g. chip2000
        // gives "2000".
        final String amount = checkedId ==
                R.id.chip1000 ? "1000" :
                checkedId ==
                        R.id.chip2000 ? "2000" :
                        checkedId ==
                                R.id.chip3000 ? "3000" :
                                checkedId ==
                                        R.id.chip5000 ? "5000" :
                                        checkedId ==
                                                R.id.chip10000 ? "10000" :
                                                "";
        activity.amountInput.setText(amount);
    }
}
