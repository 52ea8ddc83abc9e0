/*
 * Turns a loaded push image into either an in-app broadcast or a system notification. When the app
 * is in the foreground, three title checks route recharge success, recharge status or payment
 * added data to the service's broadcast helpers. Otherwise it builds a big-picture notification on
 * a channel named from the title. Unless some step throws, the push is then saved through the
 * service. The bitmap arrives as the argument, and the text fields come from PushPayload, which
 * must already be filled when the load finishes.
 */
package app.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.asfinpe.R;
import com.fennotro.MainActivity;
import com.fennotro.data.MyFirebaseMessagingService;

import app.images.BitmapLoadCallback;
import push.PushPayload;

/**
 * Shows the push carried in the static PushPayload fields once its image has loaded. Only
 * onBitmapLoaded shows or saves anything; failed loads do nothing.
 */
public final class NotificationImageCallback implements BitmapLoadCallback {

    /**
     * Supplies the context, resources, broadcast helpers, channel naming and the saving of each
     * push.
     */
    public final MyFirebaseMessagingService service;

    public NotificationImageCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        MyFirebaseMessagingService service = this.service;
        try {
            // The foreground checks come first, so an open app gets an in-app broadcast instead of
            // a system notification. A null title would throw here, and the catch below would then
            // skip the save.
            if (AppUtils.isAppInForeground(service) && PushPayload.notificationTitle.equals("RECHARGE SUCCESS")) {
                service.broadcastRechargeSuccess(PushPayload.notificationTitle, PushPayload.notificationBody, PushPayload.commission);
            } else if (AppUtils.isAppInForeground(service)
                    && MyFirebaseMessagingService.isRechargeStatusTitle(PushPayload.notificationTitle)) {
                // Recharge status titles go to the popup broadcast with id 0 and carry no extra
                // fields.
                service.broadcastPopupWithId(0, PushPayload.notificationTitle, PushPayload.notificationBody);
            } else if (AppUtils.isAppInForeground(service) && PushPayload.notificationTitle.equals("PAYMENT ADDED")) {
                service.broadcastPaymentAdded(PushPayload.notificationTitle, PushPayload.notificationBody, PushPayload.payeeName,
                        PushPayload.upiId, PushPayload.amount);
            } else {
                // Big picture notification with the loaded image and the app logo as large icon
                Bitmap logo = ((BitmapDrawable) service.getResources().getDrawable(R.drawable.logo)).getBitmap();
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                style.bigLargeIcon(logo);
                // The Uri chosen from the title serves as the sound for both the channel and the
                // notification.
                Uri sound = AppUtils.getStatusImageUri(service, PushPayload.notificationTitle);
                Intent intent = new Intent(service, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IsNotification", true);
                // Uses request code 0 with FLAG_IMMUTABLE. The intent opens MainActivity with the
                // activities above it cleared and IsNotification set to true.
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
                NotificationManagerCompat notifier = NotificationManagerCompat.from(service);
                // The channel id depends on the title, so different titles can use different
                // sounds. On API 26 and later a channel keeps its first sound, so the setSound
                // call below only takes effect when the id is new.
                String channelId = service.buildChannelName(PushPayload.notificationTitle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(channelId,
                            service.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    channel.setDescription(service.getResources().getString(R.string.app_name) + " Notifications");
                    channel.enableLights(true);
                    // Waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
                    channel.setVibrationPattern(new long[]{0L, 1000L, 500L, 1000L});
                    channel.enableVibration(true);
                    channel.setShowBadge(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    channel.setSound(sound, attributes);
                    channel.setBypassDnd(true);
                    notifier.createNotificationChannel(channel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service, channelId);
                builder.setSmallIcon(R.drawable.icon);
                builder.setContentTitle(PushPayload.notificationTitle);
                builder.setAutoCancel(true);
                builder.setSound(sound);
                builder.setContentText(AppUtils.fromHtml(PushPayload.notificationBody));
                builder.setContentIntent(pendingIntent);
                builder.setStyle(style);
                // The loaded image is the large icon while collapsed; the logo set through
                // bigLargeIcon replaces it when expanded.
                builder.setLargeIcon(bitmap);
                builder.setWhen(System.currentTimeMillis());
                // The maximum priority, used before API 26, where channels do not apply.
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setColor(service.getResources().getColor(R.color.color_1));
                // Keeps all default effects except sound, because the sound is set explicitly
                // above.
                builder.setDefaults(NotificationCompat.DEFAULT_ALL & ~NotificationCompat.DEFAULT_SOUND);
                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
                // Casting the current time to int gives ids that differ between calls in different
                // milliseconds, so each new push is added instead of replacing an earlier one.
                notifier.notify((int) System.currentTimeMillis(), builder.build());
            }
            // Runs after whichever branch was taken, so foreground broadcasts are stored as well.
            service.saveNotification(PushPayload.notificationTitle, PushPayload.notificationBody, PushPayload.notificationTime,
                    PushPayload.notificationImgUrl);
        } catch (Exception e) {
            // A failure is only logged; nothing is retried and nothing is saved.
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadStarted() {
    }
}
