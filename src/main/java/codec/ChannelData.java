package codec;

/**
 * The side information of one frame as SpectrumDecoder reads it.
 */
final class ChannelData {

    /** lengths[band][channel]: the codebook index of each band; 0 means the band is silent. */
    final byte[][] lengths = new byte[32][2];
    /** values[band][channel][part]: the scale index of each of the frame's three parts. */
    final byte[][][] values = new byte[32][2][3];
}
