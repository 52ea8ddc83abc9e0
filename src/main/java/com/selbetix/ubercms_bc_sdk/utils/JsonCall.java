package com.selbetix.ubercms_bc_sdk.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.R;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import java.io.InputStream;

/**
 * One CMS backend call from a screen: shows the progress dialog, POSTs the request model as JSON
 * (or GETs when it is null), parses the answer envelope and hands it to the callback on the main
 * thread. A failed status, a missing answer or an exception goes to Callback.onError, whose
 * default shows the message in the SDK's alert; the session-ended codes (10006, 10018) make that
 * alert close the screen, as the first-release screens do.
 */
public class JsonCall extends AsyncTask<Object, Object, ApiResult> {

    public abstract static class Callback {

        /** The server answered with status true. */
        public abstract void onSuccess(ApiResult result);

        public void onError(Activity activity, String message, boolean sessionEnded) {
            CustomDialogRnfi dialog = new CustomDialogRnfi(activity, message, false, sessionEnded);
            dialog.setTitle(activity.getString(R.string.alert_dialog_title));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private final Activity activity;
    private final String url;
    private final Object request;
    private final Callback callback;
    private String errorMessage;

    private JsonCall(Activity activity, String url, Object request, Callback callback) {
        this.activity = activity;
        this.url = url;
        this.request = request;
        this.callback = callback;
    }

    public static void post(Activity activity, String url, Object request, Callback callback) {
        new JsonCall(activity, url, request, callback).execute();
    }

    public static void get(Activity activity, String url, Callback callback) {
        new JsonCall(activity, url, null, callback).execute();
    }

    @Override
    public void onPreExecute() {
        Globals.lastErrMsg = "";
        Utils.dismissProgressDialog();
        Utils.getProgressDialog(activity);
    }

    @Override
    public ApiResult doInBackground(Object... params) {
        try {
            InputStream stream;
            if (request != null) {
                String json = new Gson().toJson(request);
                Utils.logD(json);
                stream = HttpRequest.postData(url, json, activity);
            } else {
                String imei = new DataSource(activity).shardPreferences.getValue("IMEI_PREF");
                stream = HttpRequest.getInputStreamFromUrl(url, "", imei, activity);
            }
            if (stream == null) {
                errorMessage = activity.getString(R.string.response_null);
                return null;
            }
            ApiResult result;
            try {
                result = ApiResult.parse(Utils.convertInputStreamToString(stream));
            } catch (RuntimeException e) {
                throw new FingPayException(activity.getString(R.string.parse_display_msg),
                        activity.getString(R.string.parse_detailed_msg));
            }
            if (result == null) {
                errorMessage = activity.getString(R.string.response_null);
            }
            return result;
        } catch (Exception e) {
            errorMessage = Utils.isValidString(Globals.lastErrMsg) ? Globals.lastErrMsg : e.toString();
            return null;
        }
    }

    @Override
    public void onPostExecute(ApiResult result) {
        Globals.lastErrMsg = "";
        Utils.dismissProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (result == null) {
            callback.onError(activity, errorMessage, false);
        } else if (result.isSessionEnded()) {
            callback.onError(activity, result.getMessage(), true);
        } else if (!result.isStatus()) {
            String message = result.getMessage();
            callback.onError(activity, Utils.isValidString(message) ? message
                    : activity.getString(R.string.response_null), false);
        } else {
            callback.onSuccess(result);
        }
    }
}
