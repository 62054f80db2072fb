/*
 * Runs a Callable as the work of a RunnableTask and routes its outcome into a ResultFuture.
 * compute supplies the value, setResult or setException complete the future, and isDone defers to
 * that future. Both completion paths first clear the future's pendingTask reference.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallableFuture extends RunnableTask {
    public final Executor executor;
    public final Callable callable;

    // Both fields hold the future passed to the constructor.
    public final ResultFuture resultFuture;
    public final ResultFuture future;

    public CallableFuture(ResultFuture future, Callable callable, Executor executor) {
        this.resultFuture = future;
        this.future = future;
        // getClass() makes a null executor fail here with a NullPointerException.
        executor.getClass();
        this.executor = executor;
        this.callable = callable;
    }

    @Override
    public final Object compute() throws Exception {
        return callable.call();
    }

    @Override
    public final String pendingToString() {
        return callable.toString();
    }

    @Override
    public final boolean isDone() {
        return future.isDone();
    }

    @Override
    public final void setResult(Object result) {
        future.pendingTask = null;
        this.resultFuture.setValue(result);
    }

    @Override
    public final void setException(Throwable t) {
        future.pendingTask = null;
        // An ExecutionException is unwrapped, so the future fails with its cause. A
        // CancellationException cancels the future with false (no interrupt) instead of storing a
        // failure.
        if (t instanceof ExecutionException) {
            this.future.setFailure(((ExecutionException) t).getCause());
        } else if (t instanceof CancellationException) {
            this.future.cancel(false);
        } else {
            this.future.setFailure(t);
        }
    }
}
