/*
 * Tests AEPS settlement from the banking hub: moving the AEPS wallet balance to the main wallet,
 * and listing, deleting, adding and paying to the member's settlement bank accounts. Each test
 * gets a new AppDriver, reaches the hub through BankingHubTest.openHub, taps the settlement tile
 * and picks one option from the dialog it shows. A transfer is confirmed in a dialog and then on
 * the PIN screen, after which the sending screen is resumed through the controller saved while it
 * was current. Balances and the ledger are read back from the server's record of the logged-in
 * account.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.tap;
import static com.asfinpe.AppDriver.tapDialogButton;
import static com.asfinpe.AppDriver.withText;
import static com.asfinpe.BankingHubTest.account;
import static com.asfinpe.BankingHubTest.openHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.EnterPIN;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.reports.WalletSummary;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

/** The AEPS settlement: to the main wallet, and to the member's bank accounts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    /**
     * Made anew before each test, so every test starts from the same stored balances and accounts.
     */
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Opens the settlement menu from the hub's AEPS grid and taps one of its two options. */
    private void openSettlementOption(int option) throws Exception {
        MoneyTransferAEPS2 hub = openHub(app);
        // Every tile in the AEPS grid is checked; withText is null for a tile without the
        // settlement label, so only matching tiles are tapped.
        for (int i = 0; i < hub.aepsGrid.getChildCount(); i++) {
            if (withText(hub.aepsGrid.getChildAt(i), hub.getString(R.string.settlement_1)) != null) {
                tap(hub.aepsGrid.getChildAt(i));
            }
        }
        // The tile tap shows the settlement menu as a dialog with two options.
        Dialog menu = ShadowDialog.getLatestDialog();
        // The option id must be bank_layout or recharge_layout; any other id is checked against
        // the main wallet label.
        assertNotNull(withText(menu.findViewById(option), app.current.getString(
                option == R.id.bank_layout ? R.string.transfer_to_bank : R.string.transfer_to_main_wallet)));
        tap(menu.findViewById(option));
        app.settle();
    }

    /** Confirms the transfer dialog and enters the PIN on the screen it opens; the PIN screen hands back its result. */
    private void confirmWithPin(ActivityController<? extends Activity> screen) throws Exception {
        // Yes on the confirm dialog opens the PIN screen, which is awaited before the PIN is
        // typed.
        tapDialogButton(app.current.getString(R.string.yes));
        app.waitUntil(() -> app.current instanceof EnterPIN);
        app.enterPin(account(app).pin);
        app.waitUntil(() -> app.current.isFinishing());
        // The caller must have saved app.controller while the sending screen was current; resuming
        // it lets that screen take the PIN result.
        app.returnTo(screen);
    }

    private static BigDecimal aepsWallet(AppDriver app) {
        // The balance is read from the profile string, so BigDecimal equality checks scale too:
        // 1750.00 is not equal to 1750.
        return new BigDecimal(account(app).profile.optString("aeps_wallet"));
    }

    private View row(Pay2NewAEPSBeneficiaries screen, int position) {
        ListView list = screen.beneficiariesList;
        // Each call builds a fresh row view, so a row read after the list changes shows the new
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void walletSettlementMovesTheAepsBalanceToTheMainWalletAfterThePin() throws Exception {
        // The main wallet before the transfer, to check it grows by the exact amount.
        BigDecimal main = account(app).wallet;
        openSettlementOption(R.id.recharge_layout);
        SettlementTransfer transfer = (SettlementTransfer) app.current;
        // Saved now, while the transfer screen is current, for confirmWithPin to return to.
        ActivityController<? extends Activity> transferScreen = app.controller;
        assertEquals(transfer.getString(R.string.transfer_to_main_wallet), transfer.getSupportActionBar().getTitle().toString());
        transfer.amountEdit.setText("750");
        tap(transfer.transferButton);
        confirmWithPin(transferScreen);

        app.waitUntil(() -> transfer.isFinishing());
        // The AEPS wallet starts at 2500.00, so 2500.00 - 750 leaves 1750.00.
        assertEquals(new BigDecimal("1750.00"), aepsWallet(app));
        assertEquals(main.add(new BigDecimal("750")), account(app).wallet);
        List<JSONObject> ledger = account(app).transactions;
        // The last ledger entry is the settlement itself.
        assertEquals("AEPS Settlement", ledger.get(ledger.size() - 1).getString("service"));
        assertEquals("\u20b9 750 transferred to Main wallet", ShadowToast.getTextOfLatestToast());

        // The reports tab's wallet summary is the main wallet's: the credit, not the AEPS wallet's debit.
        WalletSummary summary = (WalletSummary) app.open(new Intent(RuntimeEnvironment.getApplication(), WalletSummary.class));
        // One row: the main wallet's 750.00 credit, followed by the new main wallet balance.
        assertEquals(1, summary.lvWalletSummary.getAdapter().getCount());
        List<String> row = AppDriver.texts(summary.lvWalletSummary.getAdapter().getView(0, null, summary.lvWalletSummary));
        assertTrue(row.toString(), row.contains("+ \u20b9 750.00") && row.contains("\u20b9 " + account(app).wallet.toPlainString()));
    }

    @Test
    public void settlementAccountsAreListedDeletedAndAddedWithTheirChecks() throws Exception {
        openSettlementOption(R.id.bank_layout);
        app.waitUntil(() -> app.current instanceof Pay2NewAEPSBeneficiaries);
        Pay2NewAEPSBeneficiaries beneficiaries = (Pay2NewAEPSBeneficiaries) app.current;
        ActivityController<? extends Activity> listScreen = app.controller;
        // The stored accounts are loaded after the screen opens, so queued work is run before
        // counting.
        app.settle();
        // Two accounts are stored: row 0 verified, row 1 not.
        assertEquals(2, beneficiaries.beneficiariesList.getAdapter().getCount());
        // Only a verified account can take a transfer.
        View unverified = row(beneficiaries, 1);
        assertEquals("50100234567", ((TextView) unverified.findViewById(R.id.tvAccountNumber)).getText().toString());
        assertEquals(beneficiaries.getString(R.string.not_verified), ((TextView) unverified.findViewById(R.id.tvVerified)).getText().toString());
        // The unverified row hides its transfer button; the verified row shows it.
        assertEquals(View.GONE, unverified.findViewById(R.id.btnTransfer).getVisibility());
        assertEquals(View.VISIBLE, row(beneficiaries, 0).findViewById(R.id.btnTransfer).getVisibility());

        tap(unverified.findViewById(R.id.btnDelete));
        tapDialogButton(beneficiaries.getString(R.string.yes));
        // Deleting asks for confirmation, and the list reloads from the server, so the count is
        // awaited.
        app.waitUntil(() -> beneficiaries.beneficiariesList.getAdapter().getCount() == 1);
        // The remaining account moves up to row 0.
        assertEquals("30214567890", ((TextView) row(beneficiaries, 0).findViewById(R.id.tvAccountNumber)).getText().toString());

        tap(beneficiaries.addFab);
        app.waitUntil(() -> app.current instanceof Pay2NewAEPSAddBeneficiary);
        Pay2NewAEPSAddBeneficiary add = (Pay2NewAEPSAddBeneficiary) app.current;
        // The add screen needs both a location fix and the server's bank list before its checks
        // can pass.
        app.waitUntil(() -> add.latitude != 0.0 && !add.banks.isEmpty());
        add.beneficiaryNameField.setText("Ravi Kumar");
        add.bankField.setText("HDFC BANK");
        add.accountNumberField.setText("50100987654");
        // A bank not in the server's list, then a short IFSC, are refused on the screen.
        add.bankField.setText("HDFC");
        tap(add.addButton);
        assertEquals(add.getString(R.string.please_enter_valid_bank), add.bankField.getError().toString());
        add.bankField.setText("HDFC BANK");
        // hdfc0009 has 8 characters, short of the 11 an IFSC needs.
        add.ifscField.setText("hdfc0009");
        tap(add.addButton);
        assertEquals(add.getString(R.string.please_enter_valid_ifsc_code), add.ifscField.getError().toString());
        app.settle();
        // The refused taps leave the screen open.
        assertFalse(add.isFinishing());

        // Eleven characters, accepted and stored upper-cased as HDFC0009876.
        add.ifscField.setText("hdfc0009876");
        tap(add.addButton);
        app.waitUntil(() -> add.isFinishing());
        app.returnTo(listScreen);
        // Back on the list, it reloads and shows the new account after the one left from the
        // deletion.
        app.waitUntil(() -> beneficiaries.beneficiariesList.getAdapter().getCount() == 2);
        View added = row(beneficiaries, 1);
        assertEquals("HDFC0009876", ((TextView) added.findViewById(R.id.tvIFSCCode)).getText().toString());
        // The account added here shows as verified.
        assertEquals(beneficiaries.getString(R.string.verified), ((TextView) added.findViewById(R.id.tvVerified)).getText().toString());
    }

    @Test
    public void bankSettlementIsRefusedAboveTheAepsBalanceAndDebitsItWithin() throws Exception {
        openSettlementOption(R.id.bank_layout);
        app.waitUntil(() -> app.current instanceof Pay2NewAEPSBeneficiaries);
        Pay2NewAEPSBeneficiaries beneficiaries = (Pay2NewAEPSBeneficiaries) app.current;
        app.waitUntil(() -> beneficiaries.beneficiariesList.getAdapter() != null);
        // Row 0 is the verified account; its transfer button opens the settlement form filled with
        // its account number and IFSC.
        tap(row(beneficiaries, 0).findViewById(R.id.btnTransfer));
        app.waitUntil(() -> app.current instanceof Pay2NewAEPSSettlement);
        Pay2NewAEPSSettlement settlement = (Pay2NewAEPSSettlement) app.current;
        ActivityController<? extends Activity> settlementScreen = app.controller;
        assertEquals("30214567890", settlement.creditAccountField.getText().toString());
        assertEquals("SBIN0004567", settlement.ifscField.getText().toString());
        // The form needs a location fix before it sends.
        app.waitUntil(() -> settlement.latitude != 0.0);

        settlement.transactionModeField.setText("IMPS");
        settlement.amountField.setText("3000");
        tap(settlement.transferButton);
        confirmWithPin(settlementScreen);
        // 3000 exceeds the 2500.00 AEPS balance, so the server refuses with a toast, the screen
        // stays open and the balance is unchanged.
        app.waitUntil(() -> "Insufficient AEPS wallet balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settlement.isFinishing());
        assertEquals(new BigDecimal("2500.00"), aepsWallet(app));

        settlement.amountField.setText("1000");
        tap(settlement.transferButton);
        confirmWithPin(settlementScreen);
        app.waitUntil(() -> settlement.isFinishing());
        // Within the balance, 2500.00 - 1000 leaves 1500.00.
        assertEquals(new BigDecimal("1500.00"), aepsWallet(app));
        List<JSONObject> ledger = account(app).transactions;
        JSONObject paid = ledger.get(ledger.size() - 1);
        // The ledger entry carries the settlement service code and the credited account number.
        assertEquals("AEPSSETI", paid.getString("service"));
        assertEquals("30214567890", paid.getString("number"));
        assertEquals("success", paid.getString("status"));
    }
}
