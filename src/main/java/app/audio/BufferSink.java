package app.audio;

/** Receiver of int buffers. */
public interface BufferSink {
    /** Called with a range of an int buffer and a string. */
    void onBuffer(int[] buffer, int sampleCount, int highlight, String label);
}
