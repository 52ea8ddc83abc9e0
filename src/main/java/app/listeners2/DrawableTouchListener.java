/*
 * Turns a tap on the right-hand icon of a text field into an action on the activity that owns it.
 * The kind code picks the activity type the host is cast to and the field that is checked. Kinds 7
 * and 8 open the barcode scanner from an Aadhaar field when camera permission is held, and kind 12
 * opens a contact picker from a mobile number field when contacts permission is held. If the
 * permission is missing, it is requested instead.
 */
package app.listeners2;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.pay2new.BarcodeScanner;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.home.MobilePrepaid;
import app.compat.ColorCompat;
import app.permissions.PermissionHelper;

/**
 * The host must be the activity type that matches kind, because each branch casts it without a
 * type check.
 */
public final class DrawableTouchListener implements View.OnTouchListener {
    public final int kind;
    public final AppCompatActivity host;

    public DrawableTouchListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int kindCode = this.kind;
        AppCompatActivity host = this.host;
        boolean handled = false;
        switch (kindCode) {
            case 7:
                // Only the release event (action 1) is examined, so down and move events return
                // false and the field still handles them.
                if (event.getAction() == 1) {
                    final float rawX = event.getRawX();
                    final FingpayAEPSActivity activity = (FingpayAEPSActivity)host;
                    // Index 2 of getCompoundDrawables is the right drawable, which the field must
                    // have. With getRight 900 and a 60-pixel icon the threshold is 840, so a
                    // release at raw X 850 counts as an icon tap and one at 800 does not.
                    float rightEdge = activity.aadhaarEditText.getRight()
                            - activity.aadhaarEditText.getCompoundDrawables()[2].getBounds().width();
                    if (rawX >= rightEdge) {
                        // A result other than 0 means the permission is not granted. Both
                        // rationale outcomes send the same request, with code 6874.
                        if (ColorCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                            if (PermissionHelper.shouldShowRationale(activity, "android.permission.CAMERA")) {
                                PermissionHelper.requestPermissions(activity, new String[] { "android.permission.CAMERA" }, 6874);
                            } else {
                                PermissionHelper.requestPermissions(activity, new String[] { "android.permission.CAMERA" }, 6874);
                            }
                        } else {
                            activity.startActivityForResult(new Intent(activity, BarcodeScanner.class), 3);
                        }
                        // This is true only for icon taps, so other releases still reach the
                        // field.
                        handled = true;
                    }
                }
                return handled;
            case 8:
                if (event.getAction() == 1) {
                    final float rawX = event.getRawX();
                    final Pay2NewAEPSActivity activity = (Pay2NewAEPSActivity)host;
                    float rightEdge = activity.aadhaarInput.getRight()
                            - activity.aadhaarInput.getCompoundDrawables()[2].getBounds().width();
                    if (rawX >= rightEdge) {
                        if (ColorCompat.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                            if (PermissionHelper.shouldShowRationale(activity, "android.permission.CAMERA")) {
                                PermissionHelper.requestPermissions(activity, new String[] { "android.permission.CAMERA" }, 6874);
                            } else {
                                PermissionHelper.requestPermissions(activity, new String[] { "android.permission.CAMERA" }, 6874);
                            }
                        } else {
                            activity.startActivityForResult(new Intent(activity, BarcodeScanner.class), 3);
                        }
                        handled = true;
                    }
                }
                return handled;
            case 12:
                if (event.getAction() == 1) {
                    final float rawX = event.getRawX();
                    final MobilePrepaid prepaid = (MobilePrepaid)host;
                    float rightEdge = prepaid.mobileNumberInput.getRight()
                            - prepaid.mobileNumberInput.getCompoundDrawables()[2].getBounds().width();
                    if (rawX >= rightEdge) {
                        // Contacts permission is requested with code 6571 whether or not a
                        // rationale is due.
                        if (ColorCompat.checkSelfPermission(prepaid, "android.permission.READ_CONTACTS") != 0) {
                            PermissionHelper.shouldShowRationale(prepaid, "android.permission.READ_CONTACTS");
                            PermissionHelper.requestPermissions(prepaid, new String[]{"android.permission.READ_CONTACTS"}, 6571);
                        } else {
                            prepaid.openContactPicker();
                        }
                        handled = true;
                    }

                }
                return handled;
            // Any other kind consumes every event without acting on it.
            default:
                return true;
        }
    }
}
