package util;

import android.content.Context;
import android.view.View;

/**
 * The view a camera gesture finder reads touches from (the controller of a GestureFinder): the
 * detectors are made with its context, and scroll distances are measured against its size.
 */
public final class ApiCallTask {
    public final View target;

    public ApiCallTask(View target) {
        this.target = target;
    }

    public final Context getContext() {
        return target.getContext();
    }

    public final int getWidth() {
        return target.getWidth();
    }

    public final int getHeight() {
        return target.getHeight();
    }
}
