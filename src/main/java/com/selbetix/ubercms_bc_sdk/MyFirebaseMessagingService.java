/*
 * Turns incoming Firebase Cloud Messaging data messages into a system notification that opens
 * ConfirmationScreen, and keeps a static queue for playing sound resources one after another.
 * onMessageReceived passes only messages whose data map has a "type" key to sendNotification, and
 * a notification payload is only logged. The audio helpers share three static fields: audioList
 * holds resource ids in play order, lastPlayAudio the id most recently started, and mPlayer the
 * current player. Playback therefore uses one player for the whole process and advances from each
 * completion callback.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFcmListenerService";
    public static final int DND_REQUEST = 1;
    private NotificationManager notifManager;
    /**
     * Filled from outside this class. playAudio's completion callback clears it when no next id
     * exists.
     */
    public static ArrayList<Integer> audioList = new ArrayList<>();
    private int audioId;
    private static int lastPlayAudio;
    private static MediaPlayer mPlayer;

    /**
     * Uses the title "FingPay" and the raw text unless rsp parses as a JSON object. The title is
     * replaced as soon as it is read, so JSON with "title" but no "msg" keeps the new title and
     * takes the message from the pushMessage entry, if present.
     */
    private void sendNotification(String rsp, Context context, Map<String, String> data) {
        Utils.logD("rsp" + rsp);
        String title = "FingPay";
        String message = rsp;
        long when = System.currentTimeMillis();
        int resIcon = R.drawable.progress_logo;
        Intent notificationIntent = new Intent(this, ConfirmationScreen.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent carries the pushMessage and data entries, which are null when absent.
        notificationIntent.putExtra("msg", data.get("pushMessage"));
        notificationIntent.putExtra("ref", data.get("data"));
        try {
            JSONObject jsonObject = new JSONObject(rsp);
            title = jsonObject.getString("title");
            message = jsonObject.getString("msg");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } catch (JSONException e) {
            e.printStackTrace();
            if (data.containsKey("pushMessage"))
                message = data.get("pushMessage");
        }
        // Before Android O, setFlags replaces the flags set above with CLEAR_TOP and SINGLE_TOP.
        // From O on, only CLEAR_TOP is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras with each new message. FLAG_ONE_SHOT lets it fire once.
        PendingIntent intent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notifManager == null) {
            notifManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once, so its name is the title of the first notification
            // and later titles do not rename it. Its high importance is fixed at creation.
            NotificationChannel mChannel = notifManager.getNotificationChannel("mychannel");
            if (mChannel == null) {
                //is just creating a channel
                mChannel = new NotificationChannel("mychannel", title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }
            builder = new NotificationCompat.Builder(context, "mychannel");

            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setContentIntent(intent);
            builder.setSound(defaultSoundUri);
            builder.setLargeIcon(
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background));
            builder.setWhen(when);
            builder.setSmallIcon(resIcon);
            //Setting priority
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        } else {
            builder = new NotificationCompat.Builder(context, "mychannel");
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setSmallIcon(resIcon);
            builder.setColor(Color.WHITE);
            builder.setAutoCancel(true);
            builder.setContentIntent(intent);
            builder.setTicker("Accept your request");
        }
        Notification notification = builder.build();
        // Setting defaults after build() turns on default sound, vibration and lights, and
        // FLAG_AUTO_CANCEL removes the notification when it is tapped, on both branches.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The notification id is always 0, so each new notification replaces the previous one.
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Issue the notification.
        mNotificationManager.notify(0, notification);
    }

    /**
     * Finds the id that follows lastPlayAudio in audioList. nextPos counts positions up to and
     * including the first match, so with [7, 8, 9] and last 8 it stops at 2 and returns 9. If last
     * is 9 or absent, nextPos equals the size, get throws and -1 is returned. -1 also results when
     * the next id equals the last one, as with [8, 8].
     */
    public static int nextAudio() {
        int nextAudio = -1;
        int nextPos = 0;
        for (int audio : audioList) {
            nextPos++;
            if (lastPlayAudio == audio)
                break;
        }
        try {
            nextAudio = audioList.get(nextPos);
            if (lastPlayAudio == nextAudio) {
                nextAudio = -1;
            }
        } catch (Exception e) {
            nextAudio = -1;
        }
        return nextAudio;
    }

    private static void playAudio(final Context context, int audioId) {
        try {
            Utils.logD("play audio");
            // lastPlayAudio is set before the player is created. If MediaPlayer.create returns
            // null, the next call throws, the catch only logs it, and the id stays recorded as
            // last played.
            lastPlayAudio = audioId;
            mPlayer = MediaPlayer.create(context, audioId);
            mPlayer.setVolume(100, 100);
            Utils.logD("set volume");
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is released before the next one starts, so at most one
                    // player holds resources. When no next id exists, the queue is emptied.
                    releasePlayer();
                    int next = nextAudio();
                    if (next != -1 && lastPlayAudio != next) {
                        playAudio(context, next);
                    } else {
                        audioList.clear();
                    }
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            Utils.logD("Audio exception : " + e.toString());
        }
    }

    /**
     * Does nothing once mPlayer is null. Setting the field to null after release means a second
     * call cannot stop an already released player.
     */
    public static void releasePlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            Utils.logD("Audio Release exception : " + e.toString());
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Utils.logD("From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Utils.logD("Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData().containsKey("type")) {
                // String.valueOf gives the map's text form, which sendNotification tries to parse
                // as JSON. The map itself is also passed for the fallback message and the extras.
                sendNotification(String.valueOf(remoteMessage.getData()), this,
                        remoteMessage.getData());
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Notification payloads are only logged and never shown by this service.
            Utils.logD("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
