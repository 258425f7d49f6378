package events;

/**
 * Event passed to ReadyListener.onReady.
 */
public class ReadyEvent {
}
