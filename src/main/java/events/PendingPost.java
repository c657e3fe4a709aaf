package events;

/** An event waiting for its dispatcher. */
public class PendingPost {
}
