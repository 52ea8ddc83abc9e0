package com.asfinpe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.asfinpe.R;
import com.fennotro.EnterPIN;
import com.fennotro.HomeActivity;
import com.fennotro.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;

/** Runs the app as a phone would under Robolectric, against the backend stand-in. */
public final class AppDriver {

    public final BackendServer server;
    public Activity current;
    /** Every activity opened so far, in order. */
    public final List<Activity> opened = new ArrayList<>();
    public ActivityController<? extends Activity> controller;

    public AppDriver() throws Exception {
        server = BackendServer.start(BackendState.load());
        installProviders();
    }

    /** Creates the content providers that the manifest declares, as Android does when the app's process starts. */
    @SuppressWarnings("unchecked")
    private static void installProviders() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    public void stop() {
        server.stop();
        System.setSecurityManager(null);
    }

    /**
     * From now on the app's System.exit throws a SecurityException where it is called, so a test
     * can see that the app asked to end its process (as AppUtils.logout does) and go on.
     */
    @SuppressWarnings("removal")
    public void catchExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    /** Opens the launcher activity that the manifest names, as the home screen would. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return open(main);
    }

    /**
     * Starts the activity of the intent, and follows the activities it starts in turn. The one it
     * comes from is paused and stopped, and destroyed if it finished, as Android does.
     */
    public Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = controller;
        if (previous != null) {
            previous.pause();
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        opened.add(current);
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        settle();
        return current;
    }

    /** Lets the main looper and the network threads run until nothing is pending, then follows a started activity. */
    public void settle() throws Exception {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
            Thread.sleep(40);
        }
    }

    public void waitUntil(BooleanSupplier condition) throws Exception {
        for (int round = 0; round < 100 && !condition.getAsBoolean(); round++) {
            settle();
        }
    }

    /** The texts that the current screen shows. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Of the texts that view shows, those that are view names ("X Label", "Title", "Key", "Optional1", "Recharge Date"), not words for the user. */
    public static List<String> viewNames(View view) {
        List<String> names = new ArrayList<>();
        collect(view, names);
        names.removeIf(text -> !text.matches("(?s).*\\b(Label\\d?|Optional\\d)\\b.*|Title|Key|Value|Parameter|Details|Promocode( ID| Description)?|(Recharge|Fund Request|Fund Transfer) Date|Api Message|Commission Rupee"));
        return names;
    }

    /** The view names that the current screen shows. */
    public List<String> viewNames() {
        return viewNames(current.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Grants the location permission and gives the phone a GPS fix, which the app's screens wait for. */
    public static void giveLocationFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** Fills in the login screen on top and taps login, as a user does. */
    public void logIn(String mobile, String password, boolean terms) throws Exception {
        LoginActivity login = (LoginActivity) current;
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(mobile);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(terms);
        tap(login.findViewById(R.id.btnLogin));
        settle();
    }

    /** Types the PIN on EnterPIN, which the login opens; the fourth digit submits it. */
    public void enterPin(String pin) throws Exception {
        waitUntil(() -> current instanceof EnterPIN);
        EnterPIN screen = (EnterPIN) current;
        screen.pinView.setText(pin);
        settle();
    }

    /** Logs in from the launcher with the account's password and PIN, and waits for home. */
    public HomeActivity logInToHome(String mobile, String password, String pin) throws Exception {
        launch();
        logIn(mobile, password, true);
        enterPin(pin);
        waitUntil(() -> current instanceof HomeActivity);
        settle();
        return (HomeActivity) current;
    }

    /** Logs in with this seeded account's password and PIN (stubs/backend-data.json) and waits for home. */
    public HomeActivity logInToHome(String mobile) throws Exception {
        return logInToHome(mobile, server.state.byMobile(mobile).password, server.state.byMobile(mobile).pin);
    }

    /** Logs in with the seeded retailer and waits for home. */
    public HomeActivity logInToHome() throws Exception {
        return logInToHome("9876543210");
    }

    /**
     * The screen on top has finished with its result: as Android does, it pauses, the screen that
     * started it for a result gets the result and comes back to the front, and the app goes on there.
     */
    public Activity returnTo(ActivityController<? extends Activity> caller) throws Exception {
        waitUntil(() -> current.isFinishing());
        Activity done = current;
        if (!done.isFinishing()) {
            throw new AssertionError(done.getClass().getSimpleName() + " did not finish");
        }
        ActivityController<? extends Activity> doneController = controller;
        doneController.pause();
        caller.restart();
        shadowOf(caller.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        caller.resume();
        doneController.stop().destroy();
        controller = caller;
        current = caller.get();
        settle();
        return current;
    }

    /** A user's tap; the app's ViewHelper ignores a second tap that comes too soon after one. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.performClick();
    }

    /** Taps the button of the dialog on top whose label is text. */
    public static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        if (!dialog.isShowing() || button == null) {
            throw new AssertionError("no " + text + " in the dialog on top");
        }
        tap(button);
    }

    /** The shown view under view whose text is text, ignoring case. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of view and its children, shown or not (a list row's, say). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public File screenshot(String name) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
