/*
 * Loads the commission details of one package, groups them by service for a list, takes back
 * edited groups from a child screen, and warns before leaving while edits are unsaved. onCreate
 * sends the fetch with requestState set to STATE_FETCH, and onResult uses requestState to tell a
 * fetch reply from an update reply. packages holds one PackageGroup per service, and
 * indexOfService is the lookup that both parsing and onActivityResult use to find a group.
 * onActivityResult fills changedServiceIds, and onBackPressed reads it to decide whether to warn.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;

import app.listeners.EditPackageCallback;
import app.listeners.PackageGroup;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners2.Dispatcher;
import app.listeners2.MultiCallback;
import app.listeners2.MultiTypeListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialogs.ConfirmDialog;

import app.alignment.AlignmentType;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.LookupItem;
import app.misc.PackageDetail;
import app.misc.PackageEntry;
import app.misc.StatusCodes2;

import app.buttons.DialogButton;

/**
 * Gets server replies through onResult, because the activity passes itself as the BooleanCallback
 * of each ServerRequest.
 */
public class EditPackage extends AppCompatActivity implements BooleanCallback {
    public static final int INITIAL_STATE = 0;
    public Button updateButton;
    public ListView serviceList;
    /**
     * Marks which request the next onResult belongs to. It must be set before a request is sent,
     * because onResult gets only the reply text and a status flag.
     */
    public Integer requestState = 0;
    public final Integer STATE_FETCH = 1 , STATE_UPDATE = 2;
    public PackageEntry selectedPackage;
    /**
     * Holds one PackageGroup per distinct service_id, in order of first appearance in the fetched
     * JSON. It is a raw list, so every read casts.
     */
    public ArrayList packages = new ArrayList();
    // Positions in packages whose details were edited and not yet saved
    public final ArrayList changedServiceIds = new ArrayList();

    public MultiTypeListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_package);
        getSupportActionBar().setTitle(R.string.edit_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        updateButton = findViewById(R.id.btnUpdate);
        serviceList = findViewById(R.id.lvServices);

        Intent intent = getIntent();
        // Without the Package extra no fetch is sent, packages stays empty and adapter stays null.
        if(intent.hasExtra("Package")){
            selectedPackage = (PackageEntry) intent.getSerializableExtra("Package");
            getSupportActionBar().setTitle(selectedPackage.name);
            HashMap<String, String> params = new HashMap<>();
            // The package id is sent as the package_id parameter after passing through
            // AppUtils.encrypt.
            params.put("package_id", AppUtils.encrypt(selectedPackage.id));
            // Set before the request so that the reply is parsed as package details.
            requestState = STATE_FETCH;
            new ServerRequest(this, this, ApiUrls.GET_PACKAGE_DETAILS, params, this, Boolean.TRUE).b();
        }

        ViewHelper.styleButton(updateButton);
    }

    /**
     * Only asks for confirmation and sends nothing itself. What Yes does is left to the
     * EditPackageCallback built here.
     */
    public void onUpdateClick(View view){
        ConfirmationData common = new ConfirmationData(25, getResources().getString(R.string.update_package), AlignmentType.CENTER);
        ConfirmDialog dialog = new ConfirmDialog(this,common,
                new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_update)),
                false,
                new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new EditPackageCallback(this, 1), 2),
                new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new MultiCallback(this, 18), 2),
                -111);
        dialog.show();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onBackPressed() {
        // Any group replaced by onActivityResult counts as unsaved. With none, back leaves at
        // once.
        if(changedServiceIds.size() > 0){
            ConfirmationData common = new ConfirmationData(25, getResources().getString(R.string.cancel), AlignmentType.CENTER);
            ConfirmDialog dialog = new ConfirmDialog(this,common,
                    new DialogMessage(getResources().getString(R.string.unsaved_message)),
                    false,
                    new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new Dispatcher(this, 13), 2),
                    new DialogButton(getResources().getString(R.string.no),  R.drawable.ic_baseline_close_24,new EditPackageCallback(this, 0), 2),
                    -111);
            dialog.show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is taken as edited details, whatever the request code. The keys
        // PackageList and ServiceID match the ones EditPackageDetails puts on its result.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList updatedPackages = (ArrayList) data.getSerializableExtra("PackageList");
            String serviceID = data.getStringExtra("ServiceID");

            // A ServiceID that matches no group, including when no fetch has filled packages,
            // leaves everything unchanged.
            int index = indexOfService(serviceID);
            if(index > -1){
                PackageGroup packageGroup = (PackageGroup) packages.get(index);
                packageGroup.details = updatedPackages;
                packages.set(index, packageGroup);

                // The position is recorded only once, so editing the same service twice still
                // counts as one change.
                if(! changedServiceIds.contains(index)){
                    changedServiceIds.add(index);
                }

                // A matching index means a fetch filled packages, so adapter has already been set.
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Replies are handled only when status is false. A true status is ignored by this method.
        if(! status){
            if(requestState.compareTo(STATE_FETCH) == 0){
                // Each fetch reply rebuilds the groups from scratch, so a repeated fetch does not
                // duplicate rows.
                packages = new ArrayList();
                try{
                    JSONArray jsonArray = new JSONArray(result);
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String packageId = jsonObject.getString("details_id");
                        String operatorId = jsonObject.getString("operator_id");
                        String packageIdOfOperator = jsonObject.getString("package_id");
                        String packageName = jsonObject.getString("operator_name");
                        String buyPrice = jsonObject.getString("status");
                        String sellPrice = jsonObject.getString("self_commission");
                        String userType = jsonObject.getString("self_type");
                        String distInetgraterType = jsonObject.getString("self_flat_percent");
                        String erpCode = jsonObject.getString("commission_surcharge");
                        String providerID = jsonObject.getString("service_id");
                        String providerName = jsonObject.getString("service");
                        String transactionLimit = jsonObject.getString("type");
                        String chargeType = jsonObject.getString("is_flat_percent");
                        String company = jsonObject.getString("icon");
                        // Only image is optional here. Any other missing key throws and stops
                        // parsing at that row.
                        String operatorCode = jsonObject.has("image") ? jsonObject.getString("image") : "";

                        LookupItem operator = new LookupItem(providerName, Boolean.TRUE, providerID, operatorCode);
                        PackageDetail packageDetail = new PackageDetail(packageId, packageName, buyPrice, sellPrice,
                                userType, distInetgraterType, erpCode, transactionLimit, chargeType, company);

                        // Each row joins the group that indexOfService returns for its service_id.
                        // If each group's operator.code is its service_id, rows with service_id 5,
                        // 7, 5 give two groups, and the first holds two details.
                        int index = indexOfService(providerID);
                        if(index > -1){
                            PackageGroup packageGroup = (PackageGroup) packages.get(index);
                            ArrayList details = packageGroup.details;
                            details.add(packageDetail);
                            packageGroup.details = details;
                            packages.set(index, packageGroup);
                        }else{
                            ArrayList packageList = new ArrayList();
                            packageList.add(packageDetail);
                            PackageGroup packageGroup = new PackageGroup(operator, packageList);
                            packages.add(packageGroup);
                        }

                    }
                }catch (Exception e){
                    // On a parse error the groups built so far are kept and a toast is shown.
                    e.printStackTrace();
                    AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                }

                // The adapter is built even after a parse error, so a partial or empty list still
                // replaces the old one.
                adapter = new MultiTypeListAdapter(this, this, R.layout.edit_package_view, packages,27);
                serviceList.setAdapter(adapter);
            }else if(requestState.compareTo(STATE_UPDATE) == 0){
                // Only UPDATED closes the screen. UPDATE_FAILED shows a toast, and any other
                // update reply is ignored.
                if(result.equals(StatusCodes2.UPDATED.toString())){
                    AppUtils.showToast(this, getResources().getString(R.string.package_updated_successfully));
                    finish();
                }else if(result.equals(StatusCodes2.UPDATE_FAILED.toString())){
                    AppUtils.showToast(this, getResources().getString(R.string.failed_to_update_package));
                }
            }
        }
    }

    /**
     * Linear search by operator.code that returns the first match, or -1 when none matches, which
     * callers treat as not found.
     */
    public final int indexOfService(String serviceID){
        for(int i = 0; i < packages.size(); i++){
            PackageGroup packageGroup = (PackageGroup) packages.get(i);
            if(packageGroup.operator.code.equals(serviceID)){
                return i;
            }
        }
        return -1;
    }
}
