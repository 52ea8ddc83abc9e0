package app.misc;

import java.io.Serializable;

/**
 * A push notification the app saved: when it came, its title and text, and its image.
 */
public final class NotificationItem implements Serializable {

    public String date;
    public String title;
    public String body;
    public String imagePath;

    public NotificationItem(String date, String title, String body, String imagePath) {
        this.date = date;
        this.title = title;
        this.body = body;
        this.imagePath = imagePath;
    }
}
