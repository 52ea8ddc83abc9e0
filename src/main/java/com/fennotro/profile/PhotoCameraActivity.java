/*
 * Shows a live camera preview with an optional title, message and guide image, plus shutter, front
 * and back buttons whose clicks go to CameraClickListener instances built with the numbers 0, 1
 * and 2. Camera events go to a DialogOption built with 1. The preview is opened in onResume,
 * closed in onPause and destroyed in onDestroy, and createImageFile supplies a new JPEG file in
 * the app's external pictures directory.
 */
package com.fennotro.profile;

import app.listeners2.FormUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.profile.CameraClickListener;
import app.profile.DialogOption;

public class PhotoCameraActivity extends AppCompatActivity {
    public CameraView cameraView;
    public TextView titleView, messageView;
    public ImageView imageView;
    public FloatingActionButton photoButton, frontButton, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera);

        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMessage);
        cameraView = (CameraView) findViewById(R.id.camera);
        photoButton = (FloatingActionButton) findViewById(R.id.photoButton);
        imageView = (ImageView) findViewById(R.id.imageView);
        frontButton = (FloatingActionButton) findViewById(R.id.frontButton);
        backButton = (FloatingActionButton) findViewById(R.id.backButton);

        // The lifecycle binding works alongside the explicit open, close and destroy calls in the
        // overrides below.
        cameraView.setLifecycleOwner(this);

        Intent intent = getIntent();
        // All three extras are required together; otherwise the layout's default text and image
        // stay. Photo is read as a drawable resource id, defaulting to 0.
        if (intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            int photo = intent.getIntExtra("Photo", 0);
            titleView.setText(title);
            messageView.setText(message);
            imageView.setImageResource(photo);
        }

        photoButton.setOnClickListener(new CameraClickListener(this, 0));

        cameraView.addCameraListener(new DialogOption(this, 1));

        frontButton.setOnClickListener(new CameraClickListener(this, 1));
        backButton.setOnClickListener(new CameraClickListener(this, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraView.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.open();
    }

    public static File createImageFile(PhotoCameraActivity activity) {
        try {
            // The name starts with "IMG_" and a yyyyMMdd_HHmmss timestamp; createTempFile inserts
            // random characters before ".jpg", so calls in the same second do not collide.
            return File.createTempFile(FormUtils.timestampedName("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())), ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            // The throw form ends the method for the compiler, while the IOException itself
            // propagates unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, and T resolves to RuntimeException at the call, so the
        // checked exception is rethrown as-is.
        throw (T) thrown;
    }
}
