/*
 * Drives the AEPS screens end to end under Robolectric against the test server. It answers the
 * fingerprint RD service's two intents by hand, then checks both what the screens show and the
 * server's account state. Each test logs in through AppDriver and may do the daily AEPS login
 * first. It then opens a menu or the transaction screen, fills the form and captures a finger with
 * answerRdService. The bank picker and the QR scanner are started for a result, so openForResult
 * and returnResult deliver their results the way Android would. setUp leaves the AEPS wallet at
 * 0.00, so each wallet assertion equals the amount of the one transaction the test makes.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fennotro.HomeActivity;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSMenu;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.BarcodeScanner;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSMenu;
import com.fennotro.banking.aeps.pay2new.Pay2NewSelectBank;
import com.fennotro.banking.aeps.pay2new.Pay2NewViewStatement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.banking.models.AepsServiceType;
import backend.AepsEndpoints;
import backend.BackendState;

/** AEPS: the daily login, the Pay2New and Fingpay transactions, against the backend stand-in's banks. */
@RunWith(RobolectricTestRunner.class)
public class AepsTest {

    /**
     * Package of the RD service app. setUp installs it, and answerRdService asserts that every
     * INFO and CAPTURE intent is addressed to it.
     */
    private static final String MANTRA = "com.mantra.rdservice";
    /**
     * Device description sent back as the INFO answer's DEVICE_INFO and embedded again inside
     * every capture's PID data, so both answers describe the same device.
     */
    private static final String DEVICE_INFO = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\" rdsVer=\"1.0.8\""
            + " mi=\"MFS100\" mc=\"MIIEGDCCAwCgAwIBAgIEA\" dc=\"6f1b2c3d-e4f5\"><additional_info>"
            + "<Param name=\"srno\" value=\"2812345\"/></additional_info></DeviceInfo>";

    /**
     * Built fresh for each test, so each test gets its own server and its own state.
     */
    private AppDriver app;
    /**
     * The seeded member's server-side account: tests change its profile before the app reads it
     * and check its profile and transactions afterwards.
     */
    private BackendState.Account account;

    /**
     * Runs before each test. The location fix, camera permission, installed RD app and media info
     * must all be in place before any AEPS screen opens.
     */
    @Before
    public void startServerWithALocationFixAndAnRdService() throws Exception {
        app = new AppDriver();
        account = app.server.state.byMobile("9876543210");
        // The AEPS wallet starts empty here (the seeded account has a balance for the settlement tests).
        account.profile.put("aeps_wallet", "0.00");
        // The fix is placed at latitude 19.07, which the last test reads back from the transaction
        // screen.
        AppDriver.giveLocationFix();
        // Granted up front, so a screen that uses the camera finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The Mantra fingerprint device's RD service app is installed.
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = MANTRA;
        // Registering the package with the shadow package manager lets a screen that looks for the
        // installed RD app find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rdService);
        // The phone's sounds (the notification sound the AEPS screens play on a capture) can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void stopServer() {
        // Stops the server and clears any security manager that AppDriver set.
        app.stop();
    }

    /** Answers the RD service's INFO and then CAPTURE intents as the device's app does, with a capture of the given result. */
    private void answerRdService(Activity screen, String errCode, String errInfo) {
        // One ShadowActivity serves both steps; getNextStartedActivityForResult takes started
        // intents in order, so INFO has to be answered before CAPTURE can be fetched.
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult info = shadow.getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        assertEquals(MANTRA, info.intent.getPackage());
        // The INFO answer reports the service READY with a CAPTURE interface, and the screen only
        // goes on to the capture after handling this result.
        shadow.receiveResult(info.intent, Activity.RESULT_OK, new Intent()
                .putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra Device Manager\">"
                        + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/></RDService>")
                .putExtra("DEVICE_INFO", DEVICE_INFO));
        // The capture intent exists only once the INFO result has been handled, which is why it is
        // fetched after receiveResult.
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.intent.getAction());
        assertEquals(MANTRA, capture.intent.getPackage());
        // Each AEPS capture asks for exactly one finger.
        assertTrue(capture.intent.getStringExtra("PID_OPTIONS").contains("fCount=\"1\""));
        // errCode and errInfo go into the Resp element. The tests use "0" for success; the last
        // test's "710" makes the screen show errInfo as a toast and send nothing.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("PID_DATA",
                "<?xml version=\"1.0\"?><PidData><Resp errCode=\"" + errCode + "\" errInfo=\"" + errInfo + "\" fCount=\"1\""
                        + " fType=\"2\" nmPoints=\"41\" qScore=\"78\"/>" + DEVICE_INFO
                        + "<Skey ci=\"20250929\">U2Vzc2lvbktleQ==</Skey><Hmac>SG1hYw==</Hmac>"
                        + "<Data type=\"X\">UGlkQmxvY2s=</Data></PidData>"));
    }

    /** Starts the activity that screen started for a result, as Android would. */
    private <T extends Activity> T openForResult(Activity screen, Class<T> type, ShadowActivity.IntentForResult[] started) {
        // started is a one-element array used as an out parameter, so the caller keeps the
        // IntentForResult for returnResult.
        started[0] = shadowOf(screen).getNextStartedActivityForResult();
        // Fails if the screen started some activity other than the expected type.
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        // Taken here, so the driver doesn't start it a second time.
        assertEquals(started[0].intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Built here rather than through app.open, so app.current stays on the calling screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0].intent).setup();
        // Runs the work the picker posted on creation, such as filling its list, before it is
        // handed back.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Hands the finished activity's result back to the screen that started it. */
    private void returnResult(Activity screen, Activity finished, ShadowActivity.IntentForResult started) {
        // The picker or scanner must already have called finish with its result.
        assertTrue(finished.isFinishing());
        // Passing the original request intent lets the screen's onActivityResult match its request
        // code.
        shadowOf(screen).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The daily AEPS login through AEPSLogin, as the hub opens it while the member is not logged in. */
    private AEPSLogin aepsLogin(HomeActivity home) throws Exception {
        // Opened directly with an intent, and the Mantra chip is chosen before the capture starts.
        AEPSLogin login = (AEPSLogin) app.open(new Intent(home, AEPSLogin.class));
        login.findViewById(R.id.chipMantra).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        answerRdService(login, "0", "Capture Success");
        // waitUntil gives up without failing after its rounds, so a refused login shows up only in
        // the caller's next assertion.
        app.waitUntil(login::isFinishing);
        return login;
    }

    /**
     * If no dialog shows within AppDriver's rounds, this returns the latest dialog anyway,
     * possibly null or hidden, and the caller's assertion fails.
     */
    private Dialog shownDialog() throws Exception {
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws if id is not a TextView inside the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the server's AEPS bank account by Aadhaar number and IIN, the balance that each
     * transaction draws on.
     */
    private AepsEndpoints.BankAccount bankAccount(String aadhaar, String iin) {
        return app.server.state.part(AepsEndpoints.Store.class, () -> null).find(aadhaar, iin);
    }

    /**
     * The Aadhaar field is prefilled from the profile. After a successful capture the server
     * stores today's date, formatted yyyy-MM-dd, as aeps_login_date.
     */
    @Test
    public void dailyLoginByFingerprintOfTheRegisteredAadhaar() throws Exception {
        HomeActivity home = app.logInToHome();
        AEPSLogin login = (AEPSLogin) app.open(new Intent(home, AEPSLogin.class));
        assertTrue(login.instructionsText.getText().toString().startsWith("Daily AEPS login"));
        assertEquals(account.profile.getString("aadhaar"), login.aadhaarInput.getText().toString());

        login.findViewById(R.id.chipMantra).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        answerRdService(login, "0", "Capture Success");
        app.waitUntil(login::isFinishing);

        assertEquals("AEPS login successful", ShadowToast.getTextOfLatestToast());
        // Locale.US keeps the expected date in ASCII digits whatever the default locale is.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), account.profile.getString("aeps_login_date"));
    }

    /**
     * Worked numbers: the 2000 chip withdraws 2000, so the wallet goes from 0.00 to 2000.00 and
     * the customer's bank balance ends at 10500.00, which the dialog also shows.
     */
    @Test
    public void pay2newCashWithdrawalTakesFromTheBankAndCreditsTheAepsWallet() throws Exception {
        HomeActivity home = app.logInToHome();
        aepsLogin(home);
        Pay2NewAEPSMenu menu = (Pay2NewAEPSMenu) app.open(new Intent(home, Pay2NewAEPSMenu.class));
        menu.findViewById(R.id.cashWithdrawalFrame).performClick();
        // The menu starts the transaction screen itself, and the wait lets AppDriver follow that
        // start.
        app.waitUntil(() -> app.current instanceof Pay2NewAEPSActivity);
        Pay2NewAEPSActivity aeps = (Pay2NewAEPSActivity) app.current;
        assertEquals(aeps.getString(R.string.cash_withdrawal), aeps.getSupportActionBar().getTitle().toString());

        // Tapping the bank tile fills the bank field with the bank's full name.
        aeps.findViewById(R.id.ivSBI).performClick();
        assertEquals("STATE BANK OF INDIA", aeps.bankInput.getText().toString());
        aeps.aadhaarInput.setText("234567890123");
        aeps.mobileInput.setText("9123456780");
        aeps.findViewById(R.id.chip2000).performClick();
        assertEquals("2000", aeps.amountInput.getText().toString());
        aeps.findViewById(R.id.chipMantra).performClick();
        aeps.captureButton.performClick();
        answerRdService(aeps, "0", "Capture Success");

        Dialog result = shownDialog();
        assertEquals(aeps.getString(R.string.transaction_success), text(result, R.id.tvStatus));
        assertEquals("2000.00", text(result, R.id.tvAmount));
        assertEquals("10500.00", text(result, R.id.tvBalance));
        assertEquals("STATE BANK OF INDIA", text(result, R.id.tvBank));
        // The account is found under the IIN 607094 together with the customer's Aadhaar number.
        assertEquals("10500.00", bankAccount("234567890123", "607094").balance.toPlainString());
        assertEquals("2000.00", account.profile.getString("aeps_wallet"));
        // The newest transaction record is this withdrawal: its id is the one the dialog shows,
        // and its operator is AEPSCWD.
        JSONObject record = account.transactions.get(account.transactions.size() - 1);
        assertEquals(record.getString("id"), text(result, R.id.tvTransactionID));
        assertEquals("AEPSCWD", record.getString("operator"));

        // OK closes the dialog and finishes the transaction screen.
        result.findViewById(R.id.btnOK).performClick();
        assertTrue(aeps.isFinishing());
    }

    /**
     * No amount is entered for a mini statement, and success opens a statement screen instead of a
     * result dialog.
     */
    @Test
    public void pay2newMiniStatementForAScannedAadhaarAtAPickedBank() throws Exception {
        HomeActivity home = app.logInToHome();
        aepsLogin(home);
        Pay2NewAEPSMenu menu = (Pay2NewAEPSMenu) app.open(new Intent(home, Pay2NewAEPSMenu.class));
        menu.findViewById(R.id.miniStatementFrame).performClick();
        app.waitUntil(() -> app.current instanceof Pay2NewAEPSActivity);
        Pay2NewAEPSActivity aeps = (Pay2NewAEPSActivity) app.current;

        // The bank from the searchable list.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        aeps.bankInput.performClick();
        Pay2NewSelectBank picker = openForResult(aeps, Pay2NewSelectBank.class, started);
        ((SearchView) picker.findViewById(R.id.txtSearch)).setQuery("punjab", false);
        ListView banks = picker.bankListView;
        // Robolectric's ListView does not lay out rows on its own; populateItems builds them so
        // the filtered rows can be read.
        shadowOf(banks).populateItems();
        assertEquals(1, banks.getAdapter().getCount());
        // Clicking the built row selects the bank, and the picker finishes with that name as its
        // result.
        banks.getAdapter().getView(0, null, banks).performClick();
        returnResult(aeps, picker, started[0]);
        assertEquals("Punjab National Bank", aeps.bankInput.getText().toString());

        // The Aadhaar number from the Aadhaar card's QR code.
        aeps.aadhaarInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, aeps.aadhaarInput.getRight(), 1, 0));
        BarcodeScanner scanner = openForResult(aeps, BarcodeScanner.class, started);
        // The scanner receives the QR content of an Aadhaar card as XML, and the screen takes its
        // uid attribute as the Aadhaar number.
        scanner.handleResult(new Result("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\""
                + " name=\"Sita Devi\" gender=\"F\" yob=\"1985\"/>", null, null, BarcodeFormat.QR_CODE));
        returnResult(aeps, scanner, started[0]);
        assertEquals("234567890123", aeps.aadhaarInput.getText().toString());

        aeps.mobileInput.setText("9123456780");
        aeps.findViewById(R.id.chipMantra).performClick();
        aeps.captureButton.performClick();
        answerRdService(aeps, "0", "Capture Success");
        // On success the screen opens Pay2NewViewStatement.
        app.waitUntil(() -> app.current instanceof Pay2NewViewStatement);

        Pay2NewViewStatement statement = (Pay2NewViewStatement) app.current;
        assertEquals("820.50", statement.balanceText.getText().toString());
        assertEquals("Punjab National Bank", statement.bankNameText.getText().toString());
        List<String> shown = app.visibleTexts();
        // shown.toString() serves as the failure message, listing every visible text.
        assertTrue(shown.toString(), shown.contains("05 Nov"));
        // Each amount is shown after the rupee string, with two decimals and CR or DR.
        assertTrue(shown.contains(statement.getString(R.string.rupee) + " 1000.00 CR"));
        assertTrue(shown.contains("PM KISAN"));
        assertTrue(shown.contains(statement.getString(R.string.rupee) + " 179.50 DR"));
    }

    /**
     * No daily AEPS login is done first, yet the payment goes through. Worked numbers: 300 is paid
     * from the account of 345678901234 at IIN 508534, leaving 4000.00, and the wallet rises from
     * 0.00 to 300.00.
     */
    @Test
    public void fingpayAadhaarPayFromAPickedBank() throws Exception {
        HomeActivity home = app.logInToHome();
        FingpayAEPSMenu menu = (FingpayAEPSMenu) app.open(new Intent(home, FingpayAEPSMenu.class));
        menu.findViewById(R.id.aadhaarPayFrame).performClick();
        app.waitUntil(() -> app.current instanceof FingpayAEPSActivity);
        FingpayAEPSActivity aeps = (FingpayAEPSActivity) app.current;

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        aeps.bankEditText.performClick();
        Pay2NewSelectBank picker = openForResult(aeps, Pay2NewSelectBank.class, started);
        // The Fingpay screen reuses Pay2NewSelectBank, and row 1 of the unfiltered list is ICICI
        // Bank.
        picker.bankListView.getAdapter().getView(1, null, picker.bankListView).performClick();
        returnResult(aeps, picker, started[0]);
        assertEquals("ICICI Bank", aeps.bankEditText.getText().toString());
        aeps.aadhaarEditText.setText("345678901234");
        aeps.mobileEditText.setText("9988776655");
        aeps.amountEditText.setText("300");
        aeps.findViewById(R.id.chipMantra).performClick();
        aeps.captureButton.performClick();
        answerRdService(aeps, "0", "Capture Success");

        Dialog result = shownDialog();
        assertEquals(aeps.getString(R.string.transaction_success), text(result, R.id.tvStatus));
        assertEquals("4000.00", text(result, R.id.tvBalance));
        assertEquals("4000.00", bankAccount("345678901234", "508534").balance.toPlainString());
        assertEquals("300.00", account.profile.getString("aeps_wallet"));
    }

    /**
     * The checks run in this order: location, bank, a valid bank name, a 12-digit Aadhaar number,
     * customer mobile, amount, device, the capture result, and finally the server's daily-login
     * check. Each failed check stops the capture before the next one.
     */
    @Test
    public void pay2newChecksTheFormTheFingerprintAndTheDailyLogin() throws Exception {
        HomeActivity home = app.logInToHome();
        // Denied after login, so the transaction screen opens without the permission and its
        // latitude stays at 0.0.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Opened straight from home with the service extra, without the menu and without the daily
        // AEPS login.
        Pay2NewAEPSActivity aeps = (Pay2NewAEPSActivity) app.open(new Intent(home, Pay2NewAEPSActivity.class)
                .putExtra("AEPSService", AepsServiceType.CASH_WITHDRAWAL));

        // No location yet: the screen asks for it; once allowed, "Enable location" gets the fix.
        tap(aeps.captureButton);
        androidx.appcompat.app.AlertDialog location = (androidx.appcompat.app.AlertDialog) shownDialog();
        assertEquals(aeps.getString(R.string.location_is_required_for_this_transaction), text(location, android.R.id.message));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted before the click, so the screen's location request succeeds
        // and picks up setUp's fix.
        location.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        app.waitUntil(() -> aeps.latitude != 0.0);
        assertEquals(19.07, aeps.latitude, 1e-6);
        // Clears the record of shown dialogs, so the null check after the failed capture sees only
        // dialogs shown from here on.
        ShadowDialog.reset();

        // tap is used instead of performClick because the capture button is pressed many times in
        // a row.
        tap(aeps.captureButton);
        assertEquals(aeps.getString(R.string.please_enter_bank), aeps.bankInput.getError().toString());
        tap(aeps.findViewById(R.id.ivICICI));
        // Overwriting the tile's text with "ICICI" shows that only a full bank name from the list
        // passes.
        aeps.bankInput.setText("ICICI");
        tap(aeps.captureButton);
        assertEquals(aeps.getString(R.string.please_enter_valid_bank), aeps.bankInput.getError().toString());
        aeps.bankInput.setText("ICICI Bank");
        // Ten digits, so it is rejected as an Aadhaar number.
        aeps.aadhaarInput.setText("3456789012");
        tap(aeps.captureButton);
        assertEquals(aeps.getString(R.string.please_enter_valid_aadhar_number), aeps.aadhaarInput.getError().toString());
        aeps.aadhaarInput.setText("345678901234");
        // A mobile number starting with 5 is rejected here, while 9988776655 later passes.
        aeps.mobileInput.setText("5123456789");
        tap(aeps.captureButton);
        assertEquals(aeps.getString(R.string.please_enter_valid_customer_mobile_number), aeps.mobileInput.getError().toString());
        aeps.mobileInput.setText("9988776655");
        tap(aeps.captureButton);
        assertEquals(aeps.getString(R.string.please_enter_amount), aeps.amountInput.getError().toString());
        aeps.amountInput.setText("500");
        tap(aeps.captureButton);
        // With every field valid but no device chip chosen, a toast asks for the device.
        assertEquals(aeps.getString(R.string.please_select_device), ShadowToast.getTextOfLatestToast());

        // A failed capture is told and sends nothing.
        tap(aeps.findViewById(R.id.chipMantra));
        tap(aeps.captureButton);
        // A non-zero errCode makes the screen show errInfo and send nothing.
        answerRdService(aeps, "710", "Capture timed out");
        app.settle();
        assertEquals("Capture timed out", ShadowToast.getTextOfLatestToast());
        // No dialog appeared since the reset, so no request reached the server.
        assertNull(ShadowDialog.getLatestDialog());

        // Without today's AEPS login the server refuses, and OK closes the screen.
        tap(aeps.captureButton);
        // This time the capture succeeds, but this account has no login date for today, so the
        // server refuses with the expiry message.
        answerRdService(aeps, "0", "Capture Success");
        Dialog error = shownDialog();
        assertEquals("Your AEPS login has expired, please log in again", text(error, R.id.tvMessage));
        tap(error.findViewById(R.id.btnOK));
        assertTrue(aeps.isFinishing());
        // 4300.00 is the balance the Fingpay test brings down to 4000.00 by paying 300, so nothing
        // was taken from this account here.
        assertEquals("4300.00", bankAccount("345678901234", "508534").balance.toPlainString());
    }
}
