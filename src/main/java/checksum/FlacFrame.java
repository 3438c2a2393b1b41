package checksum;

/**
 * The block a FlacDecoder hands to its FrameListener; the decoder reuses one instance.
 */
public final class FlacFrame {
    public final Header header = new Header();

    /** The values of the frame header that describe the decoded samples. */
    public static final class Header {
        /** Samples per channel in this block. */
        public int blockSize;
        public int channels;
        public int bitsPerSample;
    }
}
