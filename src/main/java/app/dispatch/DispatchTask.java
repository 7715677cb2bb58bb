/*
 * Scheduler task that wraps a Runnable together with its submission time and task context.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TaskContext;

public final class DispatchTask extends Task {
    public final Runnable block;

    public DispatchTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.run();
        } finally {
            // In finally so afterTask runs even when the block throws; the exception still
            // propagates afterwards.
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        // Builds a debug form such as Task[Foo@1a2b, 123, ctx]: the block's simple class name and
        // hex address, then time and context.
        return "Task[" + DebugStringsKt.getClassSimpleName(block) + '@' + DebugStringsKt.getHexAddress(block) + ", " + submissionTime + ", " + taskContext + ']';
    }
}
