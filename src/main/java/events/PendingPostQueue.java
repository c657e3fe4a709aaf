/*
 * A concurrent, lock-free queue of pending posts.
 */
package events;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Posts waiting for dispatch, first in first out. */
public class PendingPostQueue extends ConcurrentLinkedQueue<PendingPost> {
    public PendingPostQueue(boolean unused) {
    }
}
