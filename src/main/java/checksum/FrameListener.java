package checksum;

/**
 * Receives each block that a FlacDecoder decodes.
 */
public interface FrameListener {
    /**
     * Gets one decoded block: channelData[channel][i] for i below frame.header.blockSize, the
     * samples as signed values of frame.header.bitsPerSample bits. The arrays are reused for the
     * next block; blockSamples is the block size again. Returns 0 to go on; any other value
     * aborts the decoding.
     */
    int onFrame(FlacDecoder decoder, FlacFrame frame, int[][] channelData, int blockSamples);
}
