package com.fennotro.data;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.fennotro.add_money.AddMoney;

/**
 * Told by the system which app the member picked in AddMoney's "pay with" chooser. The payment
 * result itself comes back to AddMoney through onActivityResult; this keeps the chosen app's name
 * and icon in AddMoney.upiAppName / upiAppIcon, which AddMoney reports to the server and shows in
 * its status dialog.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen != null) {
            Log.i("MyReceiver", "UPI app chosen: " + chosen.getPackageName());
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(chosen.getPackageName(), 0);
                AddMoney.upiAppName = packageManager.getApplicationLabel(info).toString();
                AddMoney.upiAppIcon = packageManager.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                AddMoney.upiAppName = chosen.getPackageName();
                AddMoney.upiAppIcon = null;
            }
        }
    }
}
