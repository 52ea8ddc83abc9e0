/*
 * Drives the app end to end against a test server through AppDriver. Each test logs the seeded
 * distributor in, opens the settings tab, taps a tile and fills the screens that follow. It then
 * checks the toasts and field errors shown, and the accounts the server's BackendState holds
 * afterwards. The static helpers showTab, logInToSettings, tapTile, tapReport, pick and findFirst
 * are package-visible so PackagesTest can reuse them. Screens started for a result get that result
 * handed back by submit, since the test moves between activities itself.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.tap;
import static com.asfinpe.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.reports.TransactionReport;
import com.fennotro.settings.EmailVerification;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.FundTransferRequest;
import com.fennotro.settings.MemberRegistration;
import com.fennotro.settings.MobileVerification;
import com.fennotro.settings.VerifyEmailOTP;
import com.fennotro.settings.VerifyFirebaseMobileOTP;
import com.fennotro.ui.ReportsFragment;
import com.fennotro.ui.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendState;
import backend.EmailOutbox;
import settingsui.Member;

/** A distributor's members: registration, fund transfer, driven from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    /**
     * Mobile number of the seeded distributor that every test here logs in as; PackagesTest logs
     * in with it too.
     */
    static final String DISTRIBUTOR = "9812345670";

    /**
     * A new driver for each test, created in the before method and stopped in the after method; it
     * holds the server, its state and the activity under test as current.
     */
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        // Reset before the driver starts, so phone codes recorded by an earlier test are not read
        // back in this one.
        PhoneAuthProvider.reset();
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Shows the home screen's tab of this navigation item. */
    static Fragment showTab(AppDriver app, HomeActivity home, int item) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(item);
        // Settling first lets the navigation to the selected tab run before its fragment is looked
        // up.
        app.settle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the destination the
        // selected item opened. Callers cast it to that tab's fragment type, so passing the wrong
        // item fails with a ClassCastException.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Logs in and opens the settings tab. */
    static SettingsFragment logInToSettings(AppDriver app, String mobile) throws Exception {
        return (SettingsFragment) showTab(app, app.logInToHome(mobile), R.id.navigation_settings);
    }

    /** Taps the settings grid's tile with this label. */
    static void tapTile(AppDriver app, SettingsFragment settings, int label) throws Exception {
        // Resolved to text because tiles are matched by the label in their R.id.textView, not by a
        // view id.
        String text = settings.getString(label);
        GridLayout grid = settings.servicesGrid;
        // Only the first tile whose label matches is clicked and settled; the rest are not looked
        // at.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (text.equals(((TextView) tile.findViewById(R.id.textView)).getText().toString())) {
                tile.performClick();
                app.settle();
                return;
            }
        }
        // Reached only when no child's label matches, so a renamed or hidden tile fails the test
        // with its label in the message.
        throw new AssertionError("no tile " + text);
    }

    /** Taps the reports grid's report with this label. */
    static void tapReport(AppDriver app, ReportsFragment reports, int label) throws Exception {
        String text = reports.getString(label);
        GridView grid = reports.gridView;
        // Entries are compared through the toString of the adapter's items, not through the text
        // of their row views.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(grid.getAdapter().getItem(i).toString())) {
                // performItemClick needs a row view, so one is built from the adapter with no view
                // to reuse; position and id are both passed as i.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no report " + text);
    }

    /**
     * Picks a drop-down entry of an exposed menu as a tap on its row does: the text, then the item
     * listener with the drop-down's list (which shows the field's adapter) as the parent.
     */
    static void pick(AutoCompleteTextView field, String text) {
        // This list is never shown: it only serves as the parent argument, and it carries the
        // field's adapter so a listener that reads its parent's adapter at the position gets the
        // matching entry.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (text.equals(field.getAdapter().getItem(i).toString())) {
                // Passing false turns filtering off, so setting the text neither filters the
                // adapter nor opens the drop-down.
                field.setText(text, false);
                // Fields with no item listener still get the text; the listener, when set,
                // receives a null row view with position and id both i.
                if (field.getOnItemClickListener() != null) {
                    field.getOnItemClickListener().onItemClick(list, null, i, i);
                }
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void distributorRegistersARetailerWithAPackage() throws Exception {
        SettingsFragment settings = logInToSettings(app, DISTRIBUTOR);
        tapTile(app, settings, R.string.member_registration);
        // app.current is the activity the tile opened, here the first registration step.
        MobileVerification mobile = (MobileVerification) app.current;

        // The number of an existing account is refused by the server.
        mobile.mobileNumberInput.setText("9823456701");
        mobile.termsCheckBox.setChecked(true);
        tap(mobile.sendButton);
        app.settle();
        assertEquals(mobile.getString(R.string.mobile_number_already_exists), ShadowToast.getTextOfLatestToast());

        mobile.mobileNumberInput.setText("9845012345");
        tap(mobile.sendButton);
        // Waits because the phone code screen opens only once the server has accepted the number.
        app.waitUntil(() -> app.current instanceof VerifyFirebaseMobileOTP);
        VerifyFirebaseMobileOTP phoneOtp = (VerifyFirebaseMobileOTP) app.current;
        // Settling lets the code be sent before it is read back.
        app.settle();
        // The code is recorded under the number with +91 in front. Typing it in is enough to move
        // on to the e-mail step: no button is tapped.
        phoneOtp.otpView.setText(PhoneAuthProvider.getLastSentCode("+919845012345"));
        app.waitUntil(() -> app.current instanceof EmailVerification);

        EmailVerification email = (EmailVerification) app.current;
        email.emailInput.setText("kiran.more@example.com");
        tap(email.sendButton);
        app.waitUntil(() -> app.current instanceof VerifyEmailOTP);
        VerifyEmailOTP emailOtp = (VerifyEmailOTP) app.current;
        // The code the server e-mailed to the address.
        emailOtp.otpView.setText(EmailOutbox.of(app.server.state).lastCode("kiran.more@example.com"));
        app.waitUntil(() -> app.current instanceof MemberRegistration);

        MemberRegistration form = (MemberRegistration) app.current;
        app.settle();
        // The form receives the mobile number verified in the earlier steps.
        assertEquals("9845012345", form.mobileNumberInput.getText().toString());
        assertEquals(View.VISIBLE, form.packageInputLayout.getVisibility());
        // Settling after choosing Retailer lets the packages for that account type load before the
        // chooser is opened.
        pick(form.accountTypeInput, form.getString(R.string.retailer));
        app.settle();
        tap(form.packageInput);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView packages = (ListView) findFirst(chooser.getWindow().getDecorView(), ListView.class);
        assertEquals("RETAILER BASIC", packages.getAdapter().getItem(0).toString());
        // The package row is clicked with a null view at position 0; the form's hidden id field
        // then takes the id of the chosen package.
        packages.performItemClick(null, 0, 0);
        assertEquals("11", form.packageIdText.getText().toString());

        form.firstNameInput.setText("Kiran");
        form.lastNameInput.setText("More");
        form.businessNameInput.setText("More Recharge Point");
        tap(form.birthDateInput);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1992, 6, 14) is 14 July 1992. It is shown as
        // 14/07/1992 and reaches the server as 1992-07-14.
        picker.updateDate(1992, 6, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work queued by the button click before the field is read.
        ShadowLooper.idleMainLooper();
        assertEquals("14/07/1992", form.birthDateInput.getText().toString());

        // Nothing on the address tab yet: the first missing field is reported there.
        tap(form.registerButton);
        // Tab index 1 is the second tab, where the address fields are; the form switches to it to
        // show the error.
        assertEquals(1, form.tabHost.getCurrentTab());
        assertEquals(form.getString(R.string.please_enter_address), form.addressInput.getError().toString());

        form.addressInput.setText("12 MG Road");
        form.cityInput.setText("Shivajinagar");
        form.pincodeInput.setText("411001");
        // Settling lets the pincode lookup answer, which fills taluka and state from 411001.
        app.settle();
        assertEquals("PUNE CITY", form.talukaInput.getText().toString());
        assertEquals("MAHARASHTRA", form.stateInput.getText().toString());
        tap(form.registerButton);
        // The form finishes only after the server accepts the registration, so the wait covers the
        // request.
        app.waitUntil(form::isFinishing);
        assertEquals(form.getString(R.string.registration_successful), ShadowToast.getTextOfLatestToast());

        BackendState.Account member = app.server.state.byMobile("9845012345");
        assertNotNull(member);
        // The server record keeps the chosen package's id and the birth date in year-month-day
        // order, and a retailer's user code starts with RT.
        assertEquals("2001", member.profile.getString("parent"));
        assertEquals("11", member.profile.getString("package_id"));
        assertEquals("1992-07-14", member.profile.getString("date_of_birth"));
        assertTrue(member.userCode.startsWith("RT"));

        // The new member is in the distributor's member list.
        tapTile(app, settings, R.string.add_debit_fund);
        FundTransfer list = (FundTransfer) app.current;
        // The adapter is set only when the member list arrives from the server.
        app.waitUntil(() -> list.memberList.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.memberList.getAdapter().getCount(); i++) {
            // The texts of every row go into one list, so the check finds the user code in any
            // row; the list's text is used as the failure message.
            rows.addAll(texts(list.memberList.getAdapter().getView(i, null, list.memberList)));
        }
        assertTrue(rows.toString(), rows.contains(member.userCode));
    }

    @Test
    public void registrationStepsRefuseBadInput() throws Exception {
        SettingsFragment settings = logInToSettings(app, DISTRIBUTOR);
        tapTile(app, settings, R.string.member_registration);
        MobileVerification mobile = (MobileVerification) app.current;
        // Five digits fail the length check and give a field error. The valid number then fails
        // only because the terms box has not been ticked yet.
        mobile.mobileNumberInput.setText("12345");
        tap(mobile.sendButton);
        assertEquals(mobile.getString(R.string.please_enter_valid_mobile_number), mobile.mobileNumberInput.getError().toString());
        mobile.mobileNumberInput.setText("9845012345");
        tap(mobile.sendButton);
        assertEquals(mobile.getString(R.string.please_check_terms_and_conditions), ShadowToast.getTextOfLatestToast());

        // The e-mail step, as the phone OTP step opens it: a malformed address, then one in use.
        EmailVerification email = (EmailVerification) app.open(new Intent(mobile, EmailVerification.class).putExtra("MobileNumber", "9845012345"));
        email.emailInput.setText("kiran.more@");
        tap(email.sendButton);
        assertEquals(email.getString(R.string.please_enter_valid_email_id), email.emailInput.getError().toString());
        email.emailInput.setText("amit.shah@example.com");
        tap(email.sendButton);
        // Settling lets the server's reply arrive, which reports the address as taken.
        app.settle();
        assertEquals(email.getString(R.string.email_id_already_exists), ShadowToast.getTextOfLatestToast());

        // The form, as the e-mail OTP step opens it: the account type comes first; an unknown pincode is refused.
        MemberRegistration form = (MemberRegistration) app.open(new Intent(email, MemberRegistration.class)
                .putExtra("MobileNumber", "9845012345").putExtra("EmailID", "kiran.more@example.com"));
        // With nothing filled in, the missing account type is the first thing reported.
        tap(form.registerButton);
        assertEquals(form.getString(R.string.please_select_account_type), ShadowToast.getTextOfLatestToast());
        form.pincodeInput.setText("999999");
        // Settling lets the lookup of the unknown pincode answer; after the refusal the taluka
        // field stays empty.
        app.settle();
        assertEquals(form.getString(R.string.invalid_pincode), ShadowToast.getTextOfLatestToast());
        assertEquals("", form.talukaInput.getText().toString());
    }

    @Test
    public void distributorAddsToAndDeductsFromAMembersWallet() throws Exception {
        SettingsFragment settings = logInToSettings(app, DISTRIBUTOR);
        // These are the server's own records, so their wallet and transaction fields read after
        // each transfer show the new values.
        BackendState.Account distributor = app.server.state.byMobile(DISTRIBUTOR);
        BackendState.Account member = app.server.state.byMobile("9823456701");
        tapTile(app, settings, R.string.add_debit_fund);
        FundTransfer list = (FundTransfer) app.current;
        app.waitUntil(() -> list.memberList.getAdapter() != null);

        // Worked through: the distributor goes from 20000.00 to 19500.00 and the member from
        // 750.00 to 1250.00, as the asserts below show.
        transfer(list, member.userCode, R.string.add_funding, "500");
        assertEquals(list.getString(R.string.fund_transfer_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(new BigDecimal("19500.00"), distributor.wallet);
        assertEquals(new BigDecimal("1250.00"), member.wallet);
        JSONObject credit = member.transactions.get(member.transactions.size() - 1);
        // The member's newest transaction records an addition as "-500", with the distributor's
        // user code as its number.
        assertEquals("-500", credit.getString("amount"));
        assertEquals(distributor.userCode, credit.getString("number"));
        // The list is loaded again and shows the member's new balance.
        app.settle();
        // After the reload the member's row shows the new balance with the rupee sign in front.
        assertTrue(rowTexts(list, member.userCode).contains("\u20b9 1250.00"));

        // The screen's own checks: a funding type, then a deduction within the member's balance.
        FundTransferRequest request = openMember(list, member.userCode);
        request.amountInput.setText("100");
        tap(request.submitButton);
        // No funding type has been chosen yet, so the screen refuses before it checks the amount.
        assertEquals(request.getString(R.string.please_select_funding), ShadowToast.getTextOfLatestToast());
        pick(request.fundingSelector, request.getString(R.string.deduct_funding));
        // 1300 is more than the member's 1250.00, so the screen refuses it without contacting the
        // server; 250 then passes.
        request.amountInput.setText("1300");
        tap(request.submitButton);
        assertEquals(request.getString(R.string.amount_should_be_less_than_or_equal_to_balance), ShadowToast.getTextOfLatestToast());
        request.amountInput.setText("250");
        submit(list, request);
        // 19500.00 + 250 = 19750.00 for the distributor and 1250.00 − 250 = 1000.00 for the
        // member; a deduction is recorded unsigned as "250".
        assertEquals(new BigDecimal("19750.00"), distributor.wallet);
        assertEquals(new BigDecimal("1000.00"), member.wallet);
        assertEquals("250", member.transactions.get(member.transactions.size() - 1).getString("amount"));

        // The distributor's Transaction Report: the deduction came in, the transfer went out, each from Amit Shah.
        TransactionReport ledger = (TransactionReport) app.open(new Intent(RuntimeEnvironment.getApplication(), TransactionReport.class));
        // Row 0 is the deduction, taking the distributor from 19500.00 to 19750.00, and row 1 is
        // the earlier transfer, from 20000.00 to 19500.00, so the report lists the newest entry
        // first.
        assertTrue(texts(ledger.lvReport.getAdapter().getView(0, null, ledger.lvReport))
                .containsAll(List.of("19500.00", "+250.00 CR", "19750.00", "Amit Shah")));
        assertTrue(texts(ledger.lvReport.getAdapter().getView(1, null, ledger.lvReport))
                .containsAll(List.of("20000.00", "-500.00 DR", "19500.00", "Amit Shah")));
    }

    /** Opens the member's row of the list: the transfer screen for that member. */
    private FundTransferRequest openMember(FundTransfer list, String displayId) throws Exception {
        // Rows are matched by the displayId of their Member item, which is the user code. Clicking
        // the row opens the transfer screen, and it becomes app.current after settling. If no row
        // matches, an AssertionError is thrown.
        for (int i = 0; i < list.memberList.getAdapter().getCount(); i++) {
            if (displayId.equals(((Member) list.memberList.getAdapter().getItem(i)).displayId)) {
                list.memberList.performItemClick(list.memberList.getAdapter().getView(i, null, list.memberList), i, i);
                app.settle();
                return (FundTransferRequest) app.current;
            }
        }
        throw new AssertionError("no member " + displayId);
    }

    /**
     * Runs one whole transfer with a fixed remark; funding is the string resource of the funding
     * type to pick.
     */
    private void transfer(FundTransfer list, String displayId, int funding, String amount) throws Exception {
        FundTransferRequest request = openMember(list, displayId);
        pick(request.fundingSelector, request.getString(funding));
        request.amountInput.setText(amount);
        request.remarkInput.setText("Top up for the weekend");
        submit(list, request);
    }

    /** Submits the transfer and hands its result back to the member list, as Android does when it closes. */
    private void submit(FundTransfer list, FundTransferRequest request) throws Exception {
        // Robolectric records a start for result but does not deliver the result, so the test
        // passes it back by hand.
        tap(request.submitButton);
        app.waitUntil(request::isFinishing);
        // Takes the list's next recorded start for result and uses it up, so each submit must
        // follow exactly one row click on this list.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        // Passes the request screen's result code and data to the list's onActivityResult.
        shadowOf(list).receiveResult(started, shadowOf(request).getResultCode(), shadowOf(request).getResultIntent());
        // The driver is pointed back at the list, since the request screen has finished; settling
        // then runs the reload the result triggers.
        app.current = list;
        app.settle();
    }

    /**
     * Returns the texts of the first row that contains the id, or an empty list when no row does,
     * so a contains check fails instead of throwing.
     */
    private static List<String> rowTexts(FundTransfer list, String displayId) {
        for (int i = 0; i < list.memberList.getAdapter().getCount(); i++) {
            View row = list.memberList.getAdapter().getView(i, null, list.memberList);
            List<String> texts = texts(row);
            if (texts.contains(displayId)) {
                return texts;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Depth-first, pre-order search that can return the root itself; it returns null when no view
     * in the tree is of the type.
     */
    static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
