package app.misc;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * An operator row: id, display name and icon path as the server lists them. ImageLoadTask fills in
 * the downloaded icon by replacing the row with a copy that carries the bitmap; the bitmap is not
 * serialized, so rows sent in an Intent ("OperatorList") arrive without it.
 */
public final class OperatorItem implements Serializable {

    // The operator id sent back to the server as operator_id
    public String id;
    // Display name
    public String name;
    // Icon path, appended to the image base URL
    public String icon;
    // Downloaded icon, or null until ImageLoadTask has loaded it
    public transient Bitmap bitmap;

    public OperatorItem(String id, String name, String icon, Bitmap bitmap) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.bitmap = bitmap;
    }
}
