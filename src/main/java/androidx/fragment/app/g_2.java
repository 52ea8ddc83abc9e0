package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import activation.ActivationResultListener;
import app.listeners2.ApiConfig;
import app.listeners2.ShareImageCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.RequestIds;
import app.misc.StatusCodes2;
import services.ServiceAccessListener;

/**
 * Money transfer activation requests, and the referral share, chosen by kind:
 * 4 ACTIVATION_REQUEST (params: request_type): the reply is a status code;
 *   ActivationResultListener.navigateToRequest(status is SUCCESS, status).
 * 5 ACTIVATION_STATUS {status, data: [{request_type}]}, the member's open activation requests:
 *   ServiceAccessListener.openMoneyTransfer(one flag per open request: DMT, AEPS, DMT_ALT,
 *   AEPS_ALT). Both are sent with a().
 * 3 (HomeActivity, progress dialog, message, image, refer code): completion of the referral short
 *   link; closes the dialog and shares the image with the message, the code and the link.
 */
public final class g_2 implements BooleanCallback, OnCompleteListener {

    /** Picasso holds its targets weakly: the share in progress is kept here until it is done. */
    private static ShareImageCallback pendingShare;

    public final int kind;
    public final Context context;
    public final Activity activity;
    public final HashMap<String, String> params;
    public final Object listener;
    public final Boolean showProgress;
    public final Dialog dialog;
    public final String referMessage;
    public final String referImage;
    public final String referCode;

    public g_2(Context context, Activity activity, HashMap<String, String> params, Object listener, Boolean showProgress, int kind) {
        this.kind = kind;
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.showProgress = showProgress;
        this.dialog = null;
        this.referMessage = null;
        this.referImage = null;
        this.referCode = null;
    }

    public g_2(HomeActivity activity, Dialog dialog, String referMessage, String referImage, String referCode, int kind) {
        this.kind = kind;
        this.context = activity;
        this.activity = activity;
        this.params = null;
        this.listener = null;
        this.showProgress = Boolean.FALSE;
        this.dialog = dialog;
        this.referMessage = referMessage;
        this.referImage = referImage;
        this.referCode = referCode;
    }

    /** Sends the kind 4 or 5 request. */
    public final void a() {
        String url = kind == 4 ? ApiUrls.ACTIVATION_REQUEST : ApiUrls.ACTIVATION_STATUS;
        new ServerRequest(context, activity, url, params, this, showProgress).b();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (isError) {
            return;
        }
        if (kind == 4) {
            ((ActivationResultListener) listener).navigateToRequest(result.equals(StatusCodes2.SUCCESS.toString()), result);
            return;
        }
        ArrayList<String> open = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray data = json.optJSONArray("data");
            if ("1".equals(json.optString("status")) && data != null) {
                for (int i = 0; i < data.length(); i++) {
                    open.add(data.getJSONObject(i).getString("request_type"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
            return;
        }
        ((ServiceAccessListener) listener).openMoneyTransfer(open.contains(RequestIds.DMT.toString()),
                open.contains(RequestIds.AEPS.toString()), open.contains(RequestIds.DMT_ALT.toString()),
                open.contains(RequestIds.AEPS_ALT.toString()));
    }

    @Override
    public final void onComplete(Task task) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!task.isSuccessful()) {
            AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
            return;
        }
        String link = ((ShortDynamicLink) task.getResult()).getShortLink().toString();
        pendingShare = new ShareImageCallback((HomeActivity) activity, referMessage, link, referCode);
        Picasso.get().load(ApiConfig.IMAGE_BASE_URL + referImage).into(pendingShare);
    }
}
