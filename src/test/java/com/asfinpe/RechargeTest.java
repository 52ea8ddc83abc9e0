/*
 * Robolectric tests for the prepaid recharge flow, from the home grid's Prepaid tile through the
 * form, the pickers, the confirmation screen and the PIN, checked against the server's ledger and
 * wallet. The pickers and plan screens are separate activities. So a test keeps the form's
 * controller and calls returnTo on it to hand each result back. The confirmation is handled the
 * same way, with returnTo called on the confirmation first and then on the form. The helpers tap
 * after the app's debounce and then settle, and tapRow builds a fresh view for each adapter
 * position to find and tap a row by its text.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennotro.HomeActivity;
import com.fennotro.home.MobilePlansActivity;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.PlanSheet;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectPromocode;
import com.fennotro.ui.HomeFragment1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.recharge.MobilePlansFragment;
import backend.BackendState;

/** Mobile prepaid recharge from the home grid, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Owns the server and the activity being driven, and is built anew for each test.
     */
    private AppDriver app;
    /**
     * The seeded account read directly from the server, so the tests can check its ledger and
     * wallet while the app runs.
     */
    private BackendState.Account account;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
        // The same account object stays live across the test, so later changes to its wallet or
        // transactions are visible here.
        account = app.server.state.byMobile("9876543210");
        // Logging in needs a location fix.
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Logs in with the seeded account and its PIN and taps the Prepaid tile on home. */
    private MobilePrepaid openPrepaid() throws Exception {
        // logInToHome with no arguments uses the seeded account's credentials and PIN.
        HomeActivity home = app.logInToHome();
        HomeFragment1 tab = (HomeFragment1) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Scans every tile of the services grid and clicks each one whose label reads "Prepaid".
        for (int i = 0; i < tab.glServices.getChildCount(); i++) {
            View tile = tab.glServices.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tvService)).getText().toString().equals("Prepaid")) {
                tile.performClick();
            }
        }
        // The tile starts the form asynchronously, and settle then lets the form finish its
        // startup calls, such as fetching operators.
        app.waitUntil(() -> app.current instanceof MobilePrepaid);
        app.settle();
        return (MobilePrepaid) app.current;
    }

    /** Taps a view, after the app's tap debounce, and follows what it starts. */
    private void tap(View view) throws Exception {
        AppDriver.tap(view);
        app.settle();
    }

    /** Taps the list row whose texts include the given one. */
    private void tapRow(AdapterView<?> list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is built fresh by the adapter and searched by its texts, so the first row
            // containing the text is tapped, possibly as part of a longer label.
            if (texts(row).contains(text)) {
                tap(row);
                return;
            }
        }
        // No row matched, so the test fails, naming the text and the list.
        throw new AssertionError("no row " + text + " in " + list);
    }

    private void typeNumber(MobilePrepaid prepaid, String number) throws Exception {
        prepaid.mobileNumberInput.setText(number);
        // Typing a number triggers the operator lookup, and settle lets its result fill the form.
        app.settle();
    }

    @Test
    public void prepaidFormFindsTheOperatorAndCircleOrTakesThemByHandAndChecksItsFields() throws Exception {
        MobilePrepaid prepaid = openPrepaid();
        // The form loads three operators for its picker.
        assertEquals(3, prepaid.operatorList.size());
        assertEquals("\u20b9 5000.00", prepaid.walletBalanceView.getText().toString());
        assertEquals("Amount*", prepaid.amountLabel.getText().toString());

        // With nothing typed, the first missing field reported is the mobile number, as an error
        // on that field.
        tap(prepaid.proceedButton);
        assertEquals(prepaid.getString(R.string.please_enter_mobile_number), prepaid.mobileNumberInput.getError().toString());

        // A number of no known series: the server can't name its operator.
        typeNumber(prepaid, "8000000001");
        // The lookup for this series returns no record, shown as a toast, and leaves operator and
        // circle empty.
        assertEquals(prepaid.getString(R.string.record_not_found), ShadowToast.getTextOfLatestToast());
        tap(prepaid.proceedButton);
        // Each tap of Proceed reports the next missing input in order: operator, then circle, then
        // amount.
        assertEquals(prepaid.getString(R.string.please_select_operator), ShadowToast.getTextOfLatestToast());

        // Captured before the picker opens so the picker's result can be handed back to this form.
        ActivityController<? extends Activity> form = app.controller;
        tap(prepaid.operatorInput);
        tapRow(((SelectOperator) app.current).gridView, "Vi");
        app.returnTo(form);
        assertEquals("Vi", prepaid.operatorInput.getText().toString());
        // Choosing an operator by hand still shows the offer button.
        assertEquals(View.VISIBLE, prepaid.rOfferButton.getVisibility());
        tap(prepaid.proceedButton);
        assertEquals(prepaid.getString(R.string.please_select_circle), ShadowToast.getTextOfLatestToast());

        tap(prepaid.circleInput);
        tapRow(((SelectCircle) app.current).listView, "Karnataka");
        app.returnTo(form);
        // The circle picker hands back an id, and the form shows 10 for the circle chosen here.
        assertEquals("10", prepaid.circleIdView.getText().toString());
        tap(prepaid.proceedButton);
        assertEquals(prepaid.getString(R.string.please_enter_amount), prepaid.amountInput.getError().toString());

        // A number of a known series fills its operator and circle and shows the operator's remark.
        typeNumber(prepaid, "9811100000");
        // A known series fills both operator and circle from the lookup and replaces the earlier
        // manual choices.
        assertEquals("Airtel", prepaid.operatorInput.getText().toString());
        assertEquals("Delhi NCR", prepaid.circleInput.getText().toString());
        assertEquals("Airtel recharges are credited instantly", prepaid.operatorRemarkView.getText().toString());
        // The plan sheet button appears only once an operator with a sheet is set.
        assertEquals(View.VISIBLE, prepaid.planSheetButton.getVisibility());
    }

    @Test
    public void plansOffersAndThePlanSheetFillTheAmount() throws Exception {
        MobilePrepaid prepaid = openPrepaid();
        typeNumber(prepaid, "9811100000");
        ActivityController<? extends Activity> form = app.controller;

        // The lookup must have filled the operator first, so the plan screen opens for it.
        tap(prepaid.viewPlanButton);
        MobilePlansActivity plans = (MobilePlansActivity) app.current;
        assertEquals(2, plans.tabLayout.getTabCount());
        List<String> tabs = new java.util.ArrayList<>();
        for (int i = 0; i < plans.tabLayout.getTabCount(); i++) {
            tabs.add(plans.tabLayout.getTabAt(i).getText().toString());
        }
        assertTrue(tabs.contains("Unlimited") && tabs.contains("Data"));
        MobilePlansFragment page = null;
        for (Fragment fragment : plans.getSupportFragmentManager().getFragments()) {
            // The page chosen is the plans fragment holding exactly two plans, which has the 719
            // plan.
            if (fragment instanceof MobilePlansFragment && ((MobilePlansFragment) fragment).plans.size() == 2) {
                page = (MobilePlansFragment) fragment;
            }
        }
        tapRow(page.listView, "719");
        app.returnTo(form);
        // Picking a plan fills the amount with its price and the plan text with its validity.
        assertEquals("719", prepaid.amountInput.getText().toString());
        assertTrue(prepaid.planView.getText().toString().contains("84 days"));

        tap(prepaid.rOfferButton);
        PlansActivity offers = (PlansActivity) app.current;
        // The offer screen lists a single offer for this number.
        assertEquals(1, offers.plansList.getAdapter().getCount());
        tapRow(offers.plansList, "179");
        app.returnTo(form);
        assertEquals("179", prepaid.amountInput.getText().toString());

        tap(prepaid.planSheetButton);
        // The sheet screen receives the image name in its PlanImage extra.
        assertEquals("airtel_sheet.png", ((PlanSheet) app.current).getIntent().getStringExtra("PlanImage"));
    }

    @Test
    public void rechargeWithAPromoCodeAndThePinDebitsTheWalletAndCreditsTheCashback() throws Exception {
        MobilePrepaid prepaid = openPrepaid();
        typeNumber(prepaid, "9811100000");
        prepaid.amountInput.setText("299");
        ActivityController<? extends Activity> form = app.controller;
        // With number, operator, circle and amount all set, Proceed opens the confirmation screen.
        tap(prepaid.proceedButton);

        MobilePrepaidConfirm confirm = (MobilePrepaidConfirm) app.current;
        assertTrue(app.visibleTexts().contains("9811100000"));
        assertTrue(app.visibleTexts().contains("Delhi NCR"));
        assertEquals(List.of(), app.viewNames());
        // Kept so the promo picker's and the PIN screen's results can be handed back to the
        // confirmation.
        ActivityController<? extends Activity> confirmation = app.controller;
        tap(confirm.applyPromoView);
        SelectPromocode promos = (SelectPromocode) app.current;
        tapRow(promos.listView, "FIRST50");
        app.returnTo(confirmation);
        assertEquals("FIRST50", confirm.promoCodeView.getText().toString());

        tap(confirm.confirmButton);
        // The confirm button asks for the PIN, and the result must reach the confirmation before
        // the confirmation reports back to the form.
        app.enterPin("2468");
        app.returnTo(confirmation);
        app.returnTo(form);
        // A successful recharge with a promo code leaves three ledger entries, from the recharge
        // first to the cashback last.
        app.waitUntil(() -> account.transactions.size() == 3);

        JSONObject recharge = account.transactions.get(0);
        assertEquals("recharge", recharge.getString("service"));
        assertEquals("9811100000", recharge.getString("number"));
        assertEquals("Airtel", recharge.getString("operator"));
        assertEquals("success", recharge.getString("status"));
        // The account's Airtel commission (3.5%, 10.47), then the promo code's cashback (50).
        assertEquals("10.47", recharge.getString("commission"));
        assertEquals("cashback", account.transactions.get(2).getString("service"));
        // The wallet ends at 5000 − 299 + 10.47 + 50 = 4761.47.
        assertEquals(new BigDecimal("4761.47"), account.wallet);
        // The submission dialog must show the submitted text and the amount with the rupee sign.
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.contains(prepaid.getString(R.string.recharge_request_submitted)));
        assertTrue(dialog.contains(prepaid.getString(R.string.rupee) + "299"));
    }

    @Test
    public void rechargeAboveTheBalanceFailsAndLeavesTheWallet() throws Exception {
        // Set below the 299 recharge before logging in, so the form and the server both see 100.
        account.wallet = new BigDecimal("100.00");
        MobilePrepaid prepaid = openPrepaid();
        typeNumber(prepaid, "9811100000");
        prepaid.amountInput.setText("299");
        ActivityController<? extends Activity> form = app.controller;
        tap(prepaid.proceedButton);
        ActivityController<? extends Activity> confirmation = app.controller;
        tap(((MobilePrepaidConfirm) app.current).confirmButton);
        app.enterPin("2468");
        app.returnTo(confirmation);
        app.returnTo(form);
        // One ledger entry is recorded, and settle lets the failure toast appear before it is
        // checked.
        app.waitUntil(() -> account.transactions.size() == 1);
        app.settle();

        assertEquals("failed", account.transactions.get(0).getString("status"));
        // A failed recharge is recorded but debits nothing, so the wallet stays at exactly 100.00.
        assertEquals(new BigDecimal("100.00"), account.wallet);
        assertEquals(prepaid.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
