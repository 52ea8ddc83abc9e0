/*
 * Drives the bill payment screens end to end under Robolectric against the server that AppDriver
 * starts, checking both the screens and the server's account. Static helpers reach the Service
 * form through a home tile, or through the bill payment entry and SelectService. They fill the
 * form through its pickers: each picker helper captures the form's controller before the tap,
 * waits for the picker, taps a row and returns to that controller. The tests then fetch or submit,
 * go through ServiceConfirm and EnterPIN, and check the wallet, the stored transaction and the
 * dialogs, toasts and field errors the form shows.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.texts;
import static com.asfinpe.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.home.BillPaymentReceipt;
import com.fennotro.home.SelectBillingUnit;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectDTHBoxPackage;
import com.fennotro.home.SelectOTTPlan;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectService;
import com.fennotro.home.SelectSetTopBox;
import com.fennotro.home.SelectState;
import com.fennotro.home.SelectVIPNumber;
import com.fennotro.home.Service;
import com.fennotro.home.ServiceConfirm;
import com.fennotro.reports.TransactionHistoryDetails;
import com.fennotro.ui.HomeFragment1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.misc.TransactionItem2;
import backend.BackendState;

/** Bill payment from the home tab's bill payment list (DTH from its home tile): the Service form, bill fetch, ServiceConfirm, PIN and the wallet debit. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own driver and server, and the location fix is given before any
        // screen is opened.
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        // Runs whether or not the test passed, so the driver and its server are always stopped.
        app.stop();
    }

    private BackendState.Account account() {
        // Looked up on every call rather than cached, so checks read the server's current wallet
        // and transactions for this mobile number after each payment.
        return app.server.state.byMobile("9876543210");
    }

    /** Logs in and opens the home tile of the service named. */
    static Service openService(AppDriver app, String tile) throws Exception {
        // Logs in to HomeActivity and takes the nav host's primary navigation fragment as the home
        // tab; the cast below expects that tab to be HomeFragment1.
        HomeActivity home = app.logInToHome();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
        GridLayout grid = ((HomeFragment1) tab).glServices;
        // Compares each tile's tvService label with the text exactly; the loop does not stop at a
        // match, so every tile with that label is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tvService)).getText().toString().equals(tile)) {
                grid.getChildAt(i).performClick();
            }
        }
        // Waits for Service to become current, then settles so its form and parameter rows are
        // built before the caller reads them.
        app.waitUntil(() -> app.current instanceof Service);
        app.settle();
        return (Service) app.current;
    }

    /** Logs in, taps the home tab's bill payment entry and picks the service named on SelectService. */
    static Service openBillService(AppDriver app, String name) throws Exception {
        HomeActivity home = app.logInToHome();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Same login path as openService, but the entry is found by the bill_payment string
        // anywhere in the tab's view, and it leads to SelectService rather than straight to the
        // form.
        withText(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView(), home.getString(R.string.bill_payment)).performClick();
        app.waitUntil(() -> app.current instanceof SelectService);
        // The service is chosen by the text its grid row shows, not by position; tapRow fails if
        // no row shows it.
        tapRow(((SelectService) app.current).gridView, name);
        app.waitUntil(() -> app.current instanceof Service);
        app.settle();
        return (Service) app.current;
    }

    /** Picks the operator named from SelectOperator, opened by the form's operator field. */
    static void pickOperator(AppDriver app, Service service, String name) throws Exception {
        // Captured before the click because app.controller moves on to the picker once it is
        // current, and returnTo needs the form's own controller.
        ActivityController<? extends Activity> form = app.controller;
        service.operatorNameView.performClick();
        app.waitUntil(() -> app.current instanceof SelectOperator);
        // Tells Robolectric the picker was started for a result by this form, so the picker's
        // getCallingActivity() names the form.
        shadowOf(app.current).setCallingActivity(service.getComponentName());
        tapRow(((SelectOperator) app.current).gridView, name);
        app.returnTo(form);
    }

    /**
     * Picks an operator of a state-wise service: the form's operator field opens SelectState, the
     * state opens that state's SelectOperator, and the operator goes back through SelectState.
     */
    static void pickOperator(AppDriver app, Service service, String state, String name) throws Exception {
        // Three activities stack here: the form, SelectState and SelectOperator, and each
        // controller is taken while its activity is current.
        ActivityController<? extends Activity> form = app.controller;
        service.operatorNameView.performClick();
        app.waitUntil(() -> app.current instanceof SelectState);
        app.settle();
        // Taken only after SelectState is current, so this is the controller the operator's result
        // returns to.
        ActivityController<? extends Activity> states = app.controller;
        tapRow(((SelectState) app.current).listView, state);
        app.waitUntil(() -> app.current instanceof SelectOperator);
        app.settle();
        // Opened for a result by SelectState, as Android would tell the picker.
        shadowOf(app.current).setCallingActivity(states.get().getComponentName());
        tapRow(((SelectOperator) app.current).gridView, name);
        // Unwinds in reverse order of opening: first to SelectState, which passes the operator on,
        // then to the form.
        app.returnTo(states);
        app.returnTo(form);
    }

    /** Taps the row of a picker's list that shows the text. */
    static void tapRow(AdapterView<?> list, String text) {
        // Builds a fresh view for each adapter position with getView(i, null, list) and collects
        // every text in it. Only the first matching row is clicked, and a text no row shows fails
        // the test with an AssertionError that names it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps a select row of the form and picks the text from the picker it opens. */
    static void pick(AppDriver app, Service service, String backendName, Class<? extends Activity> picker, String text) throws Exception {
        ActivityController<? extends Activity> form = app.controller;
        // The row is found by its backend name. The picker's list id comes from listOf, because
        // the pickers keep their lists under different ids.
        field(service, backendName).performClick();
        // picker.isInstance lets this one helper wait for any picker class.
        app.waitUntil(() -> picker.isInstance(app.current));
        app.settle();
        tapRow((AdapterView<?>) app.current.findViewById(listOf(app.current)), text);
        app.returnTo(form);
    }

    private static int listOf(Activity picker) {
        // SelectBillingUnit, SelectSetTopBox and SelectOTTPlan each map to their own list id; any
        // other picker, such as SelectDTHBoxPackage, falls through to lvPackage.
        return picker instanceof SelectBillingUnit ? R.id.lvBillingUnit : picker instanceof SelectSetTopBox ? R.id.lvSetTopBox
                : picker instanceof SelectOTTPlan ? R.id.lvPlan : R.id.lvPackage;
    }

    static EditText field(Service service, String backendName) {
        // Takes the child at the index the form reports for the backend name, then its
        // txtParameter EditText; tests both type into it and, for select rows, click it.
        return service.parametersLayout.getChildAt(service.findParameterIndexByBackendName(backendName)).findViewById(R.id.txtParameter);
    }

    static android.view.View button(Service service, int text) {
        // The button is matched by its label from resources, not by position. The helper returns
        // the clickable R.id.button inside the matching cell, and a missing label fails with an
        // AssertionError.
        String label = service.getString(text);
        for (int i = 0; i < service.buttonGrid.getChildCount(); i++) {
            if (texts(service.buttonGrid.getChildAt(i)).contains(label)) {
                return service.buttonGrid.getChildAt(i).findViewById(R.id.button);
            }
        }
        throw new AssertionError("no button " + label);
    }

    @Test
    public void billFetchedFromTheFormIsPaidFromTheWalletAfterThePin() throws Exception {
        // Electricity is picked state-wise, so the operator goes through SelectState before the
        // form shows its parameter fields.
        Service service = openBillService(app, "Electricity");
        assertEquals("Select Operator", String.valueOf(service.operatorNameView.getHint()));
        pickOperator(app, service, "Delhi", "City Power Distribution");
        // Picking the operator fills operatorIdView with that operator's id.
        assertEquals("601", service.operatorIdView.getText().toString());
        // The field shows the hint that the form sets for its parameter.
        assertEquals("Enter Consumer Number", String.valueOf(field(service, "number").getHint()));

        field(service, "number").setText("4100223344");
        // Saved for the unwinding after ServiceConfirm and EnterPIN close.
        ActivityController<? extends Activity> form = app.controller;
        button(service, R.string.view_bill).performClick();
        app.waitUntil(() -> app.current instanceof ServiceConfirm);
        ServiceConfirm confirm = (ServiceConfirm) app.current;
        // The server's bill for that consumer: its rows, and its amount in the amount field.
        List<String> shown = app.visibleTexts();
        // The rows must come from the server's bill: the consumer's name, a Due Date row and the
        // number typed.
        assertTrue(shown.toString(), shown.contains("Asha Verma") && shown.contains("Due Date") && shown.contains("4100223344"));
        // The fetched amount fills ServiceConfirm's editable amount with two decimals.
        assertEquals("1240.00", confirm.amountInput.getText().toString());
        assertEquals(List.of(), app.viewNames());

        // ServiceConfirm's controller, kept so the test can return to it once EnterPIN has
        // finished.
        ActivityController<? extends Activity> confirmScreen = app.controller;
        confirm.findViewById(R.id.btnConfirm).performClick();
        app.waitUntil(() -> app.current instanceof EnterPIN);
        EnterPIN pin = (EnterPIN) app.current;
        // Typing the whole PIN is enough: there is no submit tap, and EnterPIN finishes once it
        // has handled the code.
        pin.pinView.setText("2468");
        app.waitUntil(() -> app.current.isFinishing());
        // EnterPIN's result goes back to ServiceConfirm first, then ServiceConfirm's to the form,
        // in reverse order of opening.
        app.returnTo(confirmScreen);
        app.returnTo(form);

        // The payment, then the account's flat commission for the biller (5.00) back.
        app.waitUntil(() -> account().transactions.size() == 2);
        // Worked: from the 5000.00 starting wallet that CmsTest also asserts, 5000.00 − 1240.00 +
        // 5.00 = 3765.00. compareTo ignores BigDecimal scale, so 3765 and 3765.00 both pass.
        assertEquals(0, new BigDecimal("3765.00").compareTo(account().wallet));
        // Index 0 is the payment; the second record, awaited above, is the commission.
        JSONObject paid = account().transactions.get(0);
        assertEquals("4100223344", paid.getString("number"));
        assertEquals("City Power Distribution", paid.getString("operator"));
        assertEquals("success", paid.getString("status"));
        // pin_checked 1 records that the server took the PIN with this payment.
        assertEquals("1", paid.getString("pin_checked"));
        assertEquals("", paid.getString("promocode_id"));

        // The form says the bill payment went in, with the consumer number and the amount.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Collects every text in the dialog's decor view. The amount is matched with the rupee
        // string in front of it, as the form builds it.
        List<String> said = texts(dialog.getWindow().getDecorView());
        assertTrue(said.toString(), said.contains("Bill payment request submitted.") && said.contains("4100223344")
                && said.contains(service.getString(R.string.rupee) + "1240.00"));
        // The window is transparent: the dialog's layout draws its own background over the form.
        assertNotNull(((android.view.View) dialog.findViewById(R.id.tvTitle).getParent()).getBackground());
    }

    @Test
    public void billingUnitPickerSendsTheUnitWithTheBillFetch() throws Exception {
        // A state-wise operator whose bill fetch also needs a billing unit from SelectBillingUnit.
        Service service = openBillService(app, "Electricity");
        pickOperator(app, service, "Maharashtra", "Rural Electric Supply");
        field(service, "number").setText("77001122");

        // Without a unit the fetch stops at the form's own check.
        button(service, R.string.view_bill).performClick();
        // Settling runs the click's work, so the toast read next is the one from this tap.
        app.settle();
        assertEquals("Please select Billing Unit.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The bill is filed under the Nashik unit: the Pune unit finds none.
        pick(app, service, "billing_unit", SelectBillingUnit.class, "Pune Rural Division");
        // Advances the main looper by two seconds of fake time, so delayed posts left by the
        // picker's return run before the next tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        button(service, R.string.view_bill).performClick();
        app.settle();
        // The server matches the bill by both number and unit, so the wrong unit gets the no-bill
        // toast.
        assertEquals("No bill found for 77001122.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Picking again replaces the unit, and the fetch then opens ServiceConfirm with that bill.
        pick(app, service, "billing_unit", SelectBillingUnit.class, "Nashik Rural Division");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        button(service, R.string.view_bill).performClick();
        app.waitUntil(() -> app.current instanceof ServiceConfirm);
        assertTrue(app.visibleTexts().contains("Sunita Patil"));
        assertEquals("432.00", ((ServiceConfirm) app.current).amountInput.getText().toString());
    }

    @Test
    public void dthPickersListTheBoxPackagesAndOttPlansOfTheOperator() throws Exception {
        // DTH opens from its home tile; its box and package rows use SelectSetTopBox and
        // SelectDTHBoxPackage through pick.
        Service service = openService(app, "DTH");
        pickOperator(app, service, "Star Dish");
        pick(app, service, "box", SelectSetTopBox.class, "Star Dish SD Box");
        pick(app, service, "package", SelectDTHBoxPackage.class, "Sports Max");

        // The package's key and description land in the row's tvParameterRemark, and its price
        // fills the amount field.
        int packageRow = service.findParameterIndexByBackendName("package");
        assertEquals("Key: SM299\n160 channels with sports, 30 days",
                ((TextView) service.parametersLayout.getChildAt(packageRow).findViewById(R.id.tvParameterRemark)).getText().toString());
        assertEquals("299.00", field(service, "amount").getText().toString());

        // Another operator of the form sells OTT plans: the plan sets its remark and amount.
        pickOperator(app, service, "Sky Play OTT");
        // With another operator the form offers a plan row: the plan's duration becomes the remark
        // and its price the amount.
        pick(app, service, "plan", SelectOTTPlan.class, "SKYPLAY-Q");
        int planRow = service.findParameterIndexByBackendName("plan");
        assertEquals("Duration: 3 Months [90 Days]",
                ((TextView) service.parametersLayout.getChildAt(planRow).findViewById(R.id.tvParameterRemark)).getText().toString());
        assertEquals("399.00", field(service, "amount").getText().toString());
    }

    @Test
    public void receiptOfAPaidBillIsSharedAsText() throws Exception {
        // Only the login is needed; the transaction is put on the server directly instead of being
        // paid through the form.
        app.logInToHome();
        // A bill paid earlier, as the transaction list hands it to its details screen.
        JSONObject paid = account().post("6", "4100556677", "City Power Distribution", new BigDecimal("785.50"), "success");
        // Built from the posted record's fields, so the details screen shows the same id, number
        // and amount the server holds.
        TransactionItem2 item = new TransactionItem2(paid.getString("operator"), paid.getString("number"), "1", paid.getString("amount"),
                paid.getString("id"), paid.getString("date"), "CPD-REF-11902", "Electricity", "", "cpd.png", "Imran Shaikh", "", "", "", "");
        // Passes the item as the Transaction extra with isReportView false, as the transaction
        // list would.
        app.open(new Intent(app.current, TransactionHistoryDetails.class).putExtra("Transaction", item).putExtra("isReportView", false));
        withText(app.current.getWindow().getDecorView(), "View Receipt").performClick();
        app.waitUntil(() -> app.current instanceof BillPaymentReceipt);
        assertTrue(app.visibleTexts().contains("4100556677"));

        app.current.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser: its EXTRA_INTENT holds the send intent, and that intent's
        // EXTRA_TEXT is the receipt text.
        Intent chooser = shadowOf(app.current).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Electricity: City Power Distribution") && text.contains("4100556677")
                && text.contains("Imran Shaikh") && text.contains("785.50") && text.contains("Tx. ID: " + paid.getString("id")));
    }

    /** Picks a circle for the form's circle row: the form loads the circles and opens SelectCircle. */
    private void pickCircle(Service service, String name) throws Exception {
        ActivityController<? extends Activity> form = app.controller;
        field(service, "circle").performClick();
        app.waitUntil(() -> app.current instanceof SelectCircle);
        app.settle();
        tapRow(((SelectCircle) app.current).listView, name);
        app.returnTo(form);
    }

    /** Books a number from SelectVIPNumber, opened by the form's VIP row; returns the numbers it listed. */
    private List<String> bookVip(Service service, String number) throws Exception {
        // Same capture-and-return pattern as pickOperator; the VIP picker opens from the number
        // row.
        ActivityController<? extends Activity> form = app.controller;
        field(service, "number").performClick();
        app.waitUntil(() -> app.current instanceof SelectVIPNumber);
        app.settle();
        // Opened for a result (8888) by the form, as Android would tell the picker.
        shadowOf(app.current).setCallingActivity(service.getComponentName());
        // Every row is walked, not just up to the match, so the list returned holds every number
        // and label the picker offered.
        android.widget.GridView grid = ((SelectVIPNumber) app.current).gridView;
        List<String> listed = new ArrayList<>();
        android.view.View booked = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            listed.addAll(texts(row));
            if (texts(row).contains(number)) {
                booked = row.findViewById(R.id.tvBookNow);
            }
        }
        // Clicking the row's book-now view, not the row itself, is what hands the number back to
        // the form.
        booked.performClick();
        app.returnTo(form);
        return listed;
    }

    @Test
    public void vipPickerListsTheIdsOnSaleAndTheBookedOneFillsTheField() throws Exception {
        Service service = openService(app, "DTH");
        // This operator's form has circle, VIP number, name, installation date and amount rows,
        // which this test and the next two use.
        pickOperator(app, service, "Sky Digital New Connection");
        // An id already paid for is no longer on sale.
        account().post("4", "30012121212", "Sky Digital New Connection", new BigDecimal("450.00"), "success");

        // The id posted just above is already paid for, so the listing must leave it out while
        // keeping others on sale with their discount label.
        List<String> listed = bookVip(service, "30077777777");
        assertTrue(listed.toString(), listed.contains("30099999999") && listed.contains("11% OFF") && !listed.contains("30012121212"));
        // Booking fills both the number row and the amount row with that id's price.
        assertEquals("30077777777", field(service, "number").getText().toString());
        assertEquals("900", field(service, "amount").getText().toString());
    }

    @Test
    public void circlePickerFillsTheCircleRowOfTheForm() throws Exception {
        Service service = openService(app, "DTH");
        pickOperator(app, service, "Sky Digital New Connection");
        pickCircle(service, "Karnataka");
        int row = service.findParameterIndexByBackendName("circle");
        assertEquals("Karnataka", field(service, "circle").getText().toString());
        // The row shows the circle's name, while tvParameterID holds the id that goes with it.
        assertEquals("10", ((TextView) service.parametersLayout.getChildAt(row).findViewById(R.id.tvParameterID)).getText().toString());
    }

    @Test
    public void proceedStopsAtEachMissingFieldWithItsMessage() throws Exception {
        // Each Proceed tap stops at the first missing field in the form's order. Circle, VIP id
        // and installation date report by toast; name and amount report through the EditText's
        // error.
        Service service = openService(app, "DTH");
        pickOperator(app, service, "Sky Digital New Connection");
        android.view.View proceed = service.findViewById(R.id.btnProceed);

        proceed.performClick();
        assertEquals("Please select Circle.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickCircle(service, "Mumbai");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        proceed.performClick();
        assertEquals("Please select VIP Customer ID.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        bookVip(service, "30099999999");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        proceed.performClick();
        assertEquals("Please enter Subscriber Name.", String.valueOf(field(service, "name").getError()));

        field(service, "name").setText("Nitin Rao");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        proceed.performClick();
        assertEquals("Please enter Installation Date.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        field(service, "installation_date").setText("20-12-2026");
        // An amount of 0 counts as missing, so the amount error shows even though the field has
        // text.
        field(service, "amount").setText("0");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        proceed.performClick();
        assertEquals("Please enter Amount.", String.valueOf(field(service, "amount").getError()));

        field(service, "amount").setText("1200");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        proceed.performClick();
        // With every field set, Proceed opens ServiceConfirm, which shows the chosen circle, VIP
        // id and name.
        app.waitUntil(() -> app.current instanceof ServiceConfirm);
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.contains("Mumbai") && shown.contains("30099999999") && shown.contains("Nitin Rao"));
    }
}
