/*
 * Shows a live camera preview with an optional title, message and guide image, and hands shutter
 * clicks and camera events to listener objects built with this activity. The preview is opened in
 * onResume, closed in onPause and destroyed in onDestroy, on top of being bound to the activity
 * lifecycle. createImageFile gives callers a fresh JPEG file in the app's external pictures
 * directory.
 */
package com.fennotro.profile;

import app.listeners2.FormUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.PhotoClickListener;

import com.asfinpe.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.profile.DialogOption;

public class CameraActivity extends AppCompatActivity {

    public CameraView cameraView;
    public TextView titleView, messageView;
    public ImageView imageView;
    public FloatingActionButton photoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMessage);
        cameraView = (CameraView) findViewById(R.id.camera);
        photoButton = (FloatingActionButton) findViewById(R.id.photoButton);
        imageView = (ImageView) findViewById(R.id.imageView);

        cameraView.setLifecycleOwner(this);

        Intent intent = getIntent();
        // All three extras must be present; if any is missing, the layout's defaults stay. Photo
        // is used as a drawable resource id.
        if (intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            int photo = intent.getIntExtra("Photo", 0);
            titleView.setText(title);
            messageView.setText(message);
            imageView.setImageResource(photo);
        }

        photoButton.setOnClickListener(new PhotoClickListener(this, 19));

        cameraView.addCameraListener(new DialogOption(this, 0));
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

    public static File createImageFile(CameraActivity activity) {
        try {
            // The prefix comes from "IMG_" and a yyyyMMdd_HHmmss timestamp; createTempFile adds
            // random characters before ".jpg", so two calls in the same second still get distinct
            // files.
            return File.createTempFile(FormUtils.timestampedName("IMG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())), ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            // Written as throw so the compiler sees the method end here; the IOException itself
            // escapes unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased, so the original
        // checked exception is thrown unchanged.
        throw (T) thrown;
    }
}
