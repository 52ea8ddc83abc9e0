/*
 * Registers a new member under the signed-in user through a form split over two tabs, personal
 * details and address, and sends it to the register endpoint as a map of values. onCreate builds
 * the form and attaches listener objects that are given this activity. onRegisterClick checks each
 * field in a fixed order and sends only when all pass. updateCommissionFields stores accountType,
 * commissionValue and commissionType, which onRegisterClick then reads. pendingRequest is set
 * before a request so that onResult can tell whether a reply is a registration status, a pincode
 * lookup or a package list.
 */
package com.fennotro.settings;

import app.misc.AppUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;
import androidx.appcompat.widget.y_2;

import app.listeners.MemberRegistrationClickListener;
import app.misc.PackageEntry;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.listeners2.FormUtils;
import app.listeners2.TextWatcherHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banking.listeners.ListItemClickListener;

import misc.OnBackPressedHandler;
import app.misc.StatusCodes2;
import app.misc.BooleanCallback;
import app.misc.ApiUrls;
import app.misc.SortOrder;

/**
 * Implements BooleanCallback through onResult, and passes itself as the callback to each request
 * it builds.
 */
public class MemberRegistration extends AppCompatActivity implements BooleanCallback, OnBackPressedHandler {

    /**
     * These widgets are public, so the listener objects built with this activity in onCreate can
     * reach them.
     */
    public TextInputEditText firstNameInput, lastNameInput, mobileNumberInput, emailInput, pincodeInput,
            packageInput, businessNameInput, gstNumberInput, birthDateInput, cityInput,
            talukaInput, districtInput, stateInput, addressInput, commissionInput;
    public Button registerButton;
    public TextView packageIdText, countryText, commissionText;
    public AutoCompleteTextView accountTypeInput;
    public TabHost tabHost;
    public LinearLayout commissionTypeLayout, commissionLayout;
    public TextInputLayout packageInputLayout, commissionInputLayout, mobileInputLayout, emailInputLayout;

    /**
     * Holds the code of the outstanding request. It starts at 0 (REQUEST_NONE), which no branch in
     * onResult matches. onRegisterClick sets it to registerRequest (1). onResult also checks for
     * pincodeRequest (3) and packageListRequest (2).
     */
    public Integer pendingRequest = 0;
    public final static int REQUEST_NONE = 0;
    public final Integer registerRequest = 1;
    public final Integer pincodeRequest = 3;

    public final Integer packageListRequest = 2;
    /**
     * This is a raw list of PackageEntry items. onResult replaces it whenever a package-list reply
     * arrives.
     */
    public ArrayList packageList;

    /**
     * "1" selects the package path: a package is required and the commission fields stay hidden.
     * Any other value selects the commission path. The default "1" matches the commission layouts
     * being hidden in onCreate.
     */
    public String accountType = "1";
    /**
     * Kept as text and parsed as a BigDecimal only when used. It is the upper limit for the
     * commission the user enters, and text that cannot be parsed counts as zero.
     */
    public String commissionValue = "0";
    /**
     * When this equals SortOrder.MODE_ONE's text, the commission is shown as a percentage;
     * otherwise it is shown with the rupee label.
     */
    public String commissionType = SortOrder.MODE_ONE.toString();

    public MemberRegistration() {
        packageList = new ArrayList();
    }

    /**
     * Builds the tabs and binds the views, fills the account-type list, applies any prefilled
     * contact details from the intent, attaches the listeners, and finally starts the initial
     * request.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_registration);
        getSupportActionBar().setTitle(R.string.member_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        // Tabs are added personal first and address second. onRegisterClick relies on this order,
        // since it calls setCurrentTab(0) or setCurrentTab(1) to show the tab that holds the
        // failing field.
        TabHost.TabSpec spec1 = tabHost.newTabSpec(getResources().getString(R.string.personal));
        spec1.setContent(R.id.tab1);
        spec1.setIndicator(getResources().getString(R.string.personal));
        tabHost.addTab(spec1);
        TabHost.TabSpec spec2 = tabHost.newTabSpec(getResources().getString(R.string.address));
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(spec2);

        firstNameInput = findViewById(R.id.txtFirstName);
        lastNameInput = findViewById(R.id.txtLastName);
        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        emailInput = findViewById(R.id.txtEmailID);
        pincodeInput = findViewById(R.id.txtPincode);
        registerButton = findViewById(R.id.btnRegister);
        packageInput = findViewById(R.id.txtSelectPackage);
        accountTypeInput = findViewById(R.id.txtAccountType);
        packageIdText = findViewById(R.id.tvPackageID);
        businessNameInput = findViewById(R.id.txtBusinessName);
        gstNumberInput = findViewById(R.id.txtGSTNumber);
        birthDateInput = findViewById(R.id.txtBirthDate);
        commissionTypeLayout = findViewById(R.id.commissionTypeLayout);
        commissionLayout = findViewById(R.id.commissionLayout);
        packageInputLayout = findViewById(R.id.txtIpSelectPackage);
        commissionText = findViewById(R.id.tvCommission);
        commissionInputLayout = findViewById(R.id.txtIpCommission);
        commissionInput = findViewById(R.id.txtCommission);
        mobileInputLayout = findViewById(R.id.txtIpMobileNumber);
        emailInputLayout = findViewById(R.id.txtIpEmail);
        TextInputLayout gstNumberLayout = findViewById(R.id.txtIpGSTNumber);

        // The list holds customer, retailer and, only when the session's user code starts with
        // "MD", distributor. onRegisterClick maps the chosen label back to a type code by
        // comparing it with these same string resources, so the labels and that mapping must stay
        // in step.
        ArrayList<String> accountTypes = new ArrayList<>();
        accountTypes.add(getResources().getString(R.string.customer));
        accountTypes.add(getResources().getString(R.string.retailer));
        if (AppUtils.session.userCode.startsWith("MD")) {
            accountTypes.add(getResources().getString(R.string.distributor));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(MemberRegistration.this, R.layout.list_item, R.id.txt, accountTypes);
        accountTypeInput.setAdapter(adapter);

        accountTypeInput.setOnClickListener(new MemberRegistrationClickListener(this, 0));
        accountTypeInput.setOnItemClickListener(new ListItemClickListener(this, 10));

        Intent intent = getIntent();
        // If a mobile number comes in the intent, it is filled in and locked, and the email is
        // locked too when it is also supplied. Any field left editable gets a white box background
        // and loses its compound drawables.
        if (intent.hasExtra("MobileNumber")) {
            mobileNumberInput.setText(intent.getStringExtra("MobileNumber"));
            mobileNumberInput.setEnabled(false);
            if (intent.hasExtra("EmailID")) {
                emailInput.setText(intent.getStringExtra("EmailID"));
                emailInput.setEnabled(false);
            } else {
                emailInputLayout.setBoxBackgroundColor(Color.WHITE);
                emailInput.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mobileInputLayout.setBoxBackgroundColor(Color.WHITE);
            mobileNumberInput.setCompoundDrawables(null, null, null, null);
            emailInputLayout.setBoxBackgroundColor(Color.WHITE);
            emailInput.setCompoundDrawables(null, null, null, null);
        }

        cityInput = findViewById(R.id.txtCity);
        districtInput = findViewById(R.id.txtDistrict);
        stateInput = findViewById(R.id.txtState);
        talukaInput = findViewById(R.id.txtTaluka);
        addressInput = findViewById(R.id.txtAddress);
        countryText = findViewById(R.id.tvCountry);

        // Watches the pincode field. Setting pendingRequest to pincodeRequest and filling taluka,
        // district and state are handled in onResult's pincode branch.
        pincodeInput.addTextChangedListener(new TextWatcherHandler(this, 7));

        packageInput.setOnClickListener(new MemberRegistrationClickListener(this, 1));
        birthDateInput.setOnClickListener(new MemberRegistrationClickListener(this, 2));

        ViewHelper.setupClickableViews(registerButton, packageInput, birthDateInput);

        // Forces upper case on the business name, the personal name fields and the address fields.
        // The mobile, email, pincode, GST, commission and birth-date fields are left as typed.
        businessNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addressInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Starts with the commission sections hidden and the package field showing, as for the
        // default accountType "1".
        commissionTypeLayout.setVisibility(View.GONE);
        commissionLayout.setVisibility(View.GONE);

        // pendingRequest is still 0 at this point, so onResult takes none of its branches while it
        // holds that value.
        y_2 r = new y_2(this, this, ApiUrls.initUrl, new HashMap(),
                this, true, 5);
        r.e();
    }

    /**
     * Checks fields in a fixed order: account type, first name, last name, mobile, email, package,
     * GST, birth date, address, pincode, village, taluka, district, state, commission. The first
     * failure sets an error or shows a toast, switches to that field's tab, and usually moves
     * focus there. Nothing is sent unless every check passes.
     */
    public void onRegisterClick(View view) {
        Boolean flag = false;

        // GST is optional. When present it must be 15 characters and pass AppUtils.isValidPan (a GSTIN pattern).
        String gst = gstNumberInput.getText().toString().trim();

        // The member's own commission is taken from commissionValue. If it cannot be parsed, it
        // becomes zero, and then any positive commission entered is rejected at the final check.
        BigDecimal minCommission;
        try {
            minCommission = new BigDecimal(commissionValue);
        } catch (Exception e) {
            minCommission = BigDecimal.ZERO;
        }

        // An empty or non-numeric entry makes BigDecimal throw, which gives zero. Zero always
        // passes the "not above the limit" check as long as the limit is non-negative.
        BigDecimal commission;
        try {
            commission = new BigDecimal(commissionInput.getText().toString().trim());
        } catch (Exception e) {
            commission = BigDecimal.ZERO;
        }

        // This local holds the visible label text and hides the field of the same name. Later
        // checks that use this.accountType read the stored type code instead.
        String accountType = accountTypeInput.getText().toString().trim();

        if (!accountType.equals("")) {
            if (!FormUtils.textEquals(firstNameInput, "")) {
                if (!FormUtils.textEquals(lastNameInput, "")) {
                    if (!FormUtils.textEquals(mobileNumberInput, "")) {
                        // The mobile number must be exactly 10 characters long; for example,
                        // "98765" fails and sends the user back to the personal tab.
                        if (!FormUtils.textEquals(mobileNumberInput, "") && FormUtils.textLength(mobileNumberInput) != 10) {
                            flag = false;
                            mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                            tabHost.setCurrentTab(0);
                            mobileNumberInput.requestFocus();
                        } else {
                            if (!FormUtils.textEquals(emailInput, "")) {
                                // The email is matched against Android's Patterns.EMAIL_ADDRESS
                                // after trimming.
                                if (FormUtils.textEquals(emailInput, "") || Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                                    // On the package path, package ID text of "0" is treated as no
                                    // package chosen. This check applies only when accountType is
                                    // "1".
                                    if (this.accountType.equals("1") &&
                                            FormUtils.textEquals(packageIdText, "0")) {
                                        flag = false;
                                        AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.please_select_package));
                                        tabHost.setCurrentTab(0);
                                    } else if (!gst.equals("") && (gst.length() != 15 || !AppUtils.isValidPan(gst))) {
                                        flag = false;
                                        gstNumberInput.setError(getResources().getString(R.string.please_enter_valid_gst_number));
                                        gstNumberInput.requestFocus();
                                        tabHost.setCurrentTab(0);
                                    } else if (!FormUtils.textEquals(birthDateInput, "")) {
                                        if (!FormUtils.textEquals(addressInput, "")) {
                                            if (!FormUtils.textEquals(pincodeInput, "")) {
                                                // The pincode must be exactly 6 characters long;
                                                // "4110" fails with the valid-pincode message.
                                                if (FormUtils.textEquals(pincodeInput, "") || FormUtils.textLength(pincodeInput) == 6) {
                                                    if (!FormUtils.textEquals(cityInput, "")) {
                                                        if (!FormUtils.textEquals(talukaInput, "")) {
                                                            if (!FormUtils.textEquals(districtInput, "")) {
                                                                if (!FormUtils.textEquals(stateInput, "")) {
                                                                    // On the commission path, the entered commission may
                                                                    // not exceed the limit. compareTo ignores scale, so
                                                                    // with a limit of 2.5, an entry of 2.50 compares as
                                                                    // 0 and is allowed, while 3 compares as 1 and is
                                                                    // rejected.
                                                                    if (!this.accountType.equals("1")) {
                                                                        // Given commission must not exceed the member's own commission
                                                                        if (commission.compareTo(minCommission) <= 0) {
                                                                            flag = true;
                                                                        } else {
                                                                            flag = false;
                                                                            tabHost.setCurrentTab(0);
                                                                            commissionInput.setError(getResources().getString(R.string.commission_message));
                                                                            commissionInput.requestFocus();
                                                                        }
                                                                    } else {
                                                                        flag = true;
                                                                    }
                                                                } else {
                                                                    flag = false;
                                                                    stateInput.setError(getResources().getString(R.string.please_enter_state));
                                                                    tabHost.setCurrentTab(1);
                                                                    stateInput.requestFocus();
                                                                }
                                                            } else {
                                                                flag = false;
                                                                districtInput.setError(getResources().getString(R.string.please_enter_district));
                                                                tabHost.setCurrentTab(1);
                                                                districtInput.requestFocus();
                                                            }
                                                        } else {
                                                            flag = false;
                                                            talukaInput.setError(getResources().getString(R.string.please_enter_taluka));
                                                            tabHost.setCurrentTab(1);
                                                            talukaInput.requestFocus();
                                                        }
                                                    } else {
                                                        flag = false;
                                                        cityInput.setError(getResources().getString(R.string.please_enter_village));
                                                        tabHost.setCurrentTab(1);
                                                        cityInput.requestFocus();
                                                    }
                                                } else {
                                                    flag = false;
                                                    pincodeInput.setError(getResources().getString(R.string.please_enter_valid_pincode));
                                                    tabHost.setCurrentTab(1);
                                                    pincodeInput.requestFocus();
                                                }
                                            } else {
                                                flag = false;
                                                pincodeInput.setError(getResources().getString(R.string.please_enter_pincode));
                                                tabHost.setCurrentTab(1);
                                                pincodeInput.requestFocus();
                                            }
                                        } else {
                                            flag = false;
                                            addressInput.setError(getResources().getString(R.string.please_enter_address));
                                            tabHost.setCurrentTab(1);
                                            addressInput.requestFocus();
                                        }
                                    } else {
                                        flag = false;
                                        AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.please_enter_birth_date));
                                        tabHost.setCurrentTab(0);
                                    }
                                } else {
                                    flag = false;
                                    emailInput.setError(getResources().getString(R.string.please_enter_valid_email_id));
                                    tabHost.setCurrentTab(0);
                                    emailInput.requestFocus();
                                }
                            } else {
                                flag = false;
                                emailInput.setError(getResources().getString(R.string.please_enter_email_id));
                                tabHost.setCurrentTab(0);
                                emailInput.requestFocus();
                            }
                        }
                    } else {
                        flag = false;
                        mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
                        tabHost.setCurrentTab(0);
                        mobileNumberInput.requestFocus();
                    }
                } else {
                    flag = false;
                    lastNameInput.setError(getResources().getString(R.string.please_enter_last_name));
                    tabHost.setCurrentTab(0);
                    lastNameInput.requestFocus();
                }
            } else {
                flag = false;
                firstNameInput.setError(getResources().getString(R.string.please_enter_first_name));
                tabHost.setCurrentTab(0);
                firstNameInput.requestFocus();
            }
        } else {
            flag = false;
            AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.please_select_account_type));
            tabHost.setCurrentTab(0);
        }

        // Values put directly into the map are passed through AppUtils.encrypt first.
        if (flag) {
            HashMap<String, String> user_details = new HashMap<>();

            // The label is mapped to a code: customer gives 6, retailer gives 5, distributor gives
            // 4. A label that matches none of them leaves an empty string, which is encrypted and
            // sent as it is.
            String encrypted_customer_type = "";
            String accountTypeValue = accountTypeInput.getText().toString().trim();
            if (accountTypeValue.equals(getResources().getString(R.string.customer))) {
                encrypted_customer_type = String.valueOf(6);
            } else if (accountTypeValue.equals(getResources().getString(R.string.retailer))) {
                encrypted_customer_type = String.valueOf(5);
            } else if (accountTypeValue.equals(getResources().getString(R.string.distributor))) {
                encrypted_customer_type = String.valueOf(4);
            }
            user_details.put("customer_type", AppUtils.encrypt(encrypted_customer_type));

            FormUtils.putText(businessNameInput, user_details, "business_name");
            FormUtils.putText(gstNumberInput, user_details, "gst_number");
            FormUtils.putText(firstNameInput, user_details, "first_name");
            FormUtils.putText(lastNameInput, user_details, "last_name");

            // Converts "dd/MM/yyyy" to "yyyy-MM-dd"; for example, "05/03/1990" becomes
            // "1990-03-05". SimpleDateFormat is lenient by default, so "31/02/1990" rolls over to
            // "1990-03-03". If parsing throws, bdate stays empty and that empty value is encrypted
            // and sent.
            String bdate = "";
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(birthDateInput.getText().toString().trim());
                bdate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            user_details.put("date_of_birth", AppUtils.encrypt(bdate));

            FormUtils.putText(addressInput, user_details, "address");
            FormUtils.putText(cityInput, user_details, "village");
            FormUtils.putText(pincodeInput, user_details, "pincode");
            FormUtils.putText(talukaInput, user_details, "taluka");
            FormUtils.putText(districtInput, user_details, "district");
            FormUtils.putText(stateInput, user_details, "state");
            FormUtils.putText(emailInput, user_details, "email");
            FormUtils.putText(mobileNumberInput, user_details, "mobile");

            // Attaches the signed-in user's id as upline_id.
            user_details.put("upline_id", AppUtils.encrypt(AppUtils.userId));

            // The commission path sends commission_type, commission and is_percent. The package
            // path sends only package_id, so each request carries one group or the other, never
            // both.
            if (!this.accountType.equals("1")) {
                user_details.put("commission_type", AppUtils.encrypt(this.accountType));
                BigDecimal newCommission;
                try {
                    newCommission = new BigDecimal(commissionInput.getText().toString().trim());
                } catch (Exception e) {
                    newCommission = BigDecimal.ZERO;
                }
                // The value is normalized before sending: "10.00" strips to 1E+1 and prints as
                // "10", and "2.50" prints as "2.5".
                user_details.put("commission", AppUtils.encrypt(newCommission.stripTrailingZeros().toPlainString()));
                user_details.put("is_percent", AppUtils.encrypt(this.commissionType));
            } else {
                user_details.put("package_id", AppUtils.encrypt(packageIdText.getText().toString().trim()));
            }

            // This must be set before the request is built so that onResult routes the reply to
            // the registration branch.
            pendingRequest = registerRequest;
            ServerRequest r = new ServerRequest(MemberRegistration.this, this, ApiUrls.registerUrl, user_details,
                    this, true);
            r.b();
        }
    }

    /**
     * Acts only when flag is false, and picks the branch by pendingRequest. A registration reply
     * shows a toast for success, failure, existing email, or "4" (shown as an existing mobile
     * number), and only success closes the activity. Any other status is ignored.
     */
    @Override
    public final void onResult(String result, boolean flag) {
        if (!flag) {
            if (pendingRequest.compareTo(registerRequest) == 0) {
                if (result.equals(StatusCodes2.successCode.toString())) {
                    AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.registration_successful));
                    finish();
                } else if (result.equals(StatusCodes2.failureCode.toString())) {
                    AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.registration_failed));
                } else if (result.equals(StatusCodes2.emailExistsCode.toString())) {
                    AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.email_id_already_exists));
                } else if (result.equals("4")) {
                    AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.mobile_number_already_exists));
                }
            } else if (pendingRequest.compareTo(pincodeRequest) == 0) {
                // Any reply other than the invalid-pincode code is parsed as a JSON object. The
                // fields are set one by one, so if "state" is missing, taluka and district are
                // already filled when the JSONException is caught.
                if (!result.equals(StatusCodes2.invalidPincodeCode.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        talukaInput.setText(jsonObject.getString("taluka"));
                        districtInput.setText(jsonObject.getString("district"));
                        stateInput.setText(jsonObject.getString("state"));
                        // The country label is always set to "India" after a successful lookup.
                        countryText.setText("India");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(MemberRegistration.this, getResources().getString(R.string.invalid_pincode));
                }
            } else if (pendingRequest.compareTo(packageListRequest) == 0) {
                // A fresh list is created before parsing. If an entry fails, the packages read
                // before it remain and the rest are dropped. The id and name strings are stored as
                // received.
                packageList = new ArrayList();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String encryptedPackageId = jsonObject.getString("package_id");
                        String encryptedPackageName = jsonObject.getString("package_name");
                        packageList.add(new PackageEntry(encryptedPackageId, encryptedPackageName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The up arrow runs the same back handling as the device back button, then defers to the
     * superclass for the return value.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Stores the three values that onRegisterClick reads later, then switches the form. Any type
     * other than "1" shows the commission sections and hides the package field, and "1" does the
     * reverse.
     */
    public final void updateCommissionFields(String accountType, String commissionValue, String commissionType) {
        this.accountType = accountType;
        this.commissionValue = commissionValue;
        this.commissionType = commissionType;
        if (!accountType.equals("1")) {
            commissionTypeLayout.setVisibility(View.VISIBLE);
            commissionLayout.setVisibility(View.VISIBLE);
            packageInputLayout.setVisibility(View.GONE);
            // In percent mode the limit is shown without trailing zeros; for example, "5.000" is
            // shown as "5%", and unparseable text is shown as "0%". Otherwise the rupee label is
            // followed by commissionValue exactly as given.
            if (commissionType.equals(SortOrder.MODE_ONE.toString())) {
                BigDecimal c;
                try {
                    c = new BigDecimal(commissionValue);
                } catch (Exception e) {
                    c = BigDecimal.ZERO;
                }
                commissionText.setText(c.stripTrailingZeros().toPlainString() + "%");
                commissionInputLayout.setHint(getResources().getString(R.string.given_commission) + " (%)");
            } else {
                commissionText.setText(getResources().getString(R.string.rupee) + " " + commissionValue);
                commissionInputLayout.setHint(getResources().getString(R.string.given_commission) + " (" + getResources().getString(R.string.rupee) + ")");
            }
        } else {
            commissionTypeLayout.setVisibility(View.GONE);
            commissionLayout.setVisibility(View.GONE);
            packageInputLayout.setVisibility(View.VISIBLE);
        }
    }
}
