/*
 * Shows the package details of one service for editing and returns the edited list to the activity
 * that opened it. onCreate reads ServiceID, ServiceName and PackageList from the intent and binds
 * the list to a CommissionAdapter. onActivityResult for request 1111 swaps in a single edited
 * detail by detailsId. onProceedClick sends the whole list back with ServiceID, under the keys
 * that EditPackage reads.
 */
package com.fennotro.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CommissionAdapter;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.ArrayList;

import app.misc.PackageDetail;

public class EditPackageDetails extends AppCompatActivity {

    public Button proceedButton;
    public ArrayList packageList = new ArrayList();
    public String serviceId;
    public ListView commissionList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_package_details);
        getSupportActionBar().setTitle(R.string.edit_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commissionList = findViewById(R.id.lvCommission);
        proceedButton = findViewById(R.id.btnProceed);

        Intent intent = getIntent();

        // All three extras are needed. Otherwise packageList stays empty, no adapter is set and
        // Proceed does nothing.
        if (intent.hasExtra("ServiceID") && intent.hasExtra("PackageList") && intent.hasExtra("ServiceName")) {
            serviceId = intent.getStringExtra("ServiceID");
            String serviceName = intent.getStringExtra("ServiceName");
            packageList = (ArrayList) intent.getSerializableExtra("PackageList");

            getSupportActionBar().setTitle(serviceName);

            CommissionAdapter commissionAdapter = new CommissionAdapter(this, this, packageList);
            commissionList.setAdapter(commissionAdapter);
        }

        ViewHelper.styleButton(proceedButton);
    }

    public void onProceedClick(View view) {
        // With an empty list nothing is returned and the screen stays open.
        if (packageList.size() > 0) {
            // The result goes back to whichever activity started this one for a result. The class
            // named on this intent does not route it.
            Intent intent = new Intent(EditPackageDetails.this, EditPackage.class);
            intent.putExtra("PackageList", packageList);
            intent.putExtra("ServiceID", serviceId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1111 is handled. The returned detail replaces the entry with the same
        // detailsId, and an unknown id changes nothing.
        if(requestCode == 1111){
            if(resultCode == Activity.RESULT_OK && data != null){
                PackageDetail packageDetail = (PackageDetail) data.getSerializableExtra("PackageDetails");
                String detailId = packageDetail.detailsId;

                int index = -1;

                for(int i = 0; i < packageList.size(); i++){
                    PackageDetail obj = (PackageDetail) packageList.get(i);
                    if(obj.detailsId.equals(detailId)){
                        index = i;
                        break;
                    }
                }

                // An index above -1 means the list came from the intent, so onCreate has already
                // set the adapter that is cast here.
                if(index > -1){
                    packageList.set(index, packageDetail);
                    ( (CommissionAdapter) commissionList.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }
}
