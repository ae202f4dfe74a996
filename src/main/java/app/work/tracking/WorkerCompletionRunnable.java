package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs after the delegate work finishes and settles the tracking worker's outcome.
 */
public class WorkerCompletionRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> callback;

    public WorkerCompletionRunnable(ConstraintTrackingWorker worker, ListenableFuture<?> callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Decided under the worker's lock: either retry or hand the future over to the worker's own.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(callback);
            }
        }
    }
}
