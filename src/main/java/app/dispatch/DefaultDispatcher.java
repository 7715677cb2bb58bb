package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.o_2;

/**
 * Shared single instance whose pool sizes, keep-alive and scheduler name all come from
 * DensityUtils constants.
 */
public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    public DefaultDispatcher() {
        super(DensityUtils.CORE_POOL_SIZE, DensityUtils.MAX_POOL_SIZE, DensityUtils.IDLE_WORKER_KEEP_ALIVE_NS, DensityUtils.DEFAULT_SCHEDULER_NAME);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int value) {
        o_2.a(value);
        // A request for at least CORE_POOL_SIZE returns this dispatcher itself, since it already
        // allows that much parallelism.
        return value >= DensityUtils.CORE_POOL_SIZE ? this : super.limitedParallelism(value);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
