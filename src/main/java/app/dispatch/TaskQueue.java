/*
 * Lock-free queue of scheduler Tasks; the constructor passes false as the superclass's
 * single-consumer flag.
 */
package app.dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;
import kotlinx.coroutines.scheduling.Task;

public final class TaskQueue extends LockFreeTaskQueue<Task> {
    public TaskQueue() {
        super(false);
    }
}
