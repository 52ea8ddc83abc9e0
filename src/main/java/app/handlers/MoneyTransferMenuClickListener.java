/*
 * Opens the screen chosen from a menu on MoneyTransferAEPS2. The clicked item is recognised by
 * comparing its text with localized string resources, so menu labels must come from the same
 * resources and locale, and a label matching none leaves the intent null so that nothing happens.
 * action 0 uses one set of labels and any other value uses another; the settlement label in the
 * second set opens a dialog instead of an activity.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.asfinpe.R;
import com.fennotro.add_money.FundRequest;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSMenu;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSMenu;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTWalletSummary;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.FundTransfer;

import app.misc.IntStringPair;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import app.ui.ViewHelper;

public final class MoneyTransferMenuClickListener implements View.OnClickListener {

    public final MoneyTransferAEPS2 activity;
    public final IntStringPair menuItem;
    /**
     * 0 selects the first set of labels; every other value falls through to the default branch.
     */
    public final int action;

    public MoneyTransferMenuClickListener(MoneyTransferAEPS2 activity, IntStringPair menuItem, int action) {
        this.action = action;
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        MoneyTransferAEPS2 moneyTransferAEPS2 = activity;
        IntStringPair item = menuItem;
        switch (i) {
            case 0:
                Intent intent = null;
                // Checks run in order and the first equal label wins. wallet_summary appears in
                // both sets, but only this branch adds isDMT to it.
                if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.money_transfer))) {
                    intent = new Intent(moneyTransferAEPS2, Pay2NewDMTMobileVerification.class);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.transaction_history))) {
                    intent = new Intent(moneyTransferAEPS2, Pay2NewDMTTransactionHistory.class);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.wallet_summary))) {
                    intent = new Intent(moneyTransferAEPS2, Pay2NewDMTWalletSummary.class);
                    intent.putExtra("isDMT", true);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.raise_dispute_summary))) {
                    intent = new Intent(moneyTransferAEPS2, DisputeSummary.class);
                    intent.putExtra("isDMT", true);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.add_debit_fund))) {
                    intent = new Intent(moneyTransferAEPS2, FundTransfer.class);
                    // Both flags are read from the activity at click time: is_credit gets
                    // debitFundEnabled and is_debit gets debitFundAltEnabled.
                    intent.putExtra("is_credit", moneyTransferAEPS2.debitFundEnabled);
                    intent.putExtra("is_debit", moneyTransferAEPS2.debitFundAltEnabled);
                    intent.putExtra("is_dmt_wallet", true);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.add_money))) {
                    intent = new Intent(moneyTransferAEPS2, FundRequest.class);
                    intent.putExtra("isDMT", true);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.money_transfer_2))) {
                }

                if (intent != null) {
                    moneyTransferAEPS2.startActivity(intent);
                }
                return;

            default:
                Intent intent2 = null;
                if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.aeps_1))) {
                    // When aepsLoggedIn is false, AEPSLogin opens instead of Pay2NewAEPSMenu.
                    if (moneyTransferAEPS2.aepsLoggedIn) {
                        intent2 = new Intent(moneyTransferAEPS2, Pay2NewAEPSMenu.class);
                    } else {
                        intent2 = new Intent(moneyTransferAEPS2, AEPSLogin.class);
                    }
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.settlement_1))) {
                    // Passed as the extra of MultiActionClickListener kind 0, which opens
                    // Pay2NewAEPSBeneficiaries only when it is true. Because it is always true
                    // here, the bank tile always opens that screen after dismissing the dialog.
                    boolean addMargin = true;

                    int checkedItem = app.misc.Defaults.DEFAULT_INDEX;
                    AlertDialog.Builder builder = new AlertDialog.Builder(moneyTransferAEPS2);
                    View selectPayMode = LayoutInflater.from(moneyTransferAEPS2).inflate(R.layout.settlement_menu, null);

                    RoundRectView t_r = selectPayMode.findViewById(R.id.recharge_layout);
                    RoundRectView t_b = selectPayMode.findViewById(R.id.bank_layout);

                    builder.setView(selectPayMode);
                    Dialog dialog = builder.create();
                    // The transparent window background removes the default dialog frame, so only
                    // the settlement_menu layout shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    // Listeners are attached after show; this still works because clicks arrive
                    // later on the same UI thread.
                    t_r.setOnClickListener(new androidx.appcompat.widget.c_2(4, moneyTransferAEPS2, dialog));
                    // The dialog is handed over so the listener can dismiss it before opening the
                    // next screen.
                    t_b.setOnClickListener(new MultiActionClickListener(moneyTransferAEPS2, dialog, addMargin, 0));
                    ViewHelper.setupViews(t_r, t_b);

                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.transaction_history))) {
                    intent2 = new Intent(moneyTransferAEPS2, Pay2NewDMTTransactionHistory.class);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.wallet_summary))) {
                    intent2 = new Intent(moneyTransferAEPS2, Pay2NewDMTWalletSummary.class);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.aeps_2))) {
                    intent2 = new Intent(moneyTransferAEPS2, FingpayAEPSMenu.class);
                } else if (item.text.equals(moneyTransferAEPS2.getResources().getString(R.string.settlement_2))) {
                }

                // The settlement branch leaves intent2 null, so nothing else starts here and the
                // dialog's tiles drive the next step.
                if (intent2 != null) {
                    moneyTransferAEPS2.startActivity(intent2);
                }
                return;
        }
    }
}
