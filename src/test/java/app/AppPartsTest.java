/*
 * Checks three helper parts on Robolectric. MainThreadExecutor's main executor posts work to the
 * main looper, and its serial executor hands one task at a time to the executor it wraps.
 * WorkerCompletionRunnable asks the worker's future to retry when constraints went unmet and
 * otherwise has it adopt the given future. GameUtils.logRemoteException logs the cause under the
 * given tag and returns a RemoteException without that cause.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.GameUtils;
import app.work.executor.MainThreadExecutor;
import app.work.tracking.WorkerCompletionRunnable;

/** The library-style parts: executors, the worker completion step and error logging. */
@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    @Test
    public void mainThreadExecutorPostsAndSerialExecutorKeepsOrder() {
        List<Runnable> handedOn = new ArrayList<>();
        // The wrapped executor only collects tasks, so the test decides when each one runs.
        MainThreadExecutor executors = new MainThreadExecutor(handedOn::add);
        List<String> ran = new ArrayList<>();

        executors.mainThreadExecutor.execute(() -> ran.add("main"));
        // execute only posts the task; it runs when the main looper is idled.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main"), ran);

        executors.serialExecutor.execute(() -> ran.add("first"));
        executors.serialExecutor.execute(() -> ran.add("second"));
        // One task at a time reaches the wrapped executor; the next follows when it is done.
        assertEquals(1, handedOn.size());
        // Running the first task releases the second to the wrapped executor, which is why the
        // list holds one task again.
        handedOn.remove(0).run();
        assertEquals(1, handedOn.size());
        handedOn.remove(0).run();
        assertTrue(handedOn.isEmpty());
        assertEquals(List.of("main", "first", "second"), ran);
    }

    @Test
    public void completionRetriesWhenConstraintsWentUnmetElseHandsTheFutureOver() {
        SettableFuture<String> future = SettableFuture.create();
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker();
        // The flag is set directly to simulate constraints that stopped being met.
        unmet.mAreConstraintsUnmet = true;
        new WorkerCompletionRunnable(unmet, future).run();
        assertTrue(unmet.mFuture.retry);
        assertNull(unmet.mFuture.adopted);

        ConstraintTrackingWorker met = new ConstraintTrackingWorker();
        // The same future is reused; a fresh worker's flag is false, so this run takes the
        // hand-over path.
        new WorkerCompletionRunnable(met, future).run();
        assertFalse(met.mFuture.retry);
        assertSame(future, met.mFuture.adopted);
    }

    @Test
    public void logRemoteExceptionLogsTheCauseAndReturnsANewException() {
        IllegalStateException cause = new IllegalStateException("broken");
        RemoteException result = GameUtils.logRemoteException("letra", cause);
        // The returned exception carries no cause; the cause reaches only the log, together with
        // its message.
        assertNull(result.getCause());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("letra").get(0);
        assertSame(cause, item.throwable);
        assertEquals("broken", item.msg);
    }
}
