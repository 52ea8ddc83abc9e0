/*
 * Drives the app end to end through AppDriver, using accounts held in BackendState: it logs in,
 * opens the transfer screen from the Settings grid, finds a retailer by number or by QR code, and
 * pays after a PIN. Afterwards the tests check wallets, transaction records, reports and toasts.
 * Each test gets a fresh AppDriver in startServer and stops it in stopServer. The seeded sender
 * and receiver accounts are looked up by mobile number, so tests can assert on their wallets or
 * change them directly. homeController keeps the home activity so showTab can bring it back once
 * other screens are on top.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennotro.HomeActivity;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.home.RTToRTTransferPayment;
import com.fennotro.home.RetailerQRScanner;
import com.fennotro.home.RetailerQRView;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.TransactionReport;
import com.fennotro.ui.ProfileFragment;
import com.fennotro.ui.ReportsFragment;
import com.fennotro.ui.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendState;

/** Retailer-to-retailer wallet transfer and the retailer's own QR code, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RetailerTransferTest {

    private AppDriver app;
    private BackendState.Account sender;
    private BackendState.Account receiver;
    /**
     * Set by openTransfer after login and again after the second login in the first test. showTab
     * restarts and resumes it when another activity is in front.
     */
    private ActivityController<? extends Activity> homeController;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
        sender = app.server.state.byMobile("9876543210");
        receiver = app.server.state.byMobile("9123456780");
        // Logging in needs a location fix.
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** Logs in with the seeded account and its PIN, opens the Settings tab and taps the transfer tile. */
    private RTToRTTransfer openTransfer() throws Exception {
        HomeActivity home = app.logInToHome();
        homeController = app.controller;
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(R.id.navigation_settings);
        app.settle();
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Tiles are matched by their label text, not by position, so the test does not depend on
        // the grid's order.
        for (int i = 0; i < settings.servicesGrid.getChildCount(); i++) {
            View tile = settings.servicesGrid.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.textView)).getText().toString().equals(home.getString(R.string.internal_payment_transfer))) {
                tap(tile);
            }
        }
        app.waitUntil(() -> app.current instanceof RTToRTTransfer);
        return (RTToRTTransfer) app.current;
    }

    /**
     * Settles after every tap, so any activity the tap starts is launched and posted work has run
     * before the caller asserts.
     */
    private void tap(View view) throws Exception {
        AppDriver.tap(view);
        app.settle();
    }

    /** Brings home back to the front and shows this tab of it. */
    private Object showTab(int item) throws Exception {
        // Restarts home only when another activity is current. Otherwise the tab is switched on
        // the home already showing.
        if (app.current != homeController.get()) {
            homeController.restart().resume();
            app.current = homeController.get();
            app.controller = homeController;
        }
        return MembersTest.showTab(app, (HomeActivity) app.current, item);
    }

    /** Opens the internal payment transfer report from the reports tab and gives the texts it shows. */
    private List<String> transferReport() throws Exception {
        // Waits for at least one row, so the texts returned include the listed transfer and not an
        // empty list still loading.
        MembersTest.tapReport(app, (ReportsFragment) showTab(R.id.navigation_reports), R.string.internal_payment_transfer);
        InternalPaymentTransferReport report = (InternalPaymentTransferReport) app.current;
        app.waitUntil(() -> report.listView.getChildCount() > 0);
        return app.visibleTexts();
    }

    private void findRetailer(RTToRTTransfer transfer, String number) throws Exception {
        transfer.txtMobileNumber.setText(number);
        tap(transfer.btnProceed);
    }

    @Test
    public void transferByNumberMovesMoneyBetweenTheTwoWallets() throws Exception {
        RTToRTTransfer transfer = openTransfer();
        // Kept so the test can step back to the search screen once the payment screen and the PIN
        // screen close.
        ActivityController<? extends Activity> search = app.controller;
        findRetailer(transfer, "9123456780");
        RTToRTTransferPayment payment = (RTToRTTransferPayment) app.current;
        assertEquals("Shah Telecom", payment.tvBusinessName.getText().toString());
        assertEquals("Meena Shah", payment.tvRetailerName.getText().toString());
        assertEquals("RT1002", payment.tvDisplayID.getText().toString());
        // This is the sender's own balance. The transfer takes 250 from 5000.00, leaving 4750.00,
        // and the receiver goes from 1200.00 to 1450.00.
        assertEquals("\u20b9 5000.00", payment.tvWalletBalance.getText().toString());

        payment.txtAmount.setText("250");
        payment.txtRemark.setText("Stock settlement");
        ActivityController<? extends Activity> form = app.controller;
        tap(payment.findViewById(R.id.btnTransfer));
        app.enterPin("2468");
        // The PIN screen sits on top of the form, so the test returns to the form and then to the
        // search screen in that order, unwinding the stack.
        app.returnTo(form);
        app.returnTo(search);

        assertEquals("\u20b9 250 transferred to Shah Telecom", ShadowToast.getTextOfLatestToast());
        assertTrue(transfer.isFinishing());
        assertEquals(new BigDecimal("4750.00"), sender.wallet);
        assertEquals(new BigDecimal("1450.00"), receiver.wallet);
        // The sender's record names the receiver's number with a positive amount. The receiver's
        // record of the same transfer holds -250.
        JSONObject debit = sender.transactions.get(0);
        assertEquals("transfer", debit.getString("service"));
        assertEquals("9123456780", debit.getString("number"));
        assertEquals("250", debit.getString("amount"));
        assertEquals("-250", receiver.transactions.get(0).getString("amount"));

        // Each one's internal transfer report shows it, labelled from its own side, with the other retailer.
        List<String> sent = transferReport();
        assertTrue(sent.toString(), sent.contains("\u20b9 250"));
        assertTrue(sent.toString(), Collections.indexOfSubList(sent, Arrays.asList("Credited to:", "Shah Telecom", "Credit")) >= 0);
        ProfileFragment profile = (ProfileFragment) showTab(R.id.navigation_profile);
        tap(profile.llLogout);
        // Logging out ends the app's process, which surfaces here as the SecurityException caught
        // below.
        app.catchExit();
        try {
            // The dialog's title says Logout too: its positive button confirms.
            tap(ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive));
            app.settle();
        } catch (SecurityException exit) {
            // The app ends its process after logging out.
        }
        // Clears the security manager, so the rest of this test and later tests run without it.
        System.setSecurityManager(null);
        // 1002 confirms its logins with the code sent by SMS.
        app.launch();
        app.logIn(receiver.mobile, receiver.password, true);
        app.waitUntil(() -> app.current instanceof VerifyLoginOTP);
        app.settle();
        ((VerifyLoginOTP) app.current).otpView.setText(PhoneAuthProvider.getLastSentCode("+91" + receiver.mobile));
        app.enterPin(receiver.pin);
        app.waitUntil(() -> app.current instanceof HomeActivity);
        homeController = app.controller;
        List<String> received = transferReport();
        assertTrue(received.toString(), received.contains("\u20b9 250"));
        assertTrue(received.toString(), Collections.indexOfSubList(received, Arrays.asList("Credited by:", "Ravi Mobile Store", "Credit")) >= 0);
        // Its Transaction Report has the money coming in, from Ravi Mobile Store.
        TransactionReport ledger = (TransactionReport) app.open(new Intent(RuntimeEnvironment.getApplication(), TransactionReport.class));
        // The first ledger row gives the opening 1200.00, +250.00 CR, the closing 1450.00 and the
        // sender's business name, so 1200.00 + 250.00 = 1450.00.
        assertTrue(AppDriver.texts(ledger.lvReport.getAdapter().getView(0, null, ledger.lvReport))
                .containsAll(Arrays.asList("1200.00", "+250.00 CR", "1450.00", "Ravi Mobile Store")));
    }

    @Test
    public void screensCheckTheNumberAndAmountAndTheServerAnswersWhatTheyCannotKnow() throws Exception {
        RTToRTTransfer transfer = openTransfer();
        // Checks run in order: an empty number is refused first, then a number too short to be
        // valid (12345), then the sender's own number. Only a well-formed unknown number reaches
        // the server, whose refusal shows as a toast while the search screen stays open.
        findRetailer(transfer, "");
        assertEquals(transfer.getString(R.string.please_enter_mobile_number), transfer.txtMobileNumber.getError().toString());
        findRetailer(transfer, "12345");
        assertEquals(transfer.getString(R.string.please_enter_valid_mobile_number), transfer.txtMobileNumber.getError().toString());
        findRetailer(transfer, "9876543210");
        assertEquals(transfer.getString(R.string.please_enter_another_mobile_number), transfer.txtMobileNumber.getError().toString());
        findRetailer(transfer, "9000000009");
        assertEquals("No retailer is registered with this mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current instanceof RTToRTTransfer);

        findRetailer(transfer, "9123456780");
        RTToRTTransferPayment payment = (RTToRTTransferPayment) app.current;
        View send = payment.findViewById(R.id.btnTransfer);
        // With the amount empty, the error goes on the amount field. 5000.50 is 0.50 above the
        // shown 5000.00, so the screen refuses it. 300 passes, leaving only the missing remark.
        tap(send);
        assertEquals(payment.getString(R.string.please_enter_amount), payment.txtAmount.getError().toString());
        payment.txtAmount.setText("5000.50");
        tap(send);
        assertEquals(payment.getString(R.string.low_wallet_balance), ShadowToast.getTextOfLatestToast());
        payment.txtAmount.setText("300");
        tap(send);
        assertEquals(payment.getString(R.string.please_enter_remark), payment.txtRemark.getError().toString());

        // The wallet was spent elsewhere since the screen showed it: the server refuses.
        sender.wallet = new BigDecimal("100.00");
        payment.txtRemark.setText("Stock settlement");
        ActivityController<? extends Activity> form = app.controller;
        tap(send);
        app.enterPin("2468");
        app.returnTo(form);
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        // After the refusal the payment screen stays open and is not finishing, and neither wallet
        // nor transaction list changes.
        assertTrue(app.current == payment && !payment.isFinishing());
        assertEquals(new BigDecimal("1200.00"), receiver.wallet);
        assertEquals(0, sender.transactions.size());
    }

    @Test
    public void scanningARetailersQrCodeOpensThePaymentForIt() throws Exception {
        // The camera permission is granted up front, so tapping the scan icon opens the scanner
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RTToRTTransfer transfer = openTransfer();
        ActivityController<? extends Activity> search = app.controller;
        tap(transfer.ivScanQR);
        RetailerQRScanner scanner = (RetailerQRScanner) app.current;

        // The camera reads the code that RetailerQRView draws for a retailer.
        JSONObject own = new JSONObject().put("retailer_id", "1001").put("retailer_name", "Ravi Kumar").put("display_id", "RT1001")
                .put("business_name", "Ravi Mobile Store").put("profile_image", "").put("mobile_number", "9876543210");
        // A code carrying the sender's own details is rejected with a toast. The copy with the
        // other retailer's id and mobile is accepted, put into the number field, and the search
        // proceeds to the payment screen.
        scanner.handleResult(new Result(own.toString(), null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.please_scan_another_qr_code), ShadowToast.getTextOfLatestToast());
        JSONObject other = new JSONObject(own.toString()).put("retailer_id", "1002").put("mobile_number", "9123456780");
        scanner.handleResult(new Result(other.toString(), null, null, BarcodeFormat.QR_CODE));
        app.returnTo(search);

        assertEquals("9123456780", transfer.txtMobileNumber.getText().toString());
        app.waitUntil(() -> app.current instanceof RTToRTTransferPayment);
        assertEquals("Shah Telecom", ((RTToRTTransferPayment) app.current).tvBusinessName.getText().toString());
    }

    /** The device's media store, as far as saving a picture needs it: keeps what is inserted, stores the bytes. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so the test reads it after the app has used the provider. onCreate clears it, so
         * each provider built starts empty.
         */
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            inserted.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The id is the count after adding, so the first insert gets id 1, the uri the test
            // registers its output stream for.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void myQrCodeCarriesTheRetailersDetailsAndIsSavedAndShared() throws Exception {
        // Registered under the media store authority, so the app's inserts through the content
        // resolver reach this provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // The picture's bytes, written where the media store's first new image lives.
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Uri first = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // Bytes the app writes to the first inserted image land in picture, which shows that the
        // picture was actually written.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(first, picture);
        RTToRTTransfer transfer = openTransfer();
        tap(transfer.findViewById(R.id.myQRLayout));
        RetailerQRView view = (RetailerQRView) app.current;
        assertEquals("Ravi Kumar", view.tvRetailerName.getText().toString());
        assertEquals("Ravi Mobile Store", view.tvBusinessName.getText().toString());

        Bitmap qr = ((BitmapDrawable) view.ivQRCode.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the drawn bitmap's pixels so ZXing can decode them and the test can check the
        // JSON the code carries.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The code is drawn light on dark, so it is read inverted.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels).invert()))).getText();
        JSONObject code = new JSONObject(text);
        assertEquals("1001", code.getString("retailer_id"));
        assertEquals("9876543210", code.getString("mobile_number"));
        assertEquals("RT1001", code.getString("display_id"));

        // The share sheet is another app: the test reads what it was asked to share.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.tvShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share goes out as a chooser wrapping an ACTION_SEND intent. Its stream is the media
        // store item inserted for the picture, and its subject and file name are the retailer's
        // name followed by " QR Code".
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(1, MediaStoreProvider.inserted.size());
        assertEquals("Ravi Kumar QR Code.jpg", MediaStoreProvider.inserted.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(first, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(picture.size() > 0);
        assertEquals("Ravi Kumar QR Code", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
