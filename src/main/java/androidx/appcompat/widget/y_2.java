package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.asfinpe.R;
import com.fennotro.settings.AddBank;
import com.fennotro.ui.HomeFragment1;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banking.listeners.ListItemClickListener;
import app.callbacks.AccountDialogCallback;
import app.callbacks.BeneficiariesCallback;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.DetailsConsumer;
import app.misc.ListCallback;
import app.misc.NamedEntry;
import app.misc.QRCollectionItem;
import banking.BeneficiaryItem;
import misc.OnBackPressedHandler;

/**
 * A request whose reply is parsed here and handed to a typed callback of the receiver:
 * new y_2(context, activity, url, params, receiver, showProgress, kind).e(). The request itself is
 * a ServerRequest with this object as its callback, so status codes and errors are handled there and only
 * a usable reply reaches onResult. The kind fixes the reply and the receiver's type:
 * 2 VERIFY_ACCOUNT {status, message, data: {name}}: AccountDialogCallback.showAccountDialog(name).
 * 3 BENEFICIARIES_URL {status, message, data: {mobile, firstName, lastName, address, city, state,
 *   pincode, limitConsumed, limitAvailable, beneficiaries: [{beneficiaryId, name, accountNumber,
 *   ifsc, bankName}]}}: BeneficiariesCallback.onBeneficiariesLoaded; every status goes through
 *   (the receiver acts on "1", "3" and "4"; for "4" the message is the OTP reference).
 * 4 BANK_LIST {status, message, data: [{id, name}]}: fills AddBank's bank list and drop-down.
 * 5 initUrl {account_type, commission, is_percent}: OnBackPressedHandler.updateCommissionFields.
 * 6 qrCollectionPagedUrl {offset} → {status, message, data: [{amount, payment_date (yyyy-MM-dd
 *   HH:mm:ss), transaction_id, upi_reference_number, customer_name, business_name, display_id}]}:
 *   one page of UPI QR collections as QRCollectionItem rows, ListCallback.showData(rows).
 * 7 GET_RETAILER_DETAILS {status, message, data: {retailer_id, retailer_name, display_id,
 *   business_name, profile_image}}: DetailsConsumer.onDetailsReady.
 * 8 homeRequestUrl {} → the home tab's data {balance, banner, news, services}:
 *   HomeFragment1.onHomeData.
 * A status other than "1" (kinds 2, 4, 6, 7) shows the reply's message.
 */
public final class y_2 implements BooleanCallback {

    public final Context context;
    public final Activity activity;
    public final String url;
    public final HashMap<String, String> params;
    public final Object receiver;
    public final Boolean showProgress;
    public final int kind;

    public y_2(Context context, Activity activity, String url, HashMap<String, String> params, Object receiver, Boolean showProgress, int kind) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.receiver = receiver;
        this.showProgress = showProgress;
        this.kind = kind;
    }

    /** Sends the request. */
    public final void e() {
        new ServerRequest(context, activity, url, params, this, showProgress).b();
    }

    @Override
    public final void onResult(String result, boolean isError) {
        if (isError) {
            return;
        }
        try {
            switch (kind) {
                case 2:
                    onAccountVerified(new JSONObject(result));
                    break;
                case 3:
                    onBeneficiaries(new JSONObject(result));
                    break;
                case 4:
                    onBankList(new JSONObject(result));
                    break;
                case 5: {
                    JSONObject json = new JSONObject(result);
                    ((OnBackPressedHandler) receiver).updateCommissionFields(json.getString("account_type"),
                            json.getString("commission"), json.getString("is_percent"));
                    break;
                }
                case 6:
                    onCollectionPage(new JSONObject(result));
                    break;
                case 7:
                    onRetailerDetails(new JSONObject(result));
                    break;
                case 8:
                    ((HomeFragment1) receiver).onHomeData(new JSONObject(result));
                    break;
                default:
                    throw new IllegalStateException("y_2 has no reply handler for kind " + kind);
            }
        } catch (JSONException e) {
            // A reply that is not the expected JSON is reported like any other failed request.
            e.printStackTrace();
            AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
        }
    }

    private boolean isSuccess(JSONObject json) {
        if ("1".equals(json.optString("status"))) {
            return true;
        }
        String message = json.optString("message", "");
        AppUtils.showToast(context, message.isEmpty() ? context.getResources().getString(R.string.something_went_wrong) : message);
        return false;
    }

    private void onAccountVerified(JSONObject json) throws JSONException {
        if (isSuccess(json)) {
            ((AccountDialogCallback) receiver).showAccountDialog(json.getJSONObject("data").getString("name"));
        }
    }

    private void onBeneficiaries(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        ArrayList<BeneficiaryItem> beneficiaries = new ArrayList<>();
        JSONArray rows = data.optJSONArray("beneficiaries");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                beneficiaries.add(new BeneficiaryItem(row.getString("beneficiaryId"), row.getString("name"),
                        row.getString("accountNumber"), row.getString("ifsc"), row.getString("bankName")));
            }
        }
        ((BeneficiariesCallback) receiver).onBeneficiariesLoaded(json.getString("status"), data.optString("mobile"),
                data.optString("firstName"), data.optString("lastName"), data.optString("address"),
                data.optString("city"), data.optString("state"), data.optString("pincode"),
                data.optString("limitConsumed"), data.optString("limitAvailable"), beneficiaries,
                json.optString("message"));
    }

    private void onBankList(JSONObject json) throws JSONException {
        if (!isSuccess(json)) {
            return;
        }
        AddBank addBank = (AddBank) receiver;
        addBank.banks.clear();
        JSONArray rows = json.getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            addBank.banks.add(new NamedEntry(row.getString("id"), row.getString("name")));
        }
        // The drop-down shows the names; picking one writes its id into the hidden bank id field.
        addBank.bankNameInput.setAdapter(new ArrayAdapter(addBank, R.layout.list_item, R.id.txt, addBank.banks));
        addBank.bankNameInput.setOnItemClickListener(new ListItemClickListener(addBank, 6));
    }

    private void onCollectionPage(JSONObject json) throws JSONException {
        if (!isSuccess(json)) {
            return;
        }
        ArrayList<QRCollectionItem> rows = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                rows.add(new QRCollectionItem(row.getString("amount"), row.getString("payment_date"),
                        row.optString("transaction_id"), row.optString("upi_reference_number"),
                        row.optString("customer_name"), row.optString("business_name"), row.optString("display_id")));
            }
        }
        ((ListCallback) receiver).showData(rows);
    }

    private void onRetailerDetails(JSONObject json) throws JSONException {
        if (isSuccess(json)) {
            JSONObject data = json.getJSONObject("data");
            ((DetailsConsumer) receiver).onDetailsReady(data.getString("retailer_id"), data.getString("retailer_name"),
                    data.getString("display_id"), data.getString("business_name"), data.optString("profile_image"));
        }
    }
}
