package com.fennotro.home;

import helpers.Strings;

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

import com.squareup.picasso.ImageViewAction;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoDrawable;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Utils;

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
            imageURL = Strings.concat(new StringBuilder(), ApiConfig.PLAN_IMAGE_URL, imageURL);

            RequestCreator requestCreator = Picasso.get().load(imageURL);
            PhotoView imageView = planImage;
            long started = System.nanoTime();
            // Picasso requires this to run on the main thread; checkMain throws otherwise.
            Utils.checkMain();
            if (imageView == null) {
                throw new IllegalArgumentException("Target must not be null.");
            }
            // With neither a uri nor a resource id, any pending load for this view is cancelled
            // and only the placeholder is shown.
            if (!(requestCreator.data.uri != null || requestCreator.data.resourceId != 0)) {
                requestCreator.picasso.cancelRequest(imageView);
                Drawable placeholder = requestCreator.getPlaceholderDrawable();
                Paint paint = PicassoDrawable.DEBUG_PAINT;
                imageView.setImageDrawable(placeholder);

                if (imageView.getDrawable() instanceof Animatable) {
                    ((Animatable) imageView.getDrawable()).start();
                }

                return;
            }
            Request request = requestCreator.createRequest(started);
            String requestKey = Utils.createKey(request);
            // A memory-cache hit is drawn immediately as LoadedFrom.MEMORY, with false passed for
            // the fade flag.
            Bitmap bitmap = requestCreator.picasso.quickMemoryCacheCheck(requestKey);
            if (bitmap != null) {
                requestCreator.picasso.cancelRequest(imageView);
                Picasso imageLoader = requestCreator.picasso;
                PicassoDrawable.setBitmap(imageView, imageLoader.context, bitmap, Picasso.LoadedFrom.MEMORY, false, imageLoader.indicatorsEnabled);
                if (requestCreator.picasso.loggingEnabled) {
                    Utils.log("Main", "completed", request.plainId(), "from " + Picasso.LoadedFrom.MEMORY);
                }
            } else {
                // On a cache miss, the placeholder is shown now and the load is queued under
                // requestKey to fill the view later.
                Drawable placeholder = requestCreator.getPlaceholderDrawable();
                Paint paint = PicassoDrawable.DEBUG_PAINT;
                imageView.setImageDrawable(placeholder);

                if (imageView.getDrawable() instanceof Animatable) {
                    ((Animatable) imageView.getDrawable()).start();
                }

                ImageViewAction action = new ImageViewAction(requestCreator.picasso, imageView, request, requestKey);
                requestCreator.picasso.enqueueAndSubmit(action);
            }
        }
    }

}
