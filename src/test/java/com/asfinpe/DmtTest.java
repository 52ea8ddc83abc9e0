package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.LoginActivity;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTRemitterRegistration;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTVerificationCode;
import com.fennotro.views.InAppKeyboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.DmtEndpoints;

/** Money transfer (DMT) from the banking hub's DMT menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmtTest {

    private static final int[] KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private DmtEndpoints.Store store() {
        return app.server.state.part(DmtEndpoints.Store.class, () -> null);
    }

    /** Logs in with the seeded account, then opens the DMT entry as the DMT menu's money_transfer item does. */
    private Pay2NewDMTMobileVerification openMoneyTransfer() throws Exception {
        app.launch();
        LoginActivity login = (LoginActivity) app.current;
        ((EditText) login.findViewById(R.id.txtLoginID)).setText("9876543210");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("Retail@123");
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        login.findViewById(R.id.btnLogin).performClick();
        app.waitUntil(() -> app.current instanceof EnterPIN);
        EnterPIN pin = (EnterPIN) app.current;
        pin.pinView.setText("2468");
        pin.submitPin();
        app.waitUntil(() -> app.current instanceof HomeActivity);
        app.open(new Intent(app.current, Pay2NewDMTMobileVerification.class));
        return (Pay2NewDMTMobileVerification) app.current;
    }

    /** Types the digits on the screen's in-app keyboard, then its Enter key. */
    private void typeAndEnter(InAppKeyboard keyboard, String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            keyboard.findViewById(KEYS[digit - '0']).performClick();
        }
        keyboard.findViewById(R.id.button_enter).performClick();
        app.settle();
    }

    /**
     * The current screen has finished with a result: hands it to the screen that started it for
     * a result, as Android does, and goes back there.
     */
    private void backTo(ActivityController<? extends Activity> parent) throws Exception {
        Activity child = app.current;
        assertTrue(child.isFinishing());
        ActivityController<? extends Activity> childController = app.controller;
        childController.pause();
        parent.restart();
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.resume();
        childController.stop().destroy();
        app.controller = parent;
        app.current = parent.get();
        app.settle();
    }

    private String lastSms(String mobile) {
        List<String> sms = store().sms.get(mobile);
        String text = sms.get(sms.size() - 1);
        return text.substring(text.length() - 6);
    }

    @Test
    public void aRegisteredRemitterOpensWithLimitsAndBeneficiaries() throws Exception {
        Pay2NewDMTMobileVerification entry = openMoneyTransfer();
        typeAndEnter(entry.keyboard, "912345");
        assertEquals(entry.getString(R.string.please_enter_valid_mobile_number), ShadowToast.getTextOfLatestToast());

        typeAndEnter(entry.keyboard, "6780");
        Pay2NewDMTBeneficiaries list = (Pay2NewDMTBeneficiaries) app.current;
        assertEquals("Asha Verma", list.senderNameView.getText().toString());
        assertEquals("25000", list.availableView.getText().toString());
        assertEquals("0", list.utilizedView.getText().toString());
        ListView rows = list.beneficiariesList;
        assertEquals(2, rows.getAdapter().getCount());
        TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvBeneficiaryName);
        assertEquals("Suresh Patel", name.getText().toString());
    }

    @Test
    public void aNewRemitterRegistersWithTheOtpSentToTheirMobile() throws Exception {
        Pay2NewDMTMobileVerification entry = openMoneyTransfer();
        ActivityController<? extends Activity> entryScreen = app.controller;
        typeAndEnter(entry.keyboard, "9988776655");
        Pay2NewDMTRemitterRegistration form = (Pay2NewDMTRemitterRegistration) app.current;
        ActivityController<? extends Activity> formScreen = app.controller;
        assertEquals("9988776655", form.mobileNumber.getText().toString());
        form.firstName.setText("Nisha");
        form.lastName.setText("Rao");
        form.pincode.setText("5600");
        form.registerButton.performClick();
        assertEquals(form.getString(R.string.please_enter_valid_pincode), form.pincode.getError().toString());
        form.pincode.setText("560001");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        form.registerButton.performClick();
        app.settle();

        Pay2NewDMTVerificationCode code = (Pay2NewDMTVerificationCode) app.current;
        typeAndEnter(code.keyboard, "12345");
        assertEquals(code.getString(R.string.please_enter_valid_otp), ShadowToast.getTextOfLatestToast());
        code.otpView.setText("");
        // The sixth digit completes the code, which sends it.
        for (char digit : lastSms("9988776655").toCharArray()) {
            code.keyboard.findViewById(KEYS[digit - '0']).performClick();
        }
        app.settle();
        backTo(formScreen);
        backTo(entryScreen);

        Pay2NewDMTBeneficiaries list = (Pay2NewDMTBeneficiaries) app.current;
        assertEquals("Nisha Rao", list.senderNameView.getText().toString());
        assertEquals("9988776655", list.mobileView.getText().toString());
        assertEquals(0, list.beneficiariesList.getAdapter().getCount());
        assertTrue(store().remitters.get("9988776655").verified);
    }
}
