// Stand-in for com.theartofdev.edmodo.cropper.CropImageView of Android-Image-Cropper (not served):
// only the guidelines setting the app passes to the crop screen.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
