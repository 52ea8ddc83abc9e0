/*
 * Renders each promocode, stored as a HashMap of string fields, into a card showing the code, its
 * description, a flat or percent cashback block, a terms sentence built from the code's rules, and
 * operator icons parsed from a JSON array. Tapping a card hands its id, code and description to an
 * r0_2 listener. The adapter is also a BooleanCallback: onResult reads a status code and, on the
 * VALID code, returns the selected* fields to the caller with RESULT_OK and finishes. It shows a
 * toast only for the INVALID code. The selected* fields are read there, so they must hold the
 * chosen card's values before a VALID status arrives.
 */
package app.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.r0_2;

import com.asfinpe.R;
import com.google.android.flexbox.FlexboxLayout;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.SelectPromocode;
import com.fennotro.home.ServiceConfirm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listeners2.FormUtils;
import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.RequestIds;
import app.misc.SortOrder;
import app.misc.StatusCodes2;
import app.ui.ViewHelper;

public final class PromocodeAdapter extends ArrayAdapter implements BooleanCallback {
    /**
     * These three stay null until assigned and are put into the result intent exactly as they are.
     */
    public String selectedDescription;
    public String selectedPromocode;
    public String selectedPromocodeId;
    public final SelectPromocode activity;
    public final Context context;
    public final ArrayList items;
    public final int layoutResId;

    public PromocodeAdapter(SelectPromocode activity, Context context, ArrayList items) {
        super(context, R.layout.promocode_view, items);
        this.activity = activity;
        this.context = context;
        this.layoutResId = R.layout.promocode_view;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        View inflatedView = LayoutInflater.from(context).inflate(layoutResId, null);

        TextView promocodeView = inflatedView.findViewById(R.id.tvPromocode);
        TextView descriptionView = inflatedView.findViewById(R.id.tvPromocodeDescription);
        TextView termsView = inflatedView.findViewById(R.id.tvTerms);

        LinearLayout flatLayout = inflatedView.findViewById(R.id.flat_layout);
        TextView flatAmountView = inflatedView.findViewById(R.id.tvFlatAmount);

        LinearLayout percentLayout = inflatedView.findViewById(R.id.percent_layout);
        TextView percentDiscountView = inflatedView.findViewById(R.id.tvPercentDiscount);

        FlexboxLayout flexBox = inflatedView.findViewById(R.id.flex_box);

        // Every field is read as a String; cashback_type and is_for_first_recharge must be
        // present, since equals is called on them below.
        HashMap promoItem = (HashMap) items.get(position);

        String promocodeId = (String) promoItem.get("promocode_id");
        String promocode = (String) promoItem.get("promocode");
        String description = (String) promoItem.get("description");
        String minAmount = (String) promoItem.get("min_amount");
        String isFirstRecharge = (String) promoItem.get("is_for_first_recharge");
        String numberOfTimes = (String) promoItem.get("number_of_times");
        String cashback = (String) promoItem.get("cashback");
        String cashbackType = (String) promoItem.get("cashback_type");
        String operatorsJson = (String) promoItem.get("operators");

        promocodeView.setText(promocode);
        descriptionView.setText(description);

        // Only a cashback_type equal to MODE_ONE's string form shows the percent block; any other
        // value is treated as a flat amount.
        String percentString = SortOrder.MODE_ONE.toString();
        String type = cashbackType;
        if (type.equals(percentString)) {
            flatLayout.setVisibility(View.GONE);
            percentLayout.setVisibility(View.VISIBLE);
            percentDiscountView.setText(cashback);
        } else {
            flatLayout.setVisibility(View.VISIBLE);
            percentLayout.setVisibility(View.GONE);
            flatAmountView.setText(cashback);
        }

        BigDecimal bigDecimal;
        try {
            // A min_amount that is missing or not a number throws, and the catch turns it into
            // zero, which drops the minimum-amount clause.
            bigDecimal = new BigDecimal(minAmount);
        } catch (Exception e) {
            bigDecimal = BigDecimal.ZERO;
        }

        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        String applicable = activity.getResources().getString(R.string.applicable);
        String terms;

        // Terms text is assembled from the minimum amount, first-recharge and usage limit rules
        boolean greaterThanZero = bigDecimal.compareTo(BigDecimal.ZERO) == 1;
        if (greaterThanZero) {
            StringBuilder buffer = FormUtils.joinToBuilder(applicable, " ");
            buffer.append(activity.getResources().getString(R.string.min_recharge_bill_payment, minAmount));
            terms = buffer.toString();
        } else {
            terms = "";
        }

        // The terms text is built step by step. For example, min_amount "100",
        // is_for_first_recharge "1" and number_of_times "2" give: the applicable text with the
        // minimum clause, then the "and" text and the first-recharge text, then ". ", then the
        // can-be-used text, 2 and the times-per-user text.
        String firstRechargeFlag = "1";
        String isFirstRechargeFlag = isFirstRecharge;
        if (isFirstRechargeFlag.equals(firstRechargeFlag)) {
            boolean isEmpty = terms.equals("");
            // With no minimum clause, the first-recharge clause starts with the applicable text
            // itself; otherwise it is joined to the minimum clause with the "and" text.
            String prefix = isEmpty
                    ? applicable
                    : FormUtils.joinToBuilder(terms, " ").append(activity.getResources().getString(R.string.and)).toString();
            StringBuilder buffer = FormUtils.joinToBuilder(prefix, " ");
            buffer.append(activity.getResources().getString(R.string.only_for_first_recharge));
            terms = buffer.toString();
        }

        boolean notEmpty = !terms.equals("");
        // ". " follows only a non-empty clause, so the usage-limit text either starts a new
        // sentence or stands alone.
        if (notEmpty) {
            terms += ". ";
        }

        Integer times;
        try {
            // A non-numeric or missing number_of_times becomes 0; that value, and any negative
            // one, adds no usage-limit clause.
            times = Integer.parseInt(numberOfTimes);
        } catch (Exception e) {
            times = 0;
        }

        if (times.intValue() > 0) {
            StringBuilder buffer = FormUtils.builderOf(terms);
            buffer.append(activity.getResources().getString(R.string.can_be_used));
            buffer.append(" ").append(times).append(" ");
            buffer.append(activity.getResources().getString(R.string.times_per_user));
            terms = buffer.toString();
        }

        // Each entry in the operators JSON becomes an icon added to the flexbox in array order. A
        // JSONException, such as a missing key, stops adding icons, but the card still shows the
        // icons added before it.
        try {
            JSONArray operatorsArray = new JSONArray(operatorsJson);
            for (int index = 0; index < operatorsArray.length(); index++) {
                JSONObject opJson = operatorsArray.getJSONObject(index);
                String operatorId = opJson.getString("operator_id");
                String operatorName = opJson.getString("operator_name");
                String iconUrl = opJson.getString("icon");

                View operatorView = LayoutInflater.from(context).inflate(R.layout.operator_icon, null);
                ImageView operatorIcon = operatorView.findViewById(R.id.ivOperator);

                AppUtils.loadImage(context, operatorIcon, ApiUrls.imageBaseUrl + iconUrl);
                flexBox.addView(operatorView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        termsView.setText(terms);

        // The listener receives this card's id, code and description.
        inflatedView.setOnClickListener(new r0_2(this, promocodeId, promocode, description));

        ViewHelper.styleView(inflatedView);
        return inflatedView;
    }

    @Override
    public final void onResult(String statusCode, boolean isSuccess) {
        // A status equal to StatusCodes2.VALID accepts the promocode; matching compares the status
        // text with the code's string form.
        Integer codeEnum = StatusCodes2.VALID;
        String codeString = codeEnum.toString();
        boolean matches = statusCode.equals(codeString);

        SelectPromocode activity = this.activity;
        if (matches) {
            String prepaidServiceId = RequestIds.MOBILE_PREPAID.toString();
            String service = activity.serviceId;

            // A serviceId equal to the mobile-prepaid request id chooses MobilePrepaidConfirm, and
            // any other id chooses ServiceConfirm. setResult does not start either class; the
            // intent only carries the extras back.
            Intent intent = service.equals(prepaidServiceId)
                    ? new Intent(activity, MobilePrepaidConfirm.class)
                    : new Intent(activity, ServiceConfirm.class);

            intent.putExtra("promocode_id", this.selectedPromocodeId);
            intent.putExtra("promocode", this.selectedPromocode);
            intent.putExtra("description", this.selectedDescription);

            activity.setResult(-1, intent);
            activity.finish();
        } else {
            // Only INVALID produces a toast; any other non-VALID status leaves the screen as it is
            // and shows nothing.
            String notApplicableCode = StatusCodes2.INVALID.toString();
            boolean notApplicable = statusCode.equals(notApplicableCode);
            if (notApplicable) {
                Context context = this.context;
                int resId = R.string.this_promocode_is_not_applicable_for_this_transaction;
                String message = activity.getResources().getString(resId);
                AppUtils.showToast(context, message);
            }
        }
    }
}
