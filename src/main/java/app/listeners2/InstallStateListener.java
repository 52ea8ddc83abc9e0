/*
 * Receives Play install state updates during a flexible update and shows the restart snackbar once
 * the download finishes. Only the DOWNLOADED status leads to a visible change.
 */
package app.listeners2;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.fennotro.HomeActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            @SuppressWarnings("unused")
            long bytesDownloaded = state.bytesDownloaded();
            @SuppressWarnings("unused")
            long totalDownloadSize = state.totalBytesToDownload();

        } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // This is the same snackbar that kind 0 of AppUpdateCheckListener shows when it finds
            // a download already done.
            HomeActivity.showUpdateSnackbar(activity);
        }
    }
}
