package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for the background-work library's constraint-tracking worker, with only the members that
 * WorkerCompletionRunnable uses (the library keeps them package-private): the lock, the "constraints
 * went unmet" flag, the retry outcome and the settable future that can adopt another future.
 */
public class ConstraintTrackingWorker {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final Outcome mFuture = new Outcome();

    /** Settles the outcome as retry. */
    public void setFutureRetry() {
        mFuture.retry = true;
    }

    /** The worker's settable outcome. */
    public static class Outcome {
        public boolean retry;
        public ListenableFuture<?> adopted;

        /** Settles the outcome by adopting the given future. */
        public void setFuture(ListenableFuture<?> future) {
            // Only stores the future. The library's settable future instead completes with the
            // adopted future's result.
            adopted = future;
        }
    }
}
