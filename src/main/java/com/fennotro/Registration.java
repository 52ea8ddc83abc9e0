/*
 * Runs a three-tab sign-up form (personal, address, credentials) and posts it to the registration
 * endpoint. onRegisterClick checks the fields in a fixed order and stops at the first failure,
 * switching to the tab that holds the bad field. When every check passes, it fills a map and
 * starts a ServerRequest. Replies come back to onResult, which uses the shared request_state to
 * tell a registration reply from a pincode lookup reply. onCreate must run first: it builds the
 * tabs, binds every field, hides the credentials tab and attaches the pincode watcher.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ViewHelper;

import app.listeners2.ClickHandler;
import app.listeners2.FormUtils;
import app.listeners2.TextWatcherHandler;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.StatusCodes2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity implements BooleanCallback {

    /**
     * Holds tabs at fixed indices: 0 personal, 1 address, 2 credentials. Validation relies on
     * these indices in its setCurrentTab calls.
     */
    public TabHost tabHost;
    public static final int FIRST_TAB = 0;
    /**
     * Only used while the credentials tab at index 2 is visible; referCodeTIE is always sent.
     */
    public TextInputEditText referCodeTIE, passwordTIE, confirmPasswordTIE, pinTIE, confirmPinTIE;
    public AutoCompleteTextView accountTypeACT;
    public EditText firstNameET, lastNameET, mobileNumberET, emailET, businessNameET, gstNumberET, birthDateET, addressET,
            villageET, talukaET, districtET, stateET, pinCodeEt;

    public CheckBox cb_terms;
    public TextView tv_countryTV;
    public Button btn_register;
    /**
     * Records which request is in flight so that onResult can interpret the reply. It must be set
     * before the request starts.
     */
    public Integer request_state = 0;

    /**
     * Compared against request_state with compareTo in onResult; the two values must stay
     * distinct.
     */
    public final Integer REQUEST_REGISTER = 1;
    public final Integer REQUEST_PINCODE_LOOKUP = 3;


    /**
     * Checks the fields from top to bottom and reports only the first one that fails. Each failure
     * sets isValid to false, switches to the tab holding that field and shows an error or toast,
     * so the user fixes one problem per tap.
     */
    public void onRegisterClick(View view) {
        HashMap<String, String> postData = new HashMap<>();
        Boolean isValid;

        // GST number is optional. If it is filled in, it must have exactly 15 characters after
        // trimming and also pass AppUtils.isValidPan. An empty field skips both tests; a
        // 14-character value fails.
        if (gstNumberET.getText().toString().trim().equals("") || (gstNumberET.getText().toString().trim().length() == 15 && AppUtils.isValidPan(gstNumberET.getText().toString().trim()))) {

            if (!accountTypeACT.getText().toString().trim().equals("")) {

                if (!FormUtils.textEquals(firstNameET, "")) {

                    if (!FormUtils.textEquals(lastNameET, "")) {

                        if (!FormUtils.textEquals(mobileNumberET, "")) {

                            // Mobile number must be exactly 10 characters after trimming, so
                            // "98765 4321" with its inner space (10 after trim) passes the length
                            // test while "987654321" fails.
                            if (FormUtils.textEquals(mobileNumberET, "") || mobileNumberET.getText().toString().trim().length() == 10) {

                                if (!FormUtils.textEquals(emailET, "")) {

                                    // Uses the platform Patterns.EMAIL_ADDRESS matcher on the
                                    // trimmed text.
                                    if (FormUtils.textEquals(emailET, "") || Patterns.EMAIL_ADDRESS.matcher(emailET.getText().toString().trim()).matches()) {

                                        // Birth date is only checked for being non-empty here. Its
                                        // format is parsed later, when the request is built.
                                        if (!FormUtils.textEquals(birthDateET, "")) {

                                            if (!FormUtils.textEquals(addressET, "")) {
                                                if (!FormUtils.textEquals(pinCodeEt, "")) {
                                                    // Pincode must be exactly 6 characters after
                                                    // trimming.
                                                    if (FormUtils.textEquals(pinCodeEt, "") || pinCodeEt.getText().toString().trim().length() == 6) {

                                                        if (!FormUtils.textEquals(villageET, "")) {

                                                            if (!FormUtils.textEquals(talukaET, "")) {

                                                                if (!FormUtils.textEquals(districtET, "")) {

                                                                    if (!FormUtils.textEquals(stateET, "")) {

                                                                        // Password and PIN rules apply only while the
                                                                        // credentials tab is visible. onCreate hides it, and
                                                                        // while it stays hidden this branch is skipped, so
                                                                        // only the terms checkbox is checked.
                                                                        if (tabHost.getTabWidget().getChildAt(2).getVisibility() == View.VISIBLE) {
                                                                            // Requires at least 8 characters with one uppercase
                                                                            // letter, one lowercase letter, one digit and one of
                                                                            // #?!@$%^&*-. For example, "Abcdef1!" passes and
                                                                            // "abcdef1!" fails for lack of an uppercase letter.
                                                                            String PASSWORD_PATTERN = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$";
                                                                            Boolean isPassValid = Pattern.compile(PASSWORD_PATTERN).matcher(passwordTIE.getText().toString().trim()).find();
                                                                            if (!isPassValid) {
                                                                                isValid = false;
                                                                                tabHost.setCurrentTab(2);
                                                                                passwordTIE.setError(getResources().getString(R.string.please_enter_valid_password));
                                                                                passwordTIE.requestFocus();
                                                                            } else if (passwordTIE.getText().toString().trim().equals(confirmPasswordTIE.getText().toString().trim())) {

                                                                                // The PIN must be exactly 4 characters as reported
                                                                                // by FormUtils.textLength; the confirm PIN must then
                                                                                // equal it after trimming.
                                                                                if (FormUtils.textLength(pinTIE) == 4) {

                                                                                    if (pinTIE.getText().toString().trim().equals(confirmPinTIE.getText().toString().trim())) {
                                                                                        // The terms checkbox is the last gate; an unchecked
                                                                                        // box only shows a toast, without changing tab.
                                                                                        if (cb_terms.isChecked()) {
                                                                                            isValid = true;
                                                                                        } else {
                                                                                            isValid = false;
                                                                                            AppUtils.showToast(Registration.this, getResources().getString(R.string.please_check_terms_and_conditions));
                                                                                        }
                                                                                    } else {
                                                                                        isValid = false;
                                                                                        tabHost.setCurrentTab(2);
                                                                                        AppUtils.showToast(Registration.this, getResources().getString(R.string.pin_and_confirm_pin_do_not_match));
                                                                                    }

                                                                                } else {
                                                                                    isValid = false;
                                                                                    tabHost.setCurrentTab(2);
                                                                                    pinTIE.setError(getResources().getString(R.string.please_enter_valid_pin));
                                                                                    pinTIE.requestFocus();
                                                                                }
                                                                            } else {
                                                                                isValid = false;
                                                                                tabHost.setCurrentTab(2);
                                                                                AppUtils.showToast(Registration.this, getResources().getString(R.string.password_and_confirm_password_do_not_match));
                                                                            }
                                                                        } else {
                                                                            if (cb_terms.isChecked()) {
                                                                                isValid = true;
                                                                            } else {
                                                                                isValid = false;
                                                                                AppUtils.showToast(Registration.this, getResources().getString(R.string.please_check_terms_and_conditions));
                                                                            }
                                                                        }

                                                                    } else {
                                                                        isValid = false;
                                                                        stateET.setError(getResources().getString(R.string.please_enter_state));
                                                                        tabHost.setCurrentTab(1);
                                                                        stateET.requestFocus();
                                                                    }
                                                                } else {
                                                                    isValid = false;
                                                                    districtET.setError(getResources().getString(R.string.please_enter_district));
                                                                    tabHost.setCurrentTab(1);
                                                                    districtET.requestFocus();
                                                                }

                                                            } else {
                                                                isValid = false;
                                                                talukaET.setError(getResources().getString(R.string.please_enter_taluka));
                                                                tabHost.setCurrentTab(1);
                                                                talukaET.requestFocus();
                                                            }

                                                        } else {
                                                            isValid = false;
                                                            tabHost.setCurrentTab(1);
                                                            villageET.setError(getResources().getString(R.string.please_enter_village));
                                                            villageET.requestFocus();
                                                        }
                                                    } else {
                                                        isValid = false;
                                                        pinCodeEt.setError(getResources().getString(R.string.please_enter_valid_pincode));
                                                        tabHost.setCurrentTab(1);
                                                        pinCodeEt.requestFocus();
                                                    }
                                                } else {
                                                    isValid = false;
                                                    pinCodeEt.setError(getResources().getString(R.string.please_enter_pincode));
                                                    tabHost.setCurrentTab(1);
                                                    pinCodeEt.requestFocus();
                                                }

                                            } else {
                                                isValid = false;
                                                tabHost.setCurrentTab(1);
                                                addressET.setError(getResources().getString(R.string.please_enter_address));
                                                addressET.requestFocus();
                                            }

                                        } else {
                                            isValid = false;
                                            tabHost.setCurrentTab(0);
                                            AppUtils.showToast(Registration.this, getResources().getString(R.string.please_enter_birth_date));
                                        }

                                    } else {
                                        isValid = false;
                                        tabHost.setCurrentTab(0);
                                        emailET.setError(getResources().getString(R.string.please_enter_valid_email_id));
                                        emailET.requestFocus();
                                    }

                                } else {
                                    isValid = false;
                                    tabHost.setCurrentTab(0);
                                    emailET.setError(getResources().getString(R.string.please_enter_email_id));
                                    emailET.requestFocus();
                                }

                            } else {
                                isValid = false;
                                tabHost.setCurrentTab(0);
                                mobileNumberET.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                                mobileNumberET.requestFocus();
                            }

                        } else {
                            isValid = false;
                            tabHost.setCurrentTab(0);
                            mobileNumberET.setError(getResources().getString(R.string.please_enter_mobile_number));
                            mobileNumberET.requestFocus();
                        }

                    } else {
                        isValid = false;
                        tabHost.setCurrentTab(0);
                        lastNameET.setError(getResources().getString(R.string.please_enter_last_name));
                        lastNameET.requestFocus();
                    }

                } else {
                    isValid = false;
                    tabHost.setCurrentTab(0);
                    firstNameET.setError(getResources().getString(R.string.please_enter_first_name));
                    firstNameET.requestFocus();
                }

            } else {
                isValid = false;
                tabHost.setCurrentTab(0);
                AppUtils.showToast(Registration.this, getResources().getString(R.string.please_select_account_type));
            }
        } else {
            isValid = false;
            gstNumberET.setError(getResources().getString(R.string.please_enter_valid_gst_number));
            gstNumberET.requestFocus();
            tabHost.setCurrentTab(0);
        }

        // Builds and sends the request only after every check above has passed.
        if (isValid) {

            // Maps the chosen account type to a numeric code by prefix match, checked in this
            // order: customer 6, retailer 5, distributor 4, master distributor 3. The first match
            // wins, so the order matters if one label starts with another. If nothing matches, the
            // empty string is passed to encrypt.
            String customer_type = "";
            if (accountTypeACT.getText().toString().trim().startsWith(getResources().getString(R.string.customer))) {
                customer_type = String.valueOf(6);
            } else if (accountTypeACT.getText().toString().trim().startsWith(getResources().getString(R.string.retailer))) {
                customer_type = String.valueOf(5);
            } else if (accountTypeACT.getText().toString().trim().startsWith(getResources().getString(R.string.distributor))) {
                customer_type = String.valueOf(4);
            } else if (accountTypeACT.getText().toString().trim().startsWith(getResources().getString(R.string.master_distributor))) {
                customer_type = String.valueOf(3);
            }

            // Only customer_type and date_of_birth are passed through AppUtils.encrypt here; every
            // other field goes through FormUtils.putText.
            postData.put("customer_type", AppUtils.encrypt(customer_type));
            FormUtils.putText(businessNameET, postData, "business_name");
            FormUtils.putText(firstNameET, postData, "first_name");
            FormUtils.putText(lastNameET, postData, "last_name");
            FormUtils.putText(gstNumberET, postData, "gst_number");

            // Converts the displayed dd/MM/yyyy date to yyyy-MM-dd, so "05/03/1990" becomes
            // "1990-03-05". SimpleDateFormat parses leniently by default, so "31/02/1990" rolls
            // over to "1990-03-03".
            String birthDate = "";
            SimpleDateFormat inSDF = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat outSDF = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = inSDF.parse(birthDateET.getText().toString().trim());
                birthDate = outSDF.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            postData.put("date_of_birth", AppUtils.encrypt(birthDate));
            FormUtils.putText(emailET, postData, "email");
            FormUtils.putText(addressET, postData, "address");
            FormUtils.putText(villageET, postData, "village");
            FormUtils.putText(pinCodeEt, postData, "pincode");
            FormUtils.putText(talukaET, postData, "taluka");
            FormUtils.putText(districtET, postData, "district");
            FormUtils.putText(stateET, postData, "state");
            FormUtils.putText(mobileNumberET, postData, "mobile");
            FormUtils.putText(referCodeTIE, postData, "refer_code");
            // Password and PIN are sent only while the credentials tab is visible, under the same
            // condition used during validation. The confirm fields are never sent.
            if (tabHost.getTabWidget().getChildAt(2).getVisibility() == View.VISIBLE) {
                FormUtils.putText(passwordTIE, postData, "custom_password");
                FormUtils.putText(pinTIE, postData, "pin");
            }

            // request_state is set before the request starts, because onResult reads it to decide
            // how to parse the reply.
            request_state = REQUEST_REGISTER;
            new ServerRequest(this, this, ApiUrls.REGISTRATION_URL, postData, Registration.this, Boolean.TRUE).b();
        }

    }

    @Override
    public final void onResult(String result, boolean isError) {

        if (!isError) {
            if (request_state.compareTo(REQUEST_REGISTER) == 0) {
                // Request for register
                if (result.equals(StatusCodes2.SUCCESS.toString())) {
                    AppUtils.showToast(Registration.this, getResources().getString(R.string.registration_successful));
                    // Closes the activity only on success; on failure or a duplicate the form
                    // stays open for another attempt.
                    Registration.this.finish();
                } else if (result.equals(StatusCodes2.FAILURE.toString())) {
                    AppUtils.showToast(Registration.this, getResources().getString(R.string.registration_failed));
                } else if (result.equals(StatusCodes2.ALREADY_EXISTS.toString())) {
                    AppUtils.showToast(Registration.this, getResources().getString(R.string.email_id_already_exists));
                }
            } else if (request_state.compareTo(REQUEST_PINCODE_LOOKUP) == 0) {
                // A lookup reply is either the INVALID status text or a JSON object with taluka,
                // district and state keys.
                if (result.equals(StatusCodes2.INVALID.toString())) {
                    AppUtils.showToast(Registration.this, getResources().getString(R.string.invalid_pincode));
                } else {
                    try {
                        // Fields are filled one at a time. If a key is missing, getString throws
                        // and the catch only logs it, so the fields already set keep their values.
                        // For example, a reply without "district" sets taluka only. The country
                        // label is set only after all three fields succeed.
                        JSONObject obj = new JSONObject(result);
                        talukaET.setText(obj.getString("taluka"));
                        districtET.setText(obj.getString("district"));
                        stateET.setText(obj.getString("state"));
                        tv_countryTV.setText("India");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        getSupportActionBar().setTitle(R.string.registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        // Tabs are added in the order personal, address, credentials, which gives the indices 0, 1
        // and 2 used throughout validation.
        TabHost.TabSpec photospec = tabHost.newTabSpec(getResources().getString(R.string.personal));
        photospec.setContent(R.id.tab1);
        photospec.setIndicator(getResources().getString(R.string.personal));
        tabHost.addTab(photospec);

        TabHost.TabSpec videospec = tabHost.newTabSpec(getResources().getString(R.string.address));
        videospec.setContent(R.id.tab2);
        videospec.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(videospec);

        TabHost.TabSpec songspec = tabHost.newTabSpec(getResources().getString(R.string.credentials));
        songspec.setIndicator(getResources().getString(R.string.credentials));
        songspec.setContent(R.id.tab3);
        tabHost.addTab(songspec);


        accountTypeACT = (AutoCompleteTextView) findViewById(R.id.txtAccount);
        firstNameET = (EditText) findViewById(R.id.txtFirstName);
        lastNameET = (EditText) findViewById(R.id.txtLastName);
        mobileNumberET = (EditText) findViewById(R.id.txtMobileNumber);
        emailET = (EditText) findViewById(R.id.txtEmailID);
        pinCodeEt = (EditText) findViewById(R.id.txtPincode);
        btn_register = (Button) findViewById(R.id.btnRegister);
        cb_terms = (CheckBox) findViewById(R.id.cbTerms);
        businessNameET = (EditText) findViewById(R.id.txtBusinessName);
        gstNumberET = (EditText) findViewById(R.id.txtGSTNumber);
        birthDateET = (EditText) findViewById(R.id.txtBirthDate);
        TextInputLayout gstNumberIL = findViewById(R.id.txtIpGSTNumber);
        TextInputLayout birthDateIL = findViewById(R.id.txtIpBirthDate);
        TextInputLayout emailIL = findViewById(R.id.txtIpEmail);
        referCodeTIE = findViewById(R.id.txtReferCode);
        TextInputLayout referCodeIL = findViewById(R.id.txtILReferCode);
        TextInputLayout accountIL = findViewById(R.id.txtILAccount);
        passwordTIE = findViewById(R.id.txtPassword);
        confirmPasswordTIE = findViewById(R.id.txtConfirmPassword);
        pinTIE = findViewById(R.id.txtPIN);
        confirmPinTIE = findViewById(R.id.txtConfirmPIN);

        // Hides the credentials tab indicator. This must come after the three addTab calls,
        // because child 2 of the tab widget exists only then.
        tabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);


        // Makes the phrase "Terms and Conditions" in the checkbox text clickable, handled by
        // ClickHandler with index 0.
        AppUtils.setClickableSpans(
                cb_terms,
                new Pair[]{new Pair<>("Terms and Conditions", new ClickHandler(this, 0))}
        );

        Intent i = getIntent();
        // Prefills only when both MobileNumber and ReferCode extras are present. The mobile field
        // is then locked. Email is filled and locked only if the EmailID extra also exists. The
        // refer code stays editable.
        if (i.hasExtra("MobileNumber") && i.hasExtra("ReferCode")) {
            mobileNumberET.setText(i.getStringExtra("MobileNumber"));
            mobileNumberET.setEnabled(false);
            if (i.hasExtra("EmailID")) {
                emailET.setText(i.getStringExtra("EmailID"));
                emailET.setEnabled(false);
            }
            String referCode = i.getStringExtra("ReferCode");
            referCodeTIE.setText(referCode);
        }


        // The dropdown offers only the customer and retailer labels, though the prefix mapping in
        // onRegisterClick also knows distributor and master distributor.
        List<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.customer));
        items.add(getResources().getString(R.string.retailer));


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, items);
        accountTypeACT.setAdapter(adapter);
        accountTypeACT.setOnClickListener(new ClickHandler(Registration.this, 1));

        // These address fields are bound after the tab and dropdown setup. Validation, onResult
        // and the filters below all use them, so they must stay bound before those run.
        villageET = (EditText) findViewById(R.id.txtCity);
        districtET = (EditText) findViewById(R.id.txtDistrict);
        stateET = (EditText) findViewById(R.id.txtState);
        talukaET = (EditText) findViewById(R.id.txtTaluka);
        addressET = (EditText) findViewById(R.id.txtAddress);
        tv_countryTV = (TextView) findViewById(R.id.tvCountry);

        // The pincode text watcher and the birth date click handler are attached here; both work
        // through the shared helper classes with their own indices.
        pinCodeEt.addTextChangedListener(new TextWatcherHandler(this, 0));
        birthDateET.setOnClickListener(new ClickHandler(this, 2));
        ViewHelper.prepareViews(btn_register, birthDateET);
        // setFilters replaces any filters already on a field, so each of these fields keeps only
        // the AllCaps filter, which upper-cases typed text.
        businessNameET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstNameET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastNameET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        addressET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        villageET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
