// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity of Android-Image-Cropper (not
// served): a small working replacement of the crop screen. It shows the source image with a
// "Crop" button; the crop area is the largest centred area with the requested size's aspect
// ratio (the whole image when no size was requested), scaled to the requested size, saved as a
// JPEG in the cache folder and returned as a CropImage.ActivityResult. Back cancels. The
// draggable crop window of the library is left out.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Uri source;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        FrameLayout root = new FrameLayout(this);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button crop = new Button(this);
        crop.setText("Crop");
        root.addView(crop, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        try {
            bitmap = load(source);
            preview.setImageBitmap(bitmap);
        } catch (IOException e) {
            finishWith(null, e);
            return;
        }
        crop.setOnClickListener(v -> cropAndFinish());
    }

    private Bitmap load(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No image to crop");
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The image is decoded at full size as stored, with no EXIF rotation and no
            // down-sampling, unlike the library, which does both.
            Bitmap decoded = in == null ? null : BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("Failed to load sampled bitmap: " + uri);
            }
            return decoded;
        }
    }

    private void cropAndFinish() {
        int requestedWidth = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int requestedHeight = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        try {
            Bitmap cropped = crop(bitmap, requestedWidth, requestedHeight);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            finishWith(Uri.fromFile(out), null);
        } catch (IOException | RuntimeException e) {
            finishWith(null, e);
        }
    }

    static Bitmap crop(Bitmap image, int requestedWidth, int requestedHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        // The area is cut to the requested ratio and stretched to exactly that size: a 400x300
        // image with 100x100 requested gives its centred 300x300 square at x 50, scaled to
        // 100x100. The library's default for a requested size instead fits the chosen area inside
        // it, keeping that area's own ratio.
        if (requestedWidth > 0 && requestedHeight > 0) {
            // Largest centred area with the requested aspect ratio.
            if ((long) width * requestedHeight > (long) height * requestedWidth) {
                cropWidth = (int) ((long) height * requestedWidth / requestedHeight);
            } else {
                cropHeight = (int) ((long) width * requestedHeight / requestedWidth);
            }
        }
        Bitmap area = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        if (requestedWidth > 0 && requestedHeight > 0) {
            return Bitmap.createScaledBitmap(area, requestedWidth, requestedHeight, true);
        }
        return area;
    }

    private void finishWith(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
