package checksum;

import java.io.IOException;

/**
 * Hears from a FlacDecoder that its stream is damaged or is no FLAC stream at all.
 */
public interface MetadataListener {
    /**
     * Called once, when the decoder meets the fault; code is the state it was in (0 reading the
     * metadata, 2 reading frames, 4 checking the MD5 sum at the end). Throwing IOException makes
     * the decoder's call return false; returning makes the call throw UncheckedIOException.
     */
    void onEvent(FlacDecoder source, int code) throws IOException;
}
