package app.tasks;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.asfinpe.R;

import java.util.HashMap;

import app.formatting.DateFormatter;
import app.handlers2.ActionCallback;
import app.listeners2.ApiConfig;
import app.listeners2.Dispatcher;
import app.listeners2.MultiCallback;
import app.misc.HashedPostRequest;
import app.misc.VolleySingleton;

/**
 * The app's second request class, chosen by kind:
 * 25: looks up this device's public IP address (a GET to ApiConfig.IP_LOOKUP_URL) and hands the
 * trimmed text to ((StringCallback2) callback).onResult(ip) through MultiCallback kind 11; errors
 * go to ActionCallback kind 12.
 * 26: sends params to url as a HashedPostRequest (mode 0) and does not wait for a result: the
 * reply only goes through Dispatcher's status checks (toasts, logout, EnterPIN), and a Volley error
 * shows the usual error message.
 * The last constructor argument is the number of retries; every caller passes 0 so that nothing is
 * sent twice.
 */
public final class ApiCallTask implements Response.ErrorListener {

    public final Context context;
    public final Activity activity;
    public final Object callback;
    public final String url;
    public final HashMap<String, String> params;
    public final int kind;
    public final int retries;

    public ApiCallTask(Context context, Activity activity, Object callback, int kind, int retries) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.url = ApiConfig.IP_LOOKUP_URL;
        this.params = new HashMap<>();
        this.kind = kind;
        this.retries = retries;
    }

    public ApiCallTask(Context context, String url, HashMap<String, String> params, int kind, int retries) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.callback = null;
        this.url = url;
        this.params = params;
        this.kind = kind;
        this.retries = retries;
    }

    public final void execute() {
        Request<String> request;
        if (kind == 25) {
            request = new StringRequest(Request.Method.GET, url, new MultiCallback(this, 11), new ActionCallback(this, 12));
        } else {
            request = new HashedPostRequest(this, url, new Dispatcher(this, kind), this, 0);
        }
        request.setRetryPolicy(new DefaultRetryPolicy(60000, retries, 1.0f));
        request.setShouldCache(false);
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * The IP lookup could not reach the network (MainActivity, LoginActivity): offers to try again,
     * since both screens wait for the address before they log in.
     */
    public final void handleNetworkError() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.no_internet_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> execute())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Error of a kind-26 request: the same message as every other failed request. */
    @Override
    public final void onErrorResponse(VolleyError error) {
        DateFormatter.showError(context, error, url);
    }
}
