package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.home.fingpay_cms.FingpayCMS;
import com.fennotro.ui.HomeFragment1;
import com.google.zxing.integration.android.IntentIntegrator;
import com.selbetix.ubercms_bc_sdk.CmsBajajAgentScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciAgentScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciScanScreen;
import com.selbetix.ubercms_bc_sdk.CmsOtpScreen;
import com.selbetix.ubercms_bc_sdk.CmsScreen;
import com.selbetix.ubercms_bc_sdk.CmsSuccessScreen;
import com.selbetix.ubercms_bc_sdk.LoginScreen;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import backend.BackendState;
import backend.CmsEndpoints;

/** Cash collections through the CMS SDK, started from the home tile as the app starts FingpayCMS. */
@RunWith(RobolectricTestRunner.class)
public class CmsTest {

    private AppDriver app;
    private BackendState.Account account;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        account = app.server.state.byMobile("9876543210");
        // A member whose KYC is done gets the SDK's login; one without KYC is onboarded first.
        account.profile.put("kycStatus", "1");
        AppDriver.giveLocationFix();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE);
        // The push token comes from Google Play services, which this host lacks: the device has
        // one cached from an earlier start, where the SDK keeps it.
        new DataSource(RuntimeEnvironment.getApplication()).shardPreferences.set("FCM_TOKEN", "device-push-token-1");
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Logs in, taps the cash-collection tile and follows FingpayCMS and the SDK's login to the corporates. */
    private FingpayCMS openCorporates() throws Exception {
        HomeActivity home = app.logInToHome();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        HomeFragment1 tab = (HomeFragment1) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < tab.glServices.getChildCount(); i++) {
            View tile = tab.glServices.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tvService)).getText().toString().equals("Cash Collection")) {
                tile.performClick();
            }
        }
        app.waitUntil(() -> app.current instanceof CmsScreen);
        FingpayCMS cms = null;
        for (Activity activity : app.opened) {
            if (activity instanceof FingpayCMS) {
                cms = (FingpayCMS) activity;
            }
        }
        app.waitUntil(() -> corporates().getAdapter() != null);
        assertEquals("device-push-token-1", store().devices.get(0).getString("fcmToken"));
        return cms;
    }

    private ListView corporates() {
        return app.current.findViewById(com.selbetix.ubercms_bc_sdk.R.id.lv_corporates);
    }

    private CmsEndpoints.Store store() {
        return app.server.state.part(CmsEndpoints.Store.class, CmsEndpoints.Store::new);
    }

    private void pickCorporate(String name) throws Exception {
        ListView list = corporates();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_corp)).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no corporate " + name);
    }

    private String lastOtp() {
        List<String> sms = store().sms;
        String text = sms.get(sms.size() - 1);
        return text.substring(text.length() - 6);
    }

    private String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_message)).getText().toString();
    }

    /** Hands the SDK's result (forwarded to the screen that started LoginScreen) back to FingpayCMS. */
    private void returnResult(FingpayCMS cms, Activity last) throws Exception {
        Intent request = null;
        for (Activity activity : app.opened) {
            if (activity instanceof LoginScreen) {
                request = activity.getIntent();
            }
        }
        shadowOf(cms).receiveResult(request, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        app.settle();
    }

    @Test
    public void bajajAgentCollectionIsConfirmedByTheDepositorsOtpAndReachesTheApp() throws Exception {
        FingpayCMS cms = openCorporates();
        pickCorporate("Bajaj Finance");
        CmsBajajAgentScreen bajaj = (CmsBajajAgentScreen) app.current;
        EditText agency = bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_agency_id);
        agency.setText("BA0000");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.iv_go).performClick();
        app.settle();
        assertEquals("No agency found for agent id BA0000", latestDialogMessage());

        agency.setText("BA7701");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.iv_go).performClick();
        app.settle();
        assertEquals("Shree Collections", ((TextView) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.tv_agency_name)).getText().toString());
        ((EditText) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_amount)).setText("1500");
        ((EditText) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("90000111");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_next).performClick();
        app.settle();
        assertEquals(bajaj.getString(com.selbetix.ubercms_bc_sdk.R.string.valid_mobile), latestDialogMessage());

        ((EditText) bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("9000011111");
        bajaj.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_next).performClick();
        app.waitUntil(() -> app.current instanceof CmsOtpScreen);
        CmsOtpScreen otp = (CmsOtpScreen) app.current;
        EditText code = otp.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp);
        code.setText("000000".equals(lastOtp()) ? "111111" : "000000");
        otp.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.settle();
        assertEquals("Invalid OTP", latestDialogMessage());
        assertEquals(new BigDecimal("5000.00"), account.wallet);

        code.setText(lastOtp());
        otp.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        CmsSuccessScreen success = (CmsSuccessScreen) app.current;
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().toString().contains("Successful deposit of Rs.1,500"));
        assertEquals(new BigDecimal("3500.00"), account.wallet);

        success.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_print_receipt).performClick();
        assertTrue(success.isFinishing());
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        assertEquals(record.getString("id"), shadowOf(success).getResultIntent().getStringExtra("TXN_ID"));
        returnResult(cms, success);
        // FingpayCMS shows the SDK's message and closes.
        assertTrue(cms.isFinishing());
        assertTrue(ShadowToast.showedToast("Payment successful"));
    }

    @Test
    public void iciciDepositSlipMustAddUpAndIsConfirmedByOtp() throws Exception {
        openCorporates();
        pickCorporate("ICICI Bank");
        CmsIciciScanScreen scan = (CmsIciciScanScreen) app.current;
        String slip = "{\"Bank\":\"ICICI\",\"Denominations_coins\":5,\"Denominations_2000\":0,\"Denominations_500\":2,"
                + "\"Denominations_200\":1,\"Denominations_100\":3,\"Denominations_50\":0,\"Denominations_20\":0,"
                + "\"Denominations_10\":0,\"StopID\":\"ST88\",\"DivisionCode\":\"D1\",\"SubCustCode\":\"S1\","
                + "\"DepositSlipNumber\":\"DS4411\",\"TotalAmount\":%s,\"CustCode\":\"C1\",\"HierarchyCode\":\"H1\","
                + "\"AccountNumber\":\"000401000123\"}";
        scanned(scan, String.format(slip, "1600"));
        assertEquals(scan.getString(com.selbetix.ubercms_bc_sdk.R.string.total_mismatch), latestDialogMessage());

        scanned(scan, String.format(slip, "1505"));
        app.waitUntil(() -> app.current instanceof CmsIciciAgentScreen);
        CmsIciciAgentScreen agent = (CmsIciciAgentScreen) app.current;
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_client_name)).setText("Kiran Shetty");
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_mobile)).setText("9000022222");
        agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_send_otp).performClick();
        app.settle();
        assertTrue(store().sms.get(store().sms.size() - 1).startsWith("9000022222: "));
        ((EditText) agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.et_otp)).setText(lastOtp());
        agent.findViewById(com.selbetix.ubercms_bc_sdk.R.id.btn_submit).performClick();
        app.waitUntil(() -> app.current instanceof CmsSuccessScreen);
        assertEquals(new BigDecimal("3495.00"), account.wallet);
        assertNotNull(app.visibleTexts());
    }

    /** Answers the QR scanner (a camera app the screen starts) as it would, with the slip's text. */
    private void scanned(CmsIciciScanScreen scan, String text) throws Exception {
        Intent data = new Intent().putExtra("SCAN_RESULT", text);
        scan.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
        app.settle();
    }

}
