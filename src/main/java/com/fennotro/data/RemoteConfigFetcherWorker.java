package com.fennotro.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Background job MainActivity enqueues (with a network constraint) at start: fetches the remote
 * config and activates it, so the next start reads the fresh service ids and switches. A failed
 * fetch is retried by WorkManager.
 */
public class RemoteConfigFetcherWorker extends Worker {

    public RemoteConfigFetcherWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // A worker runs off the main thread, so it may wait for the fetch.
            Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate());
            return Result.success();
        } catch (Exception e) {
            Log.w("RemoteConfigFetcher", "Remote config fetch failed", e);
            return Result.retry();
        }
    }
}
