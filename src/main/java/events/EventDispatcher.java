/*
 * A single-method hook that takes one pending post to dispatch.
 */
package events;

public interface EventDispatcher {
    void dispatch(PendingPost post);
}
