package androidx.appcompat.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.asfinpe.R;
import com.fennotro.data.Application;

import app.misc.AppUtils;

/**
 * Receives the local "RechargePopup" broadcast of the push-message service (index 4) and shows it
 * on the screen the user is looking at: a CASHBACK message as the scratch-card dialog, any other
 * (recharge status, payment added) as a dialog with its title and text, plus the commission or
 * the payer's details when the message carries them.
 */
public final class RechargePopupReceiver extends BroadcastReceiver {

    public final Application application;
    public final int index;

    public RechargePopupReceiver(Application application, int index) {
        this.application = application;
        this.index = index;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity activity = application.currentActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        int id = intent.getIntExtra("id", 0);
        if ("CASHBACK".equals(title)) {
            AppUtils.showCashbackDialog(activity, activity, title, message, id);
            return;
        }
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        String rupee = activity.getResources().getString(R.string.rupee);
        if (intent.hasExtra("cashback")) {
            text.append("\n\n").append(activity.getResources().getString(R.string.commission))
                    .append(": ").append(rupee).append(intent.getStringExtra("cashback"));
        }
        if (intent.hasExtra("payee_name")) {
            text.append("\n\n").append(intent.getStringExtra("payee_name"))
                    .append("\n").append(activity.getResources().getString(R.string.upi)).append(": ").append(intent.getStringExtra("upi_id"))
                    .append("\n").append(activity.getResources().getString(R.string.amount)).append(": ").append(rupee).append(intent.getStringExtra("amount"));
        }
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text.toString())
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } catch (Exception e) {
            // The screen may be going away while the broadcast arrives.
            e.printStackTrace();
        }
    }
}
