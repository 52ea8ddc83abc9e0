/*
 * Shows a recharge confirmation screen built from the launching intent's extras, lets the user
 * change the amount or add a promo code, and sends the recharge. onCreate fills the header, the
 * parameter rows and any bill rows. onConfirmClick checks the amount, then either asks for a PIN
 * through EnterPIN or sends at once; onActivityResult picks up again after the PIN or promo
 * screens. submitRecharge stores the PIN token in checkToken before buildRequestParams reads it
 * along with the amount field and the hidden promo id view, then returns RECHARGE_SUBMITTED and
 * the amount to the caller and closes.
 */
package com.fennotro.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.tasks.ApiCallTask;

import com.asfinpe.R;
import com.fennotro.EnterPIN;

import app.ui.ViewHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.StatusCodes2;
import app.misc.LookupItem;
import app.misc.RequestIds;
import app.misc.ApiUrls;

import app.recharge.ConfirmClickHandler;

public class MobilePrepaidConfirm extends AppCompatActivity {

    public ImageView operatorIcon, removePromoIcon;
    public TextView operatorLabel, applyPromoView, promoIdView, promoCodeView, promoDescriptionView;
    public EditText amountInput;
    public Button confirmButton;
    public LinearLayout parametersLayout, promoLayout, billDetailsLayout, billLayout;

    /**
     * Filled from intent extras in onCreate; plan stays null unless a "plan" extra exists, and
     * only then gets its own parameter row.
     */
    public String operatorId, operatorName, mobileNumber, circleId, circle, amount, plan = null;
    /**
     * submitRecharge overwrites checkToken before each request, with "1" after a confirmed PIN and
     * "0" when the PIN check is off; hasPromo must equal "1" for the apply-promo link to show.
     */
    public String hasPromo = "", checkToken = "1";
    public LookupItem serviceInfo;

    /**
     * Each value goes through AppUtils.encrypt, with text fields trimmed first. If one call
     * throws, the exception is only printed and the map comes back holding just the keys put
     * before it, so callers get a partial map rather than an error. promocode_id is read from the
     * hidden id view that onActivityResult fills when a promo is chosen.
     */
    public final HashMap buildRequestParams() {
        HashMap params = new HashMap();
        try {
            params.put("service_type", AppUtils.encrypt(serviceInfo.code));
            params.put("operator_id", AppUtils.encrypt(operatorId));
            params.put("promocode_id", AppUtils.encrypt(promoIdView.getText().toString().trim()));
            params.put("checkToken", AppUtils.encrypt(checkToken));
            params.put("number", AppUtils.encrypt(mobileNumber));
            params.put("circle", AppUtils.encrypt(circleId));
            params.put("amount", AppUtils.encrypt(amountInput.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public void onConfirmClick(View v) {
        // Text that is empty or not a number, such as "abc", parses as 0.0 and gets the same error
        // as "0" or "-5"; "150" goes on to the PIN check.
        Double enteredAmount;
        try {
            enteredAmount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (Exception e) {
            enteredAmount = 0.0;
        }
        if (enteredAmount.compareTo(0.0) <= 0) {
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else {
            Boolean validate = true;
            // The PIN step is skipped only when "validate_pin" is stored as false; with no stored
            // key validate stays true, so the PIN is asked for.
            SharedPreferences pref = getSharedPreferences("pin_pref", MODE_PRIVATE);
            if (pref.contains("validate_pin")) {
                validate = pref.getBoolean("validate_pin", false);
            }
            if (validate) {
                Intent intent = new Intent(this, EnterPIN.class);
                intent.putExtra("isRecharge", true);
                intent.putExtra("service_id", serviceInfo.code);
                // onActivityResult matches request code 9874 and sends the recharge only when the
                // PIN screen returns a true "Status".
                startActivityForResult(intent, 9874);
            } else {
                submitRecharge("0");
            }
        }
    }

    public final void submitRecharge(String token) {
        // Must be set before buildRequestParams runs, since that method encrypts checkToken into
        // the request.
        checkToken = token;
        try {
            HashMap params = buildRequestParams();
            new ApiCallTask(this, ApiUrls.RECHARGE_URL, params, 26, 0).execute();
            // setResult and finish() follow execute() directly, so this method returns
            // RECHARGE_SUBMITTED and the trimmed amount without reading any response from the
            // task; the intent only carries that result back. If anything here throws, the trace
            // is printed and the screen stays open.
            Intent intent = new Intent(this, Service.class);
            intent.putExtra("Response", StatusCodes2.RECHARGE_SUBMITTED.toString());
            intent.putExtra("Amount", amountInput.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled PIN screen, a null intent or a false "Status" leaves the screen open with
        // nothing sent.
        if (requestCode == 9874 && resultCode == RESULT_OK) {
            if (intent != null) {
                Boolean status = intent.getBooleanExtra("Status", false);
                if (status) {
                    submitRecharge("1");
                }
            }
        }
        // The promo id goes into a hidden view so buildRequestParams can send it; the code and
        // description are only displayed, and the promo block takes the place of the apply link.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            if (intent != null) {
                String pid = intent.getStringExtra("promocode_id");
                String code = intent.getStringExtra("promocode");
                String description = intent.getStringExtra("description");

                promoIdView.setText(pid);
                promoCodeView.setText(code);
                promoDescriptionView.setText(description);

                promoLayout.setVisibility(View.VISIBLE);
                applyPromoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_prepaid_confirm);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(R.string.confirmation);

        operatorIcon = (ImageView) findViewById(R.id.ivOperator);
        operatorLabel = (TextView) findViewById(R.id.tvOperator);
        parametersLayout = (LinearLayout) findViewById(R.id.parametersLayout);
        amountInput = (EditText) findViewById(R.id.txtAmount);
        applyPromoView = (TextView) findViewById(R.id.tvApplyPromocode);
        promoLayout = (LinearLayout) findViewById(R.id.promocode_layout);
        promoIdView = (TextView) findViewById(R.id.tvPromocodeID);
        promoCodeView = (TextView) findViewById(R.id.tvPromocode);
        removePromoIcon = (ImageView) findViewById(R.id.ivRemove);
        promoDescriptionView = (TextView) findViewById(R.id.tvPromocodeDescription);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        billDetailsLayout = (LinearLayout) findViewById(R.id.billDetailsLayout);
        billLayout = (LinearLayout) findViewById(R.id.billLayout);

        // The promo block and bill details start hidden; onActivityResult and the bill parsing
        // below reveal them.
        applyPromoView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        promoLayout.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All nine extras must be present, while "plan" and "bill" are optional. If any of the
        // nine is missing, no field is filled, though the click listeners at the end are still
        // attached.
        if (intent.hasExtra("service_status") && intent.hasExtra("operator_id") && intent.hasExtra("operator_name") && intent.hasExtra("operator_image") && intent.hasExtra("mobile_number") && intent.hasExtra("circle_id") && intent.hasExtra("circle") && intent.hasExtra("amount") && intent.hasExtra("has_promo")) {
            serviceInfo = (LookupItem) intent.getSerializableExtra("service_status");
            operatorId = intent.getStringExtra("operator_id");
            operatorName = intent.getStringExtra("operator_name");
            mobileNumber = intent.getStringExtra("mobile_number");
            circleId = intent.getStringExtra("circle_id");
            circle = intent.getStringExtra("circle");
            amount = intent.getStringExtra("amount");
            byte[] image = intent.getByteArrayExtra("operator_image");
            hasPromo = intent.getStringExtra("has_promo");
            if (intent.hasExtra("plan")) {
                plan = intent.getStringExtra("plan");
            }

            getSupportActionBar().setTitle(serviceInfo.id);
            // A missing image array clears the icon instead of passing null to decodeByteArray.
            operatorIcon.setImageBitmap(image != null ? BitmapFactory.decodeByteArray(image, 0, image.length) : null);
            operatorLabel.setText(operatorName);

            try {
                // Cleared first so the rows below are the only ones shown. A failure while
                // inflating stops the remaining rows but not the rest of onCreate.
                parametersLayout.removeAllViews();
                amountInput.setText(amount);

                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.service_confirm_view, null);
                TextView nameLabel = (TextView) view.findViewById(R.id.tvParameterLabel);
                TextView input = (TextView) view.findViewById(R.id.tvParameter);

                nameLabel.setText(R.string.mobile_number);
                input.setText(mobileNumber);
                parametersLayout.addView(view);

                view = inflater.inflate(R.layout.service_confirm_view, null);
                nameLabel = (TextView) view.findViewById(R.id.tvParameterLabel);
                input = (TextView) view.findViewById(R.id.tvParameter);

                nameLabel.setText(R.string.circle);
                input.setText(circle);
                parametersLayout.addView(view);

                if (plan != null) {
                    view = inflater.inflate(R.layout.service_confirm_view, null);
                    nameLabel = (TextView) view.findViewById(R.id.tvParameterLabel);
                    input = (TextView) view.findViewById(R.id.tvParameter);

                    nameLabel.setText(R.string.plan);
                    input.setText(plan);
                    parametersLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the mobile prepaid service lets the user edit the amount; for other services
            // the amount from the extra or the bill is fixed.
            if (serviceInfo.code.equals(RequestIds.MOBILE_PREPAID.toString())) {
                amountInput.setEnabled(true);
            } else {
                amountInput.setEnabled(false);
            }

            if (hasPromo.equals("1")) {
                applyPromoView.setVisibility(View.VISIBLE);
            } else {
                applyPromoView.setVisibility(View.GONE);
            }

            if (intent.hasExtra("bill")) {
                try {
                    billLayout.removeAllViews();
                    // Each key of the bill JSON becomes one row, in the order JSONObject.keys
                    // returns them.
                    JSONObject object = new JSONObject(intent.getStringExtra("bill"));
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        String value = object.getString(key);

                        // Turn a key such as "due_date" into the label "Due Date"
                        String keys[];
                        // Words are split on every underscore and only their first letter is
                        // upper-cased, so "billNo" stays "BillNo". Empty words from a leading or
                        // doubled underscore are skipped.
                        if (key.contains("_")) {
                            keys = key.split("_");
                        } else {
                            keys = new String[]{key};
                        }
                        StringBuilder name = new StringBuilder();
                        for (String k : keys) {
                            if (k.isEmpty()) {
                                continue;
                            }
                            // Spaces go only between non-empty words, so "_total__due" splits into
                            // "", "total", "", "due" and becomes "Total Due" with no leading or
                            // doubled space.
                            if (name.length() > 0) {
                                name.append(" ");
                            }
                            name.append(k.substring(0, 1).toUpperCase()).append(k.substring(1));
                        }

                        LayoutInflater inflater = LayoutInflater.from(this);
                        View view = inflater.inflate(R.layout.bill_details_view, null);
                        TextView nameLabel = (TextView) view.findViewById(R.id.tvKey);
                        TextView val = (TextView) view.findViewById(R.id.tvValue);

                        nameLabel.setText(name.toString());
                        val.setText(value);
                        billLayout.addView(view);

                        // A bill "amount" replaces the amount extra placed in the field earlier,
                        // so the bill's figure is the one that gets sent.
                        if (key.equals("amount")) {
                            amountInput.setText(value);
                        }
                    }

                    // Set only after the loop, so a JSON error partway through keeps the rows
                    // already added but leaves the details section hidden.
                    if (billLayout.getChildCount() > 0) {
                        billDetailsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Both promo controls use ConfirmClickHandler and are told apart by the second argument, 0
        // for the apply link and 1 for the remove icon.
        applyPromoView.setOnClickListener(new ConfirmClickHandler(this, 0));

        removePromoIcon.setOnClickListener(new ConfirmClickHandler(this, 1));

        ViewHelper.applyClickEffect(confirmButton, applyPromoView, removePromoIcon);
    }

}
