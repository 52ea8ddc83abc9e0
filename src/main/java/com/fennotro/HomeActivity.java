/*
 * Runs the app's main screen: a toolbar, a bottom navigation bar wired to a NavController, and a
 * floating banking button. onCreate reads a remote-config flag that picks one of two paths for the
 * Play in-app update check, and on Android 13+ it asks for notification permission. onResume
 * counts unread notifications from a JSON list in shared preferences and rebuilds the menu so the
 * badge shows that count. The share and support menu items set requestType before a server
 * request, and onResult uses it to parse the reply. Static fields hold the nav bar, the button and
 * two service lists; they are saved and restored with instance state.
 */
package com.fennotro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ServerRequest;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;


import com.asfinpe.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.MoneyTransferRequest1;

import app.ui.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.listeners2.ApiConfig;
import app.listeners2.AppUpdateCheckListener;
import app.listeners2.AppUpdateListener;
import app.listeners2.AppUpdatePermissionListener;
import app.listeners2.HomeActionClickListener;
import app.listeners2.HomeMenuClickListener;
import app.listeners2.InstallStateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import services.ServiceAccessListener;

import app.dialogs.ConfirmDialog;

import app.alignment.AlignmentType;

import app.compat.ColorCompat;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.LookupItem;
import app.misc.UpdateChecker;

import app.buttons.DialogButton;

public class HomeActivity extends AppCompatActivity implements BooleanCallback, ServiceAccessListener {
    /**
     * Static, so it outlives this instance; onDestroy clears it only while it still points at this
     * activity's own view.
     */
    public static BottomNavigationView bottomNav;
    public NavController navController;
    public RelativeLayout container;
    /**
     * Set true at the end of onCreate and never reset in this class.
     */
    public static Boolean homeCreated = false;
    public static FloatingActionButton bankingFab;
    public TextView notificationBadge;
    /**
     * Badge text kept as a string: onResume writes the unread count here, then onCreateOptionsMenu
     * copies it into the badge view.
     */
    public String notificationCount = "0";
    /**
     * Raw lists shared statically; onCreateOptionsMenu looks up "Refer & Earn" in serviceStatus,
     * and both lists are written to and read back from the saved-state bundle.
     */
    public static ArrayList serviceStatus = new ArrayList();
    public static ArrayList accessCodes = new ArrayList();
    /**
     * Records which menu request was issued last; onResult compares it with the two codes below,
     * so a reply while it is still 0 matches neither branch and is ignored.
     */
    public Integer requestType = 0;
    public final Integer whatsappRequestCode = 1;
    public final Integer shareRequestCode = 2;
    public AppUpdateManager appUpdateManager;
    public final boolean active = true;
    /**
     * Loaded from the remote-config key "mandatory_update_enabled" and forced true if reading it
     * throws; it picks the listener onResume attaches and decides whether onPause unregisters
     * installStateListener.
     */
    public boolean mandatoryUpdate = false;
    public Boolean fromNotification = false;
    /**
     * One final instance, so onPause hands the same object to unregisterListener.
     */
    public final InstallStateListener installStateListener =  new InstallStateListener(this);

    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the activity starts; the callback is built with this activity and the code 22.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new com.google.firebase.inappmessaging.NotificationPermissionCallback(this, 22));

    @Override
    public final void onResult(String result, boolean isError) {
        // Error replies are dropped with no message to the user; only successful ones are parsed.
        if (!isError) {
            if (requestType.compareTo(whatsappRequestCode) == 0) {
                try {
                    JSONObject root = new JSONObject(result);
                    String whatsappSupport = root.getString("whatsapp_support");

                    // The support number from the reply is appended to the fixed prefix 91, and
                    // the chooser is opened with an empty title.
                    String url = "https://api.whatsapp.com/send?phone=91" + whatsappSupport;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(Intent.createChooser(i, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestType.compareTo(shareRequestCode) == 0) {
                try {
                    JSONObject response = new JSONObject(result);
                    String referCode = response.getString("refer_code");
                    // An empty refer code means none exists yet for the account, so a toast is
                    // shown and no link is built.
                    if (referCode.equals("")) {
                        int defaultIndex =  Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(HomeActivity.this, getResources().getString(R.string.refer_code_not_generated_for_your_account));
                    } else {
                        JSONObject conditions = response.getJSONObject("conditions");
                        String referImage = conditions.getString("refer_image");
                        String referMessage = conditions.getString("refer_message");
                        String maxReferCount = conditions.getString("max_refer");
                        String referCount = response.getString("refer_count");

                        // Both counts arrive as strings and fall back to 0 when unparsable; e.g.
                        // max "5" and count "3" give 3 < 5 and the dialog opens, while an
                        // unparsable max gives 0, so no count passes and the exceeded toast shows.
                        int maxReferCountInt = 0;
                        try {
                            maxReferCountInt = Integer.parseInt(maxReferCount);
                        } catch (Exception e) {}

                        int referCountInt = 0;
                        try {
                            referCountInt = Integer.parseInt(referCount);
                        } catch (Exception e) {}

                        if (referCountInt < maxReferCountInt) {
                            // The same code is passed twice: as refCode it goes into the link, and
                            // as referCode it is forwarded to the link-completion listener.
                            showReferralDialog(referCode, referImage, referMessage, referCode);
                        } else {
                            int defaultIndex =  Defaults.DEFAULT_INDEX;
                            AppUtils.showToast(HomeActivity.this, getResources().getString(R.string.you_have_exceeded_max_referrals));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static and takes the activity explicitly; it anchors to container, so onCreate must have
     * run. LENGTH_INDEFINITE keeps it on screen until the RESTART action (HomeActionClickListener,
     * mode 1) or a dismissal.
     */
    public static void showUpdateSnackbar(HomeActivity homeActivity) {
        Snackbar snackbar = Snackbar.make(homeActivity.container, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", new HomeActionClickListener(homeActivity,1));
        snackbar.setActionTextColor(homeActivity.getResources().getColor(R.color.yellow));
        snackbar.show();
    }

    @Override
    public final void onBackPressed() {
        // Home asks to exit; the other tabs step to the next tab in the cycle
        switch(bottomNav.getSelectedItemId()) {
            // Only the home tab shows an exit confirmation; its yes and no buttons get listeners
            // built with mode 2, and the -111 value is passed through to ConfirmDialog.
            case R.id.navigation_home1:
                String exit = getResources().getString(R.string.exit);
                AlignmentType center = AlignmentType.CENTER;
                ConfirmationData confirmationData = new ConfirmationData(25, exit, center);
                String msg = getResources().getString(R.string.are_you_sure_you_want_to_exit);
                DialogMessage dialogMessage = new DialogMessage(msg);
                String yes = getResources().getString(R.string.yes);
                DialogButton dialogButton1 = new DialogButton(yes, R.drawable.ic_baseline_exit_to_app_24, new AppUpdateCheckListener(this, 2), 2);
                String no = getResources().getString(R.string.no);
                DialogButton dialogButton2 = new DialogButton(no, R.drawable.ic_baseline_close_24, new AppUpdateListener(this, 2), 2);
                new ConfirmDialog(HomeActivity.this, confirmationData, dialogMessage, false, dialogButton1, dialogButton2, -111).show();
                break;
            // Profile goes to reports, reports to settings, settings to home, so any non-home tab
            // reaches home within three presses (profile: 3, reports: 2, settings: 1).
            case R.id.navigation_profile:
                bottomNav.setSelectedItemId(R.id.navigation_reports);
                break;
            case R.id.navigation_reports:
                bottomNav.setSelectedItemId(R.id.navigation_settings);
                break;
            case R.id.navigation_settings:
                bottomNav.setSelectedItemId(R.id.navigation_home1);
                break;
            // super.onBackPressed is never called, so back never closes the activity directly from
            // here; other destinations ignore it.
            default:
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        // These statics are overwritten by every new instance of the activity.
        bottomNav = findViewById(R.id.custom_nav_view);
        container = findViewById(R.id.container);
        bankingFab = findViewById(R.id.fabBanking);

        Intent intent = getIntent();
        // Only read when the extra exists; otherwise fromNotification stays false.
        if (intent.hasExtra("IsNotification")) {
            fromNotification = intent.getBooleanExtra("IsNotification", false);
        }

        // All four tabs are top-level destinations, so the toolbar shows no Up arrow on any of
        // them.
        int[] navIds = new int[]{
                R.id.navigation_reports,
                R.id.navigation_profile,
                R.id.navigation_settings,
                R.id.navigation_home1
        };
        Set<Integer> topLevelDestinationIds = new HashSet<>();
        for (int id : navIds) {
            topLevelDestinationIds.add(id);
        }
        AppBarConfiguration configuration = new AppBarConfiguration.Builder(topLevelDestinationIds).build();

        // Must follow setContentView, since the nav host fragment comes from the inflated layout.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, configuration);
        NavigationUI.setupWithNavController(bottomNav, navController);

        // The notifications screen opens on top of home, so pressing back there returns here.
        if (fromNotification) {
            Intent in = new Intent(HomeActivity.this, NotificationsActivity.class);
            startActivity(in);
        }

        // Offline, no update check runs and appUpdateManager stays null; onResume's update call
        // then lands in its catch, and onPause checks for null.
        if (AppUtils.isNetworkAvailable(HomeActivity.this)) {
            try {
                // A config read failure is treated as a mandatory update, so the stricter path
                // runs.
                mandatoryUpdate = FirebaseRemoteConfig.getInstance().getBoolean("mandatory_update_enabled");
            } catch (Exception e) {
                e.printStackTrace();
                mandatoryUpdate = true;
            }

            if (mandatoryUpdate) {
                try {
                    appUpdateManager = AppUpdateManagerFactory.create(this);
                    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                    // Success and failure get different listener classes, with modes 0 and 1.
                    appUpdateInfoTask.addOnSuccessListener(new AppUpdatePermissionListener(HomeActivity.this, 0));
                    appUpdateInfoTask.addOnFailureListener(new AppUpdateListener(HomeActivity.this,1));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If creating the manager or querying it throws on the mandatory path, fall
                    // back to the regular check.
                    checkForAppUpdate();
                }
            } else {
                checkForAppUpdate();
            }
        }

        bankingFab.setOnClickListener(new HomeActionClickListener(this,0));
        homeCreated = true;

        ViewHelper.setTouchFeedback(bankingFab);

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu); older versions
        // skip the request entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ColorCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale is due, an explanation dialog comes first and
                // its buttons decide what follows; otherwise the permission is requested directly.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    AlignmentType center = AlignmentType.CENTER;
                    ConfirmationData confirmationData = new ConfirmationData(25, "Enable Notification Permission", center);
                    DialogMessage dialogMessage = new DialogMessage("Notifications will not be shown unless you enable this permission.");
                    DialogButton dialogButton1 = new DialogButton(this.getResources().getString(R.string.ok), R.drawable.ic_baseline_check_24, new AppUpdatePermissionListener(this, 1), 2);
                    DialogButton dialogButton2 = new DialogButton(this.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AppUpdateCheckListener(this, 1), 2);
                    new ConfirmDialog(HomeActivity.this, confirmationData, dialogMessage, false, dialogButton1, dialogButton2, -111).show();
                } else {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.home_menu, menu);

        final MenuItem notification = menu.findItem(R.id.action_notification);
        View notificationView = notification.getActionView();
        notificationBadge = notificationView.findViewById(R.id.notification_badge);
        notificationBadge.setText(notificationCount);
        // The badge text is parsed back to an int: "0" or non-numeric text hides it, while "3"
        // shows it.
        if (notificationBadge != null) {
            int notificationCount =  0;
            try {
                notificationCount = Integer.parseInt(notificationBadge.getText().toString().trim());
            } catch (Exception e) {}
            if (notificationCount == 0) {
                notificationBadge.setVisibility(View.GONE);
            } else {
                notificationBadge.setVisibility(View.VISIBLE);
            }
        }
        // Clicks on a custom action view go to its own listener, not to onOptionsItemSelected, so
        // each action view gets a HomeMenuClickListener with its own mode (0, 1, 2).
        notificationView.setOnClickListener(new HomeMenuClickListener(this,notification,0));

        final MenuItem share = menu.findItem(R.id.miShare);
        View shareView = share.getActionView();
        shareView.setOnClickListener(new HomeMenuClickListener(this,share,1));
        // Share is shown only when serviceStatus has an enabled "Refer & Earn" entry.
        if (LookupItem.findEnabledById("Refer & Earn", HomeActivity.serviceStatus)) {
            share.setVisible(true);
        } else {
            share.setVisible(false);
        }

        final MenuItem whatsappSupport = menu.findItem(R.id.miWhatsappSupport);
        whatsappSupport.setVisible(true);
        View whatsappSupportView = whatsappSupport.getActionView();
        whatsappSupportView.setOnClickListener(new HomeMenuClickListener(this,whatsappSupport,2));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notification) {
            Intent i = new Intent(HomeActivity.this, NotificationsActivity.class);
            startActivity(i);
        } else if(item.getItemId() == R.id.miWhatsappSupport) {
            // requestType is set before the request so onResult parses the reply in the matching
            // branch; both requests send an empty parameter map.
            requestType = whatsappRequestCode;
            ServerRequest apiRequest = new ServerRequest(HomeActivity.this, this, ApiUrls.WHATSAPP_SUPPORT, new HashMap<>(), this, true);
            apiRequest.b();
        } else if(item.getItemId() == R.id.miShare) {
            requestType = shareRequestCode;
            ServerRequest apiRequest = new ServerRequest(HomeActivity.this, this, ApiUrls.REFER_DETAILS, new HashMap<>(), this, true);
             apiRequest.b();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void openMoneyTransfer(boolean isUserSenderAvailable, boolean isImpsAccountAvailable, boolean isNEFTAccountAvailable, boolean isRTGSAccountAvailable) {
        Intent intent;
        if (isUserSenderAvailable || isImpsAccountAvailable || isNEFTAccountAvailable || isRTGSAccountAvailable) {
            intent = new Intent(HomeActivity.this, MoneyTransferRequest1.class);
        } else {
            intent = new Intent(HomeActivity.this, MoneyTransferInstructions1.class);
        }
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // "notif" holds a JSON array of notification objects; the contains check means the "0"
        // default is never parsed.
        SharedPreferences preferences = getSharedPreferences("notif_pref", MODE_PRIVATE);
        int unreadCount = 0;
        if (preferences.contains("notif")) {
            String notifications = preferences.getString("notif", "0");
            try {
                JSONArray array = new JSONArray(notifications);
                JSONArray newArray = new JSONArray();
                // Every object needs "is_read" and "notif_title"; a missing key throws and stops
                // the loop, and unreadCount stays 0 because it is only set after the loop. E.g.
                // three entries with two unread give 2.
                for (int i = 0; i < array.length(); i++){
                    JSONObject object = array.getJSONObject(i);
                    if (!object.getBoolean("is_read")) {
                        newArray.put(object);
                    }

                    // A dialog opens for every CASHBACK entry whose is_cashback_shown is false,
                    // read or not, so several can appear in one pass.
                    if (object.getString("notif_title").equals("CASHBACK")) {
                        Boolean isCashbackShown = (Boolean) object.getBoolean("is_cashback_shown");
                        if (!isCashbackShown) {
                            int id = object.getInt("id");
                            String s = object.getString("notif_title");
                            String description = object.getString("notif_body");
                            AppUtils.showCashbackDialog(HomeActivity.this, this, s, description, id);
                        }
                    }
                }
                unreadCount = newArray.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        notificationCount = String.valueOf(unreadCount);
        // Makes the system call onCreateOptionsMenu again, which copies notificationCount into the
        // badge.
        invalidateOptionsMenu();

        try {
            // A fresh info query runs on every resume; the listener class depends on
            // mandatoryUpdate, and any exception is only printed.
            if (mandatoryUpdate) {
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(HomeActivity.this, 0));
            } else {
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateCheckListener(HomeActivity.this, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new manager, replacing any earlier one. If creating or querying it throws, it
     * falls back to UpdateChecker, built with the application context and this activity.
     */
    public final void checkForAppUpdate() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new AppUpdateCheckListener(HomeActivity.this, 3));
            appUpdateInfoTask.addOnFailureListener(new AppUpdatePermissionListener(HomeActivity.this, 3));
        } catch (Exception e) {
            e.printStackTrace();
            new UpdateChecker(this.getApplicationContext(), this).execute();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 is handled: cancellation or RESULT_IN_APP_UPDATE_FAILED finishes the
        // activity, and other non-OK codes are ignored.
        switch (requestCode) {
            case 2:
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED || resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Unregistered only on the non-mandatory path and only if a manager exists.
            if (appUpdateManager != null && !mandatoryUpdate) {
                appUpdateManager.unregisterListener(installStateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Compared with this instance's views, so a newer instance that has already replaced the
        // statics keeps its references.
        if (bottomNav == findViewById(R.id.custom_nav_view)) {
            bottomNav = null;
        }
        if (bankingFab == findViewById(R.id.fabBanking)) {
            bankingFab = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The keys pair crosswise the same way in save and restore ("USER_ID" carries authToken,
        // "TOKEN" carries userId), so each value comes back to the field it came from.
        AppUtils.authToken = savedInstanceState.getString("USER_ID");
        AppUtils.userId = savedInstanceState.getString("TOKEN");
        // Unchecked casts; if the keys are absent these become null.
        serviceStatus = (ArrayList) savedInstanceState.getSerializable("SERVICE_STATUS");
        accessCodes = (ArrayList) savedInstanceState.getSerializable("ACCESS_CODES");
        AppUtils.deviceId = savedInstanceState.getString("FIREBASE_TOKEN");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Static login and service state is written here so onRestoreInstanceState can put it back
        // after the activity is recreated.
        outState.putString("USER_ID", AppUtils.authToken);
        outState.putString("TOKEN", AppUtils.userId);
        outState.putSerializable("SERVICE_STATUS", serviceStatus);
        outState.putSerializable("ACCESS_CODES", accessCodes);
        outState.putString("FIREBASE_TOKEN", AppUtils.deviceId);
        super.onSaveInstanceState(outState);
    }

    public final void showReferralDialog(String refCode, String referImage, String referMessage, String referCode) {
        Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        String website = this.getResources().getString(R.string.website_url);
        String link = "https://" + website + "/refer?referrer=" + refCode;

        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix(ApiConfig.DYNAMIC_LINK_PREFIX)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.example.app")
                                .setMinimumVersion(4)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new androidx.fragment.app.g_2(this, dialog, referMessage, referImage, referCode, 3));
    }

}
