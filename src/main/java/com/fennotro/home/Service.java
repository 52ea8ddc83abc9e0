/*
 * Runs one bill-payment or recharge service screen. It loads the operator list, then loads the
 * chosen operator's settings. From those settings it builds one input row per service parameter,
 * plus optional action buttons. Server replies come back through onResult, which uses
 * currentRequest to pick the parser. Results from picker screens fill rows by position:
 * findParameterIndexById and findParameterIndexByBackendName return the index of a parameter in
 * serviceDetails.parameters, and that index is also the row's child position in parametersLayout.
 * On Proceed, the entered values are written into serviceDetails and sent to ServiceConfirm.
 */
package com.fennotro.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.ServerRequest;
import androidx.biometric.EnableLocationClickListener;

import app.tasks.AepsStatusTask;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.LocationUpdateCallback;
import app.listeners2.TextWatcherHandler;

import app.handlers.ImageLoadTask;
import app.handlers.MultiActionClickListener;

import app.ui.ViewHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.CircleCallback;
import app.misc.ListConsumer;
import app.misc.LookupItem;
import app.misc.OperatorItem;
import app.misc.OttPlan;
import app.misc.PackagePlan;
import app.misc.RequestIds;
import app.misc.ServiceDetails;
import app.misc.ServiceParameter;
import app.misc.StatusCodes2;
import app.misc.StatusCodes3;
import app.misc.StringCallback;

import app.recharge.ContactPickerTouchListener;
import app.recharge.GpsResolutionListener;
import app.recharge.ServiceClickListener;

/**
 * Also serves as the callback object for its own requests and tasks: it receives recent-recharge
 * rows through accept, a balance string through deliver, circle lists through onCirclesLoaded and
 * request replies through onResult.
 */
public class Service extends AppCompatActivity implements BooleanCallback, CircleCallback, StringCallback, ListConsumer {

    /**
     * Settings for the currently selected operator. It is replaced on each operator-info reply,
     * and its parameters list drives row building, validation and value collection.
     */
    public ServiceDetails serviceDetails;
    public TextView operatorIdView, operatorNameView, walletBalanceView, planView, operatorView, operatorRemarkView;
    public RelativeLayout walletBalanceLayout;
    public LinearLayout parametersLayout, recentTransactionsLayout, recentRechargeLayout;
    public AppCompatButton proceedButton;
    /**
     * Identifies the service. Its code is sent to the server, its id becomes the screen title, and
     * its extra chooses the success message wording.
     */
    public LookupItem serviceStatus;
    public GridLayout buttonGrid;

    /**
     * OperatorItem entries from the latest operator-list reply. AppUtils.findBitmap searches it by
     * operator id to get the logo used on the confirm screen and in the success dialog.
     */
    public ArrayList operatorList = new ArrayList();
    public ArrayList packageList = new ArrayList();

    /**
     * Single shared slot naming the reply onResult should expect next. Each request method sets it
     * just before sending, so the branch chosen matches the request most recently sent.
     */
    public Integer currentRequest = 0;
    public final Integer REQUEST_OPERATOR_LIST = 1;
    public final Integer REQUEST_SERVICE_DETAILS = 2;
    public final Integer REQUEST_OPERATOR_INFO = 3;
    public final Integer REQUEST_BILL_FETCH = 4;
    public final Integer REQUEST_PACKAGE_LIST = 5;

    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Set to TRUE by buildParameterViews when any parameter has backend name latitude or
     * longitude. When set, that method asks for location permission after the rows are built.
     */
    public Boolean needsLocation = Boolean.FALSE;
    public Double latitude = 0.0, longitude = 0.0;

    /**
     * One watcher instance is shared by every row whose operatorCheck is "1". Sharing one instance
     * lets the restore step in buildParameterViews detach it and reattach it by reference.
     */
    public final TextWatcherHandler parameterWatcher = new TextWatcherHandler(this, 4);

    /**
     * Values typed for the previous operator, captured by snapshotParameterValues. After an
     * operator change, buildParameterViews copies them into the new rows whose backendName
     * matches.
     */
    public ArrayList savedParameters = new ArrayList();
    public static final int DEFAULT_STATE = 0;

    /**
     * Hides every section that depends on operator settings, then starts two requests. The first
     * fetches the operator list; its reply runs the REQUEST_OPERATOR_LIST branch of onResult. The
     * second is a status task keyed by the encrypted service type. The launching intent must carry
     * ServiceStatus, because serviceStatus.code is read unconditionally right after the optional
     * read.
     */
    @SuppressLint("MissingInflatedId") @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        // ActionBar Customization
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Widget Initialization
        operatorIdView = (TextView)findViewById(R.id.tvOperatorID);
        operatorNameView = (TextView)findViewById(R.id.txtOperator);
        walletBalanceLayout = (RelativeLayout)findViewById(R.id.walletBalanceLayout);
        parametersLayout = (LinearLayout)findViewById(R.id.parametersLayout);
        proceedButton = (AppCompatButton) findViewById(R.id.btnProceed);
        walletBalanceView = (TextView)findViewById(R.id.tvWalletBalance);
        buttonGrid = (GridLayout)findViewById(R.id.glButton);
        planView = (TextView)findViewById(R.id.tvPlan);
        operatorView = (TextView)findViewById(R.id.tvOperator);
        recentTransactionsLayout = (LinearLayout)findViewById(R.id.recentTransactionsLayout);
        recentRechargeLayout = (LinearLayout)findViewById(R.id.recent_recharge_layout);
        operatorRemarkView = (TextView)findViewById(R.id.tvOperatorRemark);

        AppUtils.appendRequiredMark(operatorView);

        // These stay hidden until buildParameterViews or accept finds content for them;
        // fetchOperatorDetails hides them again on every operator change.
        buttonGrid.setVisibility(View.GONE);
        walletBalanceLayout.setVisibility(View.GONE);
        proceedButton.setVisibility(View.GONE);
        planView.setVisibility(View.GONE);
        recentTransactionsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (LookupItem) intent.getSerializableExtra("ServiceStatus");
            getSupportActionBar().setTitle(serviceStatus.id);
        }

        // Set before sending, so that the reply from SERVICE_DETAILS_URL is parsed as an operator
        // list.
        currentRequest = REQUEST_OPERATOR_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("service_id", AppUtils.encrypt(serviceStatus.code));
        new ServerRequest(Service.this, Service.this, ApiUrls.SERVICE_DETAILS_URL, params, this, Boolean.TRUE).b();

        // Tapping the operator name is handled by ServiceClickListener in mode 2.
        operatorNameView.setOnClickListener(new ServiceClickListener(this, 2));

        ViewHelper.addClickEffect(proceedButton);

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("service_type", AppUtils.encrypt(serviceStatus.code));
        new AepsStatusTask(this, this, this, params2, 6).execute();
    }

    // Recent recharges list
    @Override
    public final void accept(ArrayList list) {
        // Rebuilds the recent-recharge panel from a list of HashMaps with string values. A divider
        // is inflated before every row except the first, so three entries give row, divider, row,
        // divider, row. Each row shows the operator logo, number, amount, date and a coloured
        // status label, and opens MultiActionClickListener mode 7 with that row's status and
        // recharge id. The outer section becomes visible only if at least one row was added. It is
        // not hidden again on an empty list.
        recentRechargeLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                View divider = LayoutInflater.from(this).inflate(R.layout.divider, null);
                recentRechargeLayout.addView(divider);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.recent_recharge_view, null);
            ImageView operatorImage = (ImageView)view.findViewById(R.id.ivOperator);
            TextView numberView = (TextView)view.findViewById(R.id.tvNumber);
            TextView amountView = (TextView)view.findViewById(R.id.tvRechargeAmount);
            TextView dateView = (TextView)view.findViewById(R.id.tvRechargeDate);
            TextView statusView = (TextView)view.findViewById(R.id.tvStatus);
            HashMap map = (HashMap) list.get(i);
            String rechargeId = (String) map.get("recharge_id");
            String operatorImageName = (String) map.get("operator_image");
            // Logos are fetched by appending the server's image file name to IMAGE_BASE_URL.
            AppUtils.loadImage(this, operatorImage, ApiUrls.IMAGE_BASE_URL + operatorImageName);
            numberView.setText((CharSequence) map.get("number"));
            amountView.setText((CharSequence) map.get("amount"));
            dateView.setText((CharSequence) map.get("date"));
            String status = (String) map.get("status");
            // Status strings are compared with the enum constants' toString values. A status
            // matching none of the five keeps the layout's default text and colour.
            if (status.equals(StatusCodes3.SUCCESS.toString())) {
                statusView.setTextColor(getResources().getColor(R.color.green));
                statusView.setText(R.string.success);
            } else if (status.equals(StatusCodes3.FAILED.toString())) {
                statusView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusView.setText(R.string.failed);
            } else if (status.equals(StatusCodes3.PENDING.toString())) {
                statusView.setTextColor(getResources().getColor(R.color.yellow));
                statusView.setText(R.string.pending);
            } else if (status.equals(StatusCodes3.REFUND.toString())) {
                statusView.setTextColor(getResources().getColor(R.color.blue));
                statusView.setText(R.string.refund);
            } else if (status.equals(StatusCodes3.REQUEST.toString())) {
                statusView.setTextColor(getResources().getColor(R.color.gray));
                statusView.setText(R.string.request);
            }
            view.setOnClickListener(new MultiActionClickListener(this, status, rechargeId, 7));
            ViewHelper.addClickEffect(view);
            recentRechargeLayout.addView(view);
        }
        if (recentRechargeLayout.getChildCount() > 0) {
            recentTransactionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void deliver(String str) {
        // Receives the wallet balance string and shows it as given, with no formatting.
        walletBalanceView.setText(str);
    }

    @Override
    public final void onCirclesLoaded(ArrayList arrayList) {
        // Passes the circle list to SelectCircle. Its result comes back under request code 1654,
        // where onActivityResult fills the parameter whose extraParameter is "1".
        Intent intent = new Intent(Service.this, SelectCircle.class);
        intent.putExtra("CircleList", arrayList);
        startActivityForResult(intent, 1654);
    }

    @Override
    public final void onResult(String response, boolean flag) {
        // Replies arriving with flag true are ignored here; only flag false leads to parsing,
        // chosen by currentRequest.
        if (!flag) {
            if (currentRequest.compareTo(REQUEST_OPERATOR_LIST) == 0) {
                // A bare "1" reply means no package is assigned. The list then stays as it was
                // before this reply, and the default-operator step below still runs.
                if (response.equals("1")) {
                    AppUtils.showToast(Service.this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {
                    // A fresh list replaces the old one. If parsing fails partway, the items added
                    // before the bad entry stay in the list, because the catch only logs.
                    operatorList = new ArrayList<>();
                    try {
                        JSONArray operatorListArray = new JSONArray(response);
                        for (int i = 0; i < operatorListArray.length(); i++) {
                            JSONObject object = operatorListArray.getJSONObject(i);
                            String operatorId = object.getString("operator_id");
                            String operatorName = object.getString("operator_name");
                            String icon = object.getString("icon");
                            OperatorItem operatorItem = new OperatorItem(operatorId, operatorName, icon, null);
                            operatorList.add(operatorItem);

                            // One image task per operator; each gets the OperatorItem whose bitmap
                            // AppUtils.findBitmap later reads.
                            ImageLoadTask imageLoadTask = new ImageLoadTask(this);
                            imageLoadTask.execute(new OperatorItem[]{operatorItem});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Default Operator Assign
                Intent intent = getIntent();
                // Runs whatever the parse outcome. When the launching intent names an operator, it
                // is selected immediately and its settings are requested without user input.
                if (intent.hasExtra("OperatorID") && intent.hasExtra("OperatorName")) {
                    String operatorID = intent.getStringExtra("OperatorID");
                    String operatorName = intent.getStringExtra("OperatorName");
                    operatorIdView.setText(operatorID);
                    operatorNameView.setText(operatorName);
                    fetchOperatorDetails();
                }
            } else if (currentRequest.compareTo(REQUEST_SERVICE_DETAILS) == 0) {
                // getString throws JSONException when a key is missing. So the reads whose results
                // are discarded still act as checks: each of those keys must be present, or the
                // whole reply is dropped in the catch.
                try {
                    JSONObject object = new JSONObject(response);
                    object.getString("operator_id");
                    object.getString("operator_name");
                    object.getString("operator_code");
                    String serviceID = object.getString("service_id");
                    object.getString("icon");
                    String hasPlan = object.getString("has_plan");
                    String hasROffer = object.getString("has_roffer");
                    String hasPromo = object.getString("has_promo");
                    String hasBill = object.getString("has_bill");
                    object.getString("status");
                    String parameters = object.getString("parameters");
                    String services = object.getString("services");
                    String amountEditable = object.getString("amount_editable");
                    // Optional keys default to "" here; the parameter flags below default to "0".
                    String planSheet = object.has("plan_sheet") ? object.getString("plan_sheet") : "";
                    String operatorRemark = object.has("operator_remark") ? object.getString("operator_remark") : "";
                    String amountRemark = object.has("amount_remark") ? object.getString("amount_remark") : "";
                    String numberRemark = object.has("number_remark") ? object.getString("number_remark") : "";

                    if (object.has("customer_care")) {
                        object.getString("customer_care");
                    }
                    if (object.has("charges")) {
                        object.getString("charges");
                    }

                    ArrayList<ServiceParameter> serviceParameters = new ArrayList<>();
                    JSONArray parameterArray = new JSONArray(parameters);
                    for (int i = 0; i < parameterArray.length(); i++) {
                        JSONObject parameterObject = parameterArray.getJSONObject(i);
                        String paramName = parameterObject.getString("paramName");
                        String backendName = parameterObject.getString("backendName");
                        String fieldType = parameterObject.getString("field");
                        String required = parameterObject.getString("required");
                        // A missing maxlength gives "0", which buildParameterViews treats as no
                        // length limit. A missing is_number, extra_parameter or operator_check
                        // gives "0", which never matches a flag value of "1".
                        String maxLength = parameterObject.has("maxlength") ? parameterObject.getString("maxlength") : "0";
                        String isNumber = parameterObject.has("is_number") ? parameterObject.getString("is_number") : "0";
                        String extraParameter = parameterObject.has("extra_parameter") ? parameterObject.getString("extra_parameter") : "0";
                        String operatorCheck = parameterObject.has("operator_check") ? parameterObject.getString("operator_check") : "0";
                        String billFetch = parameterObject.has("bill_fetch") ? parameterObject.getString("bill_fetch") : "";
                        String billPay = parameterObject.has("bill_pay") ? parameterObject.getString("bill_pay") : "";
                        String capital = parameterObject.has("capital") ? parameterObject.getString("capital") : "";
                        String data = parameterObject.has("data") ? parameterObject.getString("data") : "";
                        ServiceParameter serviceParameter = new ServiceParameter(paramName, backendName, fieldType, required, maxLength, isNumber, extraParameter, operatorCheck, billFetch, billPay, capital, data);
                        serviceParameters.add(serviceParameter);
                    }
                    serviceDetails = new ServiceDetails(serviceID, hasPlan, hasROffer, hasPromo, hasBill, serviceParameters, services, amountEditable, planSheet, operatorRemark, amountRemark, numberRemark);

                    // When the bill flag is "1" and the amount cannot be edited, there is no
                    // Proceed button. The payment then goes through the bill button instead, whose
                    // confirmed bill reply opens ServiceConfirm in the REQUEST_BILL_FETCH branch.
                    if (hasBill.equals("1") && serviceDetails.amountEditable.equals("0")) {
                        proceedButton.setVisibility(View.GONE);
                    } else {
                        proceedButton.setVisibility(View.VISIBLE);
                    }
                    // Rows must be built before the remark is shown and before any later index
                    // lookup, because the lookups read children of parametersLayout.
                    buildParameterViews();
                    String operatorRemarks = serviceDetails.operatorRemark;
                    // The literal "null" is checked because org.json's getString returns the text
                    // "null" for a JSON null value.
                    if (!operatorRemarks.equals("") && !operatorRemarks.equals("null")) {
                        operatorRemarkView.setText(operatorRemarks);
                        operatorRemarkView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentRequest.compareTo(REQUEST_OPERATOR_INFO) == 0) {
                // Holds the lookup result for the parameter whose extraParameter is "1"; -1 means
                // no such parameter, and every branch below skips the fill in that case.
                int position = -1;
                // On this status, and on the "1" status below, the parameter tagged "1" is reset
                // to id "0" with empty text. validateInputs treats id "0" on a required select
                // field as nothing selected.
                if (response.equals(StatusCodes2.RECORD_NOT_FOUND.toString())) {
                    AppUtils.showToast(Service.this, getResources().getString(R.string.record_not_found));

                    try {
                        position = findParameterIndexById("1");
                        if (position > -1) {
                            View view = parametersLayout.getChildAt(position);
                            EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                            TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                            textView.setText("0");
                            txtValue.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.equals("1")) {
                    AppUtils.showToast(Service.this, getResources().getString(R.string.unable_to_fetch_operator));
                    try {
                        position = findParameterIndexById("1");
                        if (position > -1) {
                            View view = parametersLayout.getChildAt(position);
                            EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                            TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                            textView.setText("0");
                            txtValue.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A successful reply is a JSON object holding the detected operator and
                        // circle. If parsing fails, the catch below clears the circle field the
                        // same way as the error statuses.
                        JSONObject object = new JSONObject(response);
                        String operatorID = object.getString("operator_id");
                        String operatorName = object.getString("operator_name");
                        String circleID = object.getString("circle_id");
                        String circleName = object.getString("circle_name");
                        operatorIdView.setText(operatorID);
                        operatorNameView.setText(operatorName);

                        // Auto Populate Circle
                        try {
                            position = findParameterIndexById("1");
                            if (position > -1) {
                                View view = parametersLayout.getChildAt(position);
                                EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                                TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                                textView.setText(circleID);
                                txtValue.setText(circleName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The order matters. The snapshot must be taken while the current rows
                        // still exist, because fetchOperatorDetails removes them. The rebuild then
                        // restores those values by backend name.
                        snapshotParameterValues();
                        fetchOperatorDetails();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            position = findParameterIndexById("1");
                            if (position > -1) {
                                View view = parametersLayout.getChildAt(position);
                                EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                                TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                                textView.setText("0");
                                txtValue.setText("");
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }
            } else if (currentRequest.compareTo(REQUEST_BILL_FETCH) == 0) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // Status "1" carries a bill object. It is forwarded to ServiceConfirm as a
                    // JSON string under request code 2001, together with the same operator, image
                    // and plan extras that onProceedRechargeClick sends. Any other status shows
                    // the server's message.
                    if (status.equals("1")) {
                        JSONObject billObject = object.getJSONObject("bill");
                        Intent intent = new Intent(Service.this, ServiceConfirm.class);
                        intent.putExtra("service_status", serviceStatus);
                        intent.putExtra("operator_id", operatorIdView.getText().toString().trim());
                        intent.putExtra("operator_name", operatorNameView.getText().toString().trim());
                        byte[] imageBytes = AppUtils.bitmapToBytes(AppUtils.findBitmap(operatorIdView.getText().toString(), operatorList));
                        intent.putExtra("operator_image", imageBytes);
                        intent.putExtra("service_parameters", serviceDetails);

                        if (serviceDetails.hasPlan.equals("1") || serviceDetails.hasROffer.equals("1")) {
                            String plan = planView.getText().toString().trim();
                            if (!plan.equals("")) {
                                intent.putExtra("plan", plan);
                            }
                        }

                        intent.putExtra("bill", billObject.toString());
                        startActivityForResult(intent, 2001);
                    } else {
                        String message = object.getString("message");
                        AppUtils.showToast(Service.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentRequest.compareTo(REQUEST_PACKAGE_LIST) == 0) {
                // Replaces packageList with PackagePlan entries from the box lookup started under
                // request code 7777; a parse failure keeps the entries read so far.
                packageList = new ArrayList<>();
                try {
                    JSONArray packageListArray = new JSONArray(response);
                    for (int i = 0; i < packageListArray.length(); i++) {
                        JSONObject object = packageListArray.getJSONObject(i);
                        String packageName = object.getString("package_name");
                        String amount = object.getString("amount");
                        String description = object.getString("description");
                        String packageKey = object.getString("package_key");
                        PackagePlan packagePlan = new PackagePlan(packageName, description, amount, packageKey);
                        packageList.add(packagePlan);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear search by extraParameter tag, returning the first match. The returned index is also
     * the row's child position, because buildParameterViews adds one child per parameter in list
     * order. Returns -1 if no parameter has the tag.
     */
    public final int findParameterIndexById(String id) {
        ArrayList<ServiceParameter> list = serviceDetails.parameters;
        for (int i = 0; i < list.size(); i++) {
            ServiceParameter parameter = list.get(i);
            if (parameter.extraParameter.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as findParameterIndexById, but matched on backendName, such as "amount" or
     * "number"; returns the first match or -1.
     */
    public final int findParameterIndexByBackendName(String backendName) {
        ArrayList<ServiceParameter> list = serviceDetails.parameters;
        for (int i = 0; i < list.size(); i++) {
            ServiceParameter parameter = list.get(i);
            if (parameter.backendName.equals(backendName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handler for the Proceed button. Nothing happens unless validateInputs passes with the full
     * check, which includes a positive amount. Values are collected into serviceDetails before it
     * goes into the intent, so ServiceConfirm receives what is on screen now.
     */
    public void onProceedRechargeClick(View view) {
        if (validateInputs(Boolean.TRUE)) {
            try {
                Intent intent = new Intent(Service.this, ServiceConfirm.class);
                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", operatorIdView.getText().toString().trim());
                intent.putExtra("operator_name", operatorNameView.getText().toString().trim());
                // The logo bitmap is looked up by the selected operator id in operatorList and
                // sent as bytes.
                byte[] imageBytes = AppUtils.bitmapToBytes(AppUtils.findBitmap(operatorIdView.getText().toString(), operatorList));
                intent.putExtra("operator_image", imageBytes);
                collectParameterValues();
                intent.putExtra("service_parameters", serviceDetails);

                // The plan text is forwarded only for services offering plans or R offers, and
                // only when a plan was picked, which fills planView.
                if (serviceDetails.hasPlan.equals("1") || serviceDetails.hasROffer.equals("1")) {
                    String plan = planView.getText().toString().trim();
                    if (!plan.equals("")) {
                        intent.putExtra("plan", plan);
                    }
                }
                startActivityForResult(intent, 2001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each row's current input into the matching parameter's value. A select row is stored
     * as JSON with its id and shown text: id "12" and text "Delhi" become
     * {"key":"12","value":"Delhi"}. The success dialog and the restore step parse that form back.
     * Any exception, such as a row missing for an index, stops the loop and keeps the values
     * written so far.
     */
    public final void collectParameterValues() {
        try {
            ArrayList<ServiceParameter> serviceParameters = serviceDetails.parameters;
            for (int i = 0; i < serviceParameters.size(); i++) {
                ServiceParameter serviceParameter = serviceParameters.get(i);
                View view = parametersLayout.getChildAt(i);
                EditText txtValue = (EditText) view.findViewById(R.id.txtParameter);
                String value = "";
                if (serviceParameter.fieldType.equals("select")) {
                    TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                    JSONObject object = new JSONObject();
                    object.put("key", textView.getText().toString().trim());
                    object.put("value", txtValue.getText().toString().trim());
                    value = object.toString();
                } else {
                    value = txtValue.getText().toString().trim();
                }
                serviceParameter.value = value;
                serviceParameters.set(i, serviceParameter);
                serviceDetails.parameters = serviceParameters;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes picker results by request code. Each branch needs RESULT_OK and a non-null intent.
     * Most branches locate their target row with one of the two index lookups, and a -1 result
     * skips the fill. Only codes 1654, 1001 and 2001 are started from the code here; the others
     * arrive from screens started by the click listeners.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly picked operator needs its own settings, so the rows are rebuilt. Values typed so
        // far are not snapshotted in this branch.
        if (requestCode == 9876 && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("OperatorID");
            String name = data.getStringExtra("OperatorName");
            operatorIdView.setText(id);
            operatorNameView.setText(name);
            fetchOperatorDetails();
        } else if (requestCode == 1654 && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("CircleID");
            String name = data.getStringExtra("CircleName");

            // Auto Populate Circle
            try {
                int position = findParameterIndexById("1");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                    textView.setText(id);
                    txtValue.setText(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5477 && resultCode == Activity.RESULT_OK && data != null) {
            String amount = data.getStringExtra("Amount");
            String description = data.getStringExtra("Description");
            try {
                int position = findParameterIndexByBackendName("amount");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    txtValue.setText(amount);
                    planView.setText(description);
                    planView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data != null) {
            String response = data.getStringExtra("Response");
            String amount = data.getStringExtra("Amount");

            if (response.equals(StatusCodes2.SUCCESS.toString())) {
                // serviceStatus.extra selects the title wording: "1" gives the recharge message,
                // "2" gives the bill payment message, and anything else gives the generic payment
                // message.
                int messageId = serviceStatus.extra.equals("1") ? R.string.recharge_request_submitted : serviceStatus.extra.equals("2") ? R.string.bill_payment_request_submitted : R.string.payment_request_submitted;
                String message = getResources().getString(messageId);
                try {

                                // Dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(Service.this);
                                builder.setCancelable(false);
                                LayoutInflater inflater = LayoutInflater.from(this);
                                View dialogView = inflater.inflate(R.layout.dialog_view, null);
                                TextView title = (TextView)dialogView.findViewById(R.id.tvTitle);
                                ImageView operatorImage = (ImageView)dialogView.findViewById(R.id.ivOperator);
                                TextView mobileNumber = (TextView)dialogView.findViewById(R.id.tvNumber);
                                TextView operatorName = (TextView)dialogView.findViewById(R.id.tvOperatorCircle);
                                TextView rechargeAmount = (TextView)dialogView.findViewById(R.id.tvAmount);
                                Button ok = (Button)dialogView.findViewById(R.id.btnOk);
                                title.setText(message);
                                Bitmap bitmap = AppUtils.findBitmap(operatorIdView.getText().toString(), operatorList);
                                operatorImage.setImageBitmap(bitmap);

                                // Parameters View
                                ArrayList<ServiceParameter> serviceParameters = serviceDetails.parameters;
                                String parameterValue = "";
                                for (int i = 0; i < serviceParameters.size(); i++) {
                                    ServiceParameter serviceParameter = serviceParameters.get(i);
                                    String backendName = serviceParameter.backendName;
                                    String fieldType = serviceParameter.fieldType;
                                    if (!backendName.equals("amount") && !fieldType.equals("hidden")) {
                                        if (!parameterValue.equals("")) {
                                            parameterValue += "\n";
                                        }

                                        if (fieldType.equals("select")) {
                                            JSONObject object = new JSONObject(serviceParameter.value);
                                            parameterValue += object.getString("value");
                                        } else {
                                            parameterValue += serviceParameter.value;
                                        }
                                    }
                                }
                                mobileNumber.setText(parameterValue);

                                operatorName.setText(operatorNameView.getText().toString().trim());
                                rechargeAmount.setText(getResources().getString(R.string.rupee) + amount);
                                builder.setView(dialogView);
                                Dialog alert = builder.create();
                                // A transparent window background lets the custom dialog layout
                                // draw its own shape.
                                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alert.show();

                                // The dialog cannot be cancelled; it closes only through the OK
                                // button, handled by c_2 with this activity and the dialog.
                                ok.setOnClickListener(new c_2(19, this, alert));
                                ViewHelper.addClickEffect(ok);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 9999 && resultCode == Activity.RESULT_OK && data != null) {
            int position = -1;
            String unitID = data.getStringExtra("UnitID");
            try {
                position = findParameterIndexById("2");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                    textView.setText(unitID);
                    txtValue.setText(unitID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 6666 && resultCode == Activity.RESULT_OK && data != null) {
            int position = -1;
            String operatorID = data.getStringExtra("OperatorID");
            String operatorName = data.getStringExtra("OperatorName");
            String customerNumber = data.getStringExtra("CustomerNumber");
            operatorIdView.setText(operatorID);
            operatorNameView.setText(operatorName);

            // Auto Populate Number
            try {
                position = findParameterIndexByBackendName("number");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    txtValue.setText(customerNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            snapshotParameterValues();
            fetchOperatorDetails();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {

                Uri contactUri = data.getData();
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(contactUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phone = PhoneNumberUtils.stripSeparators(cursor.getString(phoneNumberIndex));
                    int position = -1;
                    if (phone.length() != 10) {
                        if (phone.startsWith("+91")) {
                            phone = phone.substring(3);
                        } else if (phone.startsWith("91")) {
                            phone = phone.substring(2);
                        }
                    }
                    EditText txtValue = null;
                    position = findParameterIndexByBackendName("number");
                    if (position > -1) {
                        View view = parametersLayout.getChildAt(position);
                        txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    }

                    // The number goes into the row whose backendName is "number"; if no such row
                    // exists, the number is dropped.
                    if (txtValue != null) {
                        txtValue.setText(phone);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
        } else if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            int position = -1;
            OttPlan plan = (OttPlan) data.getSerializableExtra("Plan");

            try {
                position = findParameterIndexById("6");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView idTextView = (TextView)view.findViewById(R.id.tvParameterID);
                    TextView remarkTextView = (TextView)view.findViewById(R.id.tvParameterRemark);
                    idTextView.setText(plan.id);
                    txtValue.setText(plan.planCode);

                    String remark = getResources().getString(R.string.duration) + ": " + plan.duration + " [" + plan.days + " " + getResources().getString(R.string.days) + "]";
                    remarkTextView.setText(remark);
                    remarkTextView.setVisibility(View.VISIBLE);
                }

                position = findParameterIndexByBackendName("amount");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    txtValue.setText(plan.amount);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 8888 && resultCode == Activity.RESULT_OK && data != null) {
            int position = -1;
            String number = data.getStringExtra("Number");
            String amount = data.getStringExtra("Amount");

            try {
                position = findParameterIndexById("3");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                    textView.setText(number);
                    txtValue.setText(number);
                }

                position = findParameterIndexByBackendName("amount");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    txtValue.setText(amount);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 7777 && resultCode == Activity.RESULT_OK && data != null) {
            int position = -1;
            String name = data.getStringExtra("Name");
            String boxID = data.getStringExtra("BoxID");

            try {
                position = findParameterIndexById("4");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                    textView.setText(name);
                    txtValue.setText(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentRequest = REQUEST_PACKAGE_LIST;
            HashMap<String, String> params = new HashMap<>();
            params.put("box_id", AppUtils.encrypt(boxID));
            new ServerRequest(Service.this, Service.this, ApiUrls.BOX_URL, params, this, Boolean.TRUE).b();
        } else if (requestCode == 5555 && resultCode == Activity.RESULT_OK && data != null) {
            int position = -1;
            String name = data.getStringExtra("Name");
            String amount = data.getStringExtra("Amount");
            String key = data.getStringExtra("Key");
            String description = data.getStringExtra("Description");

            try {
                position = findParameterIndexById("5");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView idTextView = (TextView)view.findViewById(R.id.tvParameterID);
                    TextView remarkTextView = (TextView)view.findViewById(R.id.tvParameterRemark);
                    idTextView.setText(name);
                    txtValue.setText(name);

                    String remark = "Key: " + key + "\n" + description;
                    remarkTextView.setText(remark);
                    remarkTextView.setVisibility(View.VISIBLE);
                }

                position = findParameterIndexByBackendName("amount");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    txtValue.setText(amount);
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 101 is the location request: a grant starts location updates, and a refusal shows a
     * dialog that cannot be cancelled and whose only button is handled by
     * EnableLocationClickListener. Code 6571 is the contacts request: a grant opens the contact
     * picker, and a refusal only shows a toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.please_enable_location);
                builder.setMessage(R.string.location_is_required_for_this_transaction);
                builder.setNeutralButton(R.string.enable_location, new EnableLocationClickListener(this, 12));
                Dialog alert = builder.create();
                try {
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 6571) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openContactPicker();
            } else {
                AppUtils.showToast(Service.this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Opens a picker limited to phone-number entries. Its result arrives under code 1001 with a
     * URI that the contact branch of onActivityResult queries for the NUMBER column. Without an
     * app to handle the pick, only a toast is shown.
     */
    public final void openContactPicker() {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
        contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        try {
            startActivityForResult(contactPickerIntent, 1001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showToast(Service.this, getResources().getString(R.string.no_application_found_to_perform_this_action));
        }
    }

    /**
     * Builds one row per parameter in list order and appends it to parametersLayout. It does not
     * clear the layout first, so callers must clear it first, as fetchOperatorDetails does, or the
     * child indices stop matching the parameter indices. After the rows, it adds the optional
     * action buttons, restores the snapshotted values, applies prefilled values from the intent,
     * and finally asks for location when needed.
     */
    public final void buildParameterViews() {
        needsLocation = Boolean.FALSE;
        ArrayList<ServiceParameter> serviceParameters = serviceDetails.parameters;
        for (int i = 0; i < serviceParameters.size(); i++) {
            ServiceParameter serviceParameter = serviceParameters.get(i);
            int layout;
            String fieldType = serviceParameter.fieldType;
            // "select" and "date" use their own layouts; every other field type, including
            // "hidden", uses the plain input layout.
            if (fieldType.equals("select")) {
                layout = R.layout.service_parameter_select_view;
            } else if (fieldType.equals("date")) {
                layout = R.layout.service_parameter_date_view;
            } else {
                layout = R.layout.service_parameter_view;
            }
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(layout, null);
            TextView textView = (TextView)view.findViewById(R.id.tvParameter);
            EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
            ImageView imageView = (ImageView)view.findViewById(R.id.ivParameter);
            TextView remarkTextView = (TextView)view.findViewById(R.id.tvParameterRemark);
            TextInputLayout inputLayout = (TextInputLayout)view.findViewById(R.id.inputLayout);

            String paramName = serviceParameter.paramName;
            textView.setText(paramName);
            String backendName = serviceParameter.backendName;
            if (backendName.equals("amount")) {
                imageView.setImageResource(R.drawable.ic_baseline_currency_rupee_24);
                if (!serviceDetails.amountRemark.equals("") && !serviceDetails.amountRemark.equals("null")) {
                    remarkTextView.setText(serviceDetails.amountRemark);
                    remarkTextView.setVisibility(View.VISIBLE);
                }
            } else if (backendName.equals("number")) {
                if (!serviceDetails.numberRemark.equals("") && !serviceDetails.numberRemark.equals("null")) {
                    remarkTextView.setText(serviceDetails.numberRemark);
                    remarkTextView.setVisibility(View.VISIBLE);
                }
            } else if (backendName.equals("latitude") || backendName.equals("longitude")) {
                needsLocation = Boolean.TRUE;
            }

            if (serviceParameter.required.equals("1")) {
                AppUtils.appendRequiredMark(textView);
            }
            ArrayList<InputFilter> filterList = new ArrayList<>();
            // maxlength "10" gives a 10-character limit. "0", a blank value or a non-numeric value
            // parses to 0 or fails, and then no length filter is added.
            int maxLength = 0;
            try {
                maxLength = Integer.parseInt(serviceParameter.maxLength);
            } catch (Exception e) {
                maxLength = 0;
            }

            if (maxLength > 0) {
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
                filterList.add(lengthFilter);
            }

            if (serviceParameter.capital.equals("1")) {
                InputFilter.AllCaps allCaps = new InputFilter.AllCaps();
                filterList.add(allCaps);
            }

            // setFilters is called only when there is at least one filter, so rows without limits
            // keep the filters their layout defines.
            if (filterList.size() > 0) {
                InputFilter[] filters = filterList.toArray(new InputFilter[filterList.size()]);
                txtValue.setFilters(filters);
            }

            // TYPE_CLASS_NUMBER alone allows digits only, with no decimal point or sign.
            if (serviceParameter.isNumber.equals("1")) {
                txtValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (fieldType.equals("select")) {
                txtValue.setHint("Select " + paramName);
                txtValue.setOnClickListener(new MultiActionClickListener(this, serviceParameter, txtValue, 8));
                ViewHelper.addClickEffect(txtValue);
            } else if (fieldType.equals("date")) {
                txtValue.setHint("Enter " + paramName);
                txtValue.setOnClickListener(new ServiceClickListener(this, 3));
            } else if (fieldType.equals("hidden")) {
                txtValue.setHint("Enter " + paramName);
                // A hidden parameter still gets a row, so index alignment holds. Its value is
                // collected and sent but never shown in the success dialog.
                view.setVisibility(View.GONE);
            }
            else {
                txtValue.setHint("Enter " + paramName);
            }

            if (serviceParameter.operatorCheck.equals("1")) {
                txtValue.addTextChangedListener(parameterWatcher);
            }

            // A fixed amount is disabled and hidden; the OTT, number and package result branches
            // make the row visible again when they fill it.
            if (backendName.equals("amount") && serviceDetails.amountEditable.equals("0")) {
                txtValue.setEnabled(false);
                view.setVisibility(View.GONE);
            }

            // Only number fields of the mobile prepaid and postpaid services get a contacts icon;
            // ContactPickerTouchListener handles the touches on it.
            if ((serviceDetails.serviceId.equals(String.valueOf(RequestIds.MOBILE_PREPAID)) || serviceDetails.serviceId.equals(String.valueOf(RequestIds.MOBILE_POSTPAID))) && backendName.equals("number")) {
                txtValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_contacts_24, 0);
                txtValue.setOnTouchListener(new ContactPickerTouchListener(this, txtValue));
            }

            parametersLayout.addView(view);
        }
        if (parametersLayout.getChildCount() > 0) {
            walletBalanceLayout.setVisibility(View.VISIBLE);
        }

        if (serviceDetails.hasPlan.equals("1")) {
            @SuppressLint("InflateParams") View buttonView = LayoutInflater.from(this).inflate(R.layout.service_button_view, null);
            TextView button = (TextView)buttonView.findViewById(R.id.button);
            button.setText(R.string.view_plan);
            button.setOnClickListener(new ServiceClickListener(this, 4));
            ViewHelper.addClickEffect(button);
            // A column weight of 1 with zero width makes every button in the grid row share the
            // width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            buttonGrid.addView(buttonView, params);
        }

        if (serviceDetails.hasROffer.equals("1")) {
            @SuppressLint("InflateParams") View buttonView = LayoutInflater.from(this).inflate(R.layout.service_button_view_1, null);
            TextView button = (TextView)buttonView.findViewById(R.id.button);
            button.setText("R Offer");
            button.setOnClickListener(new ServiceClickListener(this, 5));
            ViewHelper.addClickEffect(button);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            buttonGrid.addView(buttonView, params);
        }

        if (serviceDetails.hasBill.equals("1")) {
            @SuppressLint("InflateParams") View buttonView = LayoutInflater.from(this).inflate(R.layout.service_button_view_2, null);
            TextView button = (TextView)buttonView.findViewById(R.id.button);
            // Under the DTH service the bill button is labelled as customer info; otherwise it
            // says view bill. Either way it uses ServiceClickListener mode 6.
            button.setText(serviceStatus.code.equals(RequestIds.DTH.toString()) ? R.string.customer_info : R.string.view_bill);
            button.setOnClickListener(new ServiceClickListener(this, 6));
            ViewHelper.addClickEffect(button);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            buttonGrid.addView(buttonView, params);
        }

        // services is a JSON object string of flags. Only the value "1" for heavyRefresh or
        // mobileToDTHID adds that button, and malformed JSON adds neither.
        if (!serviceDetails.services.equals("")) {
            try {
                JSONObject object = new JSONObject(serviceDetails.services);
                if (object.has("heavyRefresh") && object.getString("heavyRefresh").equals("1")) {
                    @SuppressLint("InflateParams") View buttonView = LayoutInflater.from(this).inflate(R.layout.service_button_view, null);
                    TextView button = (TextView)buttonView.findViewById(R.id.button);
                    button.setText(R.string.heavy_refresh);
                    button.setOnClickListener(new ServiceClickListener(this, 7));
                    ViewHelper.addClickEffect(button);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    buttonGrid.addView(buttonView, params);
                }

                if (object.has("mobileToDTHID") && object.getString("mobileToDTHID").equals("1")) {
                    @SuppressLint("InflateParams") View buttonView = LayoutInflater.from(this).inflate(R.layout.service_button_view_1, null);
                    TextView button = (TextView)buttonView.findViewById(R.id.button);
                    button.setText(R.string.mobile_number_to_dth_id);
                    button.setOnClickListener(new ServiceClickListener(this, 0));
                    ViewHelper.addClickEffect(button);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    params.width = 0;
                    buttonGrid.addView(buttonView, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A plan sheet button appears when plan_sheet holds anything other than empty or the text
        // "null".
        if (!serviceDetails.planSheet.equals("") && !serviceDetails.planSheet.equals("null")) {

            @SuppressLint("InflateParams") View buttonView = LayoutInflater.from(this).inflate(R.layout.service_button_view_3, null);
            TextView button = (TextView)buttonView.findViewById(R.id.button);
            button.setText(R.string.plan_sheet);
            button.setOnClickListener(new ServiceClickListener(this, 1));
            ViewHelper.addClickEffect(button);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            buttonGrid.addView(buttonView, params);
        }

        if (buttonGrid.getChildCount() > 0) {
            buttonGrid.setVisibility(View.VISIBLE);
        }

        // Restore values entered before the operator changed
        try {
            // Each saved value goes into the first new parameter with the same backendName. A
            // select value is split back from its JSON into id and text. On the number row the
            // shared watcher is detached while the text is set, so restoring does not fire it. It
            // is reattached only if that row has operatorCheck "1". Any exception ends the restore
            // for all remaining saved values.
            for (int j = 0; j < savedParameters.size(); j++) {
                ServiceParameter savedParameter = (ServiceParameter)savedParameters.get(j);
                ArrayList<ServiceParameter> defaultParameters = serviceDetails.parameters;
                for (int k = 0; k < defaultParameters.size(); k++) {
                    ServiceParameter serviceParameter = defaultParameters.get(k);
                    if (savedParameter.backendName.equals(serviceParameter.backendName)) {
                        View view = parametersLayout.getChildAt(k);
                        EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);

                        if (serviceParameter.backendName.equals("number")) {
                            txtValue.removeTextChangedListener(parameterWatcher);
                        }

                        String value = savedParameter.value;
                        if (serviceParameter.fieldType.equals("select")) {
                            TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                            JSONObject object = new JSONObject(value);
                            textView.setText(object.getString("key"));
                            value = object.getString("value");
                        }
                        txtValue.setText(value);

                        if (serviceParameter.backendName.equals("number") && serviceParameter.operatorCheck.equals("1")) {
                            txtValue.addTextChangedListener(parameterWatcher);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // When the launching intent carries both Number and Amount, the parameter tagged "3" and
        // the amount row are filled and disabled so the user cannot change them.
        if (intent.hasExtra("Number") && intent.hasExtra("Amount")) {
            int position = -1;
            String number = intent.getStringExtra("Number");
            String amount = intent.getStringExtra("Amount");

            try {
                position = findParameterIndexById("3");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    TextView textView = (TextView)view.findViewById(R.id.tvParameterID);
                    textView.setText(number);
                    txtValue.setText(number);
                    txtValue.setEnabled(false);
                }

                position = findParameterIndexByBackendName("amount");
                if (position > -1) {
                    View view = parametersLayout.getChildAt(position);
                    EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                    txtValue.setText(amount);
                    view.setVisibility(View.VISIBLE);
                    txtValue.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (needsLocation) {
            requestLocationPermission();
        }
    }

    /**
     * Checks the inputs in order and stops at the first failure, with a toast or a field error. No
     * operator, meaning id "" or "0", fails first. Then, for each required parameter: a select
     * fails on id "" or "0"; a date fails on empty text; an amount fails when it parses to zero or
     * less or cannot be parsed, so "abc" and "0" fail and "10.5" passes; any other field fails on
     * empty text. When allParameters is FALSE, the amount check is skipped.
     */
    public final Boolean validateInputs(Boolean allParameters) {
        Boolean status = Boolean.TRUE;
        String message = "";

        if (FormUtils.textEquals(operatorIdView, "") || FormUtils.textEquals(operatorIdView, "0")) {
            status = Boolean.FALSE;
            message = getResources().getString(R.string.please_select_operator);
            AppUtils.showToast(Service.this, message);
            return status;
        }

        ArrayList<ServiceParameter> serviceParameters = serviceDetails.parameters;
        for (int i = 0; i < serviceParameters.size(); i++) {
            ServiceParameter serviceParameter = serviceParameters.get(i);
            String paramName = serviceParameter.paramName;
            if (serviceParameter.required.equals("1")) {
                View view = parametersLayout.getChildAt(i);

                if (serviceParameter.fieldType.equals("select")) {
                    TextView textView = (TextView) view.findViewById(R.id.tvParameterID);

                    if (FormUtils.textEquals(textView, "") || FormUtils.textEquals(textView, "0")) {
                        status = Boolean.FALSE;
                        message = "Please select " + paramName + ".";
                        AppUtils.showToast(Service.this, message);
                        return status;
                    }
                } else if (serviceParameter.fieldType.equals("date")) {
                    EditText txtValue = (EditText) view.findViewById(R.id.txtParameter);
                    if (FormUtils.textEquals(txtValue, "")) {
                        status = Boolean.FALSE;
                        message = "Please enter " + paramName + ".";
                        AppUtils.showToast(Service.this, message);
                        return status;
                    }
                } else {
                    EditText txtValue = (EditText) view.findViewById(R.id.txtParameter);
                    if (serviceParameter.backendName.equals("amount")) {
                        Double amount = 0.0;
                        try {
                            amount = Double.parseDouble(txtValue.getText().toString().trim());
                        } catch (Exception e) {
                            amount = 0.0;
                        }

                        if (allParameters && amount.compareTo(0.0) <= 0) {
                            status = Boolean.FALSE;
                            message = "Please enter " + paramName;
                            txtValue.setError(message + ".");
                            txtValue.requestFocus();
                            return status;
                        }
                    } else {
                        if (FormUtils.textEquals(txtValue, "")) {
                            status = Boolean.FALSE;
                            message = "Please enter " + paramName;
                            txtValue.setError(message + ".");
                            txtValue.requestFocus();
                            return status;
                        }
                    }
                }
            }
        }

        return status;
    }

    /**
     * Hides the operator-dependent sections, clears the rows, buttons and plan text, then asks
     * OPERATOR_INFO_URL about the operator id shown. The reply is parsed in onResult as service
     * details and rebuilds everything through buildParameterViews. Any values the user typed are
     * lost unless snapshotParameterValues ran first.
     */
    public final void fetchOperatorDetails() {
        buttonGrid.setVisibility(View.GONE);
        walletBalanceLayout.setVisibility(View.GONE);
        proceedButton.setVisibility(View.GONE);
        planView.setVisibility(View.GONE);
        parametersLayout.removeAllViews();
        buttonGrid.removeAllViews();
        planView.setText("");

        // Set to REQUEST_SERVICE_DETAILS so the reply runs the settings parser, even though the
        // request goes to OPERATOR_INFO_URL.
        currentRequest = REQUEST_SERVICE_DETAILS;
        HashMap<String, String> params = new HashMap<>();
        params.put("operator_id", AppUtils.encrypt(operatorIdView.getText().toString().trim()));
        new ServerRequest(Service.this, Service.this, ApiUrls.OPERATOR_INFO_URL, params, this, Boolean.TRUE).b();
    }

    /**
     * Reads every row the same way collectParameterValues does, then keeps the whole parameter
     * list in savedParameters. The list object itself is kept, so it still holds these values
     * after serviceDetails is replaced by the next settings reply. If any row fails,
     * savedParameters is not updated.
     */
    public final void snapshotParameterValues() {
        try {
            ArrayList<ServiceParameter> serviceParameters = serviceDetails.parameters;
            for (int i = 0; i < serviceParameters.size(); i++) {
                ServiceParameter serviceParameter = serviceParameters.get(i);
                View view = parametersLayout.getChildAt(i);
                EditText txtValue = (EditText)view.findViewById(R.id.txtParameter);
                String value = "";
                if (serviceParameter.fieldType.equals("select")) {
                    TextView textView = (TextView) view.findViewById(R.id.tvParameterID);
                    JSONObject object = new JSONObject();
                    object.put("key", textView.getText().toString().trim());
                    object.put("value", txtValue.getText().toString().trim());
                    value = object.toString();
                } else {
                    value = txtValue.getText().toString().trim();
                }
                serviceParameter.value = value;
                serviceParameters.set(i, serviceParameter);
            }
            savedParameters = serviceParameters;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the status task again each time the screen returns to the front, without the
     * service-type parameters sent from onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        new AepsStatusTask(this, this, this, Boolean.FALSE, 5).execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // Location
    public final void requestLocationPermission() {
        // Both branches make the same request under code 101, so the rationale result does not
        // change the flow. With permission already granted, updates start at once.
        if (ColorCompat.checkSelfPermission(Service.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldProvideRationale = PermissionHelper.shouldShowRationale(Service.this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (shouldProvideRationale) {
                PermissionHelper.requestPermissions(Service.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            } else {
                PermissionHelper.requestPermissions(Service.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Updates are removed only if startLocationUpdates ran, which creates both the client and the
     * callback.
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    /**
     * Creates the location client and the LocationUpdateCallback in mode 10, then asks for
     * high-accuracy updates every 10 seconds, and no faster than every 5 seconds. The device's
     * location settings are checked first. DialogMessage handles success with the request, and
     * GpsResolutionListener handles failure.
     */
    public final void startLocationUpdates() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient client = LocationServices.getSettingsClient(this);
        locationCallback = new LocationUpdateCallback(this, 10);

        com.google.android.gms.location.LocationRequest locationRequest = new com.google.android.gms.location.LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        client.checkLocationSettings(builder.build())
                .addOnSuccessListener(Service.this, new DialogMessage(this, locationRequest, 22))
                .addOnFailureListener(Service.this, new GpsResolutionListener(this));
    }
}
