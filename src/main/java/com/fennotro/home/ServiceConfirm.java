/*
 * Confirmation screen for a service payment. onCreate fills the screen from intent extras
 * (operator, service parameters, an optional plan and an optional bill), and the user may apply or
 * remove a promocode and edit the amount when allowed. onConfirmClick validates the amount and
 * either asks for the PIN through EnterPIN or submits directly, and onActivityResult handles the
 * PIN and promocode replies. submitService then sends the encrypted map from buildRequestParams
 * and returns a SUBMITTED result to the caller. State shared between these steps lives in fields:
 * serviceDetails, billDetails, the promocode id view and checkToken.
 */
package com.fennotro.home;

import android.content.Context;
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

import app.listeners2.FormUtils;

import com.asfinpe.R;
import com.fennotro.EnterPIN;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.LookupItem;
import app.misc.ServiceDetails;
import app.misc.ServiceParameter;
import app.misc.StatusCodes2;
import app.recharge.ServiceConfirmClickListener;

public class ServiceConfirm extends AppCompatActivity {

    public ImageView operatorImage, removePromoButton;
    public TextView operatorLabel, applyPromoLabel, promoIdView, promoCodeView, promoDescriptionView;
    public LinearLayout parametersLayout, promoLayout, billDetailsLayout, billLayout;
    public EditText amountInput;
    public Button confirmButton;
    public LookupItem serviceStatus;
    /**
     * plan stays null unless the intent has a plan extra; when it is set, it is shown as an extra
     * row after the parameters.
     */
    public String operatorId, operatorName, plan = null;
    public ServiceDetails serviceDetails;
    /**
     * Non-null only when a bill extra was parsed, in which case its JSON is also sent as
     * bill_details.
     */
    public JSONObject billDetails = null;
    /**
     * Sent as checkToken with the request: submitService sets it to 1 after a successful PIN check
     * and to 0 when PIN validation is switched off.
     */
    public String checkToken = "1";

    /**
     * Request codes that let onActivityResult tell the PIN reply apart from the promocode reply.
     */
    private static final int RC_ENTER_PIN_ACTIVITY = 9874;
    private static final int RC_PROMOCODE_ACTIVITY = 1234;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_confirm);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(R.string.confirmation);

        operatorImage = (ImageView) findViewById(R.id.ivOperator);
        operatorLabel = (TextView) findViewById(R.id.tvOperator);
        parametersLayout = (LinearLayout) findViewById(R.id.parametersLayout);
        amountInput = (EditText) findViewById(R.id.txtAmount);
        applyPromoLabel = (TextView) findViewById(R.id.tvApplyPromocode);
        promoLayout = (LinearLayout) findViewById(R.id.promocode_layout);
        promoIdView = (TextView) findViewById(R.id.tvPromocodeID);
        promoCodeView = (TextView) findViewById(R.id.tvPromocode);
        removePromoButton = (ImageView) findViewById(R.id.ivRemove);
        promoDescriptionView = (TextView) findViewById(R.id.tvPromocodeDescription);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        billDetailsLayout = (LinearLayout) findViewById(R.id.billDetailsLayout);
        billLayout = (LinearLayout) findViewById(R.id.billLayout);

        applyPromoLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both sections start hidden and appear only once a promocode is applied or bill rows are
        // added.
        promoLayout.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All five extras are required; if any is missing, the screen keeps its empty views and
        // serviceDetails stays null.
        if (intent.hasExtra("service_status") && intent.hasExtra("operator_id") && intent.hasExtra("operator_name") && intent.hasExtra("operator_image") && intent.hasExtra("service_parameters")) {
            serviceStatus = (LookupItem) intent.getSerializableExtra("service_status");
            operatorId = intent.getStringExtra("operator_id");
            operatorName = intent.getStringExtra("operator_name");
            serviceDetails = (ServiceDetails) intent.getSerializableExtra("service_parameters");
            byte[] bytes = intent.getByteArrayExtra("operator_image");

            if (intent.hasExtra("plan"))
                plan = intent.getStringExtra("plan");

            getSupportActionBar().setTitle(serviceStatus.id);

            // A missing image extra leaves the operator image blank instead of attempting a
            // decode.
            operatorImage.setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            operatorLabel.setText(operatorName);

            try {
                ArrayList<ServiceParameter> parameters = serviceDetails.parameters;

                parametersLayout.removeAllViews();

                for (int i = 0; i < parameters.size(); i++) {
                    ServiceParameter parameter = parameters.get(i);
                    // The amount parameter fills the amount field instead of becoming a row, so
                    // buildRequestParams later reads the user's possibly edited value.
                    if (parameter.backendName.equals("amount")) {
                        amountInput.setText(parameter.value);
                    } else {
                        View serviceParameterView = LayoutInflater.from(this).inflate(R.layout.service_confirm_view, null);

                        TextView tvLabel = (TextView) serviceParameterView.findViewById(R.id.tvParameterLabel);
                        TextView tvParameter = (TextView) serviceParameterView.findViewById(R.id.tvParameter);

                        tvLabel.setText(parameter.paramName);
                        // For select fields the stored value is a JSON object: the row shows its
                        // value entry, while the request sends its key entry. For example,
                        // {"key":"2","value":"Monthly"} displays Monthly and sends 2.
                        tvParameter.setText(parameter.fieldType.equals("select") ? new JSONObject(parameter.value).getString("value") : parameter.value);

                        parametersLayout.addView(serviceParameterView);
                    }
                }

                if (plan != null) {
                    View serviceParameterView = LayoutInflater.from(this).inflate(R.layout.service_confirm_view, null);

                    TextView tvLabel = (TextView) serviceParameterView.findViewById(R.id.tvParameterLabel);
                    TextView tvParameter = (TextView) serviceParameterView.findViewById(R.id.tvParameter);

                    tvLabel.setText(R.string.plan);
                    tvParameter.setText(plan);

                    parametersLayout.addView(serviceParameterView);
                }
            } catch (Exception e) {
                // A malformed select value ends the loop here, so later parameters and the plan
                // row are not shown.
                e.printStackTrace();
            }

            // These flags arrive as strings, and only exactly 1 enables the feature.
            if (serviceDetails.hasPromo.equals("1"))
                applyPromoLabel.setVisibility(View.VISIBLE);
            else
                applyPromoLabel.setVisibility(View.GONE);

            if (serviceDetails.amountEditable.equals("1"))
                amountInput.setEnabled(true);
            else
                amountInput.setEnabled(false);

            // Bill handling runs after the parameters, so a bill amount overrides the amount
            // parameter in the input.
            if (intent.hasExtra("bill")) {
                try {
                    billLayout.removeAllViews();
                    billDetails = new JSONObject(intent.getStringExtra("bill"));
                    Iterator<String> iterator = billDetails.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = billDetails.getString(key);
                        // Keys become titles by splitting on underscores and capitalising each
                        // word, so due_date becomes Due Date and amount becomes Amount. An empty
                        // segment, as in a__b, makes substring throw and ends the loop through the
                        // catch.
                        String[] words = key.contains("_") ? key.split("_") : new String[]{key};
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String word : words) {
                            if (stringBuilder.length() > 0)
                                stringBuilder.append(" ");
                            stringBuilder.append(word.substring(0, 1).toUpperCase()).append(word.substring(1));
                        }
                        key = stringBuilder.toString();

                        LayoutInflater inflater = LayoutInflater.from(this);
                        // Values longer than 50 characters use the bill_details_view layout, and
                        // shorter ones use bill_details_view_1.
                        View view = value.length() > 50 ? inflater.inflate(R.layout.bill_details_view, null) : inflater.inflate(R.layout.bill_details_view_1, null);
                        TextView tvKey = (TextView) view.findViewById(R.id.tvKey);
                        TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
                        tvKey.setText(key);
                        tvValue.setText(value);

                        billLayout.addView(view);

                        // The key has already been title-cased, so the comparison ignores case to
                        // still match Amount.
                        if (key.equalsIgnoreCase("amount"))
                            amountInput.setText(value);
                    }

                    // If an exception cuts the loop short, rows already added stay in billLayout
                    // but the section remains hidden, because this check is skipped.
                    if (billLayout.getChildCount() > 0)
                        billDetailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // One listener class serves both controls, distinguished by the 0 and 1 arguments.
        applyPromoLabel.setOnClickListener(new ServiceConfirmClickListener(this, 0));
        removePromoButton.setOnClickListener(new ServiceConfirmClickListener(this, 1));

        ViewHelper.setTouchFeedback(confirmButton, applyPromoLabel, removePromoButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds the request body with every value passed through AppUtils.encrypt: the fixed fields
     * first, then one entry per service parameter keyed by its backendName, then the bill JSON if
     * present. An exception stops the filling and returns whatever was added so far.
     */
    public final HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("service_type", AppUtils.encrypt(serviceStatus.code));
            params.put("operator_id", AppUtils.encrypt(operatorId));
            // Empty when no promocode has been applied; after a promocode reply it holds the id
            // that onActivityResult put into this view.
            params.put("promocode_id", AppUtils.encrypt(promoIdView.getText().toString().trim()));
            params.put("checkToken", AppUtils.encrypt(checkToken));
            ArrayList<ServiceParameter> parameters = serviceDetails.parameters;

            for (int i = 0; i < parameters.size(); i++) {
                ServiceParameter parameter = parameters.get(i);
                String type = parameter.fieldType;
                boolean isAmount = parameter.backendName.equals("amount");

                // The value depends on the field: amount takes the current input text, select
                // takes the JSON key entry, date is reformatted by FormUtils.formatDate using
                // parameter.data, and anything else is sent as stored.
                params.put(parameter.backendName, isAmount ? AppUtils.encrypt(amountInput.getText().toString().trim()) : type.equals("select") ? AppUtils.encrypt(new JSONObject(parameter.value).getString("key")) : type.equals("date") ? AppUtils.encrypt(FormUtils.formatDate(parameter.data, parameter.value)) : AppUtils.encrypt(parameter.value));
            }

            if (billDetails != null)
                params.put("bill_details", AppUtils.encrypt(billDetails.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The token is recorded before the params are built, so buildRequestParams picks up the value
     * from this call.
     */
    public final void submitService(String token) {
        this.checkToken = token;

        try {
            HashMap<String, String> params = buildRequestParams();
            // The task is started and the screen finishes at once, so the caller receives
            // SUBMITTED with the entered amount without waiting for the server's reply.
            new ApiCallTask(this, ApiUrls.SERVICE_REQUEST, params, 26, 0).execute();

            Intent intent = new Intent(this, Service.class);
            intent.putExtra("Response", StatusCodes2.SUBMITTED.toString());
            intent.putExtra("Amount", amountInput.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a PIN reply with Status true submits; a false or absent Status leaves the screen
        // open.
        if (requestCode == RC_ENTER_PIN_ACTIVITY && resultCode == RESULT_OK && data != null) {
            Boolean status = data.getBooleanExtra("Status", false);
            if (status)
                submitService("1");
        } else if (requestCode == RC_PROMOCODE_ACTIVITY && resultCode == RESULT_OK && data != null) {
            String promocodeId = data.getStringExtra("promocode_id");
            String promocode = data.getStringExtra("promocode");
            String description = data.getStringExtra("description");

            promoIdView.setText(promocodeId);
            promoCodeView.setText(promocode);
            promoDescriptionView.setText(description);

            // Swaps the apply label for the promocode panel, so only one of the two is visible.
            promoLayout.setVisibility(View.VISIBLE);
            applyPromoLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Text that does not parse as a number counts as 0.0, so an empty field and an entry of -5
     * both show the amount error and put focus back on the input.
     */
    public void onConfirmClick(View v) {
        Double amount;
        try {
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }

        if (amount.compareTo(0.0) <= 0) {
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else {
            Boolean validateMPIN = true;

            // PIN validation defaults to on, because the stored validate_pin is used only when the
            // key exists; without the key, a positive amount always leads to the EnterPIN screen.
            SharedPreferences getPrefs = getSharedPreferences("pin_pref", Context.MODE_PRIVATE);
            if (getPrefs.contains("validate_pin"))
                validateMPIN = getPrefs.getBoolean("validate_pin", false);

            if (validateMPIN) {
                Intent intent = new Intent(this, EnterPIN.class);
                intent.putExtra("isRecharge", true);
                startActivityForResult(intent, RC_ENTER_PIN_ACTIVITY);
            } else {
                // With PIN validation off, the request is sent straight away with token 0.
                submitService("0");
            }
        }
    }
}
