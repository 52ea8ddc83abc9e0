package callbacks;

import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.google.android.material.chip.ChipGroup;

import app.misc.AppUtils;

/**
 * The RD device chips of the Fingpay AEPS screen: when the checked device's RD service app is not
 * installed, its store page opens (as on the Pay2New AEPS screen).
 */
public final class DeviceCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final FingpayAEPSActivity activity;

    public DeviceCheckedListener(FingpayAEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        String packageName = activity.getDevicePackage(checkedId);
        if (!AppUtils.isPackageInstalled(activity, packageName)) {
            activity.openPlayStore(packageName);
        }
    }
}
