/*
 * Checks in the background whether the installed app matches the version shown on its Play Store
 * page, and if not offers an update dialog on the home screen. doInBackground reads that page with
 * Jsoup and keeps the text in cachedVersion. onPostExecute runs on the UI thread, compares the
 * text with the installed versionName and shows a ConfirmDialog with an update button and a no
 * button. The loading flag carries the outcome from the worker step to the UI step.
 */
package app.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.asfinpe.R;
import com.fennotro.HomeActivity;

import app.alignment.AlignmentType;
import app.listeners2.AppUpdateListener;
import app.listeners2.AppUpdatePermissionListener;
import app.buttons.DialogButton;
import app.dialog.ConfirmationData;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import app.dialog.DialogMessage;
import app.dialogs.ConfirmDialog;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class UpdateChecker extends AsyncTask {
    public final HomeActivity callback;
    public final Context context;
    public boolean loading;
    public String latestVersion = "";
    /**
     * The last version text read from the page. It is returned unchanged when offline or on
     * failure, so it stays empty until one fetch succeeds.
     */
    public String cachedVersion = "";
    public boolean updateAvailable;

    /**
     * loading is set up front and cleared when offline or when an exception is caught.
     * onPostExecute therefore acts only on a fetch that did not throw.
     */
    @Override
    public Object doInBackground(Object[] params) {
        try {
            loading = true;
            String result = cachedVersion;
            // When offline, nothing is fetched and cachedVersion is returned with loading
            // cleared.
            if (AppUtils.isNetworkAvailable(context)) {
                // The app's Play Store page, whose "Current Version" field holds the newest version.
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en");
                // The timeout is given in milliseconds, so 60000 is one minute; after that the
                // exception path runs.
                connection.timeout(60000);
                // If the selector matches nothing, versionElement is null and text() throws, and
                // the catch below returns cachedVersion with loading false.
                Elements versionElements = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
                Element versionElement = versionElements.isEmpty() ? null : (Element) versionElements.get(0);
                result = versionElement.text();
                cachedVersion = result;
            } else {
                loading = false;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        // The check failed: report the last known version
        loading = false;
        return cachedVersion;
    }

    @Override
    public void onPostExecute(Object o) {
        String result = (String) o;
        if (loading) {
            latestVersion = result;

            Context ctx = context;
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(ctx.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Versions are compared as whole strings, ignoring case, and not as numbers, so any
            // difference counts as an update, even an installed build newer than the page.
            if (info.versionName.equalsIgnoreCase(latestVersion)) {
                updateAvailable = false;
            } else {
                updateAvailable = true;
            }

            if (updateAvailable) {
                HomeActivity hostActivity = (HomeActivity) callback;
                ConfirmationData title = new ConfirmationData(25, hostActivity.getResources().getString(R.string.app_name), AlignmentType.CENTER);
                DialogMessage message = new DialogMessage(hostActivity.getResources().getString(R.string.app_update_available));
                DialogButton yesButton = new DialogButton(hostActivity.getResources().getString(R.string.update_now), R.drawable.ic_baseline_exit_to_app_24, new AppUpdateListener(hostActivity, 3), 2);
                DialogButton noButton = new DialogButton(hostActivity.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AppUpdatePermissionListener(hostActivity, 2), 2);
                new ConfirmDialog(hostActivity, title, message, false, yesButton, noButton, -111).show();
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * context is used for the network check, the package lookup and the page address, and callback
     * hosts the dialog. Start it with execute() so that doInBackground runs off the UI thread.
     */
    public UpdateChecker(Context context, HomeActivity callback) {
        this.callback = callback;
        this.context = context;
    }
}
