package app.misc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import com.asfinpe.R;
import com.fennotro.MainActivity;
import com.fennotro.data.MyFirebaseMessagingService;

import app.channels.ChannelHelper;
import app.images.BitmapLoadCallback;
import app.notifications.NotificationBuilder;
import app.notifications.NotificationNotifier;
import app.notifications.PictureStyle;
import app.push.PushPayload;

/**
 * Shows the push carried in the static PushPayload fields once its image has loaded. Only
 * onImageLoaded shows or saves anything; failed or cancelled loads do neither.
 */
public final class NotificationImageCallback implements BitmapLoadCallback {

    public final MyFirebaseMessagingService service;

    public NotificationImageCallback(MyFirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        MyFirebaseMessagingService service = this.service;
        try {
            // Branch order matters: the in-foreground special cases are tried first, and a
            // background app always gets the big picture notification. In the foreground a null
            // title throws here, and the catch then skips the save.
            if (AppUtils.isAppInForeground(service) && PushPayload.title.equals("RECHARGE SUCCESS")) {
                service.showRechargeNotification(PushPayload.title, PushPayload.message, PushPayload.rechargeId);
            } else if (AppUtils.isAppInForeground(service)
                    && MyFirebaseMessagingService.isSimpleNotification(PushPayload.title)) {
                service.showSimpleNotification(0, PushPayload.title, PushPayload.message);
            } else if (AppUtils.isAppInForeground(service) && PushPayload.title.equals("PAYMENT ADDED")) {
                service.showPaymentNotification(PushPayload.title, PushPayload.message, PushPayload.paymentId,
                        PushPayload.paymentMode, PushPayload.paymentStatus);
            } else {
                // Big picture notification with the loaded image and the app logo as large icon
                Bitmap logo = ((BitmapDrawable) service.getResources().getDrawable(R.drawable.logo)).getBitmap();
                PictureStyle style = new PictureStyle();
                IconCompat logoIcon = null;
                IconCompat pictureIcon;
                // A null bitmap leaves both the picture and the large icon empty, but the
                // notification is still posted.
                if (bitmap == null) {
                    pictureIcon = null;
                } else {
                    // Icon type 1 is the bitmap type, which holds its bitmap in mObj1.
                    pictureIcon = new IconCompat(1);
                    pictureIcon.mObj1 = bitmap;
                }
                style.picture = pictureIcon;
                if (logo != null) {
                    logoIcon = new IconCompat(1);
                    logoIcon.mObj1 = logo;
                }
                style.bigLargeIcon = logoIcon;
                // Set even when the logo is null, so the expanded view always uses bigLargeIcon in
                // place of the collapsed large icon.
                style.bigLargeIconSet = true;
                Uri sound = AppUtils.getNotificationSound(service, PushPayload.title);
                Intent intent = new Intent(service, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IsNotification", true);
                // Request code 0 with the same intent means every notification shares one
                // PendingIntent. FLAG_IMMUTABLE is required from API 31.
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
                NotificationNotifier notifier = new NotificationNotifier(service);
                String channelId = service.getChannelId(PushPayload.title);
                // Channels exist only from API 26. Re-creating an existing channel id does not
                // change the sound or vibration it was first created with.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    androidx.core.view.t0_2.z();
                    NotificationChannel channel = ChannelHelper.createChannel(channelId,
                            service.getResources().getString(R.string.app_name));
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    channel.setDescription(service.getResources().getString(R.string.app_name) + " Notifications");
                    ChannelHelper.enableLights(channel);
                    // 0 ms delay, then 1000 ms on, 500 ms off, 1000 ms on.
                    channel.setVibrationPattern(new long[]{0L, 1000L, 500L, 1000L});
                    ChannelHelper.enableVibration(channel);
                    ChannelHelper.setShowBadge(channel);
                    ChannelHelper.setLockscreenVisibility(channel);
                    channel.setSound(sound, attributes);
                    ChannelHelper.setBypassDnd(channel);
                    notifier.manager.createNotificationChannel(channel);
                }
                NotificationBuilder builder = new NotificationBuilder(service, channelId);
                Notification notification = builder.notification;
                notification.icon = R.drawable.icon;
                builder.setContentTitle(PushPayload.title);
                builder.setAutoCancel(true);
                builder.setSound(sound);
                builder.setContentText(AppUtils.formatMessage(PushPayload.message));
                builder.contentIntent = pendingIntent;
                builder.setStyle(style);
                builder.setLargeIcon(bitmap);
                notification.when = System.currentTimeMillis();
                // 2 is the maximum priority, used before API 26, where channels do not apply.
                builder.priority = 2;
                builder.color = service.getResources().getColor(R.color.color_1);
                builder.setDefaults(-1);
                builder.category = "msg";
                // A time-based id keeps each notification from replacing the previous one, unless
                // two arrive in the same millisecond.
                notifier.notify((int) System.currentTimeMillis(), builder.build());
            }
            // Runs after every branch, but not if anything above threw.
            service.saveNotification(PushPayload.title, PushPayload.message, PushPayload.type,
                    PushPayload.timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadCancelled() {
    }
}
