package app.dispatch;

import kotlinx.coroutines.n0_2;

public final class DispatchTask extends Task {
    public final Runnable block;

    public DispatchTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        // afterTask runs in finally, so it is called even when block throws; the exception still
        // propagates.
        try {
            block.run();
        } finally {
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + n0_2.a(block) + '@' + n0_2.b(block) + ", " + submissionTime + ", " + taskContext + ']';
    }
}
