/*
 * Shows notifications stored as a JSON array string under notif in notif_pref, with the last array
 * entry at the top of the list. Each stored date is reformatted for display. After the list is
 * shown, the stored array is rewritten with every entry's is_read set to true. When nothing is
 * stored, or the stored text fails to parse, the layout's empty view is shown.
 */
package com.fennotro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.NotificationItem;
import app.misc.ListRowAdapter;

public class NotificationsActivity extends AppCompatActivity {

    public ListView notificationsListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        notificationsListView = findViewById(R.id.lvNotifications);
        RelativeLayout emptyView = findViewById(R.id.empty_view);
        notificationsListView.setEmptyView(emptyView);

        ArrayList<NotificationItem> notificationList = new ArrayList<>();

        SharedPreferences notifPref = getSharedPreferences("notif_pref", MODE_PRIVATE);
        if (notifPref.contains("notif")) {
            String notif = notifPref.getString("notif", "");
            try {
                JSONArray notifArray = new JSONArray(notif);
                // Walks the array backwards so that later entries appear first in the list.
                for (int i = notifArray.length() - 1; i >= 0; i--) {
                    JSONObject notifObject = notifArray.getJSONObject(i);
                    String message_title = notifObject.getString("notif_title");
                    String message_body = notifObject.getString("notif_body");
                    String notification_date = notifObject.getString("notif_date");
                    // All six keys must be present with the right types. Otherwise a JSONException
                    // stops the whole load, so no adapter is set and nothing is marked read.
                    boolean is_read = notifObject.getBoolean("is_read");
                    String image_url = notifObject.getString("image_url");
                    boolean is_cashback_shown = notifObject.getBoolean("is_cashback_shown");

                    String date = "";
                    try {
                        // The month name and AM/PM markers follow the device's default locale,
                        // because no Locale is passed.
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        Date d = format.parse(notification_date);
                        format = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
                        date = format.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    NotificationItem item = new NotificationItem(date, message_title, message_body, image_url);
                    notificationList.add(item);
                }

                ListRowAdapter notificationAdapter = new ListRowAdapter(this, R.layout.notification_view, notificationList, 0);
                notificationsListView.setAdapter(notificationAdapter);

                // Mark every stored notification as read
                JSONArray jsonArray = new JSONArray();
                // Keeps the stored order and replaces the whole string, so the JSON entries stay
                // the same apart from is_read.
                for (int i = 0; i < notifArray.length(); i++) {
                    JSONObject notifObject = notifArray.getJSONObject(i);
                    notifObject.put("is_read", true);
                    jsonArray.put(notifObject);
                }

                String updatedNotif = jsonArray.toString();
                SharedPreferences.Editor editor = notifPref.edit();
                editor.putString("notif", updatedNotif);
                // commit writes synchronously, so the read flags are saved before the method
                // returns.
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
