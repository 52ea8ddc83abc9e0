/*
 * Sends one of three member-data requests chosen by kind and turns the JSON reply into one call on
 * the receiver. execute picks the URL and starts a ServerRequest with this object as its callback,
 * and the reply comes back through onResult. Kind 7 does not return data to the caller but writes
 * it into static fields, through readProfile, which LoginSuccessLauncher also calls.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.HomeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.ListConsumer;
import app.misc.LookupItem;
import app.misc.StringCallback;
import app.misc.UserSession;

/**
 * Loads the member's own data for a screen: new AepsStatusTask(context, activity, receiver,
 * showProgress or params, kind).execute(). The request is a ServerRequest with this object as callback.
 * 5 WALLET_BALANCE {status, balance}: StringCallback.deliver("₹ balance").
 * 6 RECENT_RECHARGES (params: service_type) {status, data: [{recharge_id, operator_id,
 *   operator_image, number, amount, date, status, ...}]}: ListConsumer.accept(list of row maps).
 * 7 USER_PROFILE: the profile, services and access codes (see readProfile), then
 *   FlagConsumer.onFlagResult(true), or false when the reply has no usable profile.
 */
public final class AepsStatusTask implements BooleanCallback {

    public final Context context;
    public final Activity activity;
    /**
     * The receiver must match the kind, because onResult casts it to StringCallback for 5,
     * ListConsumer for 6 and FlagConsumer for the rest; a mismatch throws ClassCastException.
     */
    public final Object receiver;
    public final Boolean showProgress;
    /**
     * The showProgress constructor supplies an empty map, so ServerRequest always receives a
     * non-null params.
     */
    public final HashMap<String, String> params;
    public final int kind;

    public AepsStatusTask(Context context, Activity activity, Object receiver, Boolean showProgress, int kind) {
        this.context = context;
        this.activity = activity;
        this.receiver = receiver;
        this.showProgress = showProgress;
        this.params = new HashMap<>();
        this.kind = kind;
    }

    public AepsStatusTask(Context context, Activity activity, Object receiver, HashMap<String, String> params, int kind) {
        this.context = context;
        this.activity = activity;
        this.receiver = receiver;
        // The params form always passes FALSE as showProgress.
        this.showProgress = Boolean.FALSE;
        this.params = params;
        this.kind = kind;
    }

    public final void execute() {
        String url;
        switch (kind) {
            case 5:
                url = ApiUrls.WALLET_BALANCE;
                break;
            case 6:
                url = ApiUrls.RECENT_RECHARGES;
                break;
            case 7:
                url = ApiUrls.USER_PROFILE;
                break;
            default:
                // Only kinds 5, 6 and 7 have a URL; any other kind throws before a request is
                // sent.
                throw new IllegalArgumentException("AepsStatusTask has no request of kind " + kind);
        }
        new ServerRequest(context, activity, url, params, this, showProgress).b();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        // On an error reply the receiver is not called at all.
        if (isError) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            switch (kind) {
                case 5:
                    // A status other than "1" delivers nothing. For example, a balance of "250.00"
                    // is delivered as "₹ 250.00".
                    if ("1".equals(json.optString("status"))) {
                        ((StringCallback) receiver).deliver("\u20b9 " + json.getString("balance"));
                    }
                    break;
                case 6: {
                    ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                    JSONArray data = json.optJSONArray("data");
                    // A failed status or a missing data array still calls accept, but with an
                    // empty list.
                    if ("1".equals(json.optString("status")) && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            rows.add(toMap(data.getJSONObject(i)));
                        }
                    }
                    ((ListConsumer) receiver).accept(rows);
                    break;
                }
                // Because execute throws for any other kind, only kind 7 replies reach this
                // branch.
                default:
                    ((FlagConsumer) receiver).onFlagResult(readProfile(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Kind 7 reports a parse failure as false, so the waiting screen still gets an answer.
            // This includes a JSONException thrown inside readProfile.
            if (kind == 7) {
                ((FlagConsumer) receiver).onFlagResult(false);
            } else {
                AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    /** Every key of one row as text. */
    public static HashMap<String, String> toMap(JSONObject row) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each value is stored as text, so a number such as 50 becomes "50".
            map.put(key, row.optString(key));
        }
        return map;
    }

    /**
     * Reads the USER_PROFILE reply {status: "1", data: {UserSession field: value, ...},
     * services: [{id, enabled, code, label, extra, value}], access_codes: [{access_code}]} into
     * AppUtils.session, HomeActivity.serviceStatus and HomeActivity.accessCodes. Each profile key
     * fills the UserSession field of the same name. Returns false, changing nothing, for any other
     * status.
     */
    public static boolean readProfile(JSONObject json) throws JSONException {
        if (!"1".equals(json.optString("status"))) {
            return false;
        }
        JSONObject data = json.getJSONObject("data");
        UserSession session = new UserSession();
        // getFields lists only public fields, inherited ones included. Only non-static String
        // fields whose name is a key in data are set; every other field keeps the value new
        // UserSession() gave it, and data keys with no matching field are ignored.
        for (Field field : UserSession.class.getFields()) {
            if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && data.has(field.getName())) {
                try {
                    field.set(session, data.optString(field.getName()));
                } catch (IllegalAccessException e) {
                    // Setting a public final String field throws IllegalAccessException, which
                    // surfaces as IllegalStateException rather than JSONException, so onResult's
                    // catch does not handle it.
                    throw new IllegalStateException(e);
                }
            }
        }
        // The session is replaced before services and access_codes are read, so a JSONException in
        // those later parts leaves the new session in place while the HomeActivity lists keep
        // their earlier values.
        AppUtils.session = session;

        JSONArray services = json.optJSONArray("services");
        // A missing services array leaves HomeActivity.serviceStatus as it was; an empty array
        // replaces it with an empty list.
        if (services != null) {
            ArrayList<LookupItem> items = new ArrayList<>();
            for (int i = 0; i < services.length(); i++) {
                JSONObject item = services.getJSONObject(i);
                // id is required, and a service without one fails the whole parse. The other
                // fields fall back to the opt defaults: false for enabled and "" for the strings.
                items.add(new LookupItem(item.getString("id"), item.optBoolean("enabled"), item.optString("code"),
                        item.optString("label"), item.optString("extra"), item.optString("value")));
            }
            HomeActivity.serviceStatus = items;
        }
        JSONArray codes = json.optJSONArray("access_codes");
        if (codes != null) {
            ArrayList<String> accessCodes = new ArrayList<>();
            for (int i = 0; i < codes.length(); i++) {
                // Every entry must carry access_code, or getString throws and no access codes are
                // stored.
                accessCodes.add(codes.getJSONObject(i).getString("access_code"));
            }
            HomeActivity.accessCodes = accessCodes;
        }
        return true;
    }
}
