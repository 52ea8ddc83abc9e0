package app.formatting;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.asfinpe.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.misc.AppUtils;

/**
 * The message shown when a request fails in Volley (no reply, time-out, HTTP error). The failed
 * address and the error go to Crashlytics, like the app's other request failures.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static void showError(Context context, VolleyError error, String url) {
        FirebaseCrashlytics.getInstance().log(url);
        FirebaseCrashlytics.getInstance().recordException(error);
        String message;
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            // NoConnectionError is a NetworkError: no network, or the server did not answer.
            message = context.getResources().getString(R.string.no_internet_msg);
        } else if (error != null && error.networkResponse != null) {
            // The server answered with an HTTP error status.
            message = context.getResources().getString(R.string.something_went_wrong) + " (" + error.networkResponse.statusCode + ")";
        } else {
            message = context.getResources().getString(R.string.something_went_wrong);
        }
        AppUtils.showToast(context, message);
    }
}
