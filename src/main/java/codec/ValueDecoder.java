package codec;

/**
 * Takes the 32 dequantized band samples of one time slot from SpectrumDecoder.decodeFrame and turns
 * them into output; each call returns the number of values it produced.
 */
interface ValueDecoder {

    /** One slot for all channels; decoder and state are passed on from decodeFrame's caller. */
    int decode(BitReader in, float[] bands, int offset, Object decoder, int[] state);

    /** One slot of the given channel (0 or 1). */
    int decode(BitReader in, float[] bands, int offset, int channel, Object decoder, int[] state);
}
