/*
 * When a chip in the device group is checked, asks the login activity which app package belongs to
 * that chip and, if that package is not installed, passes its name to the activity's
 * openPlayStore.
 */
package app.banking.listeners;

import com.google.android.material.chip.ChipGroup;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;

import app.misc.AppUtils;

public final class AepsLoginChipListener implements ChipGroup.OnCheckedChangeListener {
    public final AEPSLogin login;

    public AepsLoginChipListener(final AEPSLogin login) { this.login = login; }

    @Override
    public final void onCheckedChanged(final ChipGroup group, final int checkedId) {
        AEPSLogin login = this.login;

        String packageName = login.getDevicePackage(checkedId);

        if (!AppUtils.isPackageInstalled(login, packageName))
        {
            login.openPlayStore(packageName);
        }
    }
}
