package androidx.activity;

import com.fennotro.data.MyFirebaseMessagingService;
import com.squareup.picasso.Picasso;

import push.PushPayload;

/**
 * Work the push-message service posts to the main looper, picked by index.
 * - 22 (MyFirebaseMessagingService, a message with an image): loads PushPayload's image URL into
 *   the service's NotificationImageCallback, which shows and saves the notification once the
 *   picture has arrived. Picasso must be called on the main thread, hence the post.
 */
public final class NotificationRunnable implements Runnable {

    public final Object owner;
    public final int index;

    public NotificationRunnable(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 22: {
                MyFirebaseMessagingService service = (MyFirebaseMessagingService) owner;
                // The callback is a field of the service, so Picasso's weak hold on its target
                // keeps it for as long as the service lives.
                Picasso.get().load(PushPayload.notificationImgUrl.trim()).into(service.notificationHelper);
                return;
            }
            default:
                throw new IllegalStateException("No work for index " + index);
        }
    }
}
