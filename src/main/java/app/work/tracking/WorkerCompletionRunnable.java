package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs after the delegate work finishes and settles the tracking worker's outcome.
 */
public class WorkerCompletionRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> innerFuture;

    public WorkerCompletionRunnable(ConstraintTrackingWorker worker, ListenableFuture<?> innerFuture) {
        this.worker = worker;
        this.innerFuture = innerFuture;
    }

    @Override
    public void run() {
        // Decided under the worker's lock: either retry or hand the future over to the worker's own.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(innerFuture);
            }
        }
    }
}
