/*
 * Lets the user pick an operator and enter a customer number, then checks that number with the
 * server and shows the result in a dialog. onCreate sends the operator-list request for the
 * service id taken from the launching intent, and onResult fills the grid from that response.
 * onProceedClick checks the selection and the number, then sends the customer-validation request.
 * Both requests report back to onResult on this activity, so requestType must be set before each
 * request is sent. The validation branch reads the grid's current selection again when its
 * response arrives.
 */
package com.fennotro.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.handlers.MultiActionClickListener;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.OperatorItem;
import app.recharge.OperatorAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compat.ColorCompat;

public class HeavyRefresh extends AppCompatActivity implements BooleanCallback {

    /**
     * Has no adapter until the operator response has been parsed, so a proceed click before then
     * finds no selection.
     */
    public GridView operatorGrid;
    public EditText customerNumberInput;
    public Button proceedButton;

    // Tells onResult which request the incoming response belongs to
    public Integer requestType = 0;
    /**
     * These two codes only need to differ from each other; while requestType is still 0, onResult
     * ignores a successful response.
     */
    public final Integer operatorsRequest = 1;
    public final Integer billRequest = 2;

    /**
     * Stays empty when the intent has no service_id extra, and that empty value is still encrypted
     * and sent.
     */
    public String serviceId = "";

    /**
     * Checks the selection first and the number second, so each click shows only one error; for
     * example, with no adapter yet the position stays -1 and the select-operator toast appears.
     */
    public void onProceedClick(View view) {
        OperatorAdapter adapter = (OperatorAdapter) operatorGrid.getAdapter();

        int position = -1;
        if (adapter != null)
            position = adapter.selectedPosition;

        Boolean flag = true;

        if (position < 0) {
            flag = false;
            AppUtils.showToast(HeavyRefresh.this, getResources().getString(R.string.please_select_operator));
        } else if (FormUtils.textEquals(customerNumberInput, "")) {
            flag = false;
            customerNumberInput.setError(getResources().getString(R.string.please_enter_customer_number));
            customerNumberInput.requestFocus();
        }

        // Reached only when the selected position is 0 or more, which can only come from a
        // non-null adapter, so the casts and getItem below have an adapter to work on.
        if (flag) {

            adapter = (OperatorAdapter) operatorGrid.getAdapter();
            OperatorItem item = (OperatorItem) adapter.getItem(adapter.selectedPosition);

            HashMap<String, String> map = new HashMap<>();
            // Only the operator id goes through AppUtils.encrypt here; putText fills the number
            // entry from the input field.
            map.put("operator_id", AppUtils.encrypt(item.id));
            FormUtils.putText(customerNumberInput, map, "number");

            // Set before the request so that onResult handles its response in the validation
            // branch.
            requestType = billRequest;

            new ServerRequest(HeavyRefresh.this, HeavyRefresh.this, ApiUrls.VALIDATE_CUSTOMER, map, HeavyRefresh.this, true).b();

        }

    }

    @Override
    public final void onResult(String result, boolean hasError) {
        // A response that reports an error is dropped without any message to the user.
        if (!hasError) {

            if (requestType.compareTo(operatorsRequest) == 0) {
                // A bare "1" body is treated as the no-package case and is not parsed as an array.
                if (result.equals("1")) {
                    AppUtils.showToast(HeavyRefresh.this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {

                    final ArrayList<OperatorItem> opearatorItems = new ArrayList<>();
                    // A JSONException ends the loop, but the items parsed before it are still
                    // shown; a bad third entry leaves a grid of two operators.
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String operatorId = jsonObject.getString("operator_id");
                            String operatorName = jsonObject.getString("operator_name");
                            String icon = jsonObject.getString("icon");

                            opearatorItems.add(new OperatorItem(operatorId, operatorName, icon, null));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OperatorAdapter adapter = new OperatorAdapter(HeavyRefresh.this, opearatorItems);
                    operatorGrid.setAdapter(adapter);

                }
            } else if (requestType.compareTo(billRequest) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");

                    AlertDialog.Builder alert = new AlertDialog.Builder(HeavyRefresh.this);
                    LayoutInflater inflater = LayoutInflater.from(HeavyRefresh.this);
                    View dialogView = inflater.inflate(R.layout.heavy_refresh_dialog, null);

                    final TextView tvDescription = dialogView.findViewById(R.id.tvDescription);
                    final ImageView ivOperator = dialogView.findViewById(R.id.ivOperator);
                    final TextView tvOperator = dialogView.findViewById(R.id.tvOperator);
                    final TextView tvCustomerNumber = dialogView.findViewById(R.id.tvCustomerNumber);
                    final TextView tvCustomerName = dialogView.findViewById(R.id.tvCustomerName);
                    final ImageView ivStatus = dialogView.findViewById(R.id.ivStatus);
                    final Button btnOk = dialogView.findViewById(R.id.btnOk);

                    String desc, customerName;
                    int color;
                    // A success response comes in one of three shapes, checked in order: a data
                    // object with Message and CustomerName, a top-level message with no name, or
                    // top-level desc and customerName.
                    if (status.equals("1")) {

                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            desc = dataObject.getString("Message");
                            customerName = dataObject.getString("CustomerName");
                        } else if (jsonObject.has("message")) {
                            desc = jsonObject.getString("message");
                            customerName = "";
                        } else {
                            desc = jsonObject.getString("desc");
                            customerName = jsonObject.getString("customerName");
                        }
                        tvDescription.setText(desc);
                        tvCustomerName.setText(customerName);
                        ivStatus.setImageResource(R.drawable.ic_baseline_check_circle_24);
                        color = ColorCompat.getColor(HeavyRefresh.this, R.color.green);
                    } else {
                        desc = jsonObject.getString("message");
                        tvDescription.setText(desc);
                        ivStatus.setImageResource(R.drawable.ic_baseline_cancel_24);
                        color = ColorCompat.getColor(HeavyRefresh.this, android.R.color.holo_red_dark);
                    }
                    ivStatus.setColorFilter(color);

                    // The number is read again from the input when the response arrives and is
                    // trimmed; it does not come from the request map.
                    tvCustomerNumber.setText(customerNumberInput.getText().toString().trim());
                    // Uses the selection as it is at response time; onProceedClick required a
                    // selection before it sent the request.
                    OperatorAdapter adapter = (OperatorAdapter) operatorGrid.getAdapter();
                    OperatorItem item = (OperatorItem) adapter.getItem(adapter.selectedPosition);
                    tvOperator.setText(item.name);
                    // The icon value is treated as a path and appended to the base URL.
                    AppUtils.loadImage(HeavyRefresh.this, ivOperator, ApiUrls.BASE_URL + item.icon);

                    alert.setView(dialogView);
                    // The back key and taps outside cannot dismiss the dialog, so closing it
                    // depends on btnOk, whose listener receives the dialog and the status.
                    alert.setCancelable(false);
                    Dialog d = alert.create();
                    d.show();

                    btnOk.setOnClickListener(new MultiActionClickListener(HeavyRefresh.this, d, status, 3));

                    ViewHelper.applyStyle(btnOk);
                } catch (Exception e) {
                    // Any parse or view error shows a toast instead of the dialog.
                    e.printStackTrace();
                    // String.valueOf keeps a null exception message from failing here; in that
                    // case the toast reads "null".
                    AppUtils.showToast(HeavyRefresh.this, String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heavy_refresh);
        getSupportActionBar().setTitle(R.string.heavy_refresh);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorGrid = findViewById(R.id.gvOperators);
        customerNumberInput = findViewById(R.id.txtCustomerNumber);
        proceedButton = findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        if (intent.hasExtra("service_id"))
            serviceId = intent.getStringExtra("service_id");

        // Set before the request so that the response fills the operator grid.
        requestType = operatorsRequest;
        HashMap<String, String> map = new HashMap<>();
        map.put("service_id", AppUtils.encrypt(serviceId));
        new ServerRequest(HeavyRefresh.this, HeavyRefresh.this, ApiUrls.OPERATORS, map, HeavyRefresh.this, true).b();

        ViewHelper.applyStyle(proceedButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Treats the up arrow like the back key, then still returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
