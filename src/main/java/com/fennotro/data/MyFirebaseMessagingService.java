/*
 * Handles incoming push messages for the app. Messages whose data has a type key go to the parent
 * service. A message with data or an image goes through processDataMessage, which copies its
 * fields into the static PushPayload, while a plain notification is handled inline. Both non-image
 * paths reduce the payload to a title and body. They then either send a local RechargePopup
 * broadcast, caught by the receiver that Application registers while an activity is resumed, or
 * post a system notification that opens MainActivity. Non-image messages are then appended to a
 * ten-entry JSON history in shared preferences by saveNotification.
 */
package com.fennotro.data;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.NotificationRunnable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.asfinpe.R;
import com.google.firebase.messaging.RemoteMessage;
import com.fennotro.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import push.PushPayload;

import org.json.JSONArray;
import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.NotificationImageCallback;

public class MyFirebaseMessagingService extends com.selbetix.ubercms_bc_sdk.MyFirebaseMessagingService {

    public final NotificationImageCallback notificationHelper = new NotificationImageCallback(this);

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data messages with "type" are the CMS SDK's pickup pushes: its service notifies them.
        if (remoteMessage.getData().containsKey("type")) {
            super.onMessageReceived(remoteMessage);
            return;
        }
        // && binds tighter than ||. Any other data payload, or a notification carrying an image URL,
        // goes to processDataMessage; only a notification with no data and no image reaches the
        // branch below.
        if (remoteMessage.getData().size() > 0 || remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null) {
            processDataMessage(remoteMessage);
        } else if (remoteMessage.getNotification() != null) {
            // Any exception while building, posting or saving is caught below, and then nothing
            // more is shown or saved for this message. One example is a notification with no title
            // reaching the equals calls.
            try {
                Map<String, String> payloadData = remoteMessage.getData();
                String message = "";
                String payeeName = "";
                String upiId = "";
                String amount = "";
                String commission = "";
                // Three payload layouts are tried in this order, with the notification body as the
                // fallback text. payeeName, upiId, amount and commission stay empty unless their
                // layout matches.
                if (payloadData.containsKey("operator") && payloadData.containsKey("number") && payloadData.containsKey("amount")) {
                    // Builds three lines, each a localized label, a colon and the value, with the
                    // amount also prefixed by the rupee string.
                    String operatorString = getResources().getString(R.string.operator) + ": " + payloadData.get("operator");
                    String numberString = getResources().getString(R.string.number) + ": " + payloadData.get("number");
                    String amountString = getResources().getString(R.string.amount) + ": " + getResources().getString(R.string.rupee) + " " + payloadData.get("amount");

                    message = operatorString + "\n" + numberString + "\n" + amountString;
                } else if (payloadData.containsKey("PayeeName") && payloadData.containsKey("UPIID") && payloadData.containsKey("Amount")) {
                    payeeName = (String) payloadData.get("PayeeName");
                    upiId = (String) payloadData.get("UPIID");
                    amount = (String) payloadData.get("Amount");
                    message = remoteMessage.getNotification().getBody();
                } else if (payloadData.containsKey("commission")) {
                    commission = (String) payloadData.get("commission");
                    message = remoteMessage.getNotification().getBody();
                } else {
                    message = remoteMessage.getNotification().getBody();
                }
                // RECHARGE SUCCESS is tested before isRechargeStatusTitle because it is also in
                // that list. This way a foreground success carries the commission as a cashback
                // extra instead of taking the plain popup.
                if (AppUtils.isAppInForeground(this) && remoteMessage.getNotification().getTitle().equals("RECHARGE SUCCESS")) {
                    broadcastRechargeSuccess(remoteMessage.getNotification().getTitle(), message, commission);
                } else if (AppUtils.isAppInForeground(this) && isRechargeStatusTitle(remoteMessage.getNotification().getTitle())) {
                    // Status popups go out with id 0, the same id that broadcastRechargeSuccess
                    // and broadcastPaymentAdded send.
                    broadcastPopupWithId(DEFAULT_NOTIFICATION_ID, remoteMessage.getNotification().getTitle(), message);
                } else if (AppUtils.isAppInForeground(this) && remoteMessage.getNotification().getTitle().equals("PAYMENT ADDED")) {
                    broadcastPaymentAdded(remoteMessage.getNotification().getTitle(), message, payeeName, upiId, amount);
                } else {
                    // Reached when the app is not in the foreground, or the title matches none of
                    // the popup titles.
                    String channelId;
                    // The sound is chosen from the title by AppUtils and is used for both the
                    // builder and the channel.
                    Uri ringtone = AppUtils.getStatusImageUri(this, remoteMessage.getNotification().getTitle());
                    Bitmap logoBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(AppUtils.fromHtml(message));

                    Intent intent;
                    intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                    // activities above it. IsNotification is set to true for MainActivity to read.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IsNotification", true);

                    // Request code 0 with the same intent each time means every notification
                    // shares one PendingIntent. The extras never differ, so a tap always leads to
                    // the same place.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    channelId = buildChannelName(remoteMessage.getNotification().getTitle());

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
                    mBuilder.setSmallIcon(R.drawable.icon)
                            .setContentTitle(remoteMessage.getNotification().getTitle())
                            .setContentText(AppUtils.fromHtml(message))
                            .setAutoCancel(true)
                            .setSound(ringtone)
                            .setContentIntent(resultPendingIntent)
                            .setStyle(bigTextStyle)
                            .setLargeIcon(logoBitmap)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(getResources().getColor(R.color.color_1))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setGroup("msg");
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                    // Channels exist only from API 26; below that, the builder's sound, priority
                    // and defaults apply instead. Creating a channel whose id already exists does
                    // not change its sound or vibration, so the settings from the first creation
                    // of each id stay in force.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();
                        notificationChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                        notificationChannel.setShowBadge(true);
                        // The pattern is in milliseconds: wait 0, vibrate 1000, pause 500, vibrate
                        // 1000.
                        notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                        notificationChannel.enableVibration(true);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.WHITE);
                        notificationChannel.setSound(ringtone, audioAttributes);
                        // VISIBILITY_PRIVATE shows the notification on a secure lock screen with
                        // its content hidden.
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            notificationManager.createNotificationChannel(notificationChannel);
                    }
                    // The id is the current time cast to int, which keeps the low 32 bits.
                    // Distinct milliseconds give distinct ids, so notifications stack instead of
                    // replacing one another.
                    notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
                }
                // Runs after a popup as well as after a system notification, always with an empty
                // image field.
                saveNotification(remoteMessage.getNotification().getTitle(), message, remoteMessage.getSentTime(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Id sent with status popups; broadcastRechargeSuccess and broadcastPaymentAdded write the
     * same 0 directly.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 0;

    /**
     * These are exact, case-sensitive matches, and a null title throws. RECHARGE PENDING is not in
     * the list, so in the foreground it becomes a system notification, while PAYMENT ADDED is
     * handled by its own branch.
     */
    public static Boolean isRechargeStatusTitle(String title) {
        return title.equals("RECHARGE SUCCESS") ||
                title.equals("RECHARGE FAILED") ||
                title.equals("SOMETHING WENT WRONG") ||
                title.equals("SERVICE NOT AVAILABLE") ||
                title.equals("SYSTEM DOWN") ||
                title.equals("SERVICE DOWN") ||
                title.equals("OPERATOR DEACTIVE") ||
                title.equals("CIRCLE DEACTIVE") ||
                title.equals("TRY LATER") ||
                title.equals("INVALID AMOUNT") ||
                title.equals("LOW BALANCE") ||
                title.equals("CONTACT ADMIN") ||
                title.equals("PAYMENT FAILED");
    }

    /**
     * Appends one record to the JSON array stored under notif in the notif_pref preferences and
     * keeps at most ten: with ten stored, the one at index 0 is removed first. The new id is the
     * last stored id plus one, so ids keep rising after removals. For example, with entries 3 to
     * 12 stored, 3 is removed and the new record gets 13. The very first record gets id 1.
     */
    public final void saveNotification(String title, String body, long time, String baseCode64) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("notif_pref", Context.MODE_PRIVATE);
            int id;
            JSONArray jSONArray;
            JSONObject newNotifObj;
            if (sharedPreferences.contains("notif")) {
                String storedNotifications = sharedPreferences.getString("notif", "");
                jSONArray = new JSONArray(storedNotifications);
                if (jSONArray.length() >= 10)
                    jSONArray.remove(0);
                id = jSONArray.getJSONObject(jSONArray.length() - 1).getInt("id") + 1;
                newNotifObj = new JSONObject();
            } else {
                jSONArray = new JSONArray();
                newNotifObj = new JSONObject();
                id = 1;
            }
            newNotifObj.put("id", id);
            newNotifObj.put("notif_title", title);
            newNotifObj.put("notif_body", body);
            Date date = new Date(time);
            // Formats in the device's default time zone and locale on a 12-hour clock with an
            // AM/PM marker, so 14:05:09 becomes 02:05:09 PM.
            DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dateText = df2.format(date);
            newNotifObj.put("notif_date", dateText);
            // New records always start unread and with the cashback flag false.
            boolean isRead = false;
            newNotifObj.put("is_read", isRead);
            newNotifObj.put("image_url", baseCode64);
            boolean isCashbackShown = false;
            newNotifObj.put("is_cashback_shown", isCashbackShown);
            jSONArray.put(newNotifObj);
            String notificationsJson = jSONArray.toString();
            SharedPreferences.Editor shp = sharedPreferences.edit();
            shp.putString("notif", notificationsJson);
            // commit writes synchronously, so the record is stored before the cashback popup below
            // is sent.
            shp.commit();

            // Show popup for CASHBACK notification
            if (title.equals("CASHBACK")) {
                broadcastPopupWithId(id, title, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a channel id from the app name plus a suffix. RECHARGE PENDING gives 2, RECHARGE
     * FAILED gives 3, and RECHARGE SUCCESS shares 1 with every other title. Titles sharing a
     * channel share the sound it was created with.
     */
    public final String buildChannelName(String notificationTitle) {
        String channelId;
        if (notificationTitle.equals("RECHARGE SUCCESS"))
            channelId = getResources().getString(R.string.app_name) + " 1";
        else if (notificationTitle.equals("RECHARGE PENDING"))
            channelId = getResources().getString(R.string.app_name) + " 2";
        else if (notificationTitle.equals("RECHARGE FAILED"))
            channelId = getResources().getString(R.string.app_name) + " 3";
        else
            channelId = getResources().getString(R.string.app_name) + " 1";
        return channelId;
    }

    /**
     * Sends the RechargePopup action that the receiver in Application listens for.
     * LocalBroadcastManager delivers only inside this app, and only to receivers registered at
     * that moment.
     */
    public final void broadcastPopupWithId(int id, String title, String message) {
        Intent intent = new Intent("RechargePopup");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", id);

        // Send the information as a broadcast to the application
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Uses the same action with id 0. The cashback extra is added only for a non-empty value, so a
     * success without commission carries no cashback extra.
     */
    public final void broadcastRechargeSuccess(String title, String message, String cashbackOrComm) {
        Intent intent = new Intent("RechargePopup");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", 0);
        if (!cashbackOrComm.equals(""))
            intent.putExtra("cashback", cashbackOrComm);

        // Send the information as a broadcast to the application
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The three payment extras are added together or not at all: if any of them is empty, only
     * title, message and id are sent.
     */
    public final void broadcastPaymentAdded(String title, String message, String payeeName, String upiId, String amount) {
        Intent intent = new Intent("RechargePopup");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", 0);
        if (!payeeName.equals("") && !upiId.equals("") && !amount.equals("")) {
            intent.putExtra("payee_name", payeeName);
            intent.putExtra("upi_id", upiId);
            intent.putExtra("amount", amount);
        }

        // Send the information as a broadcast to the application
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Copies the message into the static PushPayload fields. payeeName, upiId and amount are
     * written only in their matching branch, so otherwise they keep the values of an earlier
     * message. commission is cleared first and set only when the message carries one.
     */
    public final void processDataMessage(RemoteMessage remoteMessage) {
        String channelId;
        Map<String, String> payloadData = remoteMessage.getData();
        if (payloadData != null) {
            // An absent or empty title falls back to the notification title, else becomes "".
            // "" matches none of the popup titles, so it falls through to a system notification
            // on channel suffix 1.
            if (payloadData.get("title") != null && !payloadData.get("title").equals(""))
                PushPayload.notificationTitle = payloadData.get("title");
            else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null)
                PushPayload.notificationTitle = remoteMessage.getNotification().getTitle();
            else
                PushPayload.notificationTitle = "";
            PushPayload.commission = "";
            // Same three layouts as the notification-only path. Here the payment and commission
            // layouts take their body only from the body data key, empty if absent, with no
            // fallback to the notification body.
            if (payloadData.containsKey("operator") && payloadData.containsKey("number") && payloadData.containsKey("amount")) {
                String operatorString = getResources().getString(R.string.operator) + ": " + payloadData.get("operator");
                String numberString = getResources().getString(R.string.number) + ": " + payloadData.get("number");
                String amountString = getResources().getString(R.string.amount) + ": " + getResources().getString(R.string.rupee) + " " + payloadData.get("amount");

                PushPayload.notificationBody = operatorString + "\n" + numberString + "\n" + amountString;
            } else if (payloadData.containsKey("PayeeName") && payloadData.containsKey("UPIID") && payloadData.containsKey("Amount")) {
                PushPayload.payeeName = (String) payloadData.get("PayeeName");
                PushPayload.upiId = (String) payloadData.get("UPIID");
                PushPayload.amount = (String) payloadData.get("Amount");
                if (payloadData.get("body") != null && !payloadData.get("body").equals(""))
                    PushPayload.notificationBody = payloadData.get("body");
                else
                    PushPayload.notificationBody = "";
            } else if (payloadData.containsKey("commission")) {
                PushPayload.commission = (String) payloadData.get("commission");
                if (payloadData.get("body") != null && !payloadData.get("body").equals(""))
                    PushPayload.notificationBody = payloadData.get("body");
                else
                    PushPayload.notificationBody = "";
            } else if (payloadData.get("body") != null && !payloadData.get("body").equals(""))
                PushPayload.notificationBody = payloadData.get("body");
            else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null)
                PushPayload.notificationBody = remoteMessage.getNotification().getBody();
            else
                PushPayload.notificationBody = "";
            // An img data key wins over the notification's image URL even when its value is empty,
            // since only null is tested; an empty img then takes the no-image path.
            if (payloadData.get("img") != null)
                PushPayload.notificationImgUrl = payloadData.get("img");
            else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null)
                PushPayload.notificationImgUrl = remoteMessage.getNotification().getImageUrl().toString();
            else
                PushPayload.notificationImgUrl = "";
            // Uses the time the message was sent, not when it arrived; on the no-image path this
            // becomes the saved date.
            PushPayload.notificationTime = remoteMessage.getSentTime();
            // A URL made only of spaces counts as no image. With an image, this method posts a
            // NotificationRunnable and neither notifies nor saves anything itself.
            if (PushPayload.notificationImgUrl.trim().length() > 0 && !PushPayload.notificationImgUrl.isEmpty()) {
                try {
                    // A Handler on the main looper runs the runnable on the main thread instead of
                    // the thread that delivered the message.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new NotificationRunnable(this, 22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Copied to locals so the steps below work on this message's values.
                String title = PushPayload.notificationTitle;
                String body = PushPayload.notificationBody;
                String baseCode64 = "";
                Long time = PushPayload.notificationTime;
                try {
                    // Same order of checks as the notification-only path: RECHARGE SUCCESS before
                    // the status list, then PAYMENT ADDED, otherwise a system notification.
                    if (AppUtils.isAppInForeground(this) && title.equals("RECHARGE SUCCESS")) {
                        broadcastRechargeSuccess(title, body, PushPayload.commission);
                    } else if (AppUtils.isAppInForeground(this) && isRechargeStatusTitle(title)) {
                        broadcastPopupWithId(DEFAULT_NOTIFICATION_ID, title, body);
                    } else if (AppUtils.isAppInForeground(this) && title.equals("PAYMENT ADDED")) {
                        broadcastPaymentAdded(title, body, PushPayload.payeeName, PushPayload.upiId, PushPayload.amount);
                    } else {
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(AppUtils.fromHtml(body));
                        Uri ringtone = AppUtils.getStatusImageUri(this, title);
                        Bitmap logoBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();
                        Intent intent;
                        intent = new Intent(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("IsNotification", true);
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        // Channel and notification setup match the notification-only path, so
                        // titles get the same channel ids, sound and vibration either way.
                        channelId = buildChannelName(title);
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
                        mBuilder.setSmallIcon(R.drawable.icon)
                                .setContentTitle(title)
                                .setContentText(AppUtils.fromHtml(body))
                                .setAutoCancel(true)
                                .setSound(ringtone)
                                .setContentIntent(resultPendingIntent)
                                .setStyle(bigTextStyle)
                                .setLargeIcon(logoBitmap)
                                .setWhen(System.currentTimeMillis())
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(getResources().getColor(R.color.color_1))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setGroup("msg");
                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build();
                            notificationChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                            notificationChannel.setShowBadge(true);
                            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                            notificationChannel.enableVibration(true);
                            notificationChannel.enableLights(true);
                            notificationChannel.setLightColor(Color.WHITE);
                            notificationChannel.setSound(ringtone, audioAttributes);
                            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                notificationManager.createNotificationChannel(notificationChannel);
                        }
                        // Uses a time-based int id, as in onMessageReceived, so each message gets
                        // its own notification.
                        notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
                    }
                    // baseCode64 is always empty here, so records saved from this path carry no
                    // image.
                    saveNotification(title, body, time, baseCode64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
