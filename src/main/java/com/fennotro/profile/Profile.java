/*
 * Shows and edits the signed-in user's profile on three tabs (personal, address, KYC), with a
 * five-step KYC wizard on top of them. onFlagResult copies the values held in AppUtils.session
 * into the form, loads any stored document images, and locks the KYC inputs when the session's KYC
 * status equals ResultCodes.OK. Document images pass through the shared pendingUploadType string:
 * an upload click sets it, a camera or gallery screen returns a picture, the crop screen resizes
 * it, and the cropped bitmap goes into the ImageView that pendingUploadType names. onUpdateClick
 * checks the fields in a fixed order and, only when every check passes, queues a profile-update
 * request on the shared Volley queue.
 */
package com.fennotro.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.handlers2.ActionCallback;
import app.listeners2.ApiConfig;
import app.listeners2.FormUtils;
import app.listeners2.MultiCallback;
import app.listeners2.TextWatcherHandler;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.misc.ResultCodes;
import app.misc.StatusCodes2;
import app.misc.VolleySingleton;
import app.profile.ProfileDialogListener;
import app.profile.ProfileImageLoader;
import app.profile.ProfileUploadRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;


import app.tasks.AepsStatusTask;
import app.listeners.LocationSuccessListener;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.ViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;


import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import app.permissions.PermissionHelper;

import app.compat.ColorCompat;

/**
 * Implements FlagConsumer so that onFlagResult can fill the form. Implements BooleanCallback for
 * onResult, which takes replies carrying the taluka, district and state for a pincode.
 */
public class Profile extends AppCompatActivity implements FlagConsumer, BooleanCallback {

    /**
     * Tabs are added in onCreate in this order: index 0 personal, 1 address, 2 KYC. The validation
     * and intent-extra code below switches tabs by these indices, so adding or reordering tabs
     * shifts them.
     */
    public TabHost tabHost;
    public TextInputEditText userTypeField, firstNameField, lastNameField, addressField, birthDateField, pinCodeField, cityField, districtField, stateField, countryField, emailField, mobileField, aadharNumberField, panNumberField, talukaField, businessNameField, gstNumberField;
    public Button updateButton;
    /**
     * onFlagResult sets all four to true together, and only when the session's KYC status is OK.
     * Otherwise they stay false.
     */
    public Boolean aadhaarLocked = false, aadhaarBackLocked = false, panLocked = false, photoLocked = false;
    public ImageView aadhaarImage, aadhaarBackImage, panImage, photoImage;
    public TextInputLayout emailLayout;
    /**
     * Becomes true at the end of onFlagResult's copy of the session values into the fields, and
     * only when the flag is true.
     */
    public Boolean formLoaded = false;
    /**
     * pageNumberView holds the current wizard step as text. onPreviousClick and onNextClick parse
     * it back, so it is the only record of which step is showing.
     */
    public TextView pageNumberView, stepLabel1, stepLabel2, stepLabel3, stepLabel4, stepLabel5;
    public ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5;
    public View stepLine1, stepLine2, stepLine3, stepLine4;
    /**
     * stepLayout1 to stepLayout5 are the wizard panels, and showStep keeps only one of them
     * visible. The aadhaar, back, pan and photo layouts are placeholders that are hidden once
     * their image is present or the KYC is locked.
     */
    public LinearLayout stepLayout1, stepLayout2, stepLayout3, stepLayout4, stepLayout5, aadhaarLayout, aadhaarBackLayout, panLayout, photoLayout;
    public Button previousButton, nextButton;

    /**
     * Becomes true only when the launching intent carries is_kyc_view set to true.
     */
    public Boolean isKycView = false;

    /**
     * Holds the string-resource label of the document being captured, such as R.string.upload_pan,
     * and is empty when no capture is pending. The upload clicks set it. openImageCapture and
     * onActivityResult read it to choose the screen, the crop size and the target ImageView. The
     * crop result clears it.
     */
    public String pendingUploadType = "";
    public static final int NO_REQUEST_CODE = 0;

    /*
        compress image
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        // Encodes once at JPEG quality 100, then re-encodes at 90, 80 and so on while the size in
        // whole KiB is above 300. For example, 500,000 bytes gives 488 KiB, so it re-encodes at
        // 90; if that yields 290,000 bytes, which is 283 KiB, the loop stops and those bytes are
        // returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageInByte = baos.toByteArray();
        // quality is lowered after each encode, so when the loop ends it is 10 below the quality
        // that produced the returned bytes.
        int quality = 90;
        // Integer division sets the cut-off. 307,200 bytes gives 300 and stops, while 308,224
        // bytes gives 301 and encodes again. Any array up to 308,223 bytes is accepted.
        while (imageInByte.length / 1024 > 300) {
            // Without reset, the next compress would append to the earlier bytes instead of
            // replacing them.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            imageInByte = baos.toByteArray();
            quality = quality - 10;
        }
        return imageInByte;
    }


    /**
     * Builds the three tabs, binds every view, sets input filters and listeners, and opens the
     * wizard at step 1. The form stays empty until onFlagResult receives true.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        getSupportActionBar().setTitle(R.string.profile);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A TabHost that is not inside a TabActivity needs setup() before any addTab call.
        tabHost = findViewById(R.id.tabHost);
        tabHost.setup();

        // Each tab's tag and indicator both come from the same string resource, and each tab shows
        // one of the tab1 to tab3 containers from the layout.
        TabHost.TabSpec spec1 = tabHost.newTabSpec(getResources().getString(R.string.personal));
        spec1.setContent(R.id.tab1);
        spec1.setIndicator(getResources().getString(R.string.personal));
        tabHost.addTab(spec1);

        TabHost.TabSpec spec2 = tabHost.newTabSpec(getResources().getString(R.string.address));
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(spec2);

        TabHost.TabSpec spec3 = tabHost.newTabSpec(getResources().getString(R.string.kyc));
        spec3.setContent(R.id.tab3);
        spec3.setIndicator(getResources().getString(R.string.kyc));
        tabHost.addTab(spec3);

        userTypeField = findViewById(R.id.txtUserType);
        firstNameField = findViewById(R.id.txtFirstName);
        lastNameField = findViewById(R.id.txtLastName);
        addressField = findViewById(R.id.txtAddress);
        birthDateField = findViewById(R.id.txtBirthDate);
        pinCodeField = findViewById(R.id.txtPinCode);
        cityField = findViewById(R.id.txtCity);
        districtField = findViewById(R.id.txtDistrict);
        stateField = findViewById(R.id.txtState);
        countryField = findViewById(R.id.txtCountry);
        emailField = findViewById(R.id.txtEmailID);
        mobileField = findViewById(R.id.txtMobileNumber);
        updateButton = findViewById(R.id.btnUpdate);
        aadharNumberField = findViewById(R.id.txtAadharNumber);
        panNumberField = findViewById(R.id.txtPANNumber);
        aadhaarImage = findViewById(R.id.ivUploadAadhar);
        panImage = findViewById(R.id.ivUploadPAN);
        photoImage = findViewById(R.id.ivUploadPhoto);
        aadhaarBackImage = findViewById(R.id.ivUploadAadharBack);
        emailLayout = findViewById(R.id.txtIpEmail);
        talukaField = findViewById(R.id.txtTaluka);
        businessNameField = findViewById(R.id.txtBusinessName);
        gstNumberField = findViewById(R.id.txtGSTNumber);
        TextInputLayout txtILUserType = findViewById(R.id.txtILUserType);
        pageNumberView = findViewById(R.id.tvPageNumber);
        stepIcon1 = findViewById(R.id.imageView1);
        stepIcon2 = findViewById(R.id.imageView2);
        stepIcon3 = findViewById(R.id.imageView3);
        stepIcon4 = findViewById(R.id.imageView4);
        stepIcon5 = findViewById(R.id.imageView5);
        stepLine1 = findViewById(R.id.view1);
        stepLine2 = findViewById(R.id.view2);
        stepLine3 = findViewById(R.id.view3);
        stepLine4 = findViewById(R.id.view4);
        stepLabel1 = findViewById(R.id.textView1);
        stepLabel2 = findViewById(R.id.textView2);
        stepLabel3 = findViewById(R.id.textView3);
        stepLabel4 = findViewById(R.id.textView4);
        stepLabel5 = findViewById(R.id.textView5);
        stepLayout1 = findViewById(R.id.layout1);
        stepLayout2 = findViewById(R.id.layout2);
        stepLayout3 = findViewById(R.id.layout3);
        stepLayout4 = findViewById(R.id.layout4);
        stepLayout5 = findViewById(R.id.layout5);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);
        aadhaarLayout = findViewById(R.id.aadhaar_layout);
        panLayout = findViewById(R.id.pan_layout);
        photoLayout = findViewById(R.id.photo_layout);
        aadhaarBackLayout = findViewById(R.id.aadhaar_layout_back);

        // setFilters replaces any filters set in the layout. AllCaps turns typed letters into
        // upper case, PAN is capped at 10 characters and GST at 15, which match the lengths
        // checked in onUpdateClick.
        panNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        gstNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
        businessNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addressField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Passes the activity three times to the task; the activity implements both FlagConsumer
        // and BooleanCallback.
        new AepsStatusTask(this, this, this, true, 7).execute();

        birthDateField.setOnClickListener(new androidx.appcompat.app.c_2(this, 20));

        // Watches pincode edits. onResult is the method in this class that fills taluka, district
        // and state from a pincode reply.
        pinCodeField.addTextChangedListener(new TextWatcherHandler(this, 5));

        ViewHelper.setup(birthDateField, updateButton, aadhaarImage, panImage, photoImage, aadhaarBackImage);

        // Every entry into the wizard starts at step 1, whatever tab the intent later selects.
        showStep(1);
    }

    /**
     * Does nothing when flag is false, so the fields stay empty and formLoaded stays false.
     */
    @Override
    public final void onFlagResult(Boolean flag) {
        if(flag) {
            String user_type = "";
            int the_userType = 0;
            // If the stored user type is not a number, the value stays 0, which matches no case
            // below, so the user-type field is set to an empty string.
            try {
                the_userType = Integer.parseInt(AppUtils.session.userType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Maps codes 1 to 7 to localized role names. Any other value leaves user_type empty.
            switch (the_userType) {
                case 1:
                    user_type = getResources().getString(R.string.master_admin);
                    break;
                case 2:
                    user_type = getResources().getString(R.string.white_label);
                    break;
                case 3:
                    user_type = getResources().getString(R.string.master_distributor);
                    break;
                case 4:
                    user_type = getResources().getString(R.string.distributor);
                    break;
                case 5:
                    user_type = getResources().getString(R.string.retailer);
                    break;
                case 6:
                    user_type = getResources().getString(R.string.customer);
                    break;
                case 7:
                    user_type = getResources().getString(R.string.api_user);
                    break;
            }
            userTypeField.setText(user_type);
            firstNameField.setText(AppUtils.session.firstName);
            lastNameField.setText(AppUtils.session.lastName);
            addressField.setText(AppUtils.session.address);
            birthDateField.setText(AppUtils.session.birthDate);
            pinCodeField.setText(AppUtils.session.pincode);
            cityField.setText(AppUtils.session.city);
            districtField.setText(AppUtils.session.district);
            stateField.setText(AppUtils.session.state);
            // The country field is always set to India, whatever the session holds.
            countryField.setText("India");
            // Skips both an empty email and the literal text "null", so the field stays blank and
            // the check further down leaves it editable.
            if (!AppUtils.session.email.equals("") && !AppUtils.session.email.equals("null")) {
                emailField.setText(AppUtils.session.email);
            }
            mobileField.setText(AppUtils.session.mobileNumber);
            aadharNumberField.setText(AppUtils.session.aadhaar);
            panNumberField.setText(AppUtils.session.pan);
            talukaField.setText(AppUtils.session.taluka);
            businessNameField.setText(AppUtils.session.businessName);
            gstNumberField.setText(AppUtils.session.gstNumber);

            formLoaded = true;
            // A KYC status equal to ResultCodes.OK locks all four documents: the number fields are
            // disabled, the placeholders are hidden, and the image views no longer respond to
            // clicks.
            if (AppUtils.session.kycStatus.equals(ResultCodes.OK.toString())) {
                aadhaarLocked = true;
                aadharNumberField.setEnabled(false);
                aadhaarLayout.setVisibility(View.GONE);
                aadhaarImage.setEnabled(false);

                aadhaarBackLocked = true;
                aadharNumberField.setEnabled(false);
                aadhaarBackLayout.setVisibility(View.GONE);
                aadhaarBackImage.setEnabled(false);

                panLocked = true;
                panNumberField.setEnabled(false);
                panLayout.setVisibility(View.GONE);
                panImage.setEnabled(false);

                photoLocked = true;
                photoLayout.setVisibility(View.GONE);
                photoImage.setEnabled(false);
            }

            // For each stored file name that is not blank, hides the placeholder and starts a load
            // from ApiConfig.IMAGE_URL plus that name. The second constructor argument is 0 for
            // Aadhaar front, 1 for back, 2 for PAN and 3 for photo.
            if (!AppUtils.session.aadharImage.trim().equals("")) {
                aadhaarLayout.setVisibility(View.GONE);
                new ProfileImageLoader(this, 0, 0).execute(ApiConfig.IMAGE_URL + AppUtils.session.aadharImage);
            }

            if (!AppUtils.session.aadharBackImage.trim().equals("")) {
                aadhaarBackLayout.setVisibility(View.GONE);
                new ProfileImageLoader(this, 1, 0).execute(ApiConfig.IMAGE_URL + AppUtils.session.aadharBackImage);
            }

            if (!AppUtils.session.panImage.trim().equals("")) {
                panLayout.setVisibility(View.GONE);
                new ProfileImageLoader(this, 2, 0).execute(ApiConfig.IMAGE_URL + AppUtils.session.panImage);
            }

            if (!AppUtils.session.photoImage.trim().equals("")) {
                photoLayout.setVisibility(View.GONE);
                new ProfileImageLoader(this, 3, 0).execute(ApiConfig.IMAGE_URL + AppUtils.session.photoImage);
            }

            // The email can be edited only while it is empty, with a white box. A filled email is
            // disabled and shown on light gray.
            if (FormUtils.textEquals(emailField, "")) {
                emailField.setEnabled(true);
                emailLayout.setBoxBackgroundColor(Color.WHITE);
            } else {
                emailField.setEnabled(false);
                emailLayout.setBoxBackgroundColor(ColorCompat.getColor(this, R.color.light_gray));
            }

            // is_kyc_view is checked first; when it is present, is_qr_view is ignored even if
            // is_kyc_view is false. Either flag set to true opens tab 2, the KYC tab.
            Intent i = getIntent();
            if (i.hasExtra("is_kyc_view")) {
                isKycView = i.getBooleanExtra("is_kyc_view", false);
                if (isKycView) {
                    tabHost.setCurrentTab(2);
                }
            } else if (i.hasExtra("is_qr_view")) {
                Boolean isQRView = i.getBooleanExtra("is_qr_view", false);
                if (isQRView) {
                    tabHost.setCurrentTab(2);
                }
            }
        }
    }

    /**
     * Handles three kinds of result: 100 for a gallery pick, 101 for the in-app camera screens,
     * and 203 for the crop screen started at the end of this method. The first two go on to
     * cropping; 203 shows the cropped image.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The default crop size of 700 by 1000 is kept only for the profile photo. Every other
        // document is cropped to 1000 by 500, as the next checks set.
        int width = 700, height = 1000;
        Uri imageUri;
        // Request 100 is the image picker opened from onRequestPermissionsResult, which returns a
        // content Uri in data.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            if (!pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
                width = 1000;
                height = 500;
            }
        }else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("file_path");
            imageUri = Uri.fromFile(new File(path));
            if (!pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
                width = 1000;
                height = 500;
            }
        }else {
            // Any request code other than 203 that reaches this branch, including a cancelled pick
            // or capture, returns without cropping and leaves pendingUploadType as it was.
            if (requestCode == 203) {
                CropImage.ActivityResult result = null;
                if (data != null)
                    result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                if (resultCode == RESULT_OK) {
                    try {
                        Uri resultUri = result.getUri();
                        // Decodes the cropped file from its Uri. Any failure here is printed and
                        // the views are left unchanged.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        if (bitmap != null) {
                            // Puts the bitmap into the ImageView named by pendingUploadType and
                            // hides its placeholder. An empty pendingUploadType matches no branch,
                            // so nothing is shown.
                            if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhar))) {
                                aadhaarImage.setImageBitmap(bitmap);
                                aadhaarLayout.setVisibility(View.GONE);
                            } else if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhaar_back))) {
                                aadhaarBackImage.setImageBitmap(bitmap);
                                aadhaarBackLayout.setVisibility(View.GONE);
                            } else if (pendingUploadType.equals(getResources().getString(R.string.upload_pan))) {
                                panImage.setImageBitmap(bitmap);
                                panLayout.setVisibility(View.GONE);
                            } else if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
                                photoImage.setImageBitmap(bitmap);
                                photoLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    Throwable error = result.getError();
                    error.printStackTrace();
                }
                // Cleared after every crop result, whether it succeeded or failed, so the next
                // upload must set it again.
                pendingUploadType = "";
            }
            return;
        }

        // Launch CropImage activity
        CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
        // Turns on the crop guidelines and asks for output of width by height. Starting from this
        // activity sends the crop result back here as request 203.
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.setRequestedSize(width, height);
        builder.start(Profile.this);
    }

    /**
     * Marks the Aadhaar front as the pending document, then lets the user choose between camera
     * and gallery.
     */
    public void onAadhaarUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_aadhar);
        showUploadMenu();
    }

    /**
     * Opens a remove-or-change menu for the Aadhaar front image on a transparent window. The
     * listener codes 6 and 7 belong to this document; each menu in this class passes its own pair.
     */
    public void onAadhaarImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View menuView = LayoutInflater.from(this).inflate(R.layout.remove_photo_menu, null);
        TextView removePhotoView = menuView.findViewById(R.id.tvRemoveImage);
        TextView changePhotoView = menuView.findViewById(R.id.tvChangeImage);
        builder.setView(menuView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The dialog is passed in so the listener can act on it.
        removePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 6));
        changePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 7));
        ViewHelper.setup(removePhotoView, changePhotoView);
    }

    /**
     * Marks PAN as the pending document, then shows the camera-or-gallery menu.
     */
    public void onPANUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_pan);
        showUploadMenu();
    }

    /**
     * Remove-or-change menu for the PAN image, using listener codes 0 and 1.
     */
    public void onPANImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View menuView = LayoutInflater.from(this).inflate(R.layout.remove_photo_menu, null);
        TextView removePhotoView = menuView.findViewById(R.id.tvRemoveImage);
        TextView changePhotoView = menuView.findViewById(R.id.tvChangeImage);
        builder.setView(menuView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        removePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 0));
        changePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 1));
        ViewHelper.setup(removePhotoView, changePhotoView);
    }

    /**
     * Photo capture always uses the camera and skips the source menu. Without the CAMERA
     * permission it requests it under 6874, and onRequestPermissionsResult then calls
     * openImageCapture. When the permission is already granted, capture opens at once.
     */
    public void onPhotoUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_photo);

        if (ColorCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            boolean showRationale = PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA);
            String[] permissionArray = new String[]{Manifest.permission.CAMERA};
            if (showRationale) {
                PermissionHelper.requestPermissions(this, permissionArray, 6874);
            } else {
                PermissionHelper.requestPermissions(this, permissionArray, 6874);
            }
        } else {
            openImageCapture();
        }
    }

    /**
     * Remove-or-change menu for the profile photo, using listener codes 2 and 3.
     */
    public void onPhotoImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View menuView = LayoutInflater.from(this).inflate(R.layout.remove_photo_menu, null);
        TextView removePhotoView = menuView.findViewById(R.id.tvRemoveImage);
        TextView changePhotoView = menuView.findViewById(R.id.tvChangeImage);
        builder.setView(menuView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        removePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 2));
        changePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 3));
        ViewHelper.setup(removePhotoView, changePhotoView);
    }

    /**
     * Opens PhotoCameraActivity for the profile photo and CameraActivity for any other document.
     * It passes a title, a message and a sample drawable id as extras, and the result comes back
     * as request 101.
     */
    public final void openImageCapture() {
        Intent i;
        if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
            i = new Intent(this, PhotoCameraActivity.class);
        } else {
            i = new Intent(this, CameraActivity.class);
        }

        // When pendingUploadType matches none of the four labels, the screen opens with an empty
        // title and message and a photo id of 0.
        String title = "";
        String message = "";
        int photo = 0;
        if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhar))) {
            title = getResources().getString(R.string.aadhaar_card);
            message = getResources().getString(R.string.aadhaar_msg_front);
            photo = R.drawable.aadhaar_front;
        } else if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhaar_back))) {
            title = getResources().getString(R.string.aadhaar_card);
            message = getResources().getString(R.string.aadhaar_msg_back);
            photo = R.drawable.aadhaar_back;
        } else if (pendingUploadType.equals(getResources().getString(R.string.upload_pan))) {
            title = getResources().getString(R.string.pan_card);
            message = getResources().getString(R.string.pan_msg);
            photo = R.drawable.sample_pan_card;
        } else if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
            title = getResources().getString(R.string.photo);
            message = getResources().getString(R.string.photo_msg);
            photo = R.drawable.sample_photo;
        }

        i.putExtra("Title", title);
        i.putExtra("Message", message);
        i.putExtra("Photo", photo);
        this.startActivityForResult(i, 101);
    }

    /**
     * Runs the checks in order, and only the first failing one is reported: it sets an error or
     * toast and switches to that field's tab. When every check passes, it builds and queues the
     * upload request.
     */
    public void onUpdateClick(View view) {
        Boolean validated = false;
        View focusview = null;

        // Trimmed once here; the GST check further down uses this value.
        String gstNo = gstNumberField.getText().toString().trim();
        // The order matters for the message shown. An empty pincode is reported before the
        // address, but a pincode of the wrong length is reported only after the address check. For
        // example, an empty address with pin "4110" reports the address; a filled address with
        // "4110" reports an invalid pincode.
        if (FormUtils.textEquals(firstNameField, "")) {
            validated = false;
            firstNameField.setError(getResources().getString(R.string.please_enter_first_name));
            focusview = firstNameField;
            tabHost.setCurrentTab(0);
        } else if (FormUtils.textEquals(lastNameField, "")) {
            validated = false;
            lastNameField.setError(getResources().getString(R.string.please_enter_last_name));
            focusview = lastNameField;
            tabHost.setCurrentTab(0);
        } else if (FormUtils.textEquals(birthDateField, "")) {
            validated = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_birth_date));
            focusview = birthDateField;
            tabHost.setCurrentTab(0);
        } else if (FormUtils.textEquals(pinCodeField, "")) {
            validated = false;
            pinCodeField.setError(getResources().getString(R.string.please_enter_pincode));
            focusview = pinCodeField;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(addressField, "")) {
            validated = false;
            addressField.setError(getResources().getString(R.string.please_enter_address));
            focusview = addressField;
            tabHost.setCurrentTab(1);
        } else if ((!FormUtils.textEquals(pinCodeField, "")) && ( FormUtils.textLength(pinCodeField) != 6)) {
            validated = false;
            pinCodeField.setError(getResources().getString(R.string.please_enter_valid_pincode));
            focusview = pinCodeField;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(cityField, "")) {
            validated = false;
            cityField.setError(getResources().getString(R.string.please_enter_village));
            focusview = cityField;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(talukaField, "")) {
            validated = false;
            talukaField.setError(getResources().getString(R.string.please_enter_taluka));
            focusview = talukaField;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(districtField, "")) {
            validated = false;
            districtField.setError(getResources().getString(R.string.please_enter_district));
            focusview = districtField;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(stateField, "")) {
            validated = false;
            stateField.setError(getResources().getString(R.string.please_enter_state));
            focusview = stateField;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(aadharNumberField, "")) {
            validated = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_aadhar_number));
            tabHost.setCurrentTab(2);
        } else if (FormUtils.textLength(aadharNumberField) != 12) {
            validated = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_aadhar_number));
            tabHost.setCurrentTab(2);
        } else if (FormUtils.textEquals(panNumberField, "")) {
            validated = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_pan_number));
            tabHost.setCurrentTab(2);
        } else if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panNumberField.getText().toString().trim()).find()) {
            validated = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pan_number));
            tabHost.setCurrentTab(2);
        } else if (!gstNo.equals("") && (gstNo.length() != 15 || !AppUtils.isValidPan(gstNo))) {
            validated = false;
            gstNumberField.setError(getResources().getString(R.string.please_enter_valid_gst_number));
            gstNumberField.requestFocus();
            tabHost.setCurrentTab(0);
        } else {
            validated = true;
        }

        if (!validated) {
            // KYC and GST failures have no field to focus here
            if (focusview != null) {
                focusview.requestFocus();
            }
        } else {
            // The listener wraps this activity and is passed to the request and to both callbacks.
            // The request queue is taken from the shared singleton through the wrapped activity's
            // application context.
            LocationSuccessListener builder = new LocationSuccessListener(this);
            Request stringRequest = new ProfileUploadRequest(builder, ApiUrls.UPDATE_PROFILE, new MultiCallback(builder, 16), new ActionCallback(builder, 19));
            RequestQueue requestQueue = VolleySingleton.getInstance(((Profile)builder.activity).getApplicationContext()).getRequestQueue();
            // Sets a 60-second timeout, zero retries and a backoff multiplier of 1.0, so the
            // upload is sent exactly once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Moves back one step, except that step 1 stays at 1. For example, page "3" shows step 2.
     */
    public void onPreviousClick(View view) {
        int previousStep = 0;
        try {
            previousStep = Integer.parseInt(pageNumberView.getText().toString().trim());
        } catch (Exception e) {
        }
        if (previousStep != 1) {
            showStep(previousStep - 1);
        } else {
            showStep(previousStep);
        }
    }

    /**
     * Checks the inputs of the current step before moving on. Step 1 needs a 12-character Aadhaar
     * number; step 2 needs front and back images; step 3 needs a valid PAN; step 4 needs the PAN
     * image; step 5 needs the photo. Any other page value does nothing.
     */
    public void onNextClick(View view) {
        int nextStep = 0;
        try {
            nextStep = Integer.parseInt(pageNumberView.getText().toString().trim());
        } catch (Exception e) {
        }
        if (nextStep == 1) {
            if (FormUtils.textEquals(aadharNumberField, "")) {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_aadhar_number));
                return;
            } else if (FormUtils.textLength(aadharNumberField) != 12) {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_aadhar_number));
                return;
            }
        } else if (nextStep == 2) {
            // A null drawable means no image has been set in that view yet, either from the server
            // or from a crop.
            if (aadhaarImage.getDrawable() == null) {
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_front_side_of_aadhaar_card));
                return;
            } else if (aadhaarBackImage.getDrawable() == null) {
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_back_side_of_aadhaar_card));
                return;
            }
        } else if (nextStep == 3) {
            if (FormUtils.textEquals(panNumberField, "")) {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_pan_number));
                return;
            } else if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panNumberField.getText().toString().trim()).find()) {
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pan_number));
                return;
            }
        } else if (nextStep == 4) {
            if (panImage.getDrawable() == null) {
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_pan_card));
                return;
            }
        } else if (nextStep == 5) {
            if (photoImage.getDrawable() == null) {
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_photo));
                return;
            } else {
                // On the last step, a valid photo triggers the update button's click handling
                // instead of moving forward, so the step never goes past 5.
                updateButton.performClick();
                return;
            }
        } else {
            return;
        }

        showStep(nextStep + 1);
    }

    /**
     * Menu for choosing the image source of the pending document. The listener codes 4 and 5 go to
     * the camera and gallery choices.
     */
    public final void showUploadMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View menuView = LayoutInflater.from(this).inflate(R.layout.photo_menu, null);
        TextView takePhotoView = menuView.findViewById(R.id.tvTakePhoto);
        TextView selectImageView = menuView.findViewById(R.id.tvSelectImage);
        builder.setView(menuView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        takePhotoView.setOnClickListener(new ProfileDialogListener(this, dialog, 4));
        selectImageView.setOnClickListener(new ProfileDialogListener(this, dialog, 5));
        ViewHelper.setup(takePhotoView, selectImageView);
    }

    /**
     * First resets all five steps to gray, hidden and disabled. Then it marks the given step as
     * current, shows check icons and colored lines for every earlier step, and enables the
     * buttons. Any step outside 1 to 5 leaves everything reset with both buttons disabled, though
     * the page number still shows the value.
     */
    public final void showStep(int step) {
        stepIcon1.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon2.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon3.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon4.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon5.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);

        stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        stepLine3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        stepLine4.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));

        stepLabel1.setTextColor(ColorCompat.getColor(this, R.color.gray));
        stepLabel2.setTextColor(ColorCompat.getColor(this, R.color.gray));
        stepLabel3.setTextColor(ColorCompat.getColor(this, R.color.gray));
        stepLabel4.setTextColor(ColorCompat.getColor(this, R.color.gray));
        stepLabel5.setTextColor(ColorCompat.getColor(this, R.color.gray));

        stepLayout1.setVisibility(View.GONE);
        stepLayout2.setVisibility(View.GONE);
        stepLayout3.setVisibility(View.GONE);
        stepLayout4.setVisibility(View.GONE);
        stepLayout5.setVisibility(View.GONE);

        previousButton.setEnabled(false);
        nextButton.setEnabled(false);
        nextButton.setText(R.string.next);

        // The page number is written before the step branches, so onPreviousClick and onNextClick
        // read back exactly the value passed in.
        pageNumberView.setText(String.valueOf(step));
        if (step == 1) {
            stepIcon1.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel1.setTextColor(ColorCompat.getColor(this, R.color.color_1));
            stepLayout1.setVisibility(View.VISIBLE);

            previousButton.setEnabled(false);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);
        } else if (step == 2) {
            stepIcon2.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel2.setTextColor(ColorCompat.getColor(this, R.color.color_1));
            stepLayout2.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        } else if (step == 3) {
            stepIcon3.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel3.setTextColor(ColorCompat.getColor(this, R.color.color_1));
            stepLayout3.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        } else if (step == 4) {
            stepIcon4.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel4.setTextColor(ColorCompat.getColor(this, R.color.color_1));
            stepLayout4.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon3.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        } else if (step == 5) {
            stepIcon5.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel5.setTextColor(ColorCompat.getColor(this, R.color.color_1));
            stepLayout5.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            // Only the last step relabels Next as Update, matching onNextClick, which submits at
            // step 5.
            nextButton.setText(R.string.update);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine4.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon3.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon4.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        }
    }

    /**
     * Handles two request codes. A grant under 6874 (camera) continues to openImageCapture. A
     * grant under 7844 opens the system image picker, whose result arrives as request 100. An
     * empty grantResults, as happens when the request is interrupted, counts as denied and shows a
     * toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6874: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageCapture();
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
                }
                break;
            }
            case 7844: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    this.startActivityForResult(i, 100);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
                }
                break;
            }
        }
    }

    /**
     * Acts only when isSuccess is false. The INVALID status string shows an invalid-pincode toast;
     * any other text is parsed as JSON with taluka, district and state keys. When isSuccess is
     * true, nothing happens.
     */
    @Override
    public final void onResult(String result, boolean isSuccess) {
        if (!isSuccess) {
            if (result.equals(StatusCodes2.INVALID.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.invalid_pincode));
            } else {
                try {
                    JSONObject jobjPin = new JSONObject(result);
                    // The fields are set one by one, so a missing later key throws after the
                    // earlier fields are already updated. For example, with no district key,
                    // taluka changes but district and state keep their old text.
                    talukaField.setText(jobjPin.getString("taluka"));
                    districtField.setText(jobjPin.getString("district"));
                    stateField.setText(jobjPin.getString("state"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the normal back handling, then returns the superclass result.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Remove-or-change menu for the Aadhaar back image, using listener codes 8 and 9.
     */
    public void onAadhaarBackImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View menuView = LayoutInflater.from(this).inflate(R.layout.remove_photo_menu, null);
        TextView removeAadhaarBackView = menuView.findViewById(R.id.tvRemoveImage);
        TextView changeAadhaarBackView = menuView.findViewById(R.id.tvChangeImage);
        builder.setView(menuView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        removeAadhaarBackView.setOnClickListener(new ProfileDialogListener(this, dialog, 8));
        changeAadhaarBackView.setOnClickListener(new ProfileDialogListener(this, dialog, 9));
        ViewHelper.setup(removeAadhaarBackView, changeAadhaarBackView);
    }

    /**
     * Marks the Aadhaar back side as the pending document, then shows the camera-or-gallery menu.
     */
    public void onAadhaarBackUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_aadhaar_back);
        showUploadMenu();
    }
}
