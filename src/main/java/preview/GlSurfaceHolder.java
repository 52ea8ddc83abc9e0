package preview;

import android.view.View;

/**
 * A camera preview and the view it draws into.
 */
public abstract class GlSurfaceHolder {
    public final View view;

    public GlSurfaceHolder(View view) {
        this.view = view;
    }
}
