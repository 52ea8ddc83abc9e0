// Stand-in for com.theartofdev.edmodo.cropper.CropOverlayView of Android-Image-Cropper (not served):
// the overlay view drawing the crop window, with only the crop-window state a pinch resizes.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import crop.CropWindowHandler;

public class CropOverlayView extends View {
    public final CropWindowHandler mCropWindowHandler = new CropWindowHandler();

    public CropOverlayView(Context context) {
        super(context);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
