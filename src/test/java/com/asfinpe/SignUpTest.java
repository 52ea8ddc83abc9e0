/*
 * Drives the app with Robolectric through sign-up, from the login screen's Register link to the
 * new account's first login. `tap` waits past the buttons' tap guard, clicks a view on
 * `app.current` and settles. After each step the test waits for the next activity. The mobile and
 * email steps first try a number and an address the server already has and expect an "already
 * exists" toast, then use fresh ones. The one-time codes are read from `PhoneAuthProvider` and the
 * server's `EmailOutbox`. The test checks the account the server stored, logs in with the password
 * and PIN from its SMS, and checks the profile screen.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.fennotro.CustomerEmailVerification;
import com.fennotro.CustomerMobileVerification;
import com.fennotro.CustomerVerifyEmailOTP;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.HomeActivity;
import com.fennotro.MobileNumberVerified;
import com.fennotro.Registration;
import com.fennotro.profile.Profile;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendState;
import backend.EmailOutbox;

/** Sign-up from the login screen's Register link, through to the new account's first login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SignUpTest.FrameworkTabHost.class, SignUpTest.FrameworkTabSpec.class})
public class SignUpTest {

    /**
     * Robolectric's own TabHost shadow keeps tabs in a list and adds no tab indicators, which the
     * registration form hides and reads; these empty shadows let Android's TabHost run as it is.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Paired with `FrameworkTabHost`, so tab specs also run Android's own code instead of
    // Robolectric's list-based shadow.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    // A fresh driver for each test, made in `@Before` and stopped in `@After`; its `current` is
    // the activity now in front.
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        // Reset before the driver is made, so the SMS code looked up later can only come from this
        // test.
        PhoneAuthProvider.reset();
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private void tap(int id) throws Exception {
        // The app's buttons drop a tap that comes too soon after the previous one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The id must be on the activity in front, or `findViewById` returns null and the click
        // throws.
        app.current.findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void newAccountSignsUpAndLogsIn() throws Exception {
        app.launch();
        tap(R.id.tvRegister);
        CustomerMobileVerification mobileStep = (CustomerMobileVerification) app.current;
        // This number is already registered on the server, so the step must stay put and show the
        // toast asserted below.
        mobileStep.mobileField.setText("9876543210");
        tap(R.id.btnSend);
        assertEquals(mobileStep.getString(R.string.mobile_number_already_exists), ShadowToast.getTextOfLatestToast());
        mobileStep.mobileField.setText("9123400001");
        tap(R.id.btnSend);
        app.waitUntil(() -> app.current instanceof CustomerVerifyMobileOTP);

        CustomerVerifyMobileOTP smsStep = (CustomerVerifyMobileOTP) app.current;
        app.settle();
        // The code is looked up under the number with the +91 prefix, not the ten digits typed.
        smsStep.otpView.setText(PhoneAuthProvider.getLastSentCode("+919123400001"));
        app.waitUntil(() -> app.current instanceof MobileNumberVerified);
        tap(R.id.btnNext);

        CustomerEmailVerification emailStep = (CustomerEmailVerification) app.current;
        emailStep.emailField.setText("ravi.kumar@example.com");
        tap(R.id.btnSend);
        assertEquals(emailStep.getString(R.string.email_id_already_exists), ShadowToast.getTextOfLatestToast());
        emailStep.emailField.setText("asha.patil@example.com");
        tap(R.id.btnSend);
        app.waitUntil(() -> app.current instanceof CustomerVerifyEmailOTP);

        CustomerVerifyEmailOTP mailStep = (CustomerVerifyEmailOTP) app.current;
        // Typing the full code is what advances the screen; no button is tapped.
        mailStep.otpView.setText(EmailOutbox.of(app.server.state).lastCode("asha.patil@example.com"));
        // Registration arrives with the verified mobile and email already filled in, as asserted
        // next.
        app.waitUntil(() -> app.current instanceof Registration);

        Registration form = (Registration) app.current;
        assertEquals("9123400001", form.mobileNumberET.getText().toString());
        assertEquals("asha.patil@example.com", form.emailET.getText().toString());
        form.accountTypeACT.setText(form.getString(R.string.retailer));
        form.firstNameET.setText("Asha");
        form.lastNameET.setText("Patil");
        form.businessNameET.setText("Asha Telecom");
        tap(R.id.txtBirthDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 2 is March: the form shows 05/03/1990 and the server stores
        // 1990-03-05.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("05/03/1990", form.birthDateET.getText().toString());
        form.addressET.setText("12 Station Road");
        form.villageET.setText("Fort");
        form.pinCodeEt.setText("400001");
        // Settling after the PIN code lets the app fill district and state for 400001 before they
        // are read.
        app.settle();
        assertEquals("MUMBAI", form.districtET.getText().toString());
        assertEquals("MAHARASHTRA", form.stateET.getText().toString());
        ((CheckBox) form.findViewById(R.id.cbTerms)).setChecked(true);
        // The terms box must be ticked before Register is tapped.
        tap(R.id.btnRegister);
        // The form finishes only once registration has succeeded, and then the success toast is
        // the latest one.
        app.waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.registration_successful), ShadowToast.getTextOfLatestToast());

        BackendState.Account account = app.server.state.byMobile("9123400001");
        assertNotNull(account);
        // The server keeps the first name upper-cased, "Asha" becoming "ASHA".
        assertEquals("ASHA", account.firstName);
        assertEquals("asha.patil@example.com", account.email);
        assertEquals("1990-03-05", account.profile.getString("date_of_birth"));
        assertEquals("MUMBAI", account.profile.getString("district"));
        // The first SMS to the new account carries its password and a four-digit PIN; groups 1 and
        // 2 feed the login below.
        Matcher sms = Pattern.compile("password is (\\S+) and your PIN is (\\d{4})").matcher(account.sms.get(0));
        assertTrue(sms.find());

        // A retailer's services, as the seeds give retailers, and its type and details on the profile.
        HomeActivity home = app.logInToHome("9123400001", sms.group(1), sms.group(2));
        assertTrue(app.visibleTexts().contains("Prepaid"));
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(R.id.navigation_profile);
        app.settle();
        tap(R.id.llProfile);
        Profile profile = (Profile) app.current;
        assertEquals("Retailer", profile.userTypeField.getText().toString());
        assertEquals("ASHA TELECOM", profile.businessNameField.getText().toString());
        assertEquals("05/03/1990", profile.birthDateField.getText().toString());
        // The village typed as "Fort" comes back as the profile's upper-cased city.
        assertEquals("FORT", profile.cityField.getText().toString());
    }
}
