package app.chips;

import com.fennotro.banking.onboarding.fingpay.FingpayEKYC;
import com.google.android.material.chip.ChipGroup;

import app.misc.AppUtils;

/**
 * The RD device chips of the Fingpay eKYC screen: when the checked device's RD service app is
 * not installed, its store page opens (the same rule as the AEPS screens' chip listeners).
 */
public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final FingpayEKYC activity;

    public ChipCheckedListener(FingpayEKYC activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        String packageName = activity.getRdServicePackage(checkedId);
        // No chip checked maps to no package: nothing to install.
        if (!packageName.isEmpty() && !AppUtils.isPackageInstalled(activity, packageName)) {
            activity.openPackageInPlayStore(packageName);
        }
    }
}
