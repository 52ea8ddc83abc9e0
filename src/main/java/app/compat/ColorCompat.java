package app.compat;

import androidx.core.content.ContextCompat;

/**
 * androidx ContextCompat (getColor, checkSelfPermission, getMainExecutor...) under the name the
 * screens use.
 */
public class ColorCompat extends ContextCompat {

    protected ColorCompat() {
    }
}
