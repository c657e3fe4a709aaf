/*
 * Starts background jobs through a kind-7 MultiTask.
 */
package tasks;

import app.task.MultiTask;
import common.ResultCallback;

public final class TaskRunner {
    /** Runs the task on a new background thread, then tells the callback there. */
    public static void run(Runnable task, ResultCallback callback) {
        // A new thread per call; nothing pools or limits them.
        new Thread(new MultiTask(7, task, callback)).start();
    }
}
