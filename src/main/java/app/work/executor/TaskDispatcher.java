/*
 * Declares no methods; MainThreadExecutor implements it.
 */
package app.work.executor;

public interface TaskDispatcher {
}
