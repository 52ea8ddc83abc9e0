/*
 * Shows the logged-in retailer's own QR code and lets it be saved or shared as an image. onCreate
 * asks the server for the session number's details, passing this activity as DetailsConsumer.
 * onDetailsReady shows the name, business and photo, and encodes into ivQRCode a JSON object with
 * the six keys RetailerQRScanner reads. Save and share both record the choice in pendingAction and
 * go through checkStoragePermission to saveImage. saveImage snapshots detailsLayout into a JPEG
 * under Pictures, then shares it or opens it in a viewer. Request code 1234 links the storage
 * permission reply back to saveImage.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.y_2;
import androidx.core.content.FileProvider;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.asfinpe.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import app.ui.ViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.QRCodeWriter;

import app.permissions.PermissionHelper;

import app.handlers.ImageLoadTask;

import app.compat.ColorCompat;

import app.misc.DetailsConsumer;
import app.misc.ScreenDimens;
import app.misc.AppUtils;
import app.misc.Defaults;
import app.misc.ApiUrls;
import app.listeners2.ApiConfig;

public class RetailerQRView extends AppCompatActivity implements DetailsConsumer {
    public ImageView civImage, ivQRCode;
    public TextView tvRetailerName, tvBusinessName, tvShare, tvSave;
    public LinearLayout buttonLayout, detailsLayout;

    /**
     * Last snapshot of detailsLayout, replaced on every saveImage call.
     */
    public Bitmap qrBitmap;

    /**
     * Tells saveImage what to do after writing the file: 1 shares it, and any other value opens it
     * for viewing. That covers 2 from onSaveClick and the starting 0.
     */
    public int pendingAction = 0;

    @Override
    public final void onDetailsReady(String retailer_id, String retailer_name, String display_id, String business_name, String profile_image) {
        try {
            JSONObject object = new JSONObject();
            object.put("retailer_id", retailer_id);
            object.put("retailer_name", retailer_name);
            object.put("display_id", display_id);
            object.put("business_name", business_name);
            object.put("profile_image", profile_image);
            // The mobile number comes from the session, not from the details passed in, so a scan
            // of this code yields the number of whoever is logged in here.
            object.put("mobile_number", AppUtils.session.mobileNumber);

            tvRetailerName.setText(retailer_name);
            tvBusinessName.setText(business_name);

            new ImageLoadTask(RetailerQRView.this, civImage, 0).execute(new String[]{ApiConfig.PROFILE_IMAGE_PATH + profile_image});
            // The encoded payload is the JSON text itself, which the scanner parses back with the
            // same six keys.
            generateQRCode(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_qrview);
        civImage = (ImageView) findViewById(R.id.civImage);
        tvRetailerName = (TextView) findViewById(R.id.tvRetailerName);
        tvBusinessName = (TextView) findViewById(R.id.tvBusinessName);
        ivQRCode = (ImageView) findViewById(R.id.ivQRCode);
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvSave = (TextView) findViewById(R.id.tvSave);
        detailsLayout = (LinearLayout) findViewById(R.id.detailsLayout);

        HashMap<String, String> map = new HashMap<>();
        map.put("retailer_mobile_number", AppUtils.encrypt(AppUtils.session.mobileNumber));
        // Same lookup as in RTToRTTransfer, but for the session's own number. This activity is
        // passed as the DetailsConsumer that onDetailsReady implements.
        new y_2(this, this, ApiUrls.GET_RETAILER_DETAILS, map, this, true, 7).e();

        ViewHelper.applyClickEffect(tvShare,tvSave);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1234) {
            // An empty grantResults counts as a denial. Only the first result, write access, is
            // checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                saveImage();
            else {
                int messageType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    public void onSaveClick(View view) {
        pendingAction = 2;
        checkStoragePermission();
    }

    public void onShareClick(View view) {
        pendingAction = 1;
        checkStoragePermission();
    }

    public final void checkStoragePermission() {
        // From API 29, saveImage writes through MediaStore, which needs no storage permission for
        // the app's own inserts, so the check is skipped. Below that, write permission must be
        // granted first.
        if (Build.VERSION.SDK_INT >= 29 || ColorCompat.checkSelfPermission(RetailerQRView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            saveImage();
        else {
            boolean shouldProvideRationale = PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldProvideRationale) {
                // Write and read access are both requested under 1234, and the reply is handled in
                // onRequestPermissionsResult.
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            } else
                PermissionHelper.requestPermissions(RetailerQRView.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
        }
    }

    /**
     * Sends the saved image with the retailer's name in the subject and text, and grants the
     * receiving app read access to the URI.
     */
    public final void shareImage(Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, tvRetailerName.getText().toString().trim() + " QR Code");
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, tvRetailerName.getText().toString().trim() + " QR Code");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    public final void saveImage(){
        // The button row is hidden while detailsLayout draws into the bitmap and shown again right
        // after. Where the row sits inside that layout, this keeps it out of the snapshot.
        buttonLayout.setVisibility(View.GONE);
        // The bitmap takes the layout's current size, so the layout must already be measured and
        // laid out when this runs.
        Bitmap returnedBitmap = Bitmap.createBitmap(detailsLayout.getWidth(), detailsLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        detailsLayout.draw(canvas);
        qrBitmap = returnedBitmap;
        buttonLayout.setVisibility(View.VISIBLE);

        Bitmap bitmap = qrBitmap;
        String name = tvRetailerName.getText().toString().trim();

        // For a retailer shown as "ABC Stores", the file becomes "ABC Stores QR Code.jpg".
        name = name + " QR Code";
        try {
            OutputStream fos;
            Uri uri = null;
            // On API 29 and up, the image is inserted into MediaStore under Pictures and written
            // through the returned content URI. A null URI makes requireNonNull throw into the
            // catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(Objects.requireNonNull(uri));
            } else {
                // Below API 29, the file goes straight into the public Pictures folder. Its
                // content URI comes from the FileProvider whose authority is the package name plus
                // ".provider", so other apps can be granted read access.
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File image = new File(imagesDir, name + ".jpg");
                fos = new FileOutputStream(image);
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", image);
            }
            // JPEG at quality 100, the highest the encoder accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Objects.requireNonNull(fos);
            fos.close();

            // Share only when pendingAction is 1; otherwise the saved image is opened with
            // ACTION_VIEW.
            if (pendingAction == 1)
                shareImage(uri);
            else {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/jpg");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    int messageType = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(this, e.getMessage());
                }
            }

        } catch (Exception e) {
            // Any failure while saving is logged and a message is shown.
            e.printStackTrace();
            AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
        }
    }

    public final void generateQRCode(String text) {
        // ScreenDimens.instance is a shared instance created on first use. Its width and height
        // set the bitmap size, and the label, error level and margin written here are left set on
        // it.
        if (ScreenDimens.instance == null) {
            ScreenDimens.instance = new ScreenDimens(this);
        }

        ScreenDimens.instance.label = text;
        int width = ScreenDimens.instance.width;
        int height = ScreenDimens.instance.height;
        // Level Q can recover roughly a quarter of damaged codewords, and a margin of 2 modules
        // keeps a quiet zone around the code.
        ScreenDimens.instance.errorCorrectionLevel = ErrorCorrectionLevel.Q;
        ScreenDimens.instance.margin = 2;
        HashMap<EncodeHintType, Object> hintMap = new HashMap<>();
        // UTF-8 keeps non-ASCII names in the JSON intact after decoding.
        hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ScreenDimens.instance.errorCorrectionLevel);
        hintMap.put(EncodeHintType.MARGIN, ScreenDimens.instance.margin);

        Bitmap bitmap = null;
        try {

            BitMatrix matrix = new QRCodeWriter().encode(ScreenDimens.instance.label, BarcodeFormat.QR_CODE, width, height, hintMap);

            // Pixels are stored row by row. With width 500, the module at x 3, y 2 lands at index
            // 2 × 500 + 3 = 1003.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules are drawn opaque white (0xffffffff), and unset ones take the
                    // other opaque colour constant.
                    if (matrix.get(x, y))
                        pixels[y * width + x] = 0xffffffff;
                    else
                        pixels[y * width + x] = 0xff282946;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ivQRCode.setImageBitmap(bitmap);
    }
}
