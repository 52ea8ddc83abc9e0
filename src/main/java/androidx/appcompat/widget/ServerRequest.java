package androidx.appcompat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.android.volley.DefaultRetryPolicy;
import com.asfinpe.R;

import java.util.HashMap;

import app.handlers2.ActionCallback;
import app.listeners2.MultiCallback;
import app.misc.BooleanCallback;
import app.misc.HashedPostRequest;
import app.misc.VolleySingleton;

/**
 * One request to the app's server: new ServerRequest(context, activity, url, params, callback,
 * showProgress).b(). Every value in params must already be encrypted (AppUtils.encrypt);
 * HashedPostRequest turns them into the encrypted "data" and "hash" fields. The reply goes through
 * MultiCallback kind 13 (status codes, then callback.onResult(text, false)) and a Volley error
 * through ActionCallback kind 14 (error message, then callback.onResult("", true)); both first
 * call a(this) to close the progress dialog.
 *
 * The one-argument form is a one-value result that shares this name: the contents of a QR scan
 * (QrScanner) or the device info of an RD service (RdServiceClient), kept in b. It is never sent.
 *
 * Fields are read by HashedPostRequest, MultiCallback and ActionCallback, which cast them: b the
 * Context, c the Activity, d the URL, e the params map, f the BooleanCallback.
 */
public final class ServerRequest {

    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Boolean showProgress;
    public Dialog progressDialog;

    public ServerRequest(Context context, Activity activity, String url, HashMap<String, String> params, BooleanCallback callback, Boolean showProgress) {
        this.b = context;
        this.c = activity;
        this.d = url;
        this.e = params;
        this.f = callback;
        this.showProgress = showProgress;
    }

    public ServerRequest(Object result) {
        this.b = result;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.showProgress = Boolean.FALSE;
    }

    /** Sends the request: shows the progress dialog if asked for, then queues the POST. */
    public final void b() {
        Activity activity = (Activity) c;
        if (Boolean.TRUE.equals(showProgress) && activity != null && !activity.isFinishing()) {
            // The app's own progress dialog (as HomeActivity's referral link uses): it can't be
            // cancelled, so the member waits for the reply.
            progressDialog = new Dialog(activity);
            progressDialog.setContentView(R.layout.progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }
        HashedPostRequest request = new HashedPostRequest(this, (String) d, new MultiCallback(this, 13), new ActionCallback(this, 14), 1);
        // Same policy as the app's other requests: 60 s, no retry, so a payment is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance((Context) b).getRequestQueue().add(request);
    }

    /** Closes the request's progress dialog, if one is showing; a failed dismiss is only printed. */
    public static void a(ServerRequest request) {
        Dialog dialog = request.progressDialog;
        request.progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
