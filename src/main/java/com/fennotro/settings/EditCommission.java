/*
 * Edits how a package's commission is passed on. The PackageDetail received under "PackageDetails"
 * is shown: its own commission read-only with a percent or rupee unit, and the given commission,
 * type, mode and status as an editable field and radio buttons. onOkClick checks the entry against
 * the package's commission, writes the choices back into the same PackageDetail and returns it as
 * the activity result under the same key. onOkClick relies on packageDetails, which is set only
 * when the launch intent carries that extra.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ViewHelper;

import java.math.BigDecimal;

import app.misc.PackageDetail;
import app.misc.PaymentCodes;
import app.misc.SortOrder;
import app.misc.TypeCodes;

public class EditCommission extends AppCompatActivity {

    TextInputLayout ipCommission, ipGivenCommission;
    TextInputEditText txtCommission, txtGivenCommission;
    RadioButton rbCommission, rbSurcharge, rbPercent, rbFlat, rbActive, rbDeactive;
    Button btnOk;
    PackageDetail packageDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_commission);
        getSupportActionBar().setTitle(R.string.edit_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ipCommission = findViewById(R.id.txtIpCommission);
        txtCommission = findViewById(R.id.txtCommission);
        txtGivenCommission = findViewById(R.id.txtGivenCommission);
        rbCommission = findViewById(R.id.rbCommission);
        rbSurcharge = findViewById(R.id.rbSurcharge);
        rbPercent = findViewById(R.id.rbPercent);
        rbFlat = findViewById(R.id.rbFlat);
        rbActive = findViewById(R.id.rbActive);
        rbDeactive = findViewById(R.id.rbDeactive);
        btnOk = findViewById(R.id.btnOk);
        ipGivenCommission = findViewById(R.id.txtIpGivenCommission);

        Intent intent = getIntent();
        if(intent.hasExtra("PackageDetails")) {
            packageDetails = (PackageDetail) intent.getSerializableExtra("PackageDetails");
            // The package name replaces the default title.
            getSupportActionBar().setTitle(packageDetails.getName());

            // The hint follows the package's own type, so the read-only field reads as commission
            // or surcharge.
            if (packageDetails.getCommissionType().equals(PaymentCodes.COMMISSION.toString())) {
                ipCommission.setHint(getResources().getString(R.string.commission));
            } else if (packageDetails.getCommissionType().equals(PaymentCodes.SURCHARGE.toString())) {
                ipCommission.setHint(getResources().getString(R.string.surcharge));
            }

            String commission_value = "";
            // MODE_ONE is shown as a percentage, e.g. value 2.5 gives "2.5 %", and MODE_TWO as an
            // amount after the rupee string; any other mode leaves the field empty.
            if (packageDetails.getCommissionMode().equals(SortOrder.MODE_ONE.toString())) {
                commission_value = packageDetails.getCommissionValue() + " %";
            } else if (packageDetails.getCommissionMode().equals(SortOrder.MODE_TWO.toString())) {
                commission_value = getResources().getString(R.string.rupee) + " " + packageDetails.getCommissionValue();
            }
            txtCommission.setText(commission_value);
            txtGivenCommission.setText(packageDetails.getGivenCommission());

            // A type, mode or status matching neither code leaves every radio button in that group
            // as the layout set it.
            if (packageDetails.getGivenType().equals(PaymentCodes.COMMISSION.toString())) {
                rbCommission.setChecked(true);
                ipGivenCommission.setHint(getResources().getString(R.string.given_commission));
            } else if (packageDetails.getGivenType().equals(PaymentCodes.SURCHARGE.toString())) {
                rbSurcharge.setChecked(true);
                ipGivenCommission.setHint(getResources().getString(R.string.given_surcharge));
            }

            if (packageDetails.getGivenMode().equals(SortOrder.MODE_ONE.toString())) {
                rbPercent.setChecked(true);
            } else if (packageDetails.getGivenMode().equals(SortOrder.MODE_TWO.toString())) {
                rbFlat.setChecked(true);
            }

            if (packageDetails.getStatus().equals(TypeCodes.ACTIVE.toString())) {
                rbActive.setChecked(true);
            } else if (packageDetails.getStatus().equals(TypeCodes.DEACTIVE.toString())) {
                rbDeactive.setChecked(true);
            }
        }

        ViewHelper.setUpView(btnOk);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onOkClick(View v) {
        Boolean isValidated = false;
        BigDecimal dbCommission, dbGivenCommission;

        try {
            // Blank or non-numeric values become zero rather than failing, so an empty given
            // commission is checked as 0.
            dbCommission = new BigDecimal(packageDetails.getCommissionValue());
        } catch (Exception e) {
            dbCommission = BigDecimal.ZERO;
        }

        try {
            dbGivenCommission = new BigDecimal(txtGivenCommission.getText().toString().trim());
        } catch (Exception e) {
            dbGivenCommission = BigDecimal.ZERO;
        }

        // "0" stays when no button in a group is checked.
        String given_commission_type = "0", given_commission_mode = "0";

        if (rbCommission.isChecked()) {
            given_commission_type = PaymentCodes.COMMISSION.toString();
        } else if (rbSurcharge.isChecked()) {
            given_commission_type = PaymentCodes.SURCHARGE.toString();
        }

        if (rbPercent.isChecked()) {
            given_commission_mode = SortOrder.MODE_ONE.toString();
        } else if (rbFlat.isChecked()) {
            given_commission_mode = SortOrder.MODE_TWO.toString();
        }

        // With unchanged type and mode, the given commission may not exceed the commission
        // and the given surcharge may not go below the surcharge
        if (packageDetails.getCommissionType().equals(given_commission_type) &&
                packageDetails.getCommissionMode().equals(given_commission_mode)) {
            // For a percent commission of 2.5, a given 3 compares as 1 and is refused, while 2.50
            // compares as 0 and passes, since compareTo ignores scale.
            if (given_commission_type.equals(PaymentCodes.COMMISSION.toString())) {
                if (dbGivenCommission.compareTo(dbCommission) == 1) {
                    txtGivenCommission.setError(getResources().getString(R.string.commission_message));
                    txtGivenCommission.requestFocus();
                } else {
                    isValidated = true;
                }
            } else if (given_commission_type.equals(PaymentCodes.SURCHARGE.toString())) {
                // For a surcharge of 10, a given 8 compares as -1 and is refused, while 10 or more
                // passes.
                if (dbGivenCommission.compareTo(dbCommission) == -1) {
                    txtGivenCommission.setError(getResources().getString(R.string.surcharge_message));
                    txtGivenCommission.requestFocus();
                } else {
                    isValidated = true;
                }
            } else {
                isValidated = true;
            }
        } else {
            // Changing the type or the mode from the package's own skips the bound entirely.
            isValidated = true;
        }

        if (isValidated) {
            try {
                dbGivenCommission = new BigDecimal(txtGivenCommission.getText().toString().trim());
            } catch (Exception e) {
                dbGivenCommission = BigDecimal.ZERO;
            }

            // Stored without trailing zeros in plain notation: "2.50" becomes "2.5", "100" stays
            // "100" rather than 1E+2, and blank input becomes "0".
            packageDetails.setGivenCommission(dbGivenCommission.stripTrailingZeros().toPlainString());

            given_commission_type = "0";
            given_commission_mode = "0";
            // Status stays "0" when neither active nor deactive is checked.
            String status = "0";

            if (rbCommission.isChecked()) {
                given_commission_type = PaymentCodes.COMMISSION.toString();
            } else if (rbSurcharge.isChecked()) {
                given_commission_type = PaymentCodes.SURCHARGE.toString();
            }

            packageDetails.setGivenType(given_commission_type);

            if (rbPercent.isChecked()) {
                given_commission_mode = SortOrder.MODE_ONE.toString();
            } else if (rbFlat.isChecked()) {
                given_commission_mode = SortOrder.MODE_TWO.toString();
            }

            packageDetails.setGivenMode(given_commission_mode);

            if (rbActive.isChecked()) {
                status = TypeCodes.ACTIVE.toString();
            } else if (rbDeactive.isChecked()) {
                status = TypeCodes.DEACTIVE.toString();
            }

            packageDetails.setStatus(status);

            Intent i = new Intent(EditCommission.this, EditPackageDetails.class);
            i.putExtra("PackageDetails", packageDetails);
            // The edited object goes back to the caller through setResult under "PackageDetails",
            // and finish closes this screen.
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
