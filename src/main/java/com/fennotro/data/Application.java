/*
 * Tracks activity lifecycles for the whole app. On each activity's creation it fixes font scaling,
 * restores the static session fields in AppUtils from the saved state once per process, and marks
 * a fixed set of banking screens as secure. A started-activity counter detects the app leaving the
 * screen and coming back. When AppUtils.authToken is non-empty and the screen is outside an
 * excluded list, it builds a request to the background or foreground URL, with this class as the
 * result callback. The popup receiver is registered while an activity is resumed and dropped when
 * it pauses.
 */
package com.fennotro.data;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.CrashHandler;
import androidx.appcompat.app.RechargePopupReceiver;
import androidx.appcompat.widget.ServerRequest;

import com.fennotro.CustomerVerifyEmailOTP;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.EnterPIN;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.VerifyOTP;
import com.fennotro.add_money.AddMoney;
import com.fennotro.add_money.FundRequest;
import com.fennotro.add_money.hdfc_bank.AddMoneyHDFCBank;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.MoneyTransferRequest1;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSMenu;
import com.fennotro.banking.aeps.pay2new.BarcodeScanner;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSMenu;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.aeps.pay2new.Pay2NewSelectBank;
import com.fennotro.banking.aeps.pay2new.Pay2NewViewStatement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTRemitterRegistration;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTVerificationCode;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTWalletSummary;
import com.fennotro.banking.onboarding.fingpay.FingpayEKYC;
import com.fennotro.banking.onboarding.fingpay.FingpayVerifyOTP;
import com.fennotro.banking.onboarding.pay2new.EKYC;
import com.fennotro.profile.Profile;
import com.fennotro.settings.VerifyEmailOTP;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import java.util.ArrayList;
import java.util.HashMap;

import app.misc.AppUtils;
import app.misc.StatusCodes2;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.UserSession;

public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks, BooleanCallback {
    /**
     * Last activity to reach onResume. It is not cleared on pause or destroy, so it can point at
     * an activity that is no longer showing.
     */
    public Activity currentActivity;
    /**
     * Number of activities between onStart and onStop. Reaching 0 means none is visible, and going
     * from 0 to 1 means the app has come back.
     */
    public int startedActivityCount = 0;
    /**
     * Copied from the stopping activity in onActivityStopped and read by the next
     * onActivityStarted, so a rotation's stop-then-start pair is not reported as leaving and
     * returning.
     */
    public boolean isChangingConfigurations = false;
    /**
     * Set once the first activity of this process has been created, after which the static
     * session values are live and are not read back from a saved bundle.
     */
    private boolean sessionStateLoaded = false;
    /**
     * Set only when a background request is built and cleared only when a foreground request is
     * built, so the two requests alternate.
     */
    public Boolean wasBackgrounded = false;

    /**
     * The handler that was installed before onCreate replaced it with crashHandler.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public final CrashHandler crashHandler = new CrashHandler(this, 2);

    /**
     * Holds 0 until the first background or foreground request is built, then stoppedState or
     * startedState; onResult reads it.
     */
    public Integer lifecycleState = 0;
    public final Integer stoppedState = 1;
    public final Integer startedState = 2;

    /**
     * Registered by onActivityResumed for whichever activity is at the front, under the
     * RechargePopup action that the messaging service broadcasts.
     */
    public final RechargePopupReceiver rechargePopupReceiver = new RechargePopupReceiver(this, 4);

    @Override
    public void onCreate() {
        super.onCreate();

        // The previous handler is saved before it is replaced, so it is still reachable
        // afterwards.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // Registering here, before any activity exists, lets the callbacks below see every
        // activity of the process, the first one included.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Configuration config = getResources().getConfiguration();
        String user_id = AppUtils.authToken;
        // Forcing fontScale to 1.0 and then setting scaledDensity equal to density makes sp units
        // equal dp, so the system font size setting does not change text size. For example,
        // density 3.0 gives scaledDensity 3.0 whatever scale the user picked. This runs for each
        // created activity because each has its own resources.
        config.fontScale = 1.0f;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        activity.getResources().updateConfiguration(config, metrics);

        // Static fields are lost when the process is killed, so the first activity recreated with
        // a saved bundle reads them back. Later activities skip this even when they have a bundle,
        // since the values already live in this process are newer. Keys pair with fields exactly
        // as onActivitySaveInstanceState writes them.
        if(savedInstanceState != null && !sessionStateLoaded) {
            AppUtils.authToken = savedInstanceState.getString("USER_ID");
            AppUtils.userId = savedInstanceState.getString("TOKEN");
            AppUtils.session = (UserSession) savedInstanceState.getSerializable("USER");
            AppUtils.notifications = (ArrayList) savedInstanceState.getSerializable("NEWS");
            AppUtils.deviceId = savedInstanceState.getString("FIREBASE_TOKEN");
        }
        // Set even when there is no bundle, so a fresh start never restores from a later
        // activity's bundle.
        sessionStateLoaded = true;

        // FLAG_SECURE blocks screenshots and screen recording of these windows and blanks them in
        // the recent-apps view. It is set at creation, before the activity's content is shown.
        if(activity instanceof BarcodeScanner || activity instanceof Pay2NewAEPSActivity || activity instanceof Pay2NewAEPSMenu || activity instanceof Pay2NewSelectBank || activity instanceof Pay2NewViewStatement || activity instanceof Pay2NewDMT || activity instanceof Pay2NewDMTAddBeneficiary || activity instanceof Pay2NewDMTBeneficiaries || activity instanceof Pay2NewDMTMobileVerification || activity instanceof Pay2NewDMTRemitterRegistration || activity instanceof Pay2NewDMTVerificationCode || activity instanceof Pay2NewDMTReceipt || activity instanceof Pay2NewDMTTransactionHistory || activity instanceof Pay2NewDMTTransactionHistoryDetails || activity instanceof Pay2NewDMTWalletSummary || activity instanceof Pay2NewAEPSAddBeneficiary || activity instanceof Pay2NewAEPSSettlement || activity instanceof Pay2NewAEPSBeneficiaries || activity instanceof MoneyTransferInstructions1 || activity instanceof MoneyTransferRequest1 || activity instanceof EKYC || activity instanceof MoneyTransferAEPS2 || activity instanceof FingpayEKYC || activity instanceof FingpayVerifyOTP || activity instanceof FingpayAEPSActivity || activity instanceof FingpayAEPSMenu) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Unregistering on every pause keeps at most one registration, and the next resume
        // registers it again. RechargePopup broadcasts sent while no activity is resumed reach no
        // receiver here.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(rechargePopupReceiver);
        View view = activity.getCurrentFocus();

        // Hides the soft keyboard of the leaving screen. With no focused view there is no window
        // token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        IntentFilter filter = new IntentFilter("RechargePopup");
        LocalBroadcastManager.getInstance(activity).registerReceiver(rechargePopupReceiver, filter);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Written on every activity's save, so whichever activity the system later recreates
        // carries the current session.
        outState.putString("USER_ID", AppUtils.authToken);
        outState.putString("TOKEN", AppUtils.userId);
        outState.putSerializable("USER", AppUtils.session);
        outState.putSerializable("NEWS", AppUtils.notifications);
        outState.putString("FIREBASE_TOKEN", AppUtils.deviceId);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The pre-increment makes this true only on the step from 0 to 1. Example: the user leaves
        // from a non-excluded screen (count 1 to 0, wasBackgrounded set) and returns (0 to 1), so
        // the foreground request is built. After a rotation, isChangingConfigurations is still
        // true from the stop, so the same 0-to-1 step is ignored.
        if(++startedActivityCount == 1 && !isChangingConfigurations && wasBackgrounded) {
            // If the returning screen is in this excluded list or no token is set, wasBackgrounded
            // stays true. The foreground request is then built on a later 0-to-1 start from
            // another screen.
            if (!AppUtils.authToken.equals("") && !(activity instanceof Profile) && !(activity instanceof AddMoney) && !(activity instanceof EnterPIN) && !(activity instanceof CustomerVerifyEmailOTP) && !(activity instanceof CustomerVerifyMobileOTP) && !(activity instanceof VerifyEmailOTP) && !(activity instanceof VerifyLoginOTP) && !(activity instanceof VerifyOTP) && !(activity instanceof VerifyFirebaseMobileOTP) && !(activity instanceof VerifyLoginEmailOTP) && !(activity instanceof FundRequest) && !(activity instanceof UserRegVerifyOTP) && !(activity instanceof Pay2NewDMTVerificationCode) && !(activity instanceof FingpayVerifyOTP) && !(activity instanceof EKYC) && !(activity instanceof AddMoneyHDFCBank)) {
                lifecycleState = startedState;
                HashMap<String, String> params = new HashMap<>();
                // The activity is passed as both of the first two arguments, params stay empty,
                // and this class receives the outcome in onResult.
                ServerRequest apiRequest = new ServerRequest(activity, activity, ApiUrls.appForegroundUrl, params, this, false);
                apiRequest.b();
                wasBackgrounded = false;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Read before decrementing, so the flag belongs to the activity that is stopping now.
        isChangingConfigurations = activity.isChangingConfigurations();
        // Only the stop that leaves no started activity counts, and not one caused by a
        // configuration change, where the same activity is about to start again.
        if(--startedActivityCount == 0 && !isChangingConfigurations) {
            if(!AppUtils.authToken.equals("") && !(activity instanceof Profile) && !(activity instanceof AddMoney) && !(activity instanceof EnterPIN) && !(activity instanceof CustomerVerifyEmailOTP) && !(activity instanceof CustomerVerifyMobileOTP) && !(activity instanceof VerifyEmailOTP) && !(activity instanceof VerifyLoginOTP) && !(activity instanceof VerifyOTP) && !(activity instanceof VerifyFirebaseMobileOTP) && !(activity instanceof VerifyLoginEmailOTP) && !(activity instanceof FundRequest) && !(activity instanceof UserRegVerifyOTP) && !(activity instanceof Pay2NewDMTVerificationCode) && !(activity instanceof FingpayVerifyOTP) && !(activity instanceof EKYC) && !(activity instanceof AddMoneyHDFCBank)) {
                // wasBackgrounded is set only together with the background request. So a stop from
                // an excluded screen, or with no token, leads to no later foreground request
                // either.
                wasBackgrounded = true;
                lifecycleState = stoppedState;
                HashMap<String, String> params = new HashMap<>();
                ServerRequest apiRequest = new ServerRequest(activity, activity, ApiUrls.appBackgroundUrl, params, this, false);
                apiRequest.b();
            }
        }
    }

    @Override
    public void onResult(String cmd, boolean resp) {
        // Both states set by the lifecycle requests pass this test; only the initial 0 fails it,
        // that is, a result arriving before any such request.
        if(lifecycleState.compareTo(stoppedState) == 0 || (lifecycleState.compareTo(startedState) == 0)) {
            if(cmd.equals(StatusCodes2.SUCCESS.toString())) {

            }
        }
    }
}
