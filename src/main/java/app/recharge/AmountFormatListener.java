/*
 * Shows a plan's amount in a TextView as a plain decimal each time the bound button becomes
 * checked; unchecking leaves the text as it is.
 */
package app.recharge;

import android.widget.CompoundButton;
import android.widget.TextView;

import java.math.BigDecimal;

public final class AmountFormatListener implements CompoundButton.OnCheckedChangeListener {
    public final PlanDetail source;
    public final TextView output;

    public AmountFormatListener(PlanDetail planDetail, TextView textView) {
        this.source = planDetail;
        this.output = textView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            BigDecimal bigDecimal;
            try {
                // Surrounding spaces are trimmed, and any text BigDecimal cannot parse falls back
                // to zero, so the view shows "0". toPlainString after stripTrailingZeros matters:
                // "100.00" strips to 1E+2, which toString would print as "1E+2" but this prints as
                // "100".
                bigDecimal = new BigDecimal(this.source.amount.trim());
            } catch (Exception e) {
                bigDecimal = BigDecimal.ZERO;
            }
            this.output.setText(bigDecimal.stripTrailingZeros().toPlainString());
        }
    }
}
