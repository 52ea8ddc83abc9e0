/*
 * Click listener for the Help screen that opens one of two help pages. Kind 0 opens recharge help;
 * any other kind opens bill payment help, each launched from the Help activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fennotro.settings.Help;
import com.fennotro.settings.HelpBillPayment;
import com.fennotro.settings.HelpRecharge;

public final class HelpClickListener implements View.OnClickListener {
    public final int kind;
    public final Help help;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                help.startActivity(new Intent(help, HelpRecharge.class));
                break;
            default:
                help.startActivity(new Intent(help, HelpBillPayment.class));
                break;
        }
    }

    public HelpClickListener(Help help, int kind) {
        this.kind = kind;
        this.help = help;
    }
}
