package androidx.appcompat.app;

import android.os.Process;
import android.util.Log;

import com.fennotro.data.Application;

/**
 * The app's uncaught-exception handler (index 2): the crash is logged, then handed to the handler
 * that was the default before the application installed this one (the system's, which reports it
 * and ends the process). Without one, the process is ended here.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Application application;
    public final int index;

    public CrashHandler(Application application, int index) {
        this.application = application;
        this.index = index;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), throwable);
        Thread.UncaughtExceptionHandler previous = application.defaultExceptionHandler;
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
