/*
 * Fires a server lookup on the prepaid recharge screen after a watched field changes; type picks
 * which lookup. Type 0 watches the mobile number and, when operator detection is on, asks for that
 * number's operator. Any other type watches the operator id and asks for that operator's plans.
 * Before each request the watcher stores in the activity's requestState which lookup is in flight.
 */
package app.recharge;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.ServerRequest;

import com.fennotro.home.MobilePrepaid;

import java.util.HashMap;

import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.RequestIds;

public final class PrepaidNumberWatcher implements TextWatcher {
    public final int type;
    public final MobilePrepaid activity;

    public PrepaidNumberWatcher(MobilePrepaid mobilePrepaid, int i) {
        this.type = i;
        this.activity = mobilePrepaid;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.type;
        MobilePrepaid mobilePrepaid = this.activity;
        switch (i) {
            case 0:
                // Runs only when the screen's service code is the prepaid one and operatorCheck is
                // "1"; otherwise typing sends nothing.
                if (mobilePrepaid.serviceStatus.code.equals(RequestIds.mobilePrepaid.toString()) && mobilePrepaid.operatorCheck.equals("1")) {
                    String strTrim = mobilePrepaid.mobileNumberInput.getText().toString().trim();
                    // Empty text, or a number that fails isValidMobile, sends no request, so a
                    // partial number typed digit by digit does not trigger lookups.
                    if (strTrim.length() <= 0 || !AppUtils.isValidMobile(strTrim)) {
                        return;
                    }
                    HashMap map = new HashMap();
                    FormUtils.putText(mobilePrepaid.mobileNumberInput, map, "number");
                    // The service code is sent encrypted under "service_type", and requestState is
                    // set to operatorDetailState just before the request starts.
                    map.put("service_type", AppUtils.encrypt(mobilePrepaid.serviceStatus.code));
                    mobilePrepaid.requestState = mobilePrepaid.operatorDetailState;
                    new ServerRequest(mobilePrepaid, mobilePrepaid, ApiUrls.operatorDetailUrl, map, mobilePrepaid, Boolean.TRUE).b();
                }
                break;
            default:
                // An operator id equal to "0" sends no plan request.
                if (!FormUtils.textEquals(mobilePrepaid.operatorIdView, "0")) {
                    // requestState is set before the request is built, so it already says "plan
                    // lookup" when the reply comes back.
                    mobilePrepaid.requestState = mobilePrepaid.planDetailState;
                    HashMap map2 = new HashMap();
                    map2.put("operator_id", AppUtils.encrypt(mobilePrepaid.operatorIdView.getText().toString().trim()));
                    new ServerRequest(mobilePrepaid, mobilePrepaid, ApiUrls.planDetailUrl, map2, mobilePrepaid, Boolean.FALSE).b();
                }
                break;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
