package com.google.firebase.inappmessaging;

import androidx.activity.result.ActivityResultCallback;

import com.fennotro.HomeActivity;

import app.misc.AppUtils;

/**
 * Answer to HomeActivity's POST_NOTIFICATIONS request (index 22). A refusal is told to the user,
 * since recharge and payment notifications will then not appear.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {

    public final HomeActivity activity;
    public final int index;

    public NotificationPermissionCallback(HomeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        switch (index) {
            case 22:
                if (!Boolean.TRUE.equals(granted)) {
                    AppUtils.showToast(activity, "Notifications will not be shown unless you enable this permission.");
                }
                return;
            default:
                throw new IllegalStateException("No permission result action for index " + index);
        }
    }
}
