/*
 * Handles the two buttons of the beneficiary list: mode 0 expands the screen's search view, and
 * any other mode starts the add-beneficiary screen for a result.
 */
package app.banking.listeners;

import android.content.Intent;
import android.view.View;

import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;

public final class BeneficiaryClickListener implements View.OnClickListener {

    public final Pay2NewAEPSBeneficiaries beneficiaries;

    public final int mode;

    public BeneficiaryClickListener(Pay2NewAEPSBeneficiaries beneficiaries, int mode){
        this.mode=mode;
        this.beneficiaries=beneficiaries;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Pay2NewAEPSBeneficiaries beneficiaries = this.beneficiaries;

        switch (mode) {
            case 0:
                beneficiaries.searchView.onActionViewExpanded();
                break;
            default:
                Intent addBeneficiaryIntent = new Intent(beneficiaries, Pay2NewAEPSAddBeneficiary.class);
                // Request code 1111 lets the list screen tell this screen's result apart from
                // other results.
                beneficiaries.startActivityForResult(addBeneficiaryIntent, 1111);
                break;
        }
    }
}
