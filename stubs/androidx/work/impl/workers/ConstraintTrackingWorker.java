package androidx.work.impl.workers;

/**
 * Stand-in for the background-work library's constraint-tracking worker, with only the members that
 * WorkerCompletionRunnable uses (the real class has none of them): the lock, the "constraints went
 * unmet" flag, the retry outcome and the settable future that can adopt another future.
 */
public class ConstraintTrackingWorker {
    public final Object g = new Object();
    public volatile boolean h_2;
    public final Outcome i_2 = new Outcome();

    /** Settles the outcome as retry. */
    public void b() {
        i_2.retry = true;
    }

    /** The worker's settable outcome. */
    public static class Outcome {
        public boolean retry;
        public c.b.c.a.a.a_2 adopted;

        /** Settles the outcome by adopting the given future. */
        public void l(c.b.c.a.a.a_2 future) {
            adopted = future;
        }
    }
}
