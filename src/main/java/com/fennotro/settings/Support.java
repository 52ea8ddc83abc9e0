package com.fennotro.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.listeners.SupportClickListener;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.ApiUrls;

public class Support extends AppCompatActivity implements BooleanCallback {

    public Integer pageState = 0;  // A variable to keep track of the page state (initially 0)
    public final Integer STATE_SUPPORT = 1;  // A constant to represent the "support" state (set to 1)
    public TextView customerSupport1, customerSupport2, salesSupport1, salesSupport2, whatsAppSupport, supportEmail, salesEmail, address;  // UI components for displaying support details
    public LinearLayout supportGroup1, supportGroup2;  // Layouts to group related support elements

    /**
     * Calls the number that belongs to the given request code, asking for the call permission first if it is missing.
     */
    public static void callSupportNumber(Support support, int requestCode) {
        if (ColorCompat.checkSelfPermission(support, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.shouldShowRequestPermissionRationale(support, "android.permission.CALL_PHONE");
            PermissionHelper.requestPermissions(support, new String[]{"android.permission.CALL_PHONE"}, requestCode);
        } else if (requestCode == 6479) {
            support.dialNumber(support.customerSupport1.getText().toString().trim());
        } else if (requestCode == 6578) {
            support.dialNumber(support.customerSupport2.getText().toString().trim());
        } else if (requestCode == 3678) {
            support.dialNumber(support.salesSupport1.getText().toString().trim());
        } else if (requestCode == 3154) {
            support.dialNumber(support.salesSupport2.getText().toString().trim());
        }
    }

    /**
     * This method is called when an API response is received.
     */
    @Override
    public void onResult(String result, boolean isUpdated) {
        if (!isUpdated) {
            // If we are in the "support" state, handle the support-related data
            if (pageState.compareTo(STATE_SUPPORT) == 0) {
                try {
                    // Parse the result JSON response from the API
                    JSONObject jsonObject = new JSONObject(result);

                    String customerSupport = "" + jsonObject.getString("customer_support");
                    String salesSupport = "" + jsonObject.getString("sales_support");
                    String whatsAppSup = jsonObject.getString("whatsapp_support");
                    String supEmail = jsonObject.getString("support_email");
                    String salEmail = jsonObject.getString("sales_email");
                    String site = jsonObject.getString("address");

                    // Handle customer support information
                    if (customerSupport.contains(",")) {
                        // If there are two customer support numbers separated by a comma
                        String[] numbers = customerSupport.split(",");
                        customerSupport1.setText(numbers[0].trim());
                        customerSupport2.setText(numbers[1].trim());
                    } else
                        customerSupport1.setText(customerSupport);  // If only one number is present

                    // Handle sales support information
                    if (salesSupport.contains(",")) {
                        // If there are two sales support numbers separated by a comma
                        String[] numbers = salesSupport.split(",");
                        salesSupport1.setText(numbers[0].trim());
                        salesSupport2.setText(numbers[1].trim());
                    } else
                        salesSupport1.setText(salesSupport);  // If only one sales support number

                    // Set WhatsApp support, email, and address data
                    whatsAppSupport.setText(whatsAppSup);
                    supportEmail.setText(supEmail);
                    salesEmail.setText(salEmail);
                    address.setText(site);

                } catch (JSONException e) {
                    e.printStackTrace();  // Log any JSON exceptions
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // Set up action bar with the title and back button
        getSupportActionBar().setTitle(R.string.support);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize UI components
        customerSupport1 = (TextView) findViewById(R.id.tvCustomerSupport1);
        customerSupport2 = (TextView) findViewById(R.id.tvCustomerSupport2);
        salesSupport1 = (TextView) findViewById(R.id.tvSalesSupport1);
        salesSupport2 = (TextView) findViewById(R.id.tvSalesSupport2);
        whatsAppSupport = (TextView) findViewById(R.id.tvWhatsAppSupport);
        supportEmail = (TextView) findViewById(R.id.tvSupportEmail);
        salesEmail = (TextView) findViewById(R.id.tvSalesEmail);
        address = (TextView) findViewById(R.id.tvAddress);
        supportGroup1 = (LinearLayout) findViewById(R.id.linear1);
        supportGroup2 = (LinearLayout) findViewById(R.id.linear2);

        // Check if there is any extra data from the intent (email)
        Intent intent = getIntent();
        if (intent.hasExtra("email")) {
            // If email extra exists, hide the support group layouts
            supportGroup1.setVisibility(View.GONE);
            supportGroup2.setVisibility(View.GONE);
        }

        // Set the underline style on TextViews for interactivity
        customerSupport1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerSupport2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        salesSupport1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        salesSupport2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        whatsAppSupport.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Set click listeners to the TextViews to allow interaction
        customerSupport1.setOnClickListener(new SupportClickListener(Support.this,0));
        customerSupport2.setOnClickListener(new SupportClickListener(Support.this,1));
        salesSupport1.setOnClickListener(new SupportClickListener(Support.this,2));
        salesSupport2.setOnClickListener(new SupportClickListener(Support.this,3));
        whatsAppSupport.setOnClickListener(new SupportClickListener(Support.this,4));
        address.setOnClickListener(new SupportClickListener(Support.this,5));

        // Set the page state to "support"
        pageState = STATE_SUPPORT;

        // Create a new API request to get support data, and pass the current context
        new ServerRequest(Support.this, Support.this, ApiUrls.SUPPORT, new HashMap<>(), Support.this, true).b();
        ViewHelper.styleViews(customerSupport1,customerSupport2,salesSupport1,salesSupport2,whatsAppSupport,address);
    }

    /**
     * Handling permission results for calling support phone numbers.
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check which permission was requested
        if (requestCode == 6479) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Call customer support number 1
                dialNumber(customerSupport1.getText().toString().trim());
            } else {
                // Show toast if permission was denied
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
            }
        } else if (requestCode == 6578) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Call customer support number 2
                dialNumber(customerSupport2.getText().toString().trim());
            } else {
                // Show toast if permission was denied
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
            }
        } else if (requestCode == 3678) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Call sales support number 1
                dialNumber(salesSupport1.getText().toString().trim());
            } else {
                // Show toast if permission was denied
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
            }
        } else if (requestCode == 3154) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Call sales support number 2
                dialNumber(salesSupport2.getText().toString().trim());
            } else {
                // Show toast if permission was denied
                int question_ind = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Handle the back button action in the action bar.
     *
     * @return boolean indicating whether the action was handled
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();  // Trigger the back action when the back button is pressed
        return super.onSupportNavigateUp();
    }

    /**
     * Initiate a phone call by dialing the given phone number.
     */
    public void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "+91" + number));
        startActivity(intent);
    }
}
