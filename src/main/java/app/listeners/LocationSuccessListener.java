package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.asfinpe.R;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.onboarding.pay2new.EKYC;
import com.fennotro.profile.Profile;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jama.carouselview.CarouselViewListener;

import java.util.ArrayList;

import app.misc.AppUtils;

/**
 * One object for three jobs, told apart by how it was made:
 * (kind, activity, locationRequest): once the location settings check passes, starts the
 * activity's location updates (18 AEPSLogin, 19 Pay2NewAEPSSettlement, 20 EKYC);
 * (17, MoneyTransferAEPS2, image urls): binds the slider images of the carousel;
 * (profile): holds the Profile screen and the progress dialog shown while its upload runs.
 */
public final class LocationSuccessListener implements OnSuccessListener<LocationSettingsResponse>, CarouselViewListener {

    public static final int KIND_PROFILE_UPLOAD = -1;
    public static final int KIND_SLIDER = 17;

    public final int kind;
    // The screen this object works for; host is the same object under the upload request's name.
    public final Object activity;
    public final Object host;
    // LocationRequest for the location kinds, ArrayList<String> of image urls for the slider.
    public final Object payload;
    public final Object progressDialog;

    public LocationSuccessListener(int kind, Activity activity, Object payload) {
        this.kind = kind;
        this.activity = activity;
        this.host = activity;
        this.payload = payload;
        this.progressDialog = null;
    }

    /**
     * The upload of the Profile form: a progress dialog shows until the reply's handler closes it.
     */
    public LocationSuccessListener(Profile profile) {
        this.kind = KIND_PROFILE_UPLOAD;
        this.activity = profile;
        this.host = profile;
        this.payload = null;
        this.progressDialog = ProgressDialog.show(profile, null, null, true, false);
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        LocationRequest request = (LocationRequest) payload;
        switch (kind) {
            case 18: {
                AEPSLogin screen = (AEPSLogin) activity;
                requestUpdates(screen.locationClient, request, screen.locationListener);
                return;
            }
            case 19: {
                Pay2NewAEPSSettlement screen = (Pay2NewAEPSSettlement) activity;
                requestUpdates(screen.locationClient, request, screen.locationCallback);
                return;
            }
            default: {
                EKYC screen = (EKYC) activity;
                requestUpdates(screen.locationClient, request, screen.locationCallback);
            }
        }
    }

    // Slider page: the image at this position, loaded from its url. The page is the image itself
    // or a layout holding it as imageView.
    @Override
    public void onBindView(View view, int position) {
        ArrayList<String> images = (ArrayList<String>) payload;
        ImageView imageView = view instanceof ImageView ? (ImageView) view : view.findViewById(R.id.imageView);
        AppUtils.loadImage((MoneyTransferAEPS2) activity, imageView, images.get(position));
    }

    /**
     * Starts location updates on the main looper. The callers ask for the location permission
     * before checking the settings; if it was revoked meanwhile, no updates start.
     */
    @SuppressLint("MissingPermission")
    public static void requestUpdates(FusedLocationProviderClient client, LocationRequest request, LocationCallback callback) {
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
