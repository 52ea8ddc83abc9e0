/*
 * Works like the login screen's device listener, but against the transaction activity:
 * getDevicePackage turns the checked chip's id into a package name, and a package that is not
 * installed is handed to openPlayStore.
 */
package app.banking.listeners;

import com.google.android.material.chip.ChipGroup;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;

import app.misc.AppUtils;

public final class BankChipCheckListener implements ChipGroup.OnCheckedChangeListener {
    public final Pay2NewAEPSActivity activity;
    public BankChipCheckListener(final Pay2NewAEPSActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(final ChipGroup group, final int checkedId) {
        Pay2NewAEPSActivity activity = this.activity;

        String packageName = activity.getDevicePackage(checkedId);
        if (!AppUtils.isPackageInstalled(activity, packageName))
        {
            activity.openPlayStore(packageName);
        }
    }
}
