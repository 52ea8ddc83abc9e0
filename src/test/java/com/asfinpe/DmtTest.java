/*
 * Drives the money-transfer screens end to end under Robolectric, tapping views as a user would
 * and checking both what the screens show and what the in-process server recorded. Each test
 * builds a fresh AppDriver, raises the sending account's DMT wallet to 20000.00 and grants
 * location, then stops the driver afterwards. The helpers chain into one path: openMoneyTransfer
 * logs in and opens the entry screen, openSeededRemitter types the remitter's mobile, and
 * transferToTheFirstBeneficiary selects a row and picks a mode before handing off to sendAgain,
 * which runs the charges, the confirmation and the PIN. OTP steps read the code back from the
 * server's SMS log through lastSms, so no test needs to know the code in advance.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.EnterPIN;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTWalletSummary;
import com.fennotro.settings.Dispute1;
import com.fennotro.settings.DisputeSummary;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.DmtEndpoints;

/** Money transfer (DMT) from the banking hub's DMT menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmtTest {

    /**
     * Maps a digit to its keyboard button by index, so KEYS[digit - '0'] turns the character '7'
     * into R.id.button_7; any character outside '0' to '9' would index out of range.
     */
    private static final int[] KEYS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /**
     * Recreated before every test, so screens and server state never carry over from one test to
     * the next.
     */
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        // The DMT wallet these transfers draw on (the seeded account holds less, for the hub's tests).
        app.server.state.byMobile("9876543210").profile.put("dmt_wallet", "20000.00");
        // A static call on AppDriver, made after the wallet is raised and before any screen opens.
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * Holds the DMT side of the server state that the assertions read: the remitters with their
     * beneficiaries and verified flag, the SMS sent per mobile, monthly usage and recorded
     * transfers.
     */
    private DmtEndpoints.Store store() {
        return app.server.state.part(DmtEndpoints.Store.class, () -> null);
    }

    /** Logs in with the seeded account, then opens the DMT entry as the DMT menu's money_transfer item does. */
    private Pay2NewDMTMobileVerification openMoneyTransfer() throws Exception {
        app.logInToHome();
        // Opens the entry directly by intent, as the menu item would, instead of tapping through
        // the banking hub; the cast below holds only if app.open leaves that screen current.
        app.open(new Intent(app.current, Pay2NewDMTMobileVerification.class));
        return (Pay2NewDMTMobileVerification) app.current;
    }

    /** Types the digits on the screen's in-app keyboard, then its Enter key. */
    private void typeAndEnter(InAppKeyboard keyboard, String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            // Each tap goes through the keyboard view rather than the text field, so the screen's
            // own keyboard handling runs as it would for a user.
            keyboard.findViewById(KEYS[digit - '0']).performClick();
        }
        keyboard.findViewById(R.id.button_enter).performClick();
        // Enter may start a server call that opens another screen; settle lets that finish before
        // the caller reads app.current.
        app.settle();
    }

    /** Looks up the seeded remitter on the DMT entry screen: their beneficiaries open. */
    private Pay2NewDMTBeneficiaries openSeededRemitter() throws Exception {
        // The seeded remitter is registered and has two beneficiaries, so Enter leads to the
        // beneficiary list rather than to the registration form.
        typeAndEnter(openMoneyTransfer().keyboard, "9123456780");
        return (Pay2NewDMTBeneficiaries) app.current;
    }

    private View row(Pay2NewDMTBeneficiaries list, int position) {
        // Builds the row straight from the adapter, so it does not depend on the ListView having
        // laid out its children; positions count from zero.
        return list.beneficiariesList.getAdapter().getView(position, null, list.beneficiariesList);
    }

    /** Taps the positive button of the confirmation (MaterialDialog) on top. */
    private void confirm() throws Exception {
        // Takes the most recent dialog, so it must run while the confirmation is the newest one
        // shown; the positive button's id comes from the MaterialDialog library's resources, not
        // the app's.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        app.settle();
    }

    /**
     * Depth-first search that returns the first ListView met in child order, or null when the tree
     * holds none; callers use it to reach the list inside a popup's content view.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private BigDecimal dmtWallet() {
        // Reads the sending account's DMT wallet on the server side, so the assertions compare
        // server balances, not screen text.
        return DmtEndpoints.wallet(app.server.state.byMobile("9876543210"));
    }

    /** Taps the first suggestion of the drop-down that the field shows. */
    private void pickFirstSuggestion() {
        // Idling first lets the drop-down popup be posted before its content is looked up.
        ShadowLooper.idleMainLooper();
        // Uses the application's latest popup window, so it must be the suggestion list just
        // opened; if that popup holds no ListView, listIn returns null and the next line fails.
        ListView suggestions = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick runs the list's item listener, which fills the field as a tap would; on
        // the transfer form the first mode is IMPS.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
    }

    /** Sends the amount by IMPS to the seeded remitter's first beneficiary (account known as verified). */
    private Activity transferToTheFirstBeneficiary(String amount) throws Exception {
        Pay2NewDMTBeneficiaries list = openSeededRemitter();
        row(list, 0).findViewById(R.id.btnSelect).performClick();
        app.settle();
        Pay2NewDMT transfer = (Pay2NewDMT) app.current;
        // btnYes declares the account already verified, which skips the paid verification, so only
        // the transfer itself touches the wallet.
        transfer.findViewById(R.id.btnYes).performClick();
        transfer.modeInput.performClick();
        // A mode must be chosen before charges are asked for; without one, the form only shows the
        // please_select_mode toast.
        pickFirstSuggestion();
        return sendAgain(transfer, amount);
    }

    /** On the transfer form: the amount, its charges, Transfer, yes, the PIN; returns the screen that follows. */
    private Activity sendAgain(Pay2NewDMT transfer, String amount) throws Exception {
        // Captured before the PIN screen opens, so that returnTo can resume the transfer form once
        // the PIN screen finishes.
        ActivityController<? extends Activity> transferScreen = app.controller;
        transfer.amountInput.setText(amount);
        // Advances main-looper time by two seconds, as the tests do before each repeated press, so
        // that delayed work posted by the previous step has run before the next tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        transfer.viewChargesButton.performClick();
        // The charges come from the server before Transfer is allowed; settle waits for that
        // reply.
        app.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        transfer.transferButton.performClick();
        confirm();
        EnterPIN pin = (EnterPIN) app.current;
        // Setting the full PIN text submits it without any button, and the wait below ends when
        // the PIN screen finishes after the server's answer.
        pin.pinView.setText("2468");
        app.waitUntil(() -> app.current.isFinishing());
        app.returnTo(transferScreen);
        // On success the receipt is current; on a refusal the transfer form stays current, which
        // is why the result is typed only as Activity.
        return app.current;
    }

    private String lastSms(String mobile) {
        List<String> sms = store().sms.get(mobile);
        // Takes the newest message for the mobile; a mobile with no recorded list fails here,
        // since get yields no list to read.
        String text = sms.get(sms.size() - 1);
        // The code must be the message's final six characters; for example, a text ending in
        // "482913" yields "482913".
        return text.substring(text.length() - 6);
    }

    @Test
    public void aRegisteredRemitterOpensWithLimitsAndBeneficiaries() throws Exception {
        Pay2NewDMTMobileVerification entry = openMoneyTransfer();
        // Six digits fall short of a ten-digit mobile, so Enter only shows a toast and the entry
        // screen stays current.
        typeAndEnter(entry.keyboard, "912345");
        assertEquals(entry.getString(R.string.please_enter_valid_mobile_number), ShadowToast.getTextOfLatestToast());

        // The keyboard keeps the digits already typed, so these four complete 9123456780 and the
        // lookup goes through.
        typeAndEnter(entry.keyboard, "6780");
        Pay2NewDMTBeneficiaries list = (Pay2NewDMTBeneficiaries) app.current;
        assertEquals("Asha Verma", list.senderNameView.getText().toString());
        // A monthly limit of 25000 with nothing used yet; the refusal test goes just past this
        // with 25000.50.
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
        // A controller is kept for each screen left open underneath, so returnTo can resume them
        // in order as the screens above finish.
        ActivityController<? extends Activity> entryScreen = app.controller;
        typeAndEnter(entry.keyboard, "9988776655");
        Pay2NewDMTRemitterRegistration form = (Pay2NewDMTRemitterRegistration) app.current;
        ActivityController<? extends Activity> formScreen = app.controller;
        assertEquals("9988776655", form.mobileNumber.getText().toString());
        form.firstName.setText("Nisha");
        form.lastName.setText("Rao");
        form.pincode.setText("5600");
        form.registerButton.performClick();
        // A four-digit pincode is refused locally with a field error, before any server call is
        // made.
        assertEquals(form.getString(R.string.please_enter_valid_pincode), form.pincode.getError().toString());
        form.pincode.setText("560001");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        form.registerButton.performClick();
        app.settle();

        Pay2NewDMTVerificationCode code = (Pay2NewDMTVerificationCode) app.current;
        typeAndEnter(code.keyboard, "12345");
        // Five digits are rejected with a toast; the field is then cleared so the real code is
        // typed from empty.
        assertEquals(code.getString(R.string.please_enter_valid_otp), ShadowToast.getTextOfLatestToast());
        code.otpView.setText("");
        // The sixth digit completes the code, which sends it.
        for (char digit : lastSms("9988776655").toCharArray()) {
            code.keyboard.findViewById(KEYS[digit - '0']).performClick();
        }
        app.settle();
        // Verification finishes the code screen and then the form; each returnTo resumes the next
        // screen down, and the entry screen then opens the new remitter's list.
        app.returnTo(formScreen);
        app.returnTo(entryScreen);

        Pay2NewDMTBeneficiaries list = (Pay2NewDMTBeneficiaries) app.current;
        assertEquals("Nisha Rao", list.senderNameView.getText().toString());
        assertEquals("9988776655", list.mobileView.getText().toString());
        // A new remitter has no beneficiaries, and the server marks them verified only after the
        // SMS code matched.
        assertEquals(0, list.beneficiariesList.getAdapter().getCount());
        assertTrue(store().remitters.get("9988776655").verified);
    }

    @Test
    public void aBeneficiaryIsDeletedWithTheRemittersOtpAndOneIsSelectedForTransfer() throws Exception {
        Pay2NewDMTBeneficiaries list = openSeededRemitter();
        ActivityController<? extends Activity> listScreen = app.controller;
        // Row 1 is the second seeded beneficiary; deleting it asks for confirmation and then for
        // an OTP sent to the remitter's mobile.
        row(list, 1).findViewById(R.id.btnDelete).performClick();
        confirm();
        Pay2NewDMTVerificationCode code = (Pay2NewDMTVerificationCode) app.current;
        // As in registration, the sixth digit submits the code.
        for (char digit : lastSms("9123456780").toCharArray()) {
            code.keyboard.findViewById(KEYS[digit - '0']).performClick();
        }
        app.settle();
        app.returnTo(listScreen);
        assertEquals(1, list.beneficiariesList.getAdapter().getCount());
        // Only the first beneficiary's key remains in the server store, matching the single row
        // left in the list.
        assertEquals("[B5001]", store().remitters.get("9123456780").beneficiaries.keySet().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        row(list, 0).findViewById(R.id.btnSelect).performClick();
        app.settle();
        Pay2NewDMT transfer = (Pay2NewDMT) app.current;
        // Selecting a row fills the transfer form with that beneficiary's name, account number and
        // bank.
        assertEquals("Suresh Patel", transfer.beneficiaryNameInput.getText().toString());
        assertEquals("30012345678", transfer.accountNumberInput.getText().toString());
        assertEquals("State Bank of India", transfer.beneficiaryBankInput.getText().toString());
    }

    @Test
    public void aBeneficiaryIsAddedAfterAPaidAccountVerification() throws Exception {
        Pay2NewDMTBeneficiaries list = openSeededRemitter();
        ActivityController<? extends Activity> listScreen = app.controller;
        list.addButton.performClick();
        app.settle();
        Pay2NewDMTAddBeneficiary form = (Pay2NewDMTAddBeneficiary) app.current;
        form.bankField.requestFocus();
        // With focus and a partial name, the field filters its bank list; exactly one bank matches
        // here.
        form.bankField.setText("Punjab");
        app.settle();
        form.bankField.showDropDown();
        ShadowLooper.idleMainLooper();
        ListView suggestions = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(1, suggestions.getAdapter().getCount());
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Punjab National Bank", form.bankField.getText().toString());
        // Picking the suggestion also fills in the IFSC that belongs to the chosen bank.
        assertEquals("PUNB0000100", form.ifscField.getText().toString());
        form.accountNumberField.setText("0123456789012");

        // No location fix yet: the screen asks for one, and its button turns location on.
        form.findViewById(R.id.btnVerify).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        app.settle();
        // The latitude stays 0.0 until a location reaches the form, so a non-zero value shows that
        // the neutral button's path supplied one.
        assertTrue(form.latitude != 0.0);

        BigDecimal before = DmtEndpoints.wallet(app.server.state.byMobile("9876543210"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        form.findViewById(R.id.btnVerify).performClick();
        app.settle();
        // Verification is paid: a confirmation comes before the server call, and the holder name
        // returned by the server appears in the dialog that follows.
        confirm();
        TextView holder = ShadowDialog.getLatestDialog().findViewById(R.id.tvAccountHolderName);
        assertEquals("KARAN SINGH", holder.getText().toString());
        // The verification costs 3.00 of the DMT wallet, so 20000.00 becomes 19997.00.
        assertEquals(before.subtract(new BigDecimal("3.00")), DmtEndpoints.wallet(app.server.state.byMobile("9876543210")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

        form.addButton.performClick();
        // Add is refused locally while the first name is empty, even after a successful
        // verification.
        assertEquals(form.getString(R.string.please_enter_first_name), form.firstNameField.getError().toString());
        form.firstNameField.setText("Karan");
        form.lastNameField.setText("Singh");
        // A bank typed out in full, not picked, is the one sent.
        form.bankField.setText("HDFC Bank");
        form.ifscField.setText("HDFC0000456");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        form.addButton.performClick();
        app.settle();
        app.returnTo(listScreen);
        // The new beneficiary is added after the two seeded ones, at position 2, with the bank
        // exactly as typed.
        assertEquals(3, list.beneficiariesList.getAdapter().getCount());
        TextView name = row(list, 2).findViewById(R.id.tvBeneficiaryName);
        assertEquals("Karan Singh", name.getText().toString());
        assertEquals("HDFC Bank", ((TextView) row(list, 2).findViewById(R.id.tvBank)).getText().toString());
    }

    @Test
    public void aTransferDebitsTheDmtWalletAndTheRemittersLimitAndShowsTheReceipt() throws Exception {
        Pay2NewDMTBeneficiaries list = openSeededRemitter();
        row(list, 0).findViewById(R.id.btnSelect).performClick();
        app.settle();
        Pay2NewDMT transfer = (Pay2NewDMT) app.current;
        ActivityController<? extends Activity> transferScreen = app.controller;
        // Read before the paid verification, so the final difference includes its 3.00.
        BigDecimal before = dmtWallet();

        // "Not verified yet": the paid verification names the account holder, then the amount opens.
        transfer.findViewById(R.id.btnNo).performClick();
        app.settle();
        confirm();
        TextView holder = ShadowDialog.getLatestDialog().findViewById(R.id.tvAccountHolderName);
        assertEquals("SURESH PATEL", holder.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        assertEquals(View.VISIBLE, transfer.amountLayout.getVisibility());

        transfer.amountInput.setText("1000");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        transfer.viewChargesButton.performClick();
        // Without a mode, viewing the charges only shows a toast and makes no server call.
        assertEquals(transfer.getString(R.string.please_select_mode), ShadowToast.getTextOfLatestToast());
        transfer.modeInput.performClick();
        pickFirstSuggestion();
        assertEquals("IMPS", transfer.modeInput.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        transfer.viewChargesButton.performClick();
        app.settle();
        // For 1000 the server quotes 10.00 in charges (1%), a total of 1010.00 and a commission of
        // 4.00.
        assertEquals("10.00", transfer.chargesText.getText().toString());
        assertEquals("1010.00", transfer.amountText.getText().toString());
        assertEquals("4.00", transfer.commissionText.getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        transfer.transferButton.performClick();
        confirm();
        EnterPIN pin = (EnterPIN) app.current;
        pin.pinView.setText("2468");
        app.waitUntil(() -> app.current.isFinishing());
        app.returnTo(transferScreen);

        Pay2NewDMTReceipt receipt = (Pay2NewDMTReceipt) app.current;
        assertEquals(receipt.getString(R.string.success), receipt.status.getText().toString());
        assertEquals("1010", receipt.totalAmount.getText().toString());
        assertEquals("Suresh Patel", receipt.beneficiaryName.getText().toString());
        assertEquals(List.of(), app.viewNames());
        // The wallet paid the verification (3.00) and amount + CCF (1010.00), and got the commission back (4.00).
        assertEquals(before.subtract(new BigDecimal("1009.00")), dmtWallet());
        // The remitter's monthly usage grows by the amount alone, 1000, not by the charges.
        assertEquals(new BigDecimal("1000"), store().consumed("9123456780"));
        // The receipt's request id is the txn_id of the first transfer recorded for the sending
        // account.
        assertEquals(store().transfers(app.server.state.byMobile("9876543210")).get(0).getString("txn_id"),
                receipt.requestId.getText().toString());
    }

    @Test
    public void theHistoryAndTheDmtWalletSummaryListTheTransfer() throws Exception {
        Pay2NewDMTReceipt paid = (Pay2NewDMTReceipt) transferToTheFirstBeneficiary("2500");
        String id = paid.requestId.getText().toString();

        // As the DMT menu opens the history (without isDMT).
        app.open(new Intent(app.current, Pay2NewDMTTransactionHistory.class));
        Pay2NewDMTTransactionHistory history = (Pay2NewDMTTransactionHistory) app.current;
        // The single transfer made above is the history's only row.
        assertEquals(1, history.transactionList.getAdapter().getCount());
        View first = history.transactionList.getAdapter().getView(0, null, history.transactionList);
        assertEquals("Tx. ID " + id, ((TextView) first.findViewById(R.id.tvTransactionID)).getText().toString());
        first.performClick();
        app.settle();

        Pay2NewDMTTransactionHistoryDetails details = (Pay2NewDMTTransactionHistoryDetails) app.current;
        assertEquals("2500.00", details.amountView.getText().toString());
        assertEquals(details.getString(R.string.success), details.statusView.getText().toString());
        assertEquals("Suresh Patel", details.beneficiaryNameView.getText().toString());
        details.findViewById(R.id.btnRaiseDispute).performClick();
        // Raise dispute starts Dispute1 with the transaction id; the test reads the started intent
        // instead of opening that screen.
        Intent dispute = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Dispute1.class.getName(), dispute.getComponent().getClassName());
        assertEquals(id, dispute.getStringExtra("TransactionID"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        details.findViewById(R.id.btnViewReceipt).performClick();
        app.settle();
        Pay2NewDMTReceipt receipt = (Pay2NewDMTReceipt) app.current;
        // 2525 is 2500 plus a 25 charge, the same 1% seen for 1000.
        assertEquals("2525", receipt.totalAmount.getText().toString());
        assertEquals(id, receipt.requestId.getText().toString());

        // As the DMT menu opens the wallet summary: the transfer's debit and the commission's credit, newest first.
        app.open(new Intent(app.current, Pay2NewDMTWalletSummary.class).putExtra("isDMT", true));
        Pay2NewDMTWalletSummary summary = (Pay2NewDMTWalletSummary) app.current;
        // Two entries: the 10.00 commission credit is newest and listed first, above the 2525.00
        // debit.
        assertEquals(2, summary.transactionsList.getAdapter().getCount());
        View credit = summary.transactionsList.getAdapter().getView(0, null, summary.transactionsList);
        View debit = summary.transactionsList.getAdapter().getView(1, null, summary.transactionsList);
        assertEquals("+ ₹ 10.00", ((TextView) credit.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("- ₹ 2525.00", ((TextView) debit.findViewById(R.id.tvAmount)).getText().toString());
        // The newest row's balance contains the wallet's current value on the server.
        assertTrue(((TextView) credit.findViewById(R.id.tvBalance)).getText().toString().contains(dmtWallet().toPlainString()));

        // With the server gone, the history's loading ends at the error.
        app.server.stop();
        Pay2NewDMTTransactionHistory offline = (Pay2NewDMTTransactionHistory) app.open(new Intent(app.current, Pay2NewDMTTransactionHistory.class));
        // Waits for the loading shimmer to hide; the empty view is then shown in place of the
        // list.
        app.waitUntil(() -> offline.shimmerLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.emptyView.getVisibility());
    }

    @Test
    public void aDisputeOnATransferIsRaisedFromItsDetailsAndListedInTheDmtDisputes() throws Exception {
        String id = ((Pay2NewDMTReceipt) transferToTheFirstBeneficiary("2500")).requestId.getText().toString();

        // As the transfer's details open the dispute (Raise dispute).
        Dispute1 dispute = (Dispute1) app.open(new Intent(app.current, Dispute1.class)
                .putExtra("TransactionID", id).putExtra("isDMT", true));
        // The issue list arrives from the server, so waiting on its adapter keeps the pick from
        // running before any entries exist.
        app.waitUntil(() -> dispute.issueInput.getAdapter() != null);
        MembersTest.pick(dispute.issueInput, "Amount debited twice");
        dispute.findViewById(R.id.btnSubmit).performClick();
        // The complaint dialog is recognised by its complaint-number view, because another dialog
        // may be the latest one before it appears.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvComplaintNumber) != null);
        String number = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvComplaintNumber)).getText().toString();
        assertTrue(number, number.startsWith("CMP"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

        // As the DMT menu opens its dispute summary.
        DisputeSummary summary = (DisputeSummary) app.open(new Intent(app.current, DisputeSummary.class).putExtra("isDMT", true));
        ListView rows = summary.findViewById(R.id.lvDisputeList);
        app.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        List<String> row = AppDriver.texts(rows.getAdapter().getView(0, null, rows));
        // The summary's single row carries the transaction id, the complaint number and the issue
        // together.
        assertTrue(row.toString(), row.contains("Tx. ID " + id) && row.contains(number) && row.contains("Amount debited twice"));
    }

    @Test
    public void aTransferPastTheMonthlyLimitOrTheDmtWalletIsRefusedAndMovesNoMoney() throws Exception {
        BigDecimal before = dmtWallet();
        Pay2NewDMT transfer = (Pay2NewDMT) transferToTheFirstBeneficiary("25000.50");
        // 25000.50 is 0.50 over the remitter's 25000 monthly limit, so the server refuses and the
        // form stays current, which is why the cast to Pay2NewDMT holds.
        assertEquals("Monthly limit exceeded for 9123456780", ShadowToast.getTextOfLatestToast());

        // Within the limit, but amount + charge (20000 + 200) is more than the DMT wallet holds.
        assertTrue(sendAgain(transfer, "20000") instanceof Pay2NewDMT);
        // sendAgain reused the open form with the mode already set; at 1% the 200 charge takes the
        // total past the 20000.00 wallet.
        assertEquals("Insufficient DMT wallet balance", ShadowToast.getTextOfLatestToast());
        // Neither refusal moved money or recorded a transfer, and btnYes skipped the paid
        // verification, so the balance is unchanged.
        assertEquals(before, dmtWallet());
        assertTrue(store().transfers(app.server.state.byMobile("9876543210")).isEmpty());
    }
}
