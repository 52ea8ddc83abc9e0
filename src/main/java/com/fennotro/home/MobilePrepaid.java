/*
 * Runs a mobile prepaid recharge form. On creation it requests the operator list, starts helper
 * tasks and wires listeners. Server replies arrive as strings in onResult, which decides how to
 * parse each one from the current requestState value. Picker screens and the confirm screen report
 * back to onActivityResult, keyed by request code. deliver sets the wallet balance text and accept
 * rebuilds the recent recharge rows. onProceedRechargeClick checks the form and passes every
 * collected value to MobilePrepaidConfirm.
 */
package com.fennotro.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.c_2;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ServerRequest;

import app.tasks.AepsStatusTask;

import com.asfinpe.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.ViewHelper;

import app.listeners2.FormUtils;
import app.listeners2.DrawableTouchListener;

import app.handlers.MultiActionClickListener;
import app.handlers.ImageLoadTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.ListConsumer;
import app.misc.AppUtils;
import app.misc.StatusCodes2;
import app.misc.BooleanCallback;
import app.misc.LookupItem;
import app.misc.Defaults;
import app.misc.StringCallback;
import app.misc.StatusCodes3;
import app.misc.ServiceCallback;
import app.misc.CircleCallback;
import app.misc.OperatorItem;
import app.misc.ApiUrls;

import app.recharge.PrepaidNumberWatcher;
import app.recharge.PrepaidClickHandler;

/**
 * The activity passes itself as context and as listener to its helper objects, so they report back
 * through these four callback interfaces.
 */
public class MobilePrepaid extends AppCompatActivity implements CircleCallback, BooleanCallback, StringCallback, ListConsumer {

    /**
     * Zero is passed as the mode or index argument to ServiceCallback, PrepaidNumberWatcher and
     * PrepaidClickHandler; among the click handlers it is the index used for the operator input.
     */
    public static final int DEFAULT_FLAG = 0;

    public EditText mobileNumberInput, operatorInput, circleInput, amountInput;
    public TextView mobileNumberLabel, circleView, amountLabel, viewPlanButton, planView, rOfferButton, walletBalanceView, operatorView, planSheetButton, operatorRemarkView, amountRemarkView, numberRemarkView;
    /**
     * These views hold the selected operator and circle ids as text. Both "" and "0" mean nothing
     * is selected, and the error branches of onResult reset them to "0".
     */
    public TextView operatorIdView, circleIdView;
    public AppCompatButton proceedButton;
    public LinearLayout recentTransactionsContainer, recentRechargeContainer;

    /**
     * Read from the launching intent. Its id becomes the title, its code is encrypted into both
     * requests, and its extra picks the success message after confirmation.
     */
    public LookupItem serviceStatus;
    /**
     * onResult parses a reply only in the branch matching this value (1, 2 or 3 below). It must
     * therefore be set before the matching reply arrives; any other value makes replies be
     * ignored.
     */
    public Integer requestState = 0;
    public final Integer operatorListState = 1;
    public final Integer operatorDetailState = 2;
    public final Integer planDetailState = 3;

    /**
     * Holds the OperatorItem objects built from the operator list reply and is replaced as a whole
     * on each such reply. findBitmap searches it by operator id to get the image shown on confirm
     * and in the success dialog.
     */
    public ArrayList operatorList = new ArrayList();
    /**
     * Replaced by whatever list is passed to onCirclesLoaded.
     */
    public ArrayList historyList = new ArrayList();

    /**
     * Raw plan_sheet value from the plan detail reply. The plan sheet button shows only when it is
     * neither "" nor "null".
     */
    public String planSheet = "";
    /**
     * Copied from has_promo in the plan detail reply and forwarded unchanged as the has_promo
     * extra. It stays "" until that reply arrives.
     */
    public String hasPromo = "";
    /**
     * Starts as "1". A plan detail reply sets it from the first parameter entry, or to "0" when
     * that entry lacks operator_check. It stays unchanged when the parameters array is empty.
     */
    public String operatorCheck = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_prepaid);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        mobileNumberLabel = (TextView) findViewById(R.id.tvMobileNumber);
        mobileNumberInput = (EditText) findViewById(R.id.txtMobileNumber);
        operatorIdView = (TextView) findViewById(R.id.tvOperatorID);
        operatorView = (TextView) findViewById(R.id.tvOperator);
        operatorInput = (EditText) findViewById(R.id.txtOperator);
        circleIdView = (TextView) findViewById(R.id.tvCircleID);
        circleView = (TextView) findViewById(R.id.tvCircle);
        circleInput = (EditText) findViewById(R.id.txtCircle);
        amountLabel = (TextView) findViewById(R.id.tvAmount);
        amountInput = (EditText) findViewById(R.id.txtAmount);
        viewPlanButton = (TextView) findViewById(R.id.btnViewPlan);
        rOfferButton = (TextView) findViewById(R.id.btnROffer);
        planView = (TextView) findViewById(R.id.tvPlan);
        walletBalanceView = (TextView) findViewById(R.id.tvWalletBalance);
        proceedButton = (AppCompatButton) findViewById(R.id.btnProceed);
        recentTransactionsContainer = (LinearLayout) findViewById(R.id.recentTransactionsLayout);
        recentRechargeContainer = (LinearLayout) findViewById(R.id.recent_recharge_layout);
        planSheetButton = (TextView) findViewById(R.id.btnPlanSheet);
        operatorRemarkView = (TextView) findViewById(R.id.tvOperatorRemark);
        amountRemarkView = (TextView) findViewById(R.id.tvAmountRemark);
        numberRemarkView = (TextView) findViewById(R.id.tvNumberRemark);

        // Marks the four mandatory fields' labels as required.
        AppUtils.appendRequiredMark(operatorView);
        AppUtils.appendRequiredMark(mobileNumberLabel);
        AppUtils.appendRequiredMark(circleView);
        AppUtils.appendRequiredMark(amountLabel);

        // The plan text shows only once a plan comes back under request code 5477. The plan sheet,
        // view-plan and R-offer controls show only when a plan detail reply enables them.
        planView.setVisibility(View.GONE);
        recentTransactionsContainer.setVisibility(View.GONE);
        planSheetButton.setVisibility(View.GONE);
        viewPlanButton.setVisibility(View.GONE);
        rOfferButton.setVisibility(View.GONE);

        Intent intent = getIntent();
        if(intent.hasExtra("ServiceStatus")) {
           serviceStatus = (LookupItem) intent.getSerializableExtra("ServiceStatus");
           actionBar.setTitle(serviceStatus.id);
        }

        // The state is set before the request is built, so the reply is parsed as an operator
        // list.
        requestState = operatorListState;
        HashMap<String, String> getRequest = new HashMap<>();
        getRequest.put("service_id", AppUtils.encrypt(serviceStatus.code));
        ServerRequest apiRequest = new ServerRequest(this, this, ApiUrls.OPERATOR_LIST, getRequest, this, true);
        apiRequest.b();

        // The same activity fills three roles for ServiceCallback, matching the callback
        // interfaces it implements.
        new ServiceCallback(this, this, this, DEFAULT_FLAG).execute();

        // Each control gets its own PrepaidClickHandler index from 0 to 4, so one class serves the
        // operator, circle, view-plan, R-offer and plan-sheet controls.
        mobileNumberInput.addTextChangedListener(new PrepaidNumberWatcher(this, DEFAULT_FLAG));
        operatorInput.setOnClickListener(new PrepaidClickHandler(this, DEFAULT_FLAG));
        circleInput.setOnClickListener(new PrepaidClickHandler(this, 1));
        viewPlanButton.setOnClickListener(new PrepaidClickHandler(this, 2));
        rOfferButton.setOnClickListener(new PrepaidClickHandler(this, 3));
        planSheetButton.setOnClickListener(new PrepaidClickHandler(this, 4));
        ViewHelper.animate(proceedButton, operatorInput, viewPlanButton, rOfferButton, planSheetButton);

        // This run uses mode 6 with the encrypted service type. onResume starts another
        // AepsStatusTask in mode 5, so both run at launch.
        HashMap<String, String> getAepsRequest = new HashMap<>();
        getAepsRequest.put("service_type", AppUtils.encrypt(serviceStatus.code));
        new AepsStatusTask(this, this, this, getAepsRequest, 6).execute();

        // This second watcher, in mode 1, fires on every change of the operator id text. That
        // includes setText calls from onResult and onActivityResult, not only user edits.
        operatorIdView.addTextChangedListener(new PrepaidNumberWatcher(this, 1));

        // Places the contacts icon in the end (right) drawable slot. DrawableTouchListener mode 12
        // handles touches on the field.
        mobileNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_contacts_24, 0);
        mobileNumberInput.setOnTouchListener(new DrawableTouchListener(this, 12));
    }

    /**
     * Checks the fields in a fixed order: number, operator, circle, then amount. Only the first
     * failure is reported, and the confirm screen opens only when every check passes.
     */
    public void onProceedRechargeClick(View view) {
        String mobileNumber = mobileNumberInput.getText().toString().trim();

        String amountString = amountInput.getText().toString().trim();
        // Text that fails to parse, such as "" or "abc", leaves 0.0. The amount <= 0 check below
        // then rejects it, so no separate parse error is needed.
        Double amount = 0.0;

        try {
            amount = Double.parseDouble(amountString);
        }catch (Exception ignore){}

        Boolean valid = true;

        if(mobileNumber.equals("")) {
            valid = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileNumberInput.requestFocus();
        } else if (mobileNumber.length() != 10 || !AppUtils.isValidMobile(mobileNumber)) {
            valid = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileNumberInput.requestFocus();
        } else if(FormUtils.textEquals(operatorIdView, "") || FormUtils.textEquals(operatorIdView, "0")) {
            valid = false;
            int toastType = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_operator));
        } else if(FormUtils.textEquals(circleIdView, "") || FormUtils.textEquals(circleIdView, "0")) {
            valid = false;
            int toastType = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_circle));
        } else if(amount <= 0) {
            valid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        }

        if(valid) {
            try {
                // All values are trimmed text from the form. The operator image travels as bytes
                // converted from the bitmap found in operatorList.
                Intent intent = new Intent(this, MobilePrepaidConfirm.class);
                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", operatorIdView.getText().toString().trim());
                intent.putExtra("operator_name", operatorInput.getText().toString().trim());

                Bitmap bmp = AppUtils.findBitmap(operatorIdView.getText().toString(), operatorList);
                byte[] byteArray = AppUtils.bitmapToBytes(bmp);
                intent.putExtra("operator_image", byteArray);

                intent.putExtra("mobile_number", mobileNumberInput.getText().toString().trim());
                intent.putExtra("circle_id", circleIdView.getText().toString().trim());
                intent.putExtra("circle", circleInput.getText().toString().trim());
                intent.putExtra("amount", amountInput.getText().toString().trim());
                intent.putExtra("has_promo", hasPromo);
                // The plan extra is added only when a plan was picked, so the receiver may get no
                // plan key at all.
                String plan = planView.getText().toString().trim();
                if (!plan.equals("")) {
                    intent.putExtra("plan", plan);
                }
                // Request code 2001 is handled in onActivityResult, which shows the submitted
                // dialog on success.
                startActivityForResult(intent, 2001);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCirclesLoaded(ArrayList circles) {
        historyList = circles;
    }

    /**
     * Asks for a phone-number contact. The chosen entry comes back under request code 1001, and a
     * device with no picker app gets a toast instead.
     */
    public void openContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        try {
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            int toastType = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.no_application_found_to_perform_this_action));
        }
    }

    @Override
    public void onResult(String str, boolean flag) {
        if(!flag) {
            if (requestState.compareTo(operatorListState) == 0) {
                // A reply of exactly "1" means no package is assigned. In that case operatorList
                // is left as it was.
                if (str.equals("1")) {
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {
                    // The list is replaced before parsing so old and new operators never mix. If
                    // parsing fails part way, the items added so far stay in the list.
                    operatorList = new ArrayList();
                    try {
                        JSONArray Jarray = new JSONArray(str);
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject Jasonobject = Jarray.getJSONObject(i);
                            String id = Jasonobject.getString("operator_id");
                            String name = Jasonobject.getString("operator_name");
                            String icon = Jasonobject.getString("icon");

                            OperatorItem item = new OperatorItem(id, name, icon, null);
                            operatorList.add(item);
                            // Each item gets its own ImageLoadTask after it is added, so
                            // findBitmap can find the item by id.
                            new ImageLoadTask(this).execute(new OperatorItem[]{item});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after either outcome above: operator extras from the launching intent
                // prefill the selection, which also triggers the operator id watcher.
                Intent intent = getIntent();
                if(intent.hasExtra("OperatorID") && intent.hasExtra("OperatorName")){
                    operatorIdView.setText(intent.getStringExtra("OperatorID"));
                    operatorInput.setText(intent.getStringExtra("OperatorName"));
                }
            } else if(requestState.compareTo(operatorDetailState) == 0) {
                // A not-found reply and a reply of "1" both reset the ids to "0" and clear the
                // names, which the proceed check then treats as unselected.
                if(str.equals(StatusCodes2.NOT_FOUND.toString())){
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.record_not_found));
                    operatorIdView.setText("0");
                    operatorInput.setText("");
                    circleIdView.setText("0");
                    circleInput.setText("");
                } else if(str.equals("1")) {
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.unable_to_fetch_operator));
                    operatorIdView.setText("0");
                    operatorInput.setText("");
                    circleIdView.setText("0");
                    circleInput.setText("");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String operatorID = jsonObject.getString("operator_id");
                        String operator = jsonObject.getString("operator_name");
                        String circleID = jsonObject.getString("circle_id");
                        String circle = jsonObject.getString("circle_name");

                        // getString returns "null" for a JSON null, so that text counts as
                        // missing. If any of the four values is missing, the current selection
                        // stays unchanged.
                        if (!operatorID.equals("") && !operatorID.equals("null") && !circleID.equals("") && !circleID.equals("null") && !operator.equals("") && !operator.equals("null") && !circle.equals("") && !circle.equals("null")) {
                            operatorIdView.setText(operatorID);
                            operatorInput.setText(operator);

                            circleIdView.setText(circleID);
                            circleInput.setText(circle);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        operatorIdView.setText("0");
                        operatorInput.setText("");
                        circleIdView.setText("0");
                        circleInput.setText("");
                    }
                }
            } else if(requestState.compareTo(planDetailState) == 0){
                // The optional keys default to "". has_plan, has_roffer, has_promo and parameters
                // are required; a missing one jumps to the catch below and skips every visibility
                // update, though planSheet may already be assigned.
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    if(jsonObject.has("plan_sheet")){
                        planSheet = jsonObject.getString("plan_sheet");
                    } else {
                        planSheet = "";
                    }

                    String operatorRemark = "";
                    if(jsonObject.has("operator_remark"))
                        operatorRemark = jsonObject.getString("operator_remark");

                    String amountRemark = "";
                    if(jsonObject.has("amount_remark"))
                        amountRemark = jsonObject.getString("amount_remark");

                    String hasPlan = jsonObject.getString("has_plan");
                    String hasROffer = jsonObject.getString("has_roffer");
                    hasPromo = jsonObject.getString("has_promo");

                    String numberRemark = "";
                    if(jsonObject.has("number_remark"))
                        numberRemark = jsonObject.getString("number_remark");

                    if(jsonObject.has("customer_care")){
                        String customerCare = jsonObject.getString("customer_care");
                    }

                    // parameters is read as a string and then parsed again as a JSON array.
                    String parameters = jsonObject.getString("parameters");
                    JSONArray Jarray = new JSONArray(parameters);
                    // Only the first parameter entry decides the operator check
                    if (Jarray.length() > 0) {
                       JSONObject Jasonobject = Jarray.getJSONObject(0);
                       if(Jasonobject.has("operator_check"))
                           operatorCheck = Jasonobject.getString("operator_check");
                       else
                           operatorCheck = "0";
                    }

                    // An empty value and the text "null" both count as absent for the plan sheet
                    // and for the three remarks.
                    if(!planSheet.equals("") && !planSheet.equals("null"))
                        planSheetButton.setVisibility(View.VISIBLE);
                    else
                        planSheetButton.setVisibility(View.GONE);

                    if(!operatorRemark.equals("") && !operatorRemark.equals("null")) {
                        operatorRemarkView.setText(operatorRemark);
                        operatorRemarkView.setVisibility(View.VISIBLE);
                    }else{
                        operatorRemarkView.setVisibility(View.GONE);
                    }

                    if(!amountRemark.equals("") && !amountRemark.equals("null")) {
                        amountRemarkView.setText(amountRemark);
                        amountRemarkView.setVisibility(View.VISIBLE);
                    } else {
                        amountRemarkView.setVisibility(View.GONE);
                    }

                    if(!numberRemark.equals("") && !numberRemark.equals("null")) {
                        numberRemarkView.setText(numberRemark);
                        numberRemarkView.setVisibility(View.VISIBLE);
                    } else {
                        numberRemarkView.setVisibility(View.GONE);
                    }

                    // Only the exact value "1" shows each button; any other value hides it.
                    if(hasROffer.equals("1"))
                        rOfferButton.setVisibility(View.VISIBLE);
                    else
                        rOfferButton.setVisibility(View.GONE);

                    if(hasPlan.equals("1"))
                        viewPlanButton.setVisibility(View.VISIBLE);
                    else
                        viewPlanButton.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void deliver(String balance) {
        walletBalanceView.setText(balance);
    }

    @Override
    public void accept(ArrayList list) {
        recentRechargeContainer.removeAllViews();
        for (int i=0; i<list.size(); i++) {
            if(i > 0) {
                View dividerView = LayoutInflater.from(this).inflate(R.layout.divider, null);
                recentRechargeContainer.addView(dividerView);
            }

            View rechargeView = LayoutInflater.from(this).inflate(R.layout.recent_recharge_view, null);
            ImageView operatorView = (ImageView) rechargeView.findViewById(R.id.ivOperator);
            TextView numberView = (TextView) rechargeView.findViewById(R.id.tvNumber);
            TextView amountView = (TextView) rechargeView.findViewById(R.id.tvRechargeAmount);
            TextView dateView = (TextView) rechargeView.findViewById(R.id.tvRechargeDate);
            TextView statusView = (TextView) rechargeView.findViewById(R.id.tvStatus);

            // Each entry is read as a map with the keys recharge_id, operator_id, operator_image,
            // number, amount, date and status.
            HashMap<String, String> map = (HashMap<String, String>) list.get(i);
            String rechargeID = map.get("recharge_id");
            String operatorID = map.get("operator_id");

            String imageURL = map.get("operator_image");
            // The image address is IMAGE_BASE_URL with the operator_image value appended.
            AppUtils.loadImage(this, operatorView, ApiUrls.IMAGE_BASE_URL + imageURL);

            numberView.setText(map.get("number"));
            amountView.setText(map.get("amount"));
            dateView.setText(map.get("date"));

            String status = map.get("status");

            // Each known status sets its own colour and label. A status matching none of them
            // keeps the layout's default text and colour.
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

            // Each row's click listener receives that row's status and recharge id, with action
            // index 4.
            rechargeView.setOnClickListener(new MultiActionClickListener(this, status, rechargeID, 4));
            ViewHelper.animate(rechargeView);
            recentRechargeContainer.addView(rechargeView);
        }

        // The section is revealed only when at least one row was added. An empty list leaves it as
        // it was, which is hidden from onCreate onward.
        if(recentRechargeContainer.getChildCount() > 0) {
            recentTransactionsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6571:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openContactPicker();
                } else {
                    int toastType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Setting the operator id here also fires the operator id watcher.
        if(requestCode == 9876 && resultCode == RESULT_OK && data != null) {
            String oID = data.getStringExtra("OperatorID");
            String oName = data.getStringExtra("OperatorName");

            operatorIdView.setText(oID);
            operatorInput.setText(oName);
        } else if(requestCode == 1654 && resultCode == RESULT_OK && data != null) {
            String cID = data.getStringExtra("CircleID");
            String cName = data.getStringExtra("CircleName");

            circleIdView.setText(cID);
            circleInput.setText(cName);
        } else if(requestCode == 5477 && resultCode == RESULT_OK && data != null) {
            String amount = data.getStringExtra("Amount");
            String desc = data.getStringExtra("Description");

            amountInput.setText(amount);
            planView.setText(desc);
            planView.setVisibility(View.VISIBLE);
        } else if(requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            String status = data.getStringExtra("Response");
            String amount = data.getStringExtra("Amount");

            if(status.equals(StatusCodes2.SUCCESS.toString())) {
                int check;
                // serviceStatus.extra "1" selects the recharge message and "2" the bill payment
                // message; anything else selects the generic payment message.
                if(serviceStatus.extra.equals("1")) {
                    check = R.string.recharge_request_submitted;
                } else if(serviceStatus.extra.equals("2")) {
                    check = R.string.bill_payment_request_submitted;
                } else {
                    check = R.string.payment_request_submitted;
                }

                String message = getResources().getString(check);
                try {
                    // setCancelable(false) blocks dismissal by the back key or an outside tap. The
                    // transparent window background lets the inflated layout provide the visible
                    // shape.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);

                    TextView messageView = (TextView) dialogView.findViewById(R.id.tvTitle);

                    ImageView operator = (ImageView) dialogView.findViewById(R.id.ivOperator);
                    TextView number = (TextView) dialogView.findViewById(R.id.tvNumber);
                    TextView operatorAndCircle = (TextView) dialogView.findViewById(R.id.tvOperatorCircle);
                    TextView amountView = (TextView) dialogView.findViewById(R.id.tvAmount);

                    Button ok = (Button) dialogView.findViewById(R.id.btnOk);

                    messageView.setText(message);

                    // The operator image is looked up again in operatorList by the current
                    // operator id.
                    Bitmap bmp = AppUtils.findBitmap(operatorIdView.getText().toString(), operatorList);
                    operator.setImageBitmap(bmp);

                    number.setText(mobileNumberInput.getText().toString().trim());
                    operatorAndCircle.setText(operatorInput.getText().toString());
                    // The amount comes from the confirm screen's result, not from the form, and
                    // gets the rupee symbol in front.
                    amountView.setText(getResources().getString(R.string.rupee)+amount);

                    alert.setView(dialogView);
                    Dialog dialog = alert.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();
                    ok.setOnClickListener(new c_2(10, this, dialog));
                    ViewHelper.animate(ok);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // Only the first row of the picked contact is read. stripSeparators drops spaces and
            // dashes but keeps a leading plus sign.
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactNumber = PhoneNumberUtils.stripSeparators(contactNumber);
                // For example, "+91 12345 67890" becomes "+911234567890", which has 13 characters,
                // so three are cut to give "1234567890". A ten-character number is kept even if it
                // starts with 91.
                if(contactNumber.length() != 10) {
                    if(contactNumber.startsWith("+91")) {
                        contactNumber = contactNumber.substring(3);
                    } else if(contactNumber.startsWith("91")) {
                        contactNumber = contactNumber.substring(2);
                    }
                }
                mobileNumberInput.setText(contactNumber);
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        new AepsStatusTask(this, this, this, false, 5).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
