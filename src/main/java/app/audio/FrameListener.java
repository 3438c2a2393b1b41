package app.audio;

/** Listener for pairs of integer values. */
public interface FrameListener {
    /** Called with a pair of values. */
    void onFrame(int current, int total);
}
