/*
 * Watches text fields on several screens and reacts to edits according to the kind set at
 * construction. Most kinds send a server lookup once a field reaches a set form, either six
 * pincode characters or a valid mobile number. They usually record the pending request on the
 * screen first and then send a ServerRequest built from that same screen. Other kinds clear the
 * DMT charge views or recompute a percentage commission preview. Kind 3 keeps an EditText to at
 * most 30 words, using beforeTextChanged and onTextChanged, while afterTextChanged does nothing
 * for it.
 */
package app.listeners2;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.Registration;
import com.fennotro.UserRegistration;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.home.Service;
import com.fennotro.profile.Profile;
import com.fennotro.settings.FundTransferRequest;
import com.fennotro.settings.MemberRegistration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.SortOrder;
import app.misc.Defaults;

public final class TextWatcherHandler implements TextWatcher {
    /**
     * 0 and 1 are pincode lookups on two registration screens, 2 clears the DMT charges, 3 is the
     * word limit, 4 the operator lookup, 5 the profile pincode lookup and 6 the commission
     * preview. Any other value is the member registration pincode lookup.
     */
    public final int kind;
    /**
     * Typed as KeyEvent.Callback so it can hold either an activity or an EditText. Each kind casts
     * it to the type it needs, and a wrong pairing throws ClassCastException on the first edit.
     */
    public final KeyEvent.Callback target;

    @Override
    public final void afterTextChanged(Editable editable) {
        int kind = this.kind;
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0:
                {
                    Registration registration = (Registration) target;
                    // The check is for exactly six characters. A seventh character sends nothing,
                    // but every edit that leaves six, such as deleting that seventh, sends another
                    // lookup.
                    if (registration.pinCodeEt.getText().toString().trim().length() == 6) {
                        HashMap map = new HashMap<>();
                        FormUtils.putText(registration.pinCodeEt, map, "pincode");
                        // The state is stored before the request is sent, so the screen already
                        // has it recorded when any reply arrives.
                        registration.request_state = registration.REQUEST_PINCODE_LOOKUP;
                        new ServerRequest(registration, registration, ApiUrls.PINCODE_LOOKUP, map, registration, Boolean.TRUE).b();
                    }
                    return;
                }
            case 1:
                {
                    UserRegistration registration = (UserRegistration) target;
                    // Same flow as kind 0 for the user registration screen, with
                    // FormUtils.textLength doing the length check.
                    if (FormUtils.textLength(registration.pincodeInput) == 6) {
                        HashMap map = new HashMap<>();
                        FormUtils.putText(registration.pincodeInput, map, "pincode");
                        registration.currentStep = registration.STEP_PINCODE_LOOKUP;
                        new ServerRequest(registration, registration, ApiUrls.PINCODE_LOOKUP, map, registration, Boolean.TRUE).b();
                    }
                    return;
                }
            case 2:
                {
                    Pay2NewDMT dmt = (Pay2NewDMT) target;
                    // Any edit drops the charges shown for the old input: the view charges button
                    // comes back, the charges panel and transfer button are hidden, and both texts
                    // are emptied.
                    dmt.viewChargesButton.setVisibility(View.VISIBLE);
                    dmt.chargesLayout.setVisibility(View.GONE);
                    dmt.transferButton.setVisibility(View.GONE);
                    dmt.chargesText.setText("");
                    dmt.amountText.setText("");
                    return;
                }
            case 3:
                // Kind 3 does its work in beforeTextChanged and onTextChanged, so nothing happens
                // here.
                break;
            case 4:
                {
                    String s = editable.toString();
                    // The empty check runs first, so isValidMobile only ever sees non-empty text.
                    // Both the number and the service code go through AppUtils.encrypt before
                    // being put in the request.
                    if (s.length() > 0 && AppUtils.isValidMobile(s)) {
                        HashMap map = new HashMap<>();
                        map.put("number", AppUtils.encrypt(editable.toString()));
                        Service service = (Service) target;
                        map.put("service_type", AppUtils.encrypt(service.serviceStatus.code));
                        service.currentRequest = service.REQUEST_OPERATOR_INFO;
                        new ServerRequest(service, service, ApiUrls.OPERATOR_LOOKUP, map, service, Boolean.TRUE).b();
                    }
                    break;
                }
            case 5:
                {
                    Profile profile = (Profile) target;
                    // On the profile screen the lookup runs only once the form has been filled from
                    // the saved profile, so that filling it does not trigger a lookup.
                    if (profile.formLoaded && FormUtils.textLength(profile.pinCodeField) == 6) {
                        HashMap map = new HashMap<>();
                        // Unlike the registration kinds, the trimmed pincode is encrypted and put
                        // in directly, and no pending request is recorded.
                        map.put("pincode", AppUtils.encrypt(profile.pinCodeField.getText().toString().trim()));
                        new ServerRequest(profile, profile, ApiUrls.PINCODE_LOOKUP, map, profile, Boolean.TRUE).b();
                    }
                    return;
                }
            case 6:
                {
                    FundTransferRequest request = (FundTransferRequest) target;
                    String s = request.fundingSelector.getText().toString().trim();
                    // An empty commission type skips the preview, and commissionView keeps
                    // whatever it already shows.
                    if (!request.commissionType.equals("")) {
                        String roleId = request.commissionType;
                        Integer flag = Defaults.DEFAULT_INDEX;
                        // percentage charge on the entered amount
                        if (!roleId.equals("1") && request.isPercent.equals(SortOrder.MODE_ONE.toString())
                                && s.equals(request.getResources().getString(R.string.add_funding))) {
                            // All three must hold: a commission type other than "1", the percent
                            // flag equal to SortOrder.MODE_ONE as text, and the selector showing
                            // the add_funding label. Otherwise the commission view is left
                            // unchanged.
                            BigDecimal amount;
                            try {
                                // Blank or non-numeric amount text falls back to zero, so the
                                // charge becomes zero and the preview does not fail.
                                amount = new BigDecimal(request.amountInput.getText().toString().trim());
                            } catch (Exception e) {
                                amount = BigDecimal.ZERO;
                            }
                            BigDecimal rate;
                            try {
                                // An unparseable commission rate also becomes zero, which again
                                // gives a zero charge.
                                rate = new BigDecimal(request.commission);
                            } catch (Exception e) {
                                rate = BigDecimal.ZERO;
                            }
                            // The product is divided by 100 and rounded half up to two places. For
                            // example, a rate of 2.5 on an amount of 101 gives 252.5, then 2.525,
                            // which rounds to 2.53.
                            BigDecimal charge = rate.multiply(amount)
                                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                            TextView chargeView = request.commissionView;
                            FormUtils.setAmountText(charge, 2, RoundingMode.HALF_UP, chargeView);
                        }
                    }
                    return;
                }
            default:
                {
                    // For the member registration screen. It records pincodeRequest as the pending
                    // request before sending, as kinds 0 and 1 do with their own fields.
                    MemberRegistration registration = (MemberRegistration) target;
                    if (FormUtils.textLength(registration.pincodeInput) == 6) {
                        HashMap map = new HashMap<>();
                        FormUtils.putText(registration.pincodeInput, map, "pincode");
                        registration.pendingRequest = registration.pincodeRequest;
                        new ServerRequest(registration, registration, ApiUrls.PINCODE_LOOKUP, map, registration, Boolean.TRUE).b();
                    }
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        switch (this.kind) {
            case 3:
                {
                    EditText input = (EditText) this.target;
                    String value = "";
                    String s = input.getText().toString().trim();
                    // Splitting empty text still yields one element, so the empty case is counted
                    // as zero on its own. Runs of whitespace count as one separator.
                    int words = s.isEmpty() ? 0 : s.split("\\s+").length;
                    // stop further input once the 30 word limit is reached
                    if (count == 0 && words >= 30) {
                        // count is zero only when no existing characters are being replaced. At 30
                        // or more words, a length filter pinned at the current length blocks the
                        // text from growing, while replacements and deletions clear the filters
                        // again.
                        int length = input.getText().length();
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                    } else {
                        // An empty filter array removes every filter on the field, including any
                        // set elsewhere.
                        input.setFilters(new InputFilter[0]);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (kind) {
            case 3:
                {
                    EditText input = (EditText) this.target;
                    // Trimming first stops a leading space from producing an empty first word and
                    // skewing the count.
                    String[] words = input.getText().toString().trim().split("\\s+");
                    // cut the text back to its first 30 words
                    if (words.length > 30) {
                        // The rebuilt text joins the first 30 words with single spaces, so extra
                        // spacing and the later words are dropped. setText runs this watcher
                        // again, but the new text has exactly 30 words and is not cut a second
                        // time.
                        String s = "";
                        for (int i = 0; i < 30; i++) {
                            if (!s.equals("")) {
                                s = s.concat(" ");
                            }
                            s = FormUtils.builderOf(s).append(words[i]).toString();
                        }
                        input.setText(s);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The kind and target are fixed at construction. The caller must pass a target of the type
     * that the kind's branches cast to.
     */
    public TextWatcherHandler(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }
}
