package official.world.matka.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Uncaught-exception handler: logs the crash with its stack trace, finishes the activity and ends
 * the process, so that a crash leaves no frozen screen.
 */
public class ExceptionHandlerA implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public ExceptionHandlerA(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("ExceptionHandlerA", "Uncaught exception in " + thread.getName(), throwable);
        // The activity finishes first and the process is killed second. After killProcess on its
        // own pid, later steps may never run.
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
