package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.h1_2;

/**
 * Sends work to one Scheduler built from the four pool settings given to the constructor.
 */
public class SchedulerDispatcher extends h1_2 {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;
    public Scheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // createScheduler reads the fields, so it must run after all four assignments above or it
        // would build with zeros and a null name.
        scheduler = createScheduler();
    }

    public final Scheduler createScheduler() {
        return new Scheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
    }

    public final void dispatchOn(Runnable runnable, TaskContext taskContext, boolean fair) {
        scheduler.enqueue(runnable, taskContext, fair);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Scheduler.dispatch(scheduler, block, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Differs from dispatch only in passing true instead of false, with no task context in
        // either.
        Scheduler.dispatch(scheduler, block, null, true, 2, null);
    }
}
