/*
 * Checks under Robolectric that the app's launcher entry resolves to exactly one activity,
 * com.fennotro.MainActivity, that the application carries the AppTheme style, and that the app
 * name string reads Asfinpe.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherIsMainActivityWithTheAppTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package keeps launcher activities of other packages
        // out of the count, so the size check covers this app's manifest only.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        ActivityInfo activity = found.get(0).activityInfo;
        assertEquals("com.fennotro.MainActivity", activity.name);
        assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
        assertEquals("Asfinpe", context.getString(R.string.app_name));
    }
}
