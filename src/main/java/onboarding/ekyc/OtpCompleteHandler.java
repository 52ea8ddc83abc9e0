/*
 * Handles the OTP verification step of the EKYC screen. When the IP lookup response arrives, it
 * encrypts the OTP reference, hash, entered OTP, order id, request id and trimmed IP. It then sets
 * the screen's request state to the final stage and sends the verify request. As an ActionHandler
 * it dismisses the dialog, opens Profile and closes the EKYC screen; onComplete does nothing.
 */
package onboarding.ekyc;

import android.content.Intent;

import androidx.appcompat.widget.ServerRequest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.banking.onboarding.pay2new.EKYC;
import com.fennotro.profile.Profile;

import java.util.HashMap;

import com.android.volley.Response.Listener;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

import app.misc.ApiUrls;
import app.misc.AppUtils;

public final class OtpCompleteHandler implements
        OnCompleteListener, Listener, ActionHandler {

    public final EKYC ekyc;

    public OtpCompleteHandler(EKYC ekyc) {
        this.ekyc = ekyc;
    }

    @Override
    public final void onComplete(Task task) {

    }

    @Override
    public final void handle(ActionContext a) {
        a.dismiss();
        // Finishing after starting Profile removes EKYC from the back stack, so Back does not
        // return to it.
        ekyc.startActivity(new Intent(ekyc, Profile.class));
        ekyc.finish();
    }

    @Override
    public final void onResponse(Object response) {
        String ip = (String) response;

        HashMap<String, String> data = new HashMap<>();
        data.put("otpReferenceID", AppUtils.encrypt(ekyc.otpReferenceId));
        data.put("hash", AppUtils.encrypt(ekyc.hash));
        // The entered OTP is trimmed, so stray spaces typed around it do not reach the server.
        data.put("otp", AppUtils.encrypt(ekyc.otpView.getText().toString().trim()));
        data.put("order_id", AppUtils.encrypt(ekyc.orderId));
        data.put("ip", AppUtils.encrypt(ip.trim()));
        data.put("request_id", AppUtils.encrypt(ekyc.requestId));
        // The stage moves to final before the verify request is built, mirroring the OTP stage set
        // for the first request.
        ekyc.requestState = ekyc.requestStateFinal;
        new ServerRequest(ekyc, ekyc, ApiUrls.EKYC_VERIFY_OTP, data, ekyc, true).b();
    }

}
