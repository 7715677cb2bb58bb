/*
 * Coroutine dispatcher backed by one CoroutineScheduler built in the constructor from the four
 * final settings. dispatch and dispatchYield send work under the non-blocking context,
 * dispatchWithContext lets callers such as IoDispatcher pick the context, and getExecutor hands
 * out that same scheduler.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;
    /**
     * Not final, but only the constructor assigns it; each createScheduler call builds a fresh
     * scheduler that is not stored.
     */
    public CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must stay after the four assignments, since createScheduler reads those fields.
        scheduler = createScheduler();
    }

    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    /**
     * The only entry point that takes a caller-chosen task context; IoDispatcher routes its work
     * through it with the blocking context.
     */
    public final void dispatchWithContext(Runnable runnable, TaskContext taskContext, boolean tailDispatch) {
        scheduler.dispatch(runnable, taskContext, tailDispatch);
    }

    @Override
    public Executor getExecutor() {
        // Returns the scheduler itself, so work run through the executor shares the same pool and
        // is affected by close.
        return scheduler;
    }

    @Override
    public void close() {
        // Closes the one scheduler shared by dispatch, dispatchWithContext and the executor.
        scheduler.close();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        scheduler.dispatch(block, TasksKt.NonBlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Differs from dispatch only in passing true instead of false, with the non-blocking task
        // context in either.
        scheduler.dispatch(block, TasksKt.NonBlockingContext, true);
    }
}
