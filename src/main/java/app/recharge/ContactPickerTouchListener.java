/*
 * Turns a tap on the right-hand drawable of a number field into a contact pick. If READ_CONTACTS
 * is not granted yet, it requests that permission with request code 6571. If it is granted, it
 * opens the picker on the Service screen. Any other touch is left to the field's normal handling.
 */
package app.recharge;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fennotro.home.Service;

import app.compat.ColorCompat;
import app.permissions.PermissionHelper;

public final class ContactPickerTouchListener implements View.OnTouchListener {
    public final Service service;
    public final EditText editText;

    public ContactPickerTouchListener(Service service, EditText editText) {
        this.service = service;
        this.editText = editText;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // React only to a tap released on the trailing (right) drawable
        if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= this.editText.getRight() - this.editText.getCompoundDrawables()[2].getBounds().width()) {
            Service serviceVar = this.service;
            // Any result other than 0 (granted) leads to a permission request under code 6571
            // instead of the picker, whatever the rationale flag says.
            if (ColorCompat.checkSelfPermission(serviceVar, "android.permission.READ_CONTACTS") != 0) {
                boolean showRationale = PermissionHelper.shouldShowRationale(serviceVar, "android.permission.READ_CONTACTS");
                String[] permissions = {"android.permission.READ_CONTACTS"};
                if (showRationale) {
                    PermissionHelper.requestPermissions(serviceVar, permissions, 6571);
                } else {
                    PermissionHelper.requestPermissions(serviceVar, permissions, 6571);
                }
            } else {
                int i2 = Service.DEFAULT_STATE;
                serviceVar.openContactPicker();
            }
            // Returning true consumes the release on the drawable so the EditText does not also
            // act on it. Returning false lets presses, moves and taps on the text reach the field
            // as usual.
            return true;
        }
        return false;
    }
}
