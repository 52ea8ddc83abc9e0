/*
 * Exercises the DTH helper screens reached from the DTH service form against the in-process
 * server: finding customer ids from a mobile number, sending a heavy refresh, filing a
 * wrong-recharge complaint, and the plan lists that fill the form. Shared steps come from
 * BillPaymentTest, and each test starts a fresh AppDriver with location granted and stops it
 * afterwards. Before a tool or plan screen opens, the form's controller is kept, and returnTo is
 * called once that screen finishes, so the form has taken the result before any assertion reads
 * it.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.texts;
import static com.asfinpe.BillPaymentTest.button;
import static com.asfinpe.BillPaymentTest.field;
import static com.asfinpe.BillPaymentTest.openService;
import static com.asfinpe.BillPaymentTest.pickOperator;
import static com.asfinpe.BillPaymentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.misc.RequestIds;
import app.recharge.MobilePlansFragment;

import com.fennotro.home.DTHPlansActivity;
import com.fennotro.home.DTHWrongRecharge;
import com.fennotro.home.DTHWrongRechargeList;
import com.fennotro.home.HeavyRefresh;
import com.fennotro.home.MobilePlansActivity;
import com.fennotro.home.MobileToDTHID;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.Service;
import com.fennotro.home.ServiceConfirm;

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

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The DTH tools: mobile number to DTH ID (then a plan from View plan, recharged) and heavy refresh from the DTH form, and wrong recharge requests. */
@RunWith(RobolectricTestRunner.class)
public class DthToolsTest {

    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Taps the operator named in a DTH tool's operator grid. */
    private static void chooseOperator(GridView grid, String name) {
        // Builds each cell from the adapter and clicks the first one whose texts include the name;
        // when nothing matches, an AssertionError names the operator instead of carrying on
        // silently.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            if (texts(row).contains(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no operator " + name);
    }

    @Test
    public void mobileNumberFindsTheDthIdsAndTheChosenOneIsRechargedWithAPlan() throws Exception {
        Service service = openService(app, "DTH");
        pickOperator(app, service, "Sky Digital TV");

        // Kept before the tool opens, so that returnTo can resume the form once the tool hands
        // back the chosen id.
        ActivityController<? extends Activity> form = app.controller;
        button(service, R.string.mobile_number_to_dth_id).performClick();
        app.waitUntil(() -> app.current instanceof MobileToDTHID);
        MobileToDTHID tool = (MobileToDTHID) app.current;
        chooseOperator(tool.operatorGrid, "Sky Digital TV");
        tool.mobileNumberInput.setText("9822001100");
        tool.proceedButton.performClick();
        app.settle();

        // Two ids are registered to that number at the operator: one radio button each, the
        // first checked; proceeding takes the checked one back to the form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("30012345678") && shown.contains("30098765432"));
        android.widget.RadioGroup ids = dialog.findViewById(R.id.radioGroup);
        // check takes a view id; the assertions below show that id 1 belongs to the button for
        // 30098765432, not to the first, pre-checked one.
        ids.check(1);
        dialog.findViewById(R.id.btnProceed).performClick();
        app.returnTo(form);

        // Returning fills both the operator id and the number field from the tool's result.
        assertEquals("401", service.operatorIdView.getText().toString());
        assertEquals("30098765432", field(service, "number").getText().toString());

        // A plan from View plan fills the amount, and the recharge goes on with the PIN.
        AppDriver.tap(button(service, R.string.view_plan));
        app.waitUntil(() -> app.current instanceof MobilePlansActivity);
        // Walks every plans page and taps the 349 row only on the page holding exactly two plans;
        // pages with any other count are skipped.
        for (Fragment page : ((MobilePlansActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (page instanceof MobilePlansFragment && ((MobilePlansFragment) page).plans.size() == 2) {
                tapRow(((MobilePlansFragment) page).listView, "349");
            }
        }
        app.returnTo(form);
        assertEquals("349", field(service, "amount").getText().toString());
        AppDriver.tap(service.findViewById(R.id.btnProceed));
        app.waitUntil(() -> app.current instanceof ServiceConfirm);
        // Kept so that the confirm screen and then the form can be resumed in order after the PIN
        // screen closes.
        ActivityController<? extends Activity> confirm = app.controller;
        AppDriver.tap(app.current.findViewById(R.id.btnConfirm));
        app.enterPin("2468");
        app.returnTo(confirm);
        app.returnTo(form);
        // The form's closing dialog names the submitted request together with the recharged id.
        List<String> said = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(said.toString(), said.contains(service.getString(R.string.recharge_request_submitted)) && said.contains("30098765432"));
    }

    @Test
    public void heavyRefreshIsSentForAKnownCustomerIdOnly() throws Exception {
        Service service = openService(app, "DTH");
        pickOperator(app, service, "Sky Digital TV");
        button(service, R.string.heavy_refresh).performClick();
        app.waitUntil(() -> app.current instanceof HeavyRefresh);
        HeavyRefresh tool = (HeavyRefresh) app.current;
        chooseOperator(tool.operatorGrid, "Sky Digital TV");

        tool.customerNumberInput.setText("30099999999");
        tool.proceedButton.performClick();
        app.settle();
        List<String> refused = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // An id the operator does not know is refused in a dialog, and no refresh is stored for
        // it.
        assertTrue(refused.toString(), refused.contains("Customer ID 30099999999 is not registered with this operator."));
        // Dismissed first, so that the next lookup of the latest dialog does not return this
        // refusal.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        tool.customerNumberInput.setText("30055500011");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        tool.proceedButton.performClick();
        app.settle();
        List<String> sent = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sent.toString(), sent.contains("Farah Khan") && sent.contains("30055500011"));
        List<JSONObject> refreshes = backend.BillEndpoints.store(app.server.state).refreshes;
        // Exactly one refresh reached the server store, so the refused id was never recorded.
        assertEquals(1, refreshes.size());
        assertEquals("30055500011", refreshes.get(0).getString("number"));
    }

    @Test
    public void wrongDthRechargeIsRegisteredForTheAccountsOwnRechargeAndListed() throws Exception {
        // Earlier, a DTH recharge went to a wrong customer id.
        backend.BackendState.Account account = app.server.state.byMobile("9876543210");
        // Posts the recharge straight into the account's history on the server; the complaint must
        // cite its id.
        String paid = account.post(String.valueOf(RequestIds.DTH), "30055500011", "Sky Digital TV",
                new java.math.BigDecimal("349.00"), "success").getString("id");

        Service service = openService(app, "DTH");
        service.operatorNameView.performClick();
        app.waitUntil(() -> app.current instanceof SelectOperator);
        // The wrong-recharge entry is reached through the operator picker that the form's operator
        // name opens.
        app.current.findViewById(R.id.cvWrongRecharge).performClick();
        app.waitUntil(() -> app.current instanceof DTHWrongRecharge);
        DTHWrongRecharge complaint = (DTHWrongRecharge) app.current;
        complaint.transactionIdInput.setText(paid);
        complaint.wrongNumberInput.setText("30055500012");
        complaint.rightNumberInput.setText("30055500011");
        complaint.submitButton.performClick();
        app.settle();
        // The recharge went to 30055500011, not to the number given as the wrong one.
        assertEquals("No DTH recharge " + paid + " to 30055500012 was found.", ShadowToast.getTextOfLatestToast());

        complaint.wrongNumberInput.setText("30055500011");
        complaint.rightNumberInput.setText("30012345678");
        complaint.descriptionInput.setText("Last digit mistyped");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        complaint.submitButton.performClick();
        app.settle();
        // The screen finishes once the server accepts the request.
        assertTrue(complaint.isFinishing());

        app.open(new Intent(RuntimeEnvironment.getApplication(), DTHWrongRechargeList.class));
        app.settle();
        List<String> shown = app.visibleTexts();
        // The list shows the request id, the corrected number and the description together.
        assertTrue(shown.toString(), shown.contains("WR5001") && shown.contains("30012345678") && shown.contains("Last digit mistyped"));
        // A new request is under review: the list shows it as processing.
        assertTrue(shown.toString(), shown.contains(app.current.getString(R.string.processing)));
    }

    @Test
    public void dthPlanChosenFillsTheFormsAmountAndPlan() throws Exception {
        Service service = openService(app, "DTH");
        pickOperator(app, service, "Sky Digital TV");
        // No screen of the app opens the DTH plans yet; the form hands the plan back under 5477.
        ActivityController<? extends Activity> form = app.controller;
        // The form's result handler receives the plan under this request code, and OperatorID
        // limits the plans to the chosen operator.
        service.startActivityForResult(new Intent(service, DTHPlansActivity.class).putExtra("OperatorID", "401"), 5477);
        app.waitUntil(() -> app.current instanceof DTHPlansActivity);
        app.settle();
        android.widget.ListView plans = ((DTHPlansActivity) app.current).planList;
        assertEquals(2, plans.getAdapter().getCount());
        // A plan comes with its first validity chosen.
        plans.getAdapter().getView(0, null, plans).performClick();
        app.returnTo(form);

        assertEquals("349", field(service, "amount").getText().toString());
        // The plan text joins the name, the channel summary and the validity on separate lines.
        assertEquals("Family Pack HD\n220 channels, 70 in HD\nValidity: 1 Month", service.planView.getText().toString());
    }
}
