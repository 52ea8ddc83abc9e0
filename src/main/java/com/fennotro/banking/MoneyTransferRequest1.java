/*
 * Shows the outcome of an activation request as one line naming the services already open, plus a
 * grid of buttons for the rest. onCreate sends the status request, and the reply comes back
 * through openMoneyTransfer with one flag per service. Services are read from the static
 * HomeActivity.serviceStatus list, filtered as in MoneyTransferInstructions1. That list is saved
 * and restored with the instance state.
 */
package com.fennotro.banking;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.g_2;

import com.asfinpe.R;
import com.fennotro.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;

import services.ServiceAccessListener;

import app.misc.LookupItem;
import app.misc.RequestIds;

import app.listeners2.FormUtils;

public class MoneyTransferRequest1 extends AppCompatActivity implements ServiceAccessListener {

    public TextView statusText;
    public GridLayout buttonLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer_request1);
        getSupportActionBar().setTitle(R.string.banking);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        statusText = findViewById(R.id.text1);
        buttonLayout = findViewById(R.id.buttonLayout);

        HashMap<String, String> data = new HashMap<>();
        // The reply arrives in openMoneyTransfer with one open flag per service.
        new g_2(this, this, data, this, true, 5).a();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void openMoneyTransfer(boolean isDMTOpen, boolean isAEPSOpen, boolean isPPIDOpen, boolean isAEPS2Open) {
        // Every open service is appended after "/", so open DMT "A" then AEPS "B" gives "A/B",
        // and AEPS "B" then DMT "A" gives "B/A".
        String serviceNames = "";
        // Only enabled items with extra "3" whose value is not in HomeActivity.accessCodes count.
        // Items with codes other than the four services are skipped.
        for (LookupItem lookupItem : (ArrayList<LookupItem>) HomeActivity.serviceStatus) {
            if (lookupItem.enabled && lookupItem.extra.equals("3")) {
                if (!HomeActivity.accessCodes.contains(lookupItem.value)) {
                    if (lookupItem.code.equals(RequestIds.DMT.toString())) {
                        if (isDMTOpen) {
                            serviceNames = serviceNames.equals("") ? lookupItem.id : serviceNames + "/" + lookupItem.id;
                        } else {
                            // A service that is not open gets an activation button instead of a
                            // place in the name list.
                            addServiceButton(lookupItem);
                        }
                    } else if (lookupItem.code.equals(RequestIds.AEPS.toString())) {
                        if (isAEPSOpen) {
                            if (!serviceNames.equals("")) {
                                serviceNames += "/";
                            }
                            // FormUtils.concat receives the text already ending in "/" plus the
                            // id, so AEPS and AEPS2 follow the same joining rule as DMT and PPID.
                            serviceNames = FormUtils.concat(new StringBuilder(), serviceNames, lookupItem.id);
                        } else {
                            addServiceButton(lookupItem);
                        }
                    } else if (lookupItem.code.equals(RequestIds.PPID.toString())) {
                        if (isPPIDOpen) {
                            serviceNames = serviceNames.equals("") ? lookupItem.id : serviceNames + "/" + lookupItem.id;
                        } else {
                            addServiceButton(lookupItem);
                        }
                    } else if (lookupItem.code.equals(RequestIds.AEPS2.toString())) {
                        if (isAEPS2Open) {
                            if(!serviceNames.equals("")) {
                                serviceNames += "/";
                            }
                            serviceNames = FormUtils.concat(new StringBuilder(), serviceNames, lookupItem.id);
                        } else {
                            addServiceButton(lookupItem);
                        }
                    }
                }
            }
        }
        // If no service is open, the placeholder receives an empty list of names.
        statusText.setText(getResources().getString(R.string.activation_request_submitted_successfully, serviceNames));
    }

    /**
     * The button carries the service code as its tag. A width of 0 with column weight 1 makes the
     * grid share each row's width equally among its buttons.
     */
    public final void addServiceButton(LookupItem lookupItem) {
        Button serviceButton = new Button(this);

        serviceButton.setText(getResources().getString(R.string.activate_service, lookupItem.id));
        serviceButton.setTag(lookupItem.code);
        serviceButton.setSingleLine();

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.width = 0;

        serviceButton.setOnClickListener(new c_2(this, 7));

        buttonLayout.addView(serviceButton, params);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved list back into the static field that openMoneyTransfer iterates, so a
        // recreated activity keeps the same service list.
        HomeActivity.serviceStatus = (ArrayList<LookupItem>) savedInstanceState.getSerializable("SERVICE_STATUS");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the static service list in the bundle so onRestoreInstanceState can put it back.
        outState.putSerializable("SERVICE_STATUS", HomeActivity.serviceStatus);
        super.onSaveInstanceState(outState);
    }
}
