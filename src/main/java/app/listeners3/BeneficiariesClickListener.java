/*
 * Handles clicks on the beneficiaries list screen, and the mode given at construction picks the
 * action. Mode 0 opens the add-beneficiary screen and forwards the entered mobile number. Any
 * other mode expands the search view.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;

import app.listeners2.FormUtils;

import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;

public final class BeneficiariesClickListener implements View.OnClickListener {
    public final Pay2NewDMTBeneficiaries activity;
    /**
     * 0 opens the add screen; every other value expands the search.
     */
    public final int mode;

    public BeneficiariesClickListener(Pay2NewDMTBeneficiaries pay2NewDMTBeneficiaries, int mode) {
        this.mode = mode;
        this.activity = pay2NewDMTBeneficiaries;
    }

    @Override
    public final void onClick(View view) {
        Pay2NewDMTBeneficiaries pay2NewDMTBeneficiaries = this.activity;
        switch (this.mode) {
            case 0:
                Intent intent = new Intent(pay2NewDMTBeneficiaries, Pay2NewDMTAddBeneficiary.class);
                // The mobile view's text travels under the "MobileNumber" extra, which the add
                // screen can read.
                FormUtils.putTextExtra(pay2NewDMTBeneficiaries.mobileView, intent, "MobileNumber");
                // The result comes back to the beneficiaries activity with request code 1111.
                pay2NewDMTBeneficiaries.startActivityForResult(intent, 1111);
                return;
            default:
                pay2NewDMTBeneficiaries.searchView.onActionViewExpanded();
                return;
        }
    }
}
