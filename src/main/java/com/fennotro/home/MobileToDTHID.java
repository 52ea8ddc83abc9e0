/*
 * Looks up the DTH customer ID registered to a mobile number for a chosen operator. onCreate
 * requests the operator list for the service id; the user then picks an operator in the grid and
 * enters a number, and onProceedClick sends the lookup. Both requests report to the same onResult,
 * which reads currentRequestState, set just before each request, to decide whether a reply is an
 * operator list or a lookup answer. A lookup answer opens one of two non-cancelable dialogs: a
 * radio list when several IDs come back, or a single ID with the customer name.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.DialogActionListener;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.OperatorItem;
import app.misc.ApiUrls;

import app.recharge.DthDialogDismissListener;
import app.recharge.DthCustomerClickListener;
import app.recharge.OperatorAdapter2;

public class MobileToDTHID extends AppCompatActivity implements BooleanCallback {

    public GridView operatorGrid;
    public EditText mobileNumberInput;
    public Button proceedButton;
    public String serviceId = "";
    /**
     * Holds 0 until onCreate sends the first request; after that it holds fetchOperatorsState or
     * lookupCustomerState, whichever request was sent last.
     */
    public Integer currentRequestState = 0;
    public final Integer fetchOperatorsState = 1, lookupCustomerState = 2;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onProceedClick(View v) {
        Boolean valid = true;
        // Stays -1 while the grid has no adapter, that is before an operator list has been set, so
        // proceeding then asks for an operator.
        int selectedOperatorIndex = -1;
        OperatorAdapter2 adapter = (OperatorAdapter2) operatorGrid.getAdapter();
        if (adapter != null) {
            selectedOperatorIndex = adapter.selectedPosition;
        }
        // Checks run in order: operator, then empty number, then format, and only the first
        // failure is reported.
        if (selectedOperatorIndex < 0) {
            valid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_operator));
        } else {
            if (FormUtils.textEquals(mobileNumberInput, "")) {
                valid = false;
                mobileNumberInput.setError(getResources().getString(R.string.please_enter_registered_mobile_number));
                mobileNumberInput.requestFocus();
            } else {
                // The number is trimmed first, so " 9876543210 " passes the length check while
                // "98765 43210" (11 characters) fails it; AppUtils.isValidMobile must also accept
                // it.
                if (mobileNumberInput.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(mobileNumberInput.getText().toString().trim())) {
                    valid = false;
                    mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_registered_mobile_number));
                    mobileNumberInput.requestFocus();
                }
            }
        }

        if (valid) {
            adapter = (OperatorAdapter2) operatorGrid.getAdapter();
            OperatorItem item = (OperatorItem) adapter.getItem(adapter.selectedPosition);

            HashMap params = new HashMap();
            params.put("operator_id", AppUtils.encrypt(item.id));
            FormUtils.putText(mobileNumberInput, params, "number");
            // Set before the request so that onResult parses the reply as a lookup answer.
            currentRequestState = lookupCustomerState;
            new ServerRequest(this, this, ApiUrls.DTH_INFO_URL, params, this, true).b();
        }
    }

    @Override
    public final void onResult(String result, boolean error) {
        // Failed requests are dropped here with no message; the grid and form stay as they were.
        if (!error) {
            if (currentRequestState.compareTo(fetchOperatorsState) == 0) {
                // A bare "1" means no package is assigned; no adapter is set, so onProceedClick
                // keeps asking for an operator.
                if (result.equals("1")) {
                    AppUtils.showToast(this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {
                    ArrayList<OperatorItem> operatorItems = new ArrayList<>();
                    try {
                        // Items parsed before a JSON error are still shown, because the adapter is
                        // built after the catch.
                        JSONArray array = new JSONArray(result);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);

                            String operatorID = jsonObject.getString("operator_id");
                            String operatorName = jsonObject.getString("operator_name");
                            String operatorImage = jsonObject.getString("icon");
                            operatorItems.add(new OperatorItem(operatorID, operatorName, operatorImage, null));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast(this, e.toString());
                    }

                    OperatorAdapter2 adapter = new OperatorAdapter2(this, operatorItems);
                    operatorGrid.setAdapter(adapter);
                }
            } else if (currentRequestState.compareTo(lookupCustomerState) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only an outer status of "1" is handled; any other reply does nothing. The
                    // first entry of "message" holds the answer: inner status "0" with a
                    // "Custmerid" array means several IDs, "0" without it shows "desc" as a toast,
                    // and any other status means one ID with a customer name.
                    if (object.getString("status").equals("1")) {
                        JSONObject jsonObject = object.getJSONArray("message").getJSONObject(0);
                        if (jsonObject.getString("status").equals("0")) {
                            if(jsonObject.has("Custmerid")) {
                                // Several DTH IDs are linked to the number: let the user pick one
                                JSONArray jsonArray = jsonObject.getJSONArray("Custmerid");

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                View view = LayoutInflater.from(this).inflate(R.layout.multiple_dth_view, null);

                                ImageView img = (ImageView) view.findViewById(R.id.ivOperator);
                                TextView operatorNameView = (TextView) view.findViewById(R.id.tvOperator);
                                AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.btnOk);
                                AppCompatButton proceedButton = (AppCompatButton) view.findViewById(R.id.btnProceed);
                                RadioGroup radioButtonGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

                                OperatorAdapter2 adapter = (OperatorAdapter2) operatorGrid.getAdapter();
                                // Uses whichever operator is selected in the grid when the reply
                                // arrives.
                                OperatorItem operatorItem = (OperatorItem) adapter.getItem(adapter.selectedPosition);

                                operatorNameView.setText(operatorItem.name);
                                AppUtils.loadImage(this, img, ApiUrls.OPERATOR_ICON_URL + operatorItem.icon);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RadioButton rdbtn = (RadioButton) LayoutInflater.from(this).inflate(R.layout.dth_number_view, null);
                                    rdbtn.setText(jsonArray.getString(i));

                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The margins are in pixels, as LinearLayout.LayoutParams
                                    // takes them.
                                    param.setMargins(0, 10, 0 ,10);
                                    rdbtn.setLayoutParams(param);
                                    // Each button's id is its index in the JSON array, so the
                                    // checked id points straight back to the chosen ID string;
                                    // checking index 0 means a choice is always set when the array
                                    // is not empty.
                                    rdbtn.setId(i);

                                    if (i == 0) {
                                        rdbtn.setChecked(true);
                                    }
                                    radioButtonGroup.addView(rdbtn);
                                }

                                builder.setView(view);
                                // The back key and outside touches leave the dialog open, so its
                                // two buttons are the controls that act on it.
                                builder.setCancelable(false);

                                AlertDialog dialog = builder.create();
                                dialog.show();
                                cancelButton.setOnClickListener(new DthDialogDismissListener(this, dialog, 0));
                                proceedButton.setOnClickListener(new DialogActionListener(this, dialog, radioButtonGroup, operatorItem, 2));

                                ViewHelper.applyClickEffect(cancelButton, proceedButton);
                            } else {
                                AppUtils.showToast(this, jsonObject.getString("desc"));
                            }
                        } else {
                            // In this branch "Custmerid" is read as a single string, not as an
                            // array as in the branch above.
                            String dthNumber = jsonObject.getString("Custmerid");
                            String customerName = jsonObject.getString("customerName");

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            View view = LayoutInflater.from(this).inflate(R.layout.mobile_to_dth_id_dialog, null);

                            ImageView img = (ImageView) view.findViewById(R.id.ivOperator);
                            TextView operatorNameView = (TextView) view.findViewById(R.id.tvOperator);
                            TextView dthNumberView = (TextView) view.findViewById(R.id.tvCustomerNumber);
                            TextView customerNameView = (TextView) view.findViewById(R.id.tvCustomerName);
                            AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.btnOk);
                            AppCompatButton proceedButton = (AppCompatButton) view.findViewById(R.id.btnProceed);

                            OperatorAdapter2 adapter = (OperatorAdapter2) operatorGrid.getAdapter();
                            OperatorItem operatorItem = (OperatorItem) adapter.getItem(adapter.selectedPosition);

                            operatorNameView.setText(operatorItem.name);
                            AppUtils.loadImage(this, img, ApiUrls.OPERATOR_ICON_URL + operatorItem.icon);
                            dthNumberView.setText(dthNumber);
                            customerNameView.setText(customerName);

                            builder.setView(view);
                            builder.setCancelable(false);

                            AlertDialog dialog = builder.create();
                            dialog.show();
                            cancelButton.setOnClickListener(new DthDialogDismissListener(this, dialog, 1));
                            // Tapping the ID and tapping proceed both use DthCustomerClickListener
                            // and are told apart by the last argument.
                            dthNumberView.setOnClickListener(new DthCustomerClickListener(this, dialog, dthNumberView, operatorItem, 0));
                            proceedButton.setOnClickListener(new DthCustomerClickListener(this, dialog, dthNumberView, operatorItem, 1));

                            ViewHelper.applyClickEffect(cancelButton, dthNumberView, proceedButton);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing key in the reply, is printed and shown
                    // as a toast.
                    e.printStackTrace();
                    AppUtils.showToast(this, e.toString());
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_to_dthid);

        getSupportActionBar().setTitle(R.string.mobile_number_to_dth_id);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorGrid = (GridView) findViewById(R.id.gvOperators);
        mobileNumberInput = (EditText) findViewById(R.id.txtMobileNumber);
        proceedButton = (Button) findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        // Without the extra, serviceId keeps its default of "", and that is what the operator
        // request carries.
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        // Set before the request so that onResult treats the reply as the operator list.
        currentRequestState = fetchOperatorsState;
        HashMap params = new HashMap();
        params.put("service_id", AppUtils.encrypt(serviceId));
        new ServerRequest(this, this, ApiUrls.OPERATORS_URL, params, this, true).b();

        ViewHelper.applyClickEffect(proceedButton);
    }

}
