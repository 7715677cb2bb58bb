/*
 * Shared default coroutine dispatcher built on SchedulerDispatcher that refuses to close and skips
 * parallelism limits its own pool already meets.
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Shared single instance whose pool sizes, keep-alive and scheduler name all come from
 * TasksKt constants.
 */
public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    public DefaultDispatcher() {
        super(TasksKt.CORE_POOL_SIZE, TasksKt.MAX_POOL_SIZE, TasksKt.IDLE_WORKER_KEEP_ALIVE_NS, TasksKt.DEFAULT_SCHEDULER_NAME);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int value) {
        LimitedDispatcherKt.checkParallelism(value);
        // A limit at or above the core pool size constrains nothing, so the same dispatcher is
        // returned; with CORE_POOL_SIZE 8, limitedParallelism(8) returns this, while 4 gets a
        // limited view.
        return value >= TasksKt.CORE_POOL_SIZE ? this : super.limitedParallelism(value);
    }

    @Override
    public void close() {
        // Refuses because the instance is shared; closing it would shut the scheduler that
        // IoDispatcher also dispatches into.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
