/*
 * Account-verification dialog action and location-settings failure handler for the Pay2NewDMT
 * screen. handle() closes the dialog, then builds a field map from the activity's remitter mobile,
 * account and IFSC inputs, and location, and sends it to the VERIFY_ACCOUNT endpoint. onFailure()
 * starts the system location-resolution flow or shows a toast.
 */
package app.listeners3;

import android.content.IntentSender;

import androidx.appcompat.widget.y_2;

import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.Defaults;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;

import java.util.HashMap;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

public final class DmtRemitterHandler implements ActionHandler, OnFailureListener {
    public final Pay2NewDMT activity;

    @Override
    public final void handle(ActionContext context) {
        // The dialog closes first, so it is gone whatever happens while the request is built.
        context.dismiss();
        HashMap hashMap = new HashMap();
        // The mobile number and coordinates are passed through AppUtils.encrypt; the account and
        // IFSC inputs are added through FormUtils.putField.
        hashMap.put("remitterMobile", AppUtils.encrypt(this.activity.mobileNumber));
        FormUtils.putField(this.activity.accountNumberInput, hashMap, "account_number");
        FormUtils.putField(this.activity.ifscInput, hashMap, "ifsc");
        // latitude and longitude must be set before this runs, since toString() is called on them
        // directly.
        hashMap.put("latitude", AppUtils.encrypt(this.activity.latitude.toString()));
        hashMap.put("longitude", AppUtils.encrypt(this.activity.longitude.toString()));
        Pay2NewDMT pay2NewDMT = this.activity;
        ((y_2) new y_2(pay2NewDMT, pay2NewDMT, ApiUrls.VERIFY_ACCOUNT, hashMap, pay2NewDMT, (Boolean) true, 2)).e();
    }

    public DmtRemitterHandler(Pay2NewDMT pay2NewDMT) {
        this.activity = pay2NewDMT;
    }

    @Override
    public final void onFailure(Exception exc) {
        String string;
        // This assumes the exception is an ApiException; any other type throws ClassCastException
        // here.
        int statusCode = ((ApiException) exc).getStatusCode();
        Pay2NewDMT pay2NewDMT = this.activity;
        // 6: location settings can be resolved by the user; 8502: they cannot be changed
        if (statusCode != 6) {
            if (statusCode != 8502) {
                // Other status codes end here with no message.
                return;
            }
            string = pay2NewDMT.getResources().getString(R.string.gps_not_enabled);
            int ignored = Defaults.DEFAULT_INDEX;
        } else {
            try {
                ((ResolvableApiException) exc).startResolutionForResult(pay2NewDMT, 100);
                return;
            } catch (IntentSender.SendIntentException e) {
                int ignored = Defaults.DEFAULT_INDEX;
                // If the resolution intent cannot be sent, the user sees a generic failure toast
                // instead.
                string = pay2NewDMT.getResources().getString(R.string.unable_to_execute_request);
            }
        }
        AppUtils.showToast(pay2NewDMT, string);
    }
}
