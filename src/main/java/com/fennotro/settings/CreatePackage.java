/*
 * Creates a package, or renames one passed in by the launching intent, from a name and a customer
 * type. onCreate builds the customer type choices and prefills the form when editing. onAddClick
 * validates, then saves at once for an edit or opens a ConfirmDialog for a new package.
 * savePackage posts to ApiUrls.SAVE_PACKAGE, and onResult reacts to the reply. The customer type
 * travels as a numeric code: 6 for customer, 5 for retailer and 4 for distributor, mapped in
 * savePackage and reversed in onCreate.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.FilteredArrayAdapter;
import app.listeners2.Dispatcher;
import app.listeners2.FormUtils;
import app.listeners2.MultiCallback;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.PackageEntry;
import app.misc.StatusCodes2;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialogs.ConfirmDialog;

import app.alignment.AlignmentType;

import app.buttons.DialogButton;

import app.ui.ViewHelper;

public class CreatePackage extends AppCompatActivity implements BooleanCallback {

    /**
     * Code sent when the chosen customer type text matches none of the three options.
     */
    public static final int DEFAULT_CUSTOMER_TYPE = 0x0;

    public TextInputEditText packageNameInput;
    public AutoCompleteTextView customerTypeInput;
    public Button addButton;

    /**
     * True only when the launching intent carries both the Package and isEdit extras and isEdit is
     * set. It skips the confirmation and switches titles and messages to renaming.
     */
    public Boolean isEdit = false;
    /**
     * Package being renamed; its id is posted as package_id. It is null when the intent carries no
     * Package extra and is read only while isEdit.
     */
    public PackageEntry packageRecord;

    /**
     * Requires a name, then a customer type. A missing name puts an error on the field and focuses
     * it, while a missing type only shows a toast. With both present, an edit is saved at once and
     * a new package waits for the dialog's yes or no button.
     */
    public void onAddClick(View v) {
        Boolean isValid;
        if (FormUtils.textEquals(packageNameInput, "")) {
            isValid = false;
            packageNameInput.setError(getResources().getString(R.string.please_enter_package_name));
            packageNameInput.requestFocus();
        } else if (customerTypeInput.getText().toString().trim().equals("")) {
            isValid = false;
            int requestData = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_customer_type));
        } else {
            isValid = true;
        }

        if (isValid) {
            if (isEdit) {
                savePackage();
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmationData(0x19, getResources().getString(R.string.create_package), AlignmentType.CENTER), new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_create)), false,
                        new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new MultiCallback(this, 0x11), 2),
                        new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new Dispatcher(this, 0xc), 2),
                        -111);
                confirmDialog.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_package);

        getSupportActionBar().setTitle(R.string.create_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        packageNameInput = (TextInputEditText) findViewById(R.id.txtPackageName);
        customerTypeInput = (AutoCompleteTextView) findViewById(R.id.txtCustomerType);
        addButton = (Button) findViewById(R.id.btnAdd);

        // Names are upper-cased and capped at 25 characters as they are typed.
        packageNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});

        ArrayList<String> customerTypeList = new ArrayList<>();
        customerTypeList.add(getResources().getString(R.string.customer));
        customerTypeList.add(getResources().getString(R.string.retailer));

        // Distributor is offered only when the session's user code starts with "MD"; other users
        // see customer and retailer.
        if (AppUtils.session.userCode.startsWith("MD")) {
            customerTypeList.add(getResources().getString(R.string.distributor));
        }

        FilteredArrayAdapter customerListAdapter = new FilteredArrayAdapter(this, customerTypeList, 0x1);
        customerTypeInput.setAdapter(customerListAdapter);

        Intent intent = getIntent();
        // Both extras must be present to prefill. A stored type other than 4, 5 or 6 leaves the
        // type empty, so onAddClick will ask for one.
        if (intent.hasExtra("Package") && intent.hasExtra("isEdit")) {
            packageRecord = (PackageEntry) intent.getSerializableExtra("Package");
            isEdit = intent.getBooleanExtra("isEdit", false);

            packageNameInput.setText(packageRecord.name);
            if (packageRecord.customerType.equals(String.valueOf(6))) {
                customerTypeInput.setText(R.string.customer);
            } else if (packageRecord.customerType.equals(String.valueOf(5))) {
                customerTypeInput.setText(R.string.retailer);
            } else if (packageRecord.customerType.equals(String.valueOf(4))) {
                customerTypeInput.setText(R.string.distributor);
            }

            // If the extras are present but isEdit is false, the fields are prefilled yet the
            // screen still creates a new package through the confirmation dialog.
            if (isEdit) {
                getSupportActionBar().setTitle(R.string.rename_package);
                addButton.setText(R.string.rename);
            }
        }

        ViewHelper.applyTheme(addButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(String result, boolean error) {
        // Only the result string is read, not the error flag. SUCCESS finishes with RESULT_OK.
        // FAILURE and PACKAGE_LIMIT show toasts and keep the form open, and any other value does
        // nothing.
        if (result.equals(StatusCodes2.SUCCESS.toString())) {
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, isEdit ? getResources().getString(R.string.package_renamed_successfully) : getResources().getString(R.string.package_created_successfully));
            setResult(RESULT_OK, new Intent(this, Packages.class));
            finish();
        } else if (result.equals(StatusCodes2.FAILURE.toString())) {
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, isEdit ? getResources().getString(R.string.failed_to_rename_package) : getResources().getString(R.string.failed_to_create_package));
        } else if (result.equals(StatusCodes2.PACKAGE_LIMIT.toString())) {
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(this, getResources().getString(R.string.package_limit_error));
        }
    }

    /**
     * Maps the chosen type text back to its code by comparing it with the same string resources
     * used for the choices. For example, picking retailer posts customer_type as the encrypted
     * form of "5".
     */
    public final void savePackage() {
        HashMap<String, String> postData = new HashMap<>();
        FormUtils.putText(packageNameInput, postData, "package_name");

        String customerType = customerTypeInput.getText().toString().trim();
        Integer customerTypeId = DEFAULT_CUSTOMER_TYPE;
        if (customerType.equals(getResources().getString(R.string.customer))) {
            customerTypeId = 6;
        } else if (customerType.equals(getResources().getString(R.string.retailer))) {
            customerTypeId = 5;
        } else if (customerType.equals(getResources().getString(R.string.distributor))) {
            customerTypeId = 4;
        }

        postData.put("customer_type", AppUtils.encrypt(String.valueOf(customerTypeId)));

        // Only a rename adds package_id; creation sends just the name and the customer type.
        if (isEdit) {
            postData.put("package_id", AppUtils.encrypt(packageRecord.id));
        }

        new ServerRequest(CreatePackage.this, this, ApiUrls.SAVE_PACKAGE, postData, this, true).b();
    }

}
