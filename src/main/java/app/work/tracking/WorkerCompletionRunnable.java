package app.work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Runs after the delegate work finishes and settles the tracking worker's outcome.
 */
public class WorkerCompletionRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final c.b.c.a.a.a_2 callback;

    public WorkerCompletionRunnable(ConstraintTrackingWorker worker, c.b.c.a.a.a_2 callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Decided under the worker's lock: either b() or hand the future over to i_2.
        synchronized (worker.g) {
            if (worker.h_2) {
                worker.b();
            } else {
                worker.i_2.l(callback);
            }
        }
    }
}
