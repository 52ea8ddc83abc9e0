/*
 * Handles the add-beneficiary screen of Pay2NewDMTAddBeneficiary in two ways. As an ActionHandler,
 * it closes the dialog and posts an account-verification request, reading the remitter mobile, the
 * account and IFSC fields, and the location from the activity. As a Task failure listener, it
 * turns location-settings errors into a system resolution prompt or a toast. The success and
 * completion callbacks do nothing. The activity is the only state, and every path reads or writes
 * through it.
 */
package app.listeners3;

import android.content.IntentSender;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.y_2;

import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.Defaults;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;

import java.util.HashMap;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

public final class AddBeneficiaryHandler implements OnSuccessListener, ActionHandler, OnCompleteListener, OnFailureListener {
    /**
     * Used as the Android context, as the source of the form fields and location, and as the
     * target for toasts and resolution results.
     */
    public final Pay2NewDMTAddBeneficiary activity;

    public AddBeneficiaryHandler(Pay2NewDMTAddBeneficiary pay2NewDMTAddBeneficiary) {
        this.activity = pay2NewDMTAddBeneficiary;
    }

    /**
     * Intentionally empty, so registering this object as a completion listener has no effect.
     */
    @Override
    public void onComplete(Task task) {
    }

    @Override
    public void onFailure(Exception exc) {
        String string;
        // The cast assumes every failure routed here is an ApiException; any other exception type
        // throws ClassCastException before anything else runs.
        int statusCode = ((ApiException) exc).getStatusCode();
        AppCompatActivity activity = this.activity;
        // 6: location settings can be resolved by the user; 8502: they cannot be changed
        if (statusCode != 6) {
            if (statusCode != 8502) {
                // Status codes other than the two handled ones are dropped silently, with no
                // toast.
                return;
            }
            string = activity.getResources().getString(R.string.gps_not_enabled);
            int ignored = Defaults.DEFAULT_INDEX;
        } else {
            // On success the system dialog's outcome comes back to the activity with request code
            // 100, so no toast is shown here.
            try {
                ((ResolvableApiException) exc).startResolutionForResult(activity, 100);
                return;
            } catch (IntentSender.SendIntentException e) {
                int ignored = Defaults.DEFAULT_INDEX;
                string = activity.getResources().getString(R.string.unable_to_execute_request);
            }
        }
        // This is reached only for the non-changeable case, or when the resolution intent could
        // not be sent.
        AppUtils.showToast(activity, string);
    }

    /**
     * Intentionally empty; success needs no action from this handler.
     */
    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void handle(ActionContext context) {
        // The dialog closes before the request is built, so it is gone even if building the
        // request later throws.
        context.dismiss();
        HashMap hashMap = new HashMap();
        Pay2NewDMTAddBeneficiary pay2NewDMTAddBeneficiary = this.activity;
        // The remitter mobile, latitude and longitude are passed through AppUtils.encrypt before
        // they go into the map; the account and IFSC values are added through FormUtils.putField.
        hashMap.put("remitterMobile", AppUtils.encrypt(pay2NewDMTAddBeneficiary.mobileNumber));
        FormUtils.putField(pay2NewDMTAddBeneficiary.accountNumberField, hashMap, "account_number");
        FormUtils.putField(pay2NewDMTAddBeneficiary.ifscField, hashMap, "ifsc");
        // latitude and longitude must be non-null, because toString() is called on them directly.
        hashMap.put("latitude", AppUtils.encrypt(pay2NewDMTAddBeneficiary.latitude.toString()));
        hashMap.put("longitude", AppUtils.encrypt(pay2NewDMTAddBeneficiary.longitude.toString()));
        // The activity fills three argument slots, together with the VERIFY_ACCOUNT endpoint, the
        // field map, true and 2, and then e() is called on the new object.
        Pay2NewDMTAddBeneficiary pay2NewDMTAddBeneficiary2 = this.activity;
        ((y_2) new y_2(pay2NewDMTAddBeneficiary2, pay2NewDMTAddBeneficiary2, ApiUrls.VERIFY_ACCOUNT, hashMap, pay2NewDMTAddBeneficiary2, (Boolean) true, 2)).e();
    }
}
