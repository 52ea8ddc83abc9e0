package com.selbetix.ubercms_bc_sdk.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends an SDK screen with the answer the calling app reads (TRANS_STATUS, MESSAGE, TXN_ID,
 * TRANS_TIMESTAMP); with FLAG_ACTIVITY_FORWARD_RESULT along the way it reaches the app's caller.
 * A failure without a message is a cancel.
 */
public class CmsResult {

    public static void finish(Activity activity, boolean status, String message, String txnId, String timestamp) {
        Intent intent = new Intent();
        intent.putExtra("TRANS_STATUS", status);
        intent.putExtra("MESSAGE", message);
        intent.putExtra("TXN_ID", txnId);
        intent.putExtra("TRANS_TIMESTAMP", timestamp);
        if (status || Utils.isValidString(message)) {
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        activity.finish();
    }
}
