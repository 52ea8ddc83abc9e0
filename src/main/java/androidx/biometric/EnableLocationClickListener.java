package androidx.biometric;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennotro.LoginActivity;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.banking.onboarding.pay2new.EKYC;
import com.fennotro.home.Service;
import com.fennotro.home.fingpay_cms.FingpayCMS;

/**
 * "Enable location" button of the blocking location dialog that each location-dependent screen
 * shows. The screen's own permission check runs again: it asks for the permission, or, when it is
 * granted, checks the location settings and starts updates. A permission the user refused for good
 * can only be granted in the app's system settings, which are opened instead.
 */
public final class EnableLocationClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int index;

    public EnableLocationClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (refusedForGood()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            return;
        }
        switch (index) {
            case 2:
                ((LoginActivity) activity).requestLocationPermission();
                return;
            case 3:
                ((MoneyTransferInstructions1) activity).checkLocationPermission();
                return;
            case 4:
                ((FingpayAEPSActivity) activity).requestLocationPermission();
                return;
            case 5:
                ((AEPSLogin) activity).requestLocationPermission();
                return;
            case 6:
                ((Pay2NewAEPSActivity) activity).requestLocationPermission();
                return;
            case 7:
                ((Pay2NewAEPSAddBeneficiary) activity).requestLocationPermission();
                return;
            case 8:
                ((Pay2NewAEPSSettlement) activity).requestLocationPermission();
                return;
            case 9:
                ((Pay2NewDMT) activity).checkLocationPermission();
                return;
            case 10: {
                // This screen has no permission method of its own; its result handler takes 101.
                Pay2NewDMTAddBeneficiary addBeneficiary = (Pay2NewDMTAddBeneficiary) activity;
                if (granted()) {
                    addBeneficiary.startLocationUpdates();
                } else {
                    ActivityCompat.requestPermissions(addBeneficiary, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                }
                return;
            }
            case 11:
                ((EKYC) activity).checkLocationPermission();
                return;
            case 12:
                ((Service) activity).requestLocationPermission();
                return;
            case 13:
                ((FingpayCMS) activity).checkLocationPermission();
                return;
            default:
                throw new IllegalStateException("No location action for index " + index);
        }
    }

    private boolean granted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Denied, and the system would no longer show the request ("don't ask again"). */
    private boolean refusedForGood() {
        return !granted() && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
