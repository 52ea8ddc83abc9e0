/*
 * Opens one add-money screen from a dialog choice: the option index given at construction picks
 * the activity, and every branch dismisses the dialog before the context starts it.
 */
package app.misc;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fennotro.add_money.AddMoney;
import com.fennotro.add_money.FundRequest;
import com.fennotro.add_money.SelectUPIApp;
import com.fennotro.add_money.hdfc_bank.AddMoneyHDFCBank;

public final class AddMoneyOptionClickListener implements View.OnClickListener {
    /**
     * Choice index: 0, 1 and 2 each select a fixed screen, and any other int selects the bank
     * screen in the default branch.
     */
    public final int option;
    public final AlertDialog dialog;
    public final Context context;

    public AddMoneyOptionClickListener(AlertDialog dialog, Context context, int option) {
        this.option = option;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int option2 = this.option;
        Context context2 = this.context;
        AppCompatDialog dialog2 = this.dialog;

        switch (option2) {
            case 0:
                dialog2.dismiss();
                context2.startActivity(new Intent(context2, AddMoney.class));
                return;
            case 1:
                dialog2.dismiss();
                context2.startActivity(new Intent(context2, FundRequest.class));
                return;
            case 2:
                dialog2.dismiss();
                context2.startActivity(new Intent(context2, SelectUPIApp.class));
                return;
            // Reached for every option other than 0, 1 or 2, so 3 and -1 both open
            // AddMoneyHDFCBank.
            default:
                dialog2.dismiss();
                context2.startActivity(new Intent(context2, AddMoneyHDFCBank.class));
        }
    }
}
