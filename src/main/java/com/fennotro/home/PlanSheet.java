package com.fennotro.home;

import app.listeners2.FormUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.github.chrisbanes.photoview.PhotoView;

import app.listeners2.ApiConfig;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PlanSheet extends AppCompatActivity {

    public PhotoView planImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sheet);

        planImage = (PhotoView) findViewById(R.id.imageView);

        Intent intent = getIntent();
        if (intent.hasExtra("PlanImage")) {
            String imageURL = intent.getStringExtra("PlanImage");
            // The image URL is PLAN_IMAGE_URL followed by the extra's value. Without "PlanImage"
            // nothing is loaded.
            imageURL = FormUtils.concat(new StringBuilder(), ApiConfig.PLAN_IMAGE_URL, imageURL);

            RequestCreator requestCreator = Picasso.get().load(imageURL);
            PhotoView imageView = planImage;
            // Picasso must be called on the main thread. It shows the placeholder at once, then the
            // image from its memory cache or once it has loaded.
            requestCreator.into(imageView);
        }
    }

}
