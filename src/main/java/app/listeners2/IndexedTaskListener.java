package app.listeners2;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Follow-up of removing location updates once LocationUpdateCallback has its fix, for the screen
 * given (index = the caller's listener number). Nothing on screen depends on the removal, so its
 * outcome is only logged under the screen's name.
 */
public final class IndexedTaskListener implements OnCompleteListener<Void>, OnSuccessListener<Void>, OnFailureListener {

    public final Activity activity;
    public final int index;

    public IndexedTaskListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public IndexedTaskListener(Activity activity) {
        this(activity, 1);
    }

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            onFailure(task.getException());
        }
    }

    @Override
    public final void onSuccess(Void unused) {
        Log.d(activity.getClass().getSimpleName(), "Location updates removed (" + index + ")");
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w(activity.getClass().getSimpleName(), "Removing location updates failed (" + index + ")", e);
    }
}
