package app.dispatch;

import kotlinx.coroutines.internal.s;

/**
 * Queue of Task items; every instance is built with the same false flag.
 */
public final class TaskQueue extends s<Task> {
    public TaskQueue() {
        super(false);
    }
}
