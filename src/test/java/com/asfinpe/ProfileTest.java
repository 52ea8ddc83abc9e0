/*
 * Robolectric tests that drive the profile tab end to end against an in-process server and then
 * check what that server stored. Each test starts a fresh AppDriver. Each test logs in through
 * openFromProfileTab and taps one row of the tab, which yields the profile form, the password
 * screen or the PIN screen. The KYC test chains the picture helpers in a fixed order: the menu
 * dialog, then the camera or the gallery, then returnTo on the profile's controller, then the
 * cropper. The password test installs an exit catcher and must clear the security manager itself
 * before logging in again.
 */
package com.asfinpe;

import static com.asfinpe.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.fennotro.HomeActivity;
import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.ChangePIN;
import com.fennotro.profile.ChangePassword;
import com.fennotro.profile.PhotoCameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.ui.ProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.otaliastudios.cameraview.CameraShutter;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import backend.BackendState;

/** The profile tab's screens: profile and KYC with the camera and gallery, password and PIN change. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Owns the server and the current activity, so each test starts from a fresh one built in
     * setUp and stopped in tearDown.
     */
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        // The seeded account is looked up by mobile number, so the field removals below change the
        // very profile the app will load.
        app = new AppDriver();
        // A member who has not sent any KYC yet (the seeded account has it, for the banking tests).
        for (String field : new String[]{"aadhaar", "pan", "kycStatus", "pay2newEkycStatus", "fingpayEkycStatus"}) {
            // Removing these keys makes the form load with no identity numbers or KYC status, so
            // the documents start unlocked and the wizard asks for each one.
            app.server.state.byMobile("9876543210").profile.remove(field);
        }
        // Logging in needs a location fix, so it is given before any test calls logInToHome.
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        // Stops the server even when a test fails, so the next test can start its own.
        app.stop();
    }

    private BackendState.Account account() {
        // Looks the account up again on each call, so assertions see the server's state at that
        // moment rather than a copy taken in setUp.
        return app.server.state.byMobile("9876543210");
    }

    /** Logs in, opens the profile tab and taps the row with this id. */
    private Activity openFromProfileTab(int row) throws Exception {
        // Logs in with the seeded mobile, password and PIN, which every test in this class relies
        // on.
        app.logInToHome("9876543210", "Retail@123", "2468");
        HomeActivity home = (HomeActivity) app.current;
        ((BottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(R.id.navigation_profile);
        app.settle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The visible tab is the nav host's primary navigation fragment, not a direct child of the
        // activity's fragment manager.
        ProfileFragment tab = (ProfileFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        tab.requireView().findViewById(row).performClick();
        app.settle();
        // Returns whatever the row started, and the caller casts it to the screen it expects.
        return app.current;
    }

    /** A JPEG as a camera or the gallery would hold it: a picture of one colour with a mark. */
    private static byte[] picture(int colour, int width, int height) {
        // ARGB_8888 gives a full-colour bitmap, which Canvas.drawColor fills edge to edge.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(colour);
        // For 1200 by 800 the single black pixel lands at (600, 400).
        bitmap.setPixel(width / 2, height / 2, Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 JPEG, so the bytes decode with BitmapFactory like a real photo file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Crops in the cropper screen that the profile opened, and hands the crop back. */
    private void crop(ActivityController<? extends Activity> profile) throws Exception {
        // The cropper opens asynchronously after the picture returns, so this waits for it before
        // looking for its button.
        app.waitUntil(() -> app.current instanceof CropImageActivity);
        // The Crop button is found by its label through the whole decor view, and the assertion
        // fails if no button shows that text.
        assertTrue(clickButton(app.current.getWindow().getDecorView(), "Crop"));
        // Hands the cropper's result back to the given profile controller so that profile receives
        // the cropped image.
        app.returnTo(profile);
    }

    private static boolean clickButton(View view, String text) {
        // Matches the exact label, so "Crop" would not match a button labelled "Crop image".
        if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().toString().equals(text)) {
            view.performClick();
            return true;
        }
        // Searches depth-first and stops at the first match, so when two buttons share a label
        // only the earlier one in child order is clicked.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickButton(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached for a leaf that is not a matching button, or for a group with no match anywhere
        // below it.
        return false;
    }

    /** Takes a document with the camera screen: the menu's "take photo", the shutter, the crop. */
    private void takeWithCamera(Profile profile, ActivityController<? extends Activity> controller, int colour) throws Exception {
        // The upload choice menu is the latest dialog, opened by the layout the caller just
        // tapped.
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(R.id.tvTakePhoto));
        app.settle();
        CameraActivity camera = (CameraActivity) app.current;
        String title = camera.titleView.getText().toString();
        // The same camera screen serves both identity documents, so either title is accepted and
        // the message shows the actual title on failure.
        assertTrue(title, title.equals(profile.getString(R.string.aadhaar_card)) || title.equals(profile.getString(R.string.pan_card)));
        tap(camera.photoButton);
        // Pushes a 1200 by 800 landscape JPEG through the camera view as if the shutter had fired,
        // using the same size for the picture and the reported frame.
        CameraShutter.deliver(camera.cameraView, picture(colour, 1200, 800), 1200, 800);
        // The camera screen finishes once it has saved the picture, so its result can be read only
        // after this.
        app.waitUntil(camera::isFinishing);
        String path = shadowOf(camera).getResultIntent().getStringExtra("file_path");
        // The result's file_path extra must name a non-empty file, which proves the picture was
        // written before the crop.
        assertTrue(path, new File(path).length() > 0);
        // Resumes the profile so it gets the camera result and starts the cropper that crop waits
        // for.
        app.returnTo(controller);
        crop(controller);
    }

    @Test
    public void kycDocumentsFromTheCameraAndTheGalleryAreUploadedAndShownAgain() throws Exception {
        // Both permissions are granted up front so the camera and gallery paths open directly
        // rather than stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        Profile profile = (Profile) openFromProfileTab(R.id.llProfile);
        // Captured while the profile is current, because every later returnTo must target this
        // controller and not a camera or cropper.
        ActivityController<? extends Activity> controller = app.controller;
        // The form fills from a server call, so the fields are read only after formLoaded turns
        // true.
        app.waitUntil(() -> profile.formLoaded);
        assertEquals("RAVI", profile.firstNameField.getText().toString());
        assertEquals("9876543210", profile.mobileField.getText().toString());
        assertEquals(profile.getString(R.string.retailer), profile.userTypeField.getText().toString());

        // The form's own checks: a birth date is needed, and the wizard wants each document.
        tap(profile.updateButton);
        // The birth date is the first check the update button makes on this empty form, and the
        // result is a toast.
        assertEquals(profile.getString(R.string.please_enter_birth_date), ShadowToast.getTextOfLatestToast());
        profile.birthDateField.setText("05/03/1990");
        // A typed pincode fills in its place from the server's postal index.
        profile.pinCodeField.setText("999999");
        // An unknown pincode answers with the invalid pincode toast once the lookup finishes.
        app.settle();
        assertEquals(profile.getString(R.string.invalid_pincode), ShadowToast.getTextOfLatestToast());
        profile.pinCodeField.setText("400093");
        // The lookup fills taluka, district and state together, so waiting for the district to
        // fill is enough before reading all three.
        app.waitUntil(() -> profile.districtField.getText().length() > 0);
        assertEquals("ANDHERI", profile.talukaField.getText().toString());
        assertEquals("MUMBAI SUBURBAN", profile.districtField.getText().toString());
        assertEquals("MAHARASHTRA", profile.stateField.getText().toString());
        profile.addressField.setText("12 Station Road");
        profile.cityField.setText("Andheri");

        // Jumps straight to the third tab of the wizard, where the identity number field and the
        // page counter live.
        profile.tabHost.setCurrentTab(2);
        profile.aadharNumberField.setText("123412341234");
        profile.nextButton.performClick();
        // The first Next with a number typed moves the counter to page 2, and a second Next then
        // refuses because no front image exists yet.
        assertEquals("2", profile.pageNumberView.getText().toString());
        profile.nextButton.performClick();
        assertEquals(profile.getString(R.string.please_upload_front_side_of_aadhaar_card), ShadowToast.getTextOfLatestToast());

        // Aadhaar front from the camera screen; Aadhaar back picked from the gallery.
        tap(profile.aadhaarLayout);
        takeWithCamera(profile, controller, Color.YELLOW);
        assertNotNull(profile.aadhaarImage.getDrawable());
        // Once its image is set, the front's upload layout is hidden in favour of the picture.
        assertEquals(View.GONE, profile.aadhaarLayout.getVisibility());

        tap(profile.aadhaarBackLayout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectImage));
        // The gallery choice starts ACTION_PICK on the external images URI for a result, and the
        // shadow records that intent instead of opening a gallery.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Writes the picked picture into the app's cache so its file URI can be read back like a
        // gallery item.
        File gallery = new File(profile.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(gallery)) {
            out.write(picture(Color.CYAN, 1000, 700));
        }
        // Delivers RESULT_OK with the file URI as if the gallery had returned it, which leads the
        // profile on to the cropper.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        app.settle();
        crop(controller);
        assertNotNull(profile.aadhaarBackImage.getDrawable());
        profile.nextButton.performClick();

        // Typed in lower case. The server later stores it upper-cased, as the assertion after the
        // upload shows.
        profile.panNumberField.setText("abcde1234f");
        profile.nextButton.performClick();
        // Reaching page 4 shows that the back image and the lower-case number both passed the
        // wizard's checks.
        assertEquals("4", profile.pageNumberView.getText().toString());
        tap(profile.panLayout);
        takeWithCamera(profile, controller, Color.GREEN);
        // This Next leaves the document page, and the following Next then finds no photo and shows
        // the upload-photo toast.
        profile.nextButton.performClick();

        // The photo goes straight to the selfie camera.
        profile.nextButton.performClick();
        assertEquals(profile.getString(R.string.please_upload_photo), ShadowToast.getTextOfLatestToast());
        tap(profile.photoLayout);
        app.settle();
        // The photo layout opens the selfie camera directly, with no choice dialog in between.
        PhotoCameraActivity selfie = (PhotoCameraActivity) app.current;
        assertEquals(profile.getString(R.string.photo), selfie.titleView.getText().toString());
        tap(selfie.frontButton);
        tap(selfie.photoButton);
        // Portrait 800 by 1200, after switching to the front camera.
        CameraShutter.deliver(selfie.cameraView, picture(Color.MAGENTA, 800, 1200), 800, 1200);
        app.waitUntil(selfie::isFinishing);
        app.returnTo(controller);
        crop(controller);
        assertNotNull(profile.photoImage.getDrawable());

        // The last step sends the whole form with the four documents.
        profile.nextButton.performClick();
        // The last Next sends the form with all four images, and the profile finishes once the
        // server has accepted it.
        app.waitUntil(profile::isFinishing);
        assertEquals(profile.getString(R.string.profile_updated_successfully), ShadowToast.getTextOfLatestToast());
        BackendState.Account account = account();
        assertEquals("123412341234", account.profile.getString("aadhaar"));
        assertEquals("ABCDE1234F", account.profile.getString("pan"));
        // Typed as day/month/year on the form, the birth date is stored as year-month-day.
        assertEquals("1990-03-05", account.profile.getString("date_of_birth"));
        for (String document : new String[]{"aadharImage", "aadharBackImage", "panImage", "photoImage"}) {
            // Each image key in the profile names an entry in the server's image store, and the
            // stored bytes must decode as a bitmap.
            byte[] stored = app.server.state.images.get(account.profile.getString(document));
            assertNotNull(document, stored);
            assertNotNull(document, android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length));
        }

        // Opened again, the profile shows the stored details, and the completed KYC locks the documents.
        Profile again = (Profile) app.open(new Intent(profile, Profile.class));
        app.waitUntil(() -> again.formLoaded);
        assertEquals("05/03/1990", again.birthDateField.getText().toString());
        assertEquals("ABCDE1234F", again.panNumberField.getText().toString());
        // With KYC now complete, all three document groups come back locked.
        assertTrue(again.aadhaarLocked && again.panLocked && again.photoLocked);
        assertEquals(View.GONE, again.aadhaarLayout.getVisibility());
        // The stored photo loads separately from the form fields, so it gets its own wait.
        app.waitUntil(() -> again.photoImage.getDrawable() != null);
        assertNotNull(again.photoImage.getDrawable());
    }

    @Test
    public void photoCameraOpensOnlyWithTheCameraPermission() throws Exception {
        // No permissions are granted in this test, so tapping the photo layout must ask for the
        // camera.
        Profile profile = (Profile) openFromProfileTab(R.id.llProfile);
        app.waitUntil(() -> profile.formLoaded);
        tap(profile.photoLayout);
        // The shadow records the permission request, and the camera must be the first permission
        // asked for.
        assertEquals(Manifest.permission.CAMERA, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric carries a permission request as a started activity with this action. Reading
        // it here also removes it from the queue, so the later null check sees only what the
        // denial started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(profile).getNextStartedActivity().getAction());
        int code = shadowOf(profile).getLastRequestedPermission().requestCode;
        // Calls the result handler by hand with the same request code, as the framework would
        // after the user denied.
        profile.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(profile.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // A denial shows the toast and starts nothing, in particular no camera.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());

        // The grant is recorded on the application first, so the shadow's permission state matches
        // the granted result passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhotoCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The selfie camera is started with the photo message in its Message extra.
        assertEquals(profile.getString(R.string.photo_msg), camera.getStringExtra("Message"));
    }

    @Test
    public void changedPasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        ChangePassword screen = (ChangePassword) openFromProfileTab(R.id.llChangePassword);
        // The screen's own rules: matching confirmation, a new password, 8 characters at least.
        screen.existingPasswordField.setText("Retail@123");
        screen.newPasswordField.setText("Fresh@2025");
        screen.confirmPasswordField.setText("Fresh@2026");
        tap(screen.findViewById(R.id.btnChangePassword));
        assertEquals(screen.getString(R.string.new_password_and_confirm_password_do_not_match), ShadowToast.getTextOfLatestToast());
        screen.newPasswordField.setText("Retail@123");
        screen.confirmPasswordField.setText("Retail@123");
        tap(screen.findViewById(R.id.btnChangePassword));
        assertEquals(screen.getString(R.string.same_password), ShadowToast.getTextOfLatestToast());
        screen.newPasswordField.setText("Sh@rt1");
        screen.confirmPasswordField.setText("Sh@rt1");
        tap(screen.findViewById(R.id.btnChangePassword));
        // "Sh@rt1" has 6 characters, so the length rule shows as an error on the new password
        // field rather than as a toast.
        assertEquals(screen.getString(R.string.new_password_validation), screen.newPasswordField.getError().toString());

        // The server checks the old password.
        screen.existingPasswordField.setText("Wrong@123");
        screen.newPasswordField.setText("Fresh@2025");
        screen.confirmPasswordField.setText("Fresh@2025");
        tap(screen.findViewById(R.id.btnChangePassword));
        // A wrong old password passes the screen's own checks and is refused by the server, and
        // the stored password stays unchanged.
        app.settle();
        assertEquals(screen.getString(R.string.invalid_old_password), ShadowToast.getTextOfLatestToast());
        assertEquals("Retail@123", account().password);

        screen.existingPasswordField.setText("Retail@123");
        // A successful change ends in System.exit, so the exit is caught and surfaces as a
        // SecurityException.
        app.catchExit();
        SecurityException exit = null;
        try {
            tap(screen.findViewById(R.id.btnChangePassword));
            app.waitUntil(screen::isFinishing);
        } catch (SecurityException e) {
            exit = e;
        }
        // The message records exit code 0. If no exit happened, exit stays null and this line
        // fails the test.
        assertEquals("System.exit(0)", exit.getMessage());
        assertEquals(screen.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Fresh@2025", account().password);
        // The saved login preferences are cleared, so the next start cannot reuse the old
        // credentials.
        assertTrue(screen.getSharedPreferences("login_pref", 0).getAll().isEmpty());
        // Removes any security manager left in place so it cannot outlive this test.
        System.setSecurityManager(null);

        // Only the new password logs in, because the server now holds it.
        app.logInToHome("9876543210", "Fresh@2025", "2468");
        assertTrue(app.current instanceof HomeActivity);
    }

    @Test
    public void changedPinOpensHomeNextTime() throws Exception {
        ChangePIN screen = (ChangePIN) openFromProfileTab(R.id.llChangePin);
        // Four digits at most, and the new PIN must differ from the old one.
        screen.newPinField.setText("135790");
        // The field keeps at most four characters, so "135790" is cut to "1357".
        assertEquals("1357", screen.newPinField.getText().toString());
        screen.existingPinField.setText("1357");
        tap(screen.findViewById(R.id.btnChangePIN));
        // An old PIN equal to the new one is refused on the field itself, without a server call.
        assertEquals(screen.getString(R.string.old_and_new_security_access_pin_cannot_be_same), screen.newPinField.getError().toString());

        // The server checks the old PIN.
        screen.existingPinField.setText("1111");
        tap(screen.findViewById(R.id.btnChangePIN));
        app.settle();
        // A wrong old PIN is refused by the server and shows as a toast, leaving the stored PIN
        // unchanged.
        assertEquals(screen.getString(R.string.invalid_old_PIN), ShadowToast.getTextOfLatestToast());
        assertEquals("2468", account().pin);

        // A PIN is 4 digits: the server refuses a shorter one.
        screen.existingPinField.setText("2468");
        // "135" passes the screen's checks but the server rejects it as too short, so the PIN
        // stays 2468.
        screen.newPinField.setText("135");
        tap(screen.findViewById(R.id.btnChangePIN));
        app.settle();
        assertEquals(screen.getString(R.string.failed_to_change_security_access_pin), ShadowToast.getTextOfLatestToast());
        assertEquals("2468", account().pin);
        screen.newPinField.setText("1357");

        screen.existingPinField.setText("2468");
        tap(screen.findViewById(R.id.btnChangePIN));
        // The screen finishes only after the server has accepted the change.
        app.waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.PIN_changed_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("1357", account().pin);

        // The next start asks for the PIN; the new one opens home.
        app.launch();
        app.enterPin("1357");
        app.waitUntil(() -> app.current instanceof HomeActivity);
        assertTrue(app.current instanceof HomeActivity);
    }
}
