/*
 * Drives the seeded distributor's settings through AppDriver and MembersTest's helpers to check
 * the My Commission screen and the package screens. One test reads the commission list of each
 * service chip. The other creates a package, raises a commission line within the distributor's own
 * rate, and saves it. It then checks the server's MembersEndpoints store and what the screen shows
 * when the package is opened again. returnTo links the screens that were started for a result: it
 * checks which child was started and passes its result to the parent.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.settings.CreatePackage;
import com.fennotro.settings.EditCommission;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.EditPackageDetails;
import com.fennotro.settings.MyCommission;
import com.fennotro.settings.Packages;
import com.fennotro.ui.SettingsFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.MembersEndpoints;

/** A distributor's own commission and the commission packages it hands on, from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    /**
     * A new driver for each test, created before it and stopped after it.
     */
    private AppDriver app;

    @Before
    public void startServerWithALocationFix() throws Exception {
        app = new AppDriver();
        AppDriver.giveLocationFix();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * Puts the texts of all rows into one list, so a check shows that a value appears somewhere in
     * the list, not in which row.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** Hands the finished child's result back to the screen that started it for a result, as Android does. */
    private void returnTo(Activity parent, Activity child) throws Exception {
        // Uses up the parent's next recorded start for result; the assert fails if the parent
        // started some other screen.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(child.getClass().getName(), started.getComponent().getClassName());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The driver is pointed back at the parent because the child has finished; settling runs
        // whatever the result triggers there.
        app.current = parent;
        app.settle();
    }

    /** Taps the button of the latest dialog that shows this text. */
    private static void tapDialogButton(String text) {
        // Only the most recent dialog is searched.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View button = find(root, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        // Idling runs the work queued by the click before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // A view matches only if it is a clickable TextView whose text equals the wanted text,
        // ignoring case, so a non-clickable message with the same words is passed over. The tree
        // is searched depth-first and the first match is returned.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString()) && view.isClickable()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myCommissionIsShownByService() throws Exception {
        SettingsFragment settings = MembersTest.logInToSettings(app, MembersTest.DISTRIBUTOR);
        MembersTest.tapTile(app, settings, R.string.my_commission);
        MyCommission screen = (MyCommission) app.current;
        // The adapter is set only once the commission data has arrived.
        app.waitUntil(() -> screen.commissionList.getAdapter() != null);

        ChipGroup chips = screen.chipGroup;
        List<String> services = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            services.add(((Chip) chips.getChildAt(i)).getText().toString());
        }
        // The chips follow the services in the order the screen adds them.
        assertEquals(List.of("Prepaid", "DTH", "Electricity"), services);
        // The first service is chosen: its operators with the distributor's own commission.
        List<String> shown = rows(screen.commissionList);
        // On opening, the first chip is selected, so only prepaid operators are listed and the DTH
        // operator is not.
        assertTrue(shown.toString(), shown.contains("Airtel") && shown.contains("Jio") && !shown.contains("Sky Digital TV"));
        // Joined with spaces so that 3.5 is found even when it sits inside a longer text.
        assertTrue(shown.toString(), String.join(" ", shown).contains("3.5"));

        ((Chip) chips.getChildAt(2)).performClick();
        // Read straight after the click with no settle, so switching chips has to update the list
        // at once.
        shown = rows(screen.commissionList);
        assertTrue(shown.toString(), shown.contains("City Power Distribution") && !shown.contains("Airtel"));
    }

    @Test
    public void packageIsCreatedAndItsCommissionEditedAndKept() throws Exception {
        SettingsFragment settings = MembersTest.logInToSettings(app, MembersTest.DISTRIBUTOR);
        MembersTest.tapTile(app, settings, R.string.create_package);
        Packages packages = (Packages) app.current;
        app.waitUntil(() -> packages.packagesList.getAdapter() != null);
        // At first only the seeded package is listed, and the distributor sees the add button.
        assertEquals(List.of("RETAILER BASIC"), names(packages));
        assertEquals(View.VISIBLE, packages.addPackageButton.getVisibility());

        // A new package: the name is required, then created after the confirmation.
        AppDriver.tap(packages.addPackageButton);
        app.settle();
        CreatePackage create = (CreatePackage) app.current;
        AppDriver.tap(create.addButton);
        // An empty name is refused on the field before any confirmation dialog opens.
        assertEquals(create.getString(R.string.please_enter_package_name), create.packageNameInput.getError().toString());
        create.packageNameInput.setText("counter plus");
        MembersTest.pick(create.customerTypeInput, create.getString(R.string.customer));
        AppDriver.tap(create.addButton);
        // The package is created only after the confirmation dialog's yes button is tapped.
        tapDialogButton(create.getString(R.string.yes));
        app.waitUntil(create::isFinishing);
        assertEquals(create.getString(R.string.package_created_successfully), ShadowToast.getTextOfLatestToast());
        returnTo(packages, create);
        // The new package is listed after the seeded one, with the name in upper case although it
        // was typed in lower case.
        assertEquals(List.of("RETAILER BASIC", "COUNTER PLUS"), names(packages));

        // The retailer package's Airtel line: given 2.5% of the distributor's own 3.5%.
        EditPackageDetails details = openPrepaid(packages, 0);
        assertTrue(rows(details.commissionList).contains("2.5%"));
        // The edit button of the first operator row, taken from a row view built fresh from the
        // adapter.
        details.commissionList.getAdapter().getView(0, null, details.commissionList).findViewById(R.id.btnEdit).performClick();
        app.settle();
        EditCommission edit = (EditCommission) app.current;
        EditText given = edit.findViewById(R.id.txtGivenCommission);
        // More than the distributor's own commission is refused.
        given.setText("4");
        AppDriver.tap(edit.findViewById(R.id.btnOk));
        assertEquals(edit.getString(R.string.commission_message), given.getError().toString());
        given.setText("3");
        AppDriver.tap(edit.findViewById(R.id.btnOk));
        // EditCommission's result goes back to the details screen, whose list then shows 3%.
        returnTo(details, edit);
        assertTrue(rows(details.commissionList).contains("3%"));
        AppDriver.tap(details.proceedButton);
        // The package screen is taken from openPrepaid's record, because by now app.current is the
        // details screen.
        EditPackage editPackage = openedPackage;
        returnTo(editPackage, details);
        AppDriver.tap(editPackage.updateButton);
        tapDialogButton(editPackage.getString(R.string.yes));
        app.waitUntil(editPackage::isFinishing);
        assertEquals(editPackage.getString(R.string.package_updated_successfully), ShadowToast.getTextOfLatestToast());
        // The server store's saved package, whose first detail line now holds the commission of 3.
        JSONObject line = MembersEndpoints.store(app.server.state).packages.get(1).getJSONArray("details").getJSONObject(0);
        assertEquals("3", line.getString("commission_surcharge"));
        // Going back to the package list, which is opened again below to check the saved value.
        returnTo(packages, editPackage);

        // Opened again, the package shows the saved commission.
        details = openPrepaid(packages, 0);
        assertTrue(rows(details.commissionList).toString(), rows(details.commissionList).contains("3%"));
    }

    /** The package screen that openPrepaid went through. */
    private EditPackage openedPackage;

    /**
     * Reads the tvPackageName of each row in order, from row views built fresh from the adapter.
     */
    private static List<String> names(Packages packages) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < packages.packagesList.getAdapter().getCount(); i++) {
            names.add(((TextView) packages.packagesList.getAdapter().getView(i, null, packages.packagesList)
                    .findViewById(R.id.tvPackageName)).getText().toString());
        }
        return names;
    }

    /** Taps the package row's edit button, then the Prepaid service of the package. */
    private EditPackageDetails openPrepaid(Packages packages, int row) throws Exception {
        // Taps the edit button of the given row and waits until the package screen's service list
        // has loaded.
        View view = packages.packagesList.getAdapter().getView(row, null, packages.packagesList);
        AppDriver.tap(view.findViewById(R.id.btnEdit));
        app.settle();
        EditPackage editPackage = (EditPackage) app.current;
        // Stored so the test can later hand the details screen's result back to this package
        // screen.
        openedPackage = editPackage;
        app.waitUntil(() -> editPackage.serviceList.getAdapter() != null);
        ListView services = editPackage.serviceList;
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            View service = services.getAdapter().getView(i, null, services);
            // The service is matched by its label Prepaid; if no row carries it, an AssertionError
            // is thrown.
            if ("Prepaid".equals(((TextView) service.findViewById(R.id.textView)).getText().toString())) {
                AppDriver.tap(service);
                app.settle();
                return (EditPackageDetails) app.current;
            }
        }
        throw new AssertionError("no Prepaid service");
    }
}
