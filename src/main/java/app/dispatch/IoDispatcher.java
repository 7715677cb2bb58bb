/*
 * I/O coroutine dispatcher with no threads of its own: every dispatch is forwarded to the shared
 * default scheduler under the blocking task context, so blocking work runs in the same pool but is
 * tagged apart from non-blocking work.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Keeps no scheduler of its own; all work goes to DefaultDispatcher.instance tagged with
 * BlockingContext.
 */
public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher instance = new IoDispatcher();

    @Override
    public CoroutineDispatcher limitedParallelism(int value) {
        LimitedDispatcherKt.checkParallelism(value);
        // The threshold is MAX_POOL_SIZE, not the core size DefaultDispatcher uses; only limits at
        // or above it return this, smaller ones get a limited view.
        return value >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(value);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        DefaultDispatcher.instance.dispatchWithContext(block, TasksKt.BlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Same as dispatch except tailDispatch is true.
        DefaultDispatcher.instance.dispatchWithContext(block, TasksKt.BlockingContext, true);
    }
}
