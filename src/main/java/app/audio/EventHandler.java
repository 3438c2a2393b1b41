package app.audio;

/** An interface for events. */
public interface EventHandler {
    /**
     * Communications by a simple event model.
     *
     * @param src      source of the event.
     * @param eventCode received.
     */
    void handle(Object src, int eventCode);
}
