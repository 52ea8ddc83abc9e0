package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.EnterPIN;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.widget.y_2;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.ReportCallback;

/**
 * What follows a successful login (password, OTP, Google or stored credentials): loads the
 * member's profile, services and access codes (USER_PROFILE, read by AepsStatusTask.readProfile),
 * then opens the PIN screen, which leads to HomeActivity, and closes the login screen.
 * freshLogin is true when the member has just typed credentials (a progress dialog is shown);
 * fromNotification travels on as "IsNotification" when the app was opened from a notification.
 *
 * The five-argument form (context, activity, receiver, showProgress, kind).launch() loads a report
 * for the reports screens under the same name:
 * 5 the first page of the QR collection list (y_2 kind 6 with offset 0), to ListCallback.showData.
 * 6 RECHARGE_REPORT {status, data: {commission_earned, todays_amount, todays_count,
 *   yesterdays_amount, yesterdays_count, this_month_amount, this_month_count, last_month_amount,
 *   last_month_count}}: ReportCallback.setReportValues.
 */
public final class LoginSuccessLauncher implements BooleanCallback {

    public final Boolean freshLogin;
    public final Boolean fromNotification;
    public Context context;
    public Activity activity;
    public final Object receiver;
    public final int kind;

    public LoginSuccessLauncher(Boolean freshLogin, Boolean fromNotification) {
        this.freshLogin = freshLogin;
        this.fromNotification = fromNotification;
        this.receiver = null;
        this.kind = 0;
    }

    public LoginSuccessLauncher(Context context, Activity activity, Object receiver, Boolean showProgress, int kind) {
        this.context = context;
        this.activity = activity;
        this.receiver = receiver;
        this.freshLogin = showProgress;
        this.fromNotification = Boolean.FALSE;
        this.kind = kind;
    }

    /** Sends the report request of the five-argument form. */
    public final void launch() {
        if (kind == 5) {
            HashMap<String, String> params = new HashMap<>();
            params.put("offset", AppUtils.encrypt("0"));
            new y_2(context, activity, ApiUrls.qrCollectionPagedUrl, params, receiver, freshLogin, 6).e();
        } else {
            new ServerRequest(context, activity, ApiUrls.RECHARGE_REPORT, new HashMap<>(), this, freshLogin).b();
        }
    }

    public final void launch(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        new ServerRequest(context, activity, ApiUrls.USER_PROFILE, new HashMap<>(), this, freshLogin).b();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (isError) {
            return;
        }
        if (kind == 6) {
            showReport(result);
            return;
        }
        boolean loaded;
        try {
            loaded = AepsStatusTask.readProfile(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
            loaded = false;
        }
        if (!loaded) {
            AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
            return;
        }
        Intent intent = new Intent(context, EnterPIN.class);
        intent.putExtra("isLogin", true);
        intent.putExtra("IsNotification", Boolean.TRUE.equals(fromNotification));
        activity.startActivity(intent);
        activity.finish();
    }

    private void showReport(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (!"1".equals(json.optString("status"))) {
                AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            ((ReportCallback) receiver).setReportValues(data.getString("commission_earned"),
                    data.getString("todays_amount"), data.getString("todays_count"),
                    data.getString("yesterdays_amount"), data.getString("yesterdays_count"),
                    data.getString("this_month_amount"), data.getString("this_month_count"),
                    data.getString("last_month_amount"), data.getString("last_month_count"));
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
        }
    }
}
