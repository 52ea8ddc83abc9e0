package callbacks;

import com.asfinpe.R;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.google.android.material.chip.ChipGroup;

/**
 * Fills the amount field of the Fingpay AEPS screen with the preset value of the checked chip; no
 * checked chip clears it.
 */
public final class AmountCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final FingpayAEPSActivity activity;

    public AmountCheckedListener(FingpayAEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        String amount;
        if (checkedId == R.id.chip1000) {
            amount = "1000";
        } else if (checkedId == R.id.chip2000) {
            amount = "2000";
        } else if (checkedId == R.id.chip3000) {
            amount = "3000";
        } else if (checkedId == R.id.chip5000) {
            amount = "5000";
        } else if (checkedId == R.id.chip10000) {
            amount = "10000";
        } else {
            amount = "";
        }
        activity.amountEditText.setText(amount);
    }
}
