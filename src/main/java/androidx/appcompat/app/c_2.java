package androidx.appcompat.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.ForgotPIN;
import com.fennotro.LoginActivity;
import com.fennotro.UserRegistration;
import com.fennotro.WebViewActivity;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.MoneyTransferRequest1;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewSelectBank;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.home.SelectBillingUnit;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectDTHBoxPackage;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectSetTopBox;
import com.fennotro.home.SelectState;
import com.fennotro.home.SelectVIPNumber;
import com.fennotro.profile.Profile;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.CreatePackage;
import com.fennotro.settings.CustomerBanks;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.Packages;
import com.fennotro.settings.Support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import app.listeners2.ApiConfig;
import app.listeners2.DatePickerCallback;
import app.listeners2.MultiTypeListAdapter;
import app.misc.ApiUrls;

/**
 * Click listener shared by many screens: the receiver is the screen (or adapter) that set it,
 * index says which of that screen's clicks this is.
 */
public final class c_2 implements View.OnClickListener {

    public final Object receiver;
    public final int index;

    public c_2(Object receiver, int index) {
        this.receiver = receiver;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 2: {
                // Continue on the forgot-PIN screen: the server sends a new PIN by SMS and the
                // reply (SMS_SENT / SMS_SEND_FAILED) comes back to ForgotPIN.onResult.
                ForgotPIN forgotPIN = (ForgotPIN) receiver;
                new ServerRequest(forgotPIN, forgotPIN, ApiUrls.FORGOT_PIN, new HashMap<>(), forgotPIN, true).b();
                return;
            }
            case 3:
                openTerms((LoginActivity) receiver);
                return;
            case 4: {
                UserRegistration registration = (UserRegistration) receiver;
                showDatePicker(registration, registration.birthDateInput, 1);
                return;
            }
            case 5:
                // "Activate <service>" button: the tag holds the service code to activate.
                openActivation((MoneyTransferAEPS2) receiver, view);
                return;
            case 6:
                openTerms((MoneyTransferInstructions1) receiver);
                return;
            case 7: {
                MoneyTransferRequest1 request = (MoneyTransferRequest1) receiver;
                openActivation(request, view);
                // The instructions screen opens a fresh request screen once the activation is
                // sent, so this one steps aside.
                request.finish();
                return;
            }
            case 8: {
                // The bank comes back to onActivityResult under 3333 as the "Bank" extra.
                FingpayAEPSActivity aeps = (FingpayAEPSActivity) receiver;
                Intent intent = new Intent(aeps, Pay2NewSelectBank.class);
                intent.putExtra("BankList", aeps.bankList);
                intent.putExtra("isFingpayAEPS", true);
                aeps.startActivityForResult(intent, 3333);
                return;
            }
            case 10:
                ((Pay2NewDMT) receiver).modeInput.showDropDown();
                return;
            // A tap anywhere on a picker's search box opens it for typing.
            case 11:
                ((SelectBillingUnit) receiver).searchView.setIconified(false);
                return;
            case 12:
                ((SelectCircle) receiver).searchView.setIconified(false);
                return;
            case 13:
                ((SelectDTHBoxPackage) receiver).searchView.setIconified(false);
                return;
            case 14:
                ((SelectOperator) receiver).searchView.setIconified(false);
                return;
            case 15:
                ((SelectSetTopBox) receiver).searchView.setIconified(false);
                return;
            case 16:
                ((SelectState) receiver).searchView.setIconified(false);
                return;
            case 17:
                ((SelectVIPNumber) receiver).searchView.setIconified(false);
                return;
            case 18: {
                // "Enquiry" on a VIP number row: the user is sent to the support screen.
                SelectVIPNumber host = (SelectVIPNumber) ((MultiTypeListAdapter) receiver).owner;
                host.startActivity(new Intent(host, Support.class));
                return;
            }
            case 20: {
                Profile profile = (Profile) receiver;
                showDatePicker(profile, profile.birthDateField, 3);
                return;
            }
            case 23:
                ((AddBank) receiver).accountTypeInput.showDropDown();
                return;
            case 24: {
                // AddBank answers RESULT_OK after a save, and CustomerBanks reloads on 1111.
                CustomerBanks banks = (CustomerBanks) receiver;
                banks.startActivityForResult(new Intent(banks, AddBank.class), 1111);
                return;
            }
            case 27:
                ((FundTransfer) receiver).searchView.setIconified(false);
                return;
            case 28:
                // Terms and Conditions link on the mobile verification screen.
                openTerms((Activity) receiver);
                return;
            case 29: {
                // 1111 and 2222 are the edit and copy screens; a new package reloads on 3333.
                Packages packages = (Packages) receiver;
                packages.startActivityForResult(new Intent(packages, CreatePackage.class), 3333);
                return;
            }
            default:
                throw new IllegalStateException("No click action for index " + index);
        }
    }

    private static void openTerms(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("Title", activity.getResources().getString(R.string.terms_and_conditions));
        intent.putExtra("Url", ApiConfig.termsAndConditionsUrl);
        activity.startActivity(intent);
    }

    private static void openActivation(Activity activity, View button) {
        Intent intent = new Intent(activity, MoneyTransferInstructions1.class);
        intent.putExtra("tag", (String) button.getTag());
        activity.startActivity(intent);
    }

    /**
     * Opens a date picker at the date already in the field (dd/MM/yyyy), or at today's date; the
     * picked date is written back by DatePickerCallback of the given kind.
     */
    private static void showDatePicker(AppCompatActivity host, TextView field, int kind) {
        Calendar calendar = Calendar.getInstance();
        String text = field.getText().toString().trim();
        if (!text.equals("")) {
            try {
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(host, new DatePickerCallback(host, kind), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
