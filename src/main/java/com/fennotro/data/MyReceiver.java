package com.fennotro.data;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told by the system which app the member picked in AddMoney's "pay with" chooser. The payment
 * result itself comes back to AddMoney through onActivityResult; this only records the choice
 * in the log.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen != null) {
            Log.i("MyReceiver", "UPI app chosen: " + chosen.getPackageName());
        }
    }
}
