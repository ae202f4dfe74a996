/*
 * Implements TaskDispatcher by holding two executors. One wraps the given executor in a
 * SerialExecutor, so its tasks run one after another. The other posts each task to a Handler on
 * the main looper.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements TaskDispatcher {
    public final Executor serialExecutor;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs nothing itself; each task is queued on the main thread's message queue.
     */
    public final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    public MainThreadExecutor(Executor inner) {
        // The given executor is only reached through the SerialExecutor.
        serialExecutor = new SerialExecutor(inner);
    }
}
