package codec;

/**
 * The frame parameters SpectrumDecoder works with.
 */
final class FrameHeader {

    /** 1 or 2. */
    int channels;
    /** The channel mode; 1 is joint stereo. */
    int mode;
    /** The mode extension: in joint stereo, bands below modeExtension * 4 + 4 are coded per channel. */
    int modeExtension;
    /**
     * The mode as decodeFrame reads it: with two channels, 0 to 2 hand each channel to the
     * ValueDecoder on its own; 3, and any value with one channel, send the channel in one call.
     */
    int channelMode;
    /** Non-zero selects the codebook of the lower sample rates. */
    int lowSampleRate;
    /** The sample rate's row of the codebook selection. */
    int sampleRateIndex;
    /** The bit rate index, the column of the codebook selection. */
    int bitRateIndex;
    /** Bands from here to 31 are silent. */
    int bandLimit;
    /** Set by SpectrumDecoder: the codebook of this frame and its number of bands. */
    CodeEntry[] codebook;
    int bandCount;
}
