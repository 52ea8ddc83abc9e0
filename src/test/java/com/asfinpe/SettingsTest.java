/*
 * Drives the settings tab's screens end to end under Robolectric. Each test logs in through
 * AppDriver, selects the settings item on the bottom navigation, finds an entry by its label text
 * and taps it, then checks the opened screen's fields and the server's stored state. Every test
 * gets its own AppDriver, made before it and stopped after it. Server replies arrive
 * asynchronously, so tests wait with app.waitUntil for an adapter, error or toast, and use
 * app.settle for queued UI work; reading before that can find an empty or null adapter. Helpers
 * pick drop-down rows, read row texts from adapters and unwrap the last started intent.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.AppSettings;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.CustomerBanks;
import com.fennotro.settings.DTHCustomerCare;
import com.fennotro.settings.Dispute1;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.Help;
import com.fennotro.settings.HelpBillPayment;
import com.fennotro.settings.HelpDetails;
import com.fennotro.settings.HelpRecharge;
import com.fennotro.settings.Rewards;
import com.fennotro.settings.SelectLanguage;
import com.fennotro.settings.Support;
import com.fennotro.ui.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendState;
import backend.SettingsEndpoints;

/** The settings tab's screens, opened from the tab after a real login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Made anew before each test; its server state, current activity and controller are read
     * throughout.
     */
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        // Set before any screen opens, so screens that read the location find a fix at once.
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    private BackendState.Account account() {
        // The account with this mobile number; tests read its customer id and post transactions to
        // it directly on the server.
        return app.server.state.byMobile("9876543210");
    }

    /** Logs in with the seeded account, opens the settings tab and taps the entry with this label. */
    private Activity openFromSettings(int label) throws Exception {
        HomeActivity home = app.logInToHome();
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(R.id.navigation_settings);
        app.settle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host is the destination now shown, here the
        // settings screen.
        SettingsFragment settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        String text = home.getString(label);
        View entry = null;
        // Both containers are searched because an entry may sit in the services grid or in the
        // settings list; every child of each must hold a text view with this id.
        for (ViewGroup list : new ViewGroup[]{settings.servicesGrid, settings.settingsLayout}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.textView);
                // No break: if a label appears twice, the last match is the one tapped.
                if (name.getText().toString().equals(text)) {
                    entry = list.getChildAt(i);
                }
            }
        }
        // The label text is the failure message, so a missing entry names itself.
        assertNotNull(text, entry);
        entry.performClick();
        app.settle();
        // Whatever activity the click started; callers cast it to the screen they expect, and a
        // wrong entry fails there with a cast error.
        return app.current;
    }

    /** Picks a row of a drop-down field as a tap on the shown list would. */
    private static void pick(AutoCompleteTextView field, int position) {
        // setListSelection only acts on a shown list, so the drop-down is opened and its posted
        // work run first.
        field.showDropDown();
        ShadowLooper.idleMainLooper();
        field.setListSelection(position);
        // Takes the row chosen by setListSelection into the field, so the field's text and
        // selection handling see it as picked.
        field.performCompletion();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh through getView with no recycled view, so rows off screen
            // are read too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The intent the app handed to the system last, unwrapped from a chooser. */
    private static Intent lastSent(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one and
        // a second call sees the next.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        // Share and similar actions may be wrapped in a chooser; the inner intent is the one with
        // the action and data to check.
        return Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
    }

    @Test
    public void appSettingsSwitchesAreKeptAndTheChosenLanguageIsApplied() throws Exception {
        AppSettings settings = (AppSettings) openFromSettings(R.string.app_settings);
        assertEquals(List.of(), app.viewNames());
        // Nothing stored yet: every switch shows on.
        assertTrue(settings.imageSwitch.isChecked());
        assertTrue(settings.fingerprintSwitch.isChecked());
        settings.imageSwitch.setChecked(false);
        // Each switch change is stored and announced with its own toast.
        assertEquals(settings.getString(R.string.popup_image_is_now_off), ShadowToast.getTextOfLatestToast());
        settings.fingerprintSwitch.setChecked(false);
        assertEquals(settings.getString(R.string.login_using_fingerprint_is_now_off), ShadowToast.getTextOfLatestToast());

        // Opened again, the screen shows what was stored.
        AppSettings again = (AppSettings) app.open(new Intent(settings, AppSettings.class));
        assertFalse(again.imageSwitch.isChecked());
        assertFalse(again.fingerprintSwitch.isChecked());
        // Never touched, so it stays at its default of on.
        assertTrue(again.loginPinSwitch.isChecked());

        // The handler is called directly with no view; it only needs to open the language screen.
        again.onChangeLanguageClick(null);
        app.settle();
        SelectLanguage language = (SelectLanguage) app.current;
        language.hindiButton.setChecked(true);
        language.saveButton.performClick();
        // Saving closes the screen, stores the code under language_code and applies it to the
        // application's configuration.
        assertTrue(language.isFinishing());
        assertEquals("hi", language.getSharedPreferences("language_pref", Context.MODE_PRIVATE).getString("language_code", ""));
        assertEquals("hi", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The stored language is checked when the screen opens again.
        SelectLanguage reopened = (SelectLanguage) app.open(new Intent(settings, SelectLanguage.class));
        assertTrue(reopened.hindiButton.isChecked());
    }

    @Test
    public void bankDetailsListTheCompanyAccountsAndShareOne() throws Exception {
        BankDetails details = (BankDetails) openFromSettings(R.string.bank_details);
        app.waitUntil(() -> details.bankList.getAdapter() != null);
        // Rows come in the server's order; the account type of the first is checked against the
        // localized string.
        assertEquals(List.of("State Bank of India", "HDFC Bank"), rowTexts(details.bankList, R.id.tvBankName));
        assertEquals(details.getString(R.string.current), rowTexts(details.bankList, R.id.tvAccType).get(0));

        // A fresh row view, so its share button carries the first row's data.
        View row = details.bankList.getAdapter().getView(0, null, details.bankList);
        row.findViewById(R.id.imgBtnShare).performClick();
        Intent share = lastSent(details);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the bank name on its own line, then labelled lines holding
        // the account number, IFSC and type.
        assertTrue(text, text.startsWith("State Bank of India\n"));
        assertTrue(text, text.contains(": 30987654321") && text.contains(": SBIN0001234")
                && text.contains(details.getString(R.string.current)));
    }

    @Test
    public void addedBankAccountIsCheckedSavedListedAndEditable() throws Exception {
        CustomerBanks banks = (CustomerBanks) openFromSettings(R.string.add_bank);
        app.waitUntil(() -> banks.bankList.getAdapter() != null);
        // One account is already stored for this customer before the test adds any.
        assertEquals(List.of("ICICI Bank"), rowTexts(banks.bankList, R.id.tvBank));

        banks.addButton.performClick();
        app.settle();
        AddBank add = (AddBank) app.current;
        // The bank names come from a server reply, so the drop-down is empty until it lands.
        app.waitUntil(() -> !add.banks.isEmpty());
        // Row 1 of the bank list fills the name field.
        pick(add.bankNameInput, 1);
        assertEquals("HDFC Bank", add.bankNameInput.getText().toString());
        add.accountHolderInput.setText("Ravi Kumar");
        add.accountNumberInput.setText("50100123456789");
        add.accountTypeInput.performClick();
        pick(add.accountTypeInput, 0);
        add.branchInput.setText("Thane");
        add.mobileInput.setText("9876543210");

        // The IFSC must be 11 characters; the mobile number 10 digits starting 6-9.
        add.ifscInput.setText("hdfc00001");
        // hdfc00001 has 9 characters, so the tap is refused with an error on the IFSC field and
        // nothing reaches the server.
        tap(add.addButton);
        assertEquals(add.getString(R.string.please_enter_valid_ifsc_code), add.ifscInput.getError().toString());
        add.ifscInput.setText("hdfc0000456");
        // The field upper-cases what is typed: hdfc0000456 shows as HDFC0000456.
        assertEquals("HDFC0000456", add.ifscInput.getText().toString());
        // Starts with 1, outside 6-9, so this tap is refused on the mobile field.
        add.mobileInput.setText("1234567890");
        tap(add.addButton);
        assertEquals(add.getString(R.string.please_enter_valid_registered_mobile_number), add.mobileInput.getError().toString());
        // Still one stored account: neither refused tap sent anything.
        assertEquals(1, storedBanks().size());

        add.mobileInput.setText("9876543210");
        tap(add.addButton);
        app.waitUntil(add::isFinishing);
        assertEquals(add.getString(R.string.bank_added_successfully), ShadowToast.getTextOfLatestToast());
        // Opened anew so the list is loaded again from the server and shows the added row.
        app.open(new Intent(add, CustomerBanks.class));
        CustomerBanks reloaded = (CustomerBanks) app.current;
        app.waitUntil(() -> reloaded.bankList.getAdapter() != null);
        assertEquals(List.of("ICICI Bank", "HDFC Bank"), rowTexts(reloaded.bankList, R.id.tvBank));
        // The account type of the new row is the one picked at row 0 of the type drop-down.
        assertEquals(reloaded.getString(R.string.saving), rowTexts(reloaded.bankList, R.id.tvAccountType).get(1));

        // Edit: the form opens filled with the row, and the change is saved to the same account.
        reloaded.bankList.getAdapter().getView(1, null, reloaded.bankList).findViewById(R.id.btnEdit).performClick();
        app.settle();
        AddBank edit = (AddBank) app.current;
        assertEquals("HDFC0000456", edit.ifscInput.getText().toString());
        app.waitUntil(() -> !edit.banks.isEmpty());
        edit.branchInput.setText("Thane West");
        tap(edit.addButton);
        app.waitUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.bank_updated_successfully), ShadowToast.getTextOfLatestToast());
        // Still two accounts: the edit replaced the stored entry at index 1 and did not append
        // one.
        assertEquals(2, storedBanks().size());
        assertEquals("Thane West", storedBanks().get(1).getString("branch"));
    }

    private List<JSONObject> storedBanks() {
        // The server's bank lists are kept per customer, keyed by the account's customer id.
        return app.server.state.part(SettingsEndpoints.SettingsStore.class, null).banks.get(account().customerId);
    }

    @Test
    public void complaintOnATransactionOfTheAppIsRaisedAndListed() throws Exception {
        // A successful recharge posted straight to the server gives the account a real transaction
        // id to complain about.
        JSONObject recharge = account().post("Prepaid", "9812345678", "Airtel", new BigDecimal("199"), "success");
        DisputeSummary summary = (DisputeSummary) openFromSettings(R.string.dispute_settlement);
        // Kept so the test can come back to this list screen after the complaint screen closes.
        ActivityController<? extends Activity> summaryScreen = app.controller;
        ListView list = summary.findViewById(R.id.lvDisputeList);
        app.waitUntil(() -> list.getAdapter() != null);
        // No complaints yet, so the list loads empty.
        assertEquals(0, list.getAdapter().getCount());

        summary.findViewById(R.id.fabDispute).performClick();
        app.settle();
        Dispute1 dispute = (Dispute1) app.current;
        app.waitUntil(() -> dispute.issueInput.getAdapter() != null);
        assertEquals(3, dispute.issueInput.getAdapter().getCount());
        EditText txn = dispute.findViewById(R.id.txtTransactionID);

        // An issue must be chosen, and the transaction must be one of the account's.
        txn.setText(recharge.getString("id"));
        // No issue picked yet, so the submit is refused with a toast before the transaction is
        // checked.
        tap(dispute.findViewById(R.id.btnSubmit));
        assertEquals(dispute.getString(R.string.please_select_issue), ShadowToast.getTextOfLatestToast());
        pick(dispute.issueInput, 1);
        // Picking row 1 sets the hidden issue id to 2.
        assertEquals("2", dispute.issueIDView.getText().toString());
        txn.setText("TX999999");
        tap(dispute.findViewById(R.id.btnSubmit));
        // An id the account does not have is refused by the server, so the error is awaited rather
        // than read at once.
        app.waitUntil(() -> txn.getError() != null);
        assertEquals(dispute.getString(R.string.transaction_id_not_available), txn.getError().toString());

        txn.setText(recharge.getString("id"));
        tap(dispute.findViewById(R.id.btnSubmit));
        // The success dialog is the one holding a complaint number view; another dialog may be
        // latest before it.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvComplaintNumber) != null);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        TextView number = shown.findViewById(R.id.tvComplaintNumber);
        assertTrue(number.getText().toString().startsWith("CMP"));
        shown.findViewById(R.id.btnOK).performClick();

        // Back on the list, the new complaint is listed.
        DisputeSummary listed = (DisputeSummary) app.returnTo(summaryScreen);
        ListView rows = listed.findViewById(R.id.lvDisputeList);
        app.waitUntil(() -> rows.getAdapter().getCount() > 0);
        assertEquals(List.of("Tx. ID " + recharge.getString("id")), rowTexts(rows, R.id.tvTransactionID));
        // The message is the text of the issue picked at row 1.
        assertEquals(List.of("Amount debited twice"), rowTexts(rows, R.id.tvMessage));
        assertEquals(List.of(number.getText().toString()), rowTexts(rows, R.id.tvComplaintNumber));
        assertEquals(List.of(listed.getString(R.string.pending)), rowTexts(rows, R.id.tvStatus));
    }

    @Test
    public void helpTopicsAndFaqShowTheirTexts() throws Exception {
        Help help = (Help) openFromSettings(R.string.help);
        // The help screen shows the two topics, recharge and bill payment.
        assertTrue(app.visibleTexts().containsAll(List.of(help.getString(R.string.recharge), help.getString(R.string.bill_payment))));
        help.findViewById(R.id.recharge_frame).performClick();
        app.settle();
        HelpRecharge recharge = (HelpRecharge) app.current;
        recharge.findViewById(R.id.prepaid_frame).performClick();
        app.settle();
        HelpDetails details = (HelpDetails) app.current;
        assertEquals(details.getString(R.string.h1), details.headerView.getText().toString());
        // The footer string is formatted with the app name.
        assertEquals(details.getString(R.string.h10, details.getString(R.string.app_name)), details.footerView.getText().toString());
        // Six step rows, the first holding the h11 text.
        assertEquals(6, details.stepsLayout.getChildCount());
        assertEquals(details.getString(R.string.h11),
                ((TextView) details.stepsLayout.getChildAt(0).findViewById(R.id.tvNews)).getText().toString());

        // Help is opened again to reach the bill payment topic from a fresh screen.
        app.open(new Intent(help, Help.class));
        app.current.findViewById(R.id.bill_payment_frame).performClick();
        app.settle();
        HelpBillPayment bills = (HelpBillPayment) app.current;
        bills.findViewById(R.id.electricity_frame).performClick();
        app.settle();
        // The electricity topic opens the same details screen with its own header.
        assertEquals(details.getString(R.string.h6), ((HelpDetails) app.current).headerView.getText().toString());

        FAQ faq = (FAQ) app.open(new Intent(help, FAQ.class));
        ListView questions = faq.findViewById(R.id.lvFAQ);
        // Six questions, the first visible on screen.
        assertEquals(6, questions.getAdapter().getCount());
        assertTrue(app.visibleTexts().contains(faq.getString(R.string.q1)));
    }

    @Test
    public void supportShowsTheContactsAndCallsWritesAndFindsThem() throws Exception {
        Support support = (Support) openFromSettings(R.string.support);
        // The contacts come from a server reply; the address is filled with them, so waiting on it
        // waits for all.
        app.waitUntil(() -> support.address.getText().length() > 0);
        assertEquals("9820012345", support.customerSupport1.getText().toString());
        assertEquals("9820012346", support.customerSupport2.getText().toString());
        assertEquals("9820054322", support.salesSupport2.getText().toString());
        assertEquals("support@asfinpe.example", support.supportEmail.getText().toString());

        // No call permission yet: the app asks for it; refused, it says so and calls no one.
        tap(support.customerSupport2);
        // Without the permission, tapping a number requests it instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(support).getLastRequestedPermission().requestedPermissions[0]);
        // The request is recorded as a started activity; consuming it here leaves the queue empty
        // for the check after the denial.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(support).getNextStartedActivity().getAction());
        int code = shadowOf(support).getLastRequestedPermission().requestCode;
        // The result is delivered by hand with the same request code, as the system would after
        // the user refuses.
        support.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(support.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(support).getNextStartedActivity());
        // Granted, the number is dialled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = lastSent(support);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tapped number 9820012346 is dialled with +91 put in front.
        assertEquals("tel:+919820012346", call.getDataString());

        // The permission is now held, so this tap dials at once with no request.
        tap(support.salesSupport1);
        assertEquals("tel:+919820054321", lastSent(support).getDataString());

        tap(support.whatsAppSupport);
        Intent whatsApp = lastSent(support);
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The chat link takes the number with the 91 country code and no plus sign.
        assertEquals("https://api.whatsapp.com/send?phone=919820098765", whatsApp.getDataString());

        tap(support.address);
        Intent map = lastSent(support);
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // The intent is pinned to a maps package, and the address is URL-encoded into a geo query
        // centred at 0,0.
        assertEquals("geo:0,0?q=12%20MIDC%20Road%2C%20Andheri%20East%2C%20Mumbai%20400093", map.getData().toString());
    }

    @Test
    public void loginScreensEmailContactShowsSupportWithoutThePhoneNumbers() throws Exception {
        // No login: the email contact on the first screen opens the support screen directly.
        app.launch().findViewById(R.id.email_layout).performClick();
        app.settle();
        Support support = (Support) app.current;
        app.waitUntil(() -> support.address.getText().length() > 0);
        assertEquals("support@asfinpe.example", support.supportEmail.getText().toString());
        // Both phone number groups are hidden when support is reached this way; only the email and
        // address remain.
        assertEquals(View.GONE, support.supportGroup1.getVisibility());
        assertEquals(View.GONE, support.supportGroup2.getVisibility());
        assertFalse(app.visibleTexts().contains("9820012345"));
    }

    @Test
    public void dthCustomerCareListsTheOperatorsAndCallsOne() throws Exception {
        DTHCustomerCare care = (DTHCustomerCare) openFromSettings(R.string.customer_care);
        ListView list = care.findViewById(R.id.listView);
        app.waitUntil(() -> list.getAdapter() != null);
        assertEquals(List.of("Tata Play", "Airtel Digital TV", "Dish TV"), rowTexts(list, R.id.tvOperatorName));
        // Granted first, so a row tap dials without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View row = list.getAdapter().getView(2, null, list);
        // The third row's own click handler places the call.
        row.performClick();
        Intent call = lastSent(care);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The third operator's care number, dialled as is with no country code.
        assertEquals("tel:18001803474", call.getDataString());
    }

    @Test
    public void rewardsShowTheCashbacksAndTheirTotal() throws Exception {
        Rewards rewards = (Rewards) openFromSettings(R.string.rewards);
        app.waitUntil(() -> rewards.rewardsGrid.getAdapter() != null);
        GridView grid = rewards.rewardsGrid;
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The adapter's items are the amounts as strings, in the server's order.
            amounts.add((String) grid.getAdapter().getItem(i));
        }
        assertEquals(List.of("10.5", "25", "5.25"), amounts);
        // The total is the sum of the rows: 10.5 + 25 + 5.25 = 40.75.
        assertEquals("40.75", rewards.totalRewards.getText().toString());
    }
}
