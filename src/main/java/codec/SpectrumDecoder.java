/*
 * Decodes one frame of quantized band samples from a BitReader into float arrays and hands each
 * block of three samples per band to a ValueDecoder. decodeFrame drives the path: selectCodebook
 * stores a codebook and band count on the FrameHeader, readCodeLengths reads per-band length
 * indices, sharing flags and 6-bit scale indices into a ChannelData, and decodeSpectrum then runs
 * twelve times to turn sample codes into floats. The tuple tables here and BitReader.scaleTable
 * are filled once by initTables and read by every frame, so that method must have run before the
 * first decode.
 */
package codec;

/**
 * Keeps no per-frame state of its own: each decodeFrame call allocates a fresh spectrum buffer and
 * ChannelData, and the only state that outlives a call is the static tables and the flag below.
 */
final class SpectrumDecoder {

    /**
     * Set to true at the start of initTables, before the tables are filled, so every later call
     * returns at once without rebuilding them.
     */
    private static boolean initialized = false;
    /**
     * Triples of scaleTable row indices for 3-symbol tuples. initTables fills the first 27 × 3 =
     * 81 bytes and bytes 81 to 95 stay zero; decodeSpectrum points out-of-range codes at byte 81,
     * so those samples read row 0 and come out as zero.
     */
    private static final byte[] tuplesBase3 = new byte[96];
    /**
     * Same layout for 5-symbol tuples: 125 × 3 = 375 bytes are filled and bytes 375 to 383 stay
     * zero, which is where codes of 125 or more are sent.
     */
    private static final byte[] tuplesBase5 = new byte[384];
    /**
     * Same layout for 9-symbol tuples: 729 × 3 = 2187 bytes are filled, and the clamp in
     * decodeSpectrum sends codes of 729 or more to byte 2187, whose three zero bytes select
     * scaleTable row 0.
     */
    private static final byte[] tuplesBase9 = new byte[3072];
    /**
     * One coefficient per scaleTable row, 27 rows in all; initTables multiplies each by a falling
     * power of two to build its row. Row 0 is 0.0, so any sample mapped to it decodes to zero.
     * Rows 1, 2 and 17 to 26 are the ones tupleSymbols names, and rows 3 to 16 are reached in
     * decodeSpectrum by using a sample's bit width itself as the row index.
     */
    private static final double[] quantCoefficients = {0.0, -0.6666666666666666, 0.6666666666666666,
        0.2857142857142857, 0.13333333333333333, 0.06451612903225806, 0.031746031746031744,
        0.015748031496062992, 0.00784313725490196, 0.003913894324853229, 0.0019550342130987292,
        0.0009770395701025891, 0.0004884004884004884, 0.00024417043096081065, 0.00012207776353537203,
        6.103701895199438e-05, 3.0518043793392844e-05, -0.8, -0.4, 0.4, 0.8, -0.8888888888888888,
        -0.4444444444444444, -0.2222222222222222, 0.2222222222222222, 0.4444444444444444,
        0.8888888888888888};
    /**
     * Symbol alphabets for the three tuple sizes, each listed in ascending order of coefficient:
     * {1, 0, 2} gives about -0.67, 0, 0.67, and the 5- and 9-entry lists likewise run from
     * negative rows through row 0 to positive ones. Position k in a list is the digit value k
     * inside a tuple code.
     */
    private static final byte[][] tupleSymbols =
            {{1, 0, 2}, {17, 18, 0, 19, 20}, {21, 1, 22, 23, 0, 24, 25, 2, 26}};
    /**
     * Indexed [sampleRateIndex][2 - channels][bitRateIndex] by selectCodebook to give a codebook
     * number from 0 to 3; the first row of each pair is used for two channels and the second for
     * one. Rows hold 16 entries, so bitRateIndex must lie in 0 to 15 and sampleRateIndex in 0 to
     * 2. Codebook 4 never comes from here, only from the lowSampleRate branch.
     */
    private static final int[][][] tableSelectors = {
        {
            {0, 2, 2, 2, 2, 2, 2, 0, 0, 0, 1, 1, 1, 1, 1, 0},
            {0, 2, 2, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0}
        },
        {{0, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0},
         {0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}},
        {
            {0, 3, 3, 3, 3, 3, 3, 0, 0, 0, 1, 1, 1, 1, 1, 0},
            {0, 3, 3, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0}
        }
    };
    /**
     * Each band owns a contiguous group of entries whose size is 1 << bits of the group's first
     * entry; that first entry's bits is also the width of the band's length index, and its value
     * is never read because a length of 0 reads no samples. Entry k (k ≥ 1) gives the sample code
     * width in bits and either a negative offset added to each raw code or a positive tuple size
     * of 3, 5 or 9. Example: group 0 starts with (4, 0), so it has 16 entries and a 4-bit length
     * index, and length 3 picks (4, -7).
     */
    private static final CodeEntry[] codebook0 =
            {new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767)};
    /**
     * Same group layout as codebook0, with 30 groups to match bandCounts[1]; it ends with seven
     * 4-entry groups headed by (2, 0) where codebook0 has four.
     */
    private static final CodeEntry[] codebook1 =
            {new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 16, (short) -32767)};
    /**
     * Eight groups: two of 16 entries headed by (4, 0) and six of 8 headed by (3, 0). It has no
     * (3, -3) entry, so every offset-coded sample in these bands uses at least 4 bits, and its
     * widest offset code is 15 bits.
     */
    private static final CodeEntry[] codebook2 =
            {new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63)};
    /**
     * Same entries as codebook2 with four more 8-entry groups, twelve groups in all to match
     * bandCounts[3].
     */
    private static final CodeEntry[] codebook3 =
            {new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 15, (short) -16383),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63)};
    /**
     * Reached only when fh.lowSampleRate is non-zero. Its groups start with four of 16 entries and
     * end with a run of 4-entry groups headed by (2, 0); no offset code here is wider than 14
     * bits.
     */
    private static final CodeEntry[] codebook4 =
            {new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 4, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 3, (short) -3),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 8, (short) -127),
                new CodeEntry((short) 9, (short) -255),
                new CodeEntry((short) 10, (short) -511),
                new CodeEntry((short) 11, (short) -1023),
                new CodeEntry((short) 12, (short) -2047),
                new CodeEntry((short) 13, (short) -4095),
                new CodeEntry((short) 14, (short) -8191),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 3, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 4, (short) -7),
                new CodeEntry((short) 5, (short) -15),
                new CodeEntry((short) 6, (short) -31),
                new CodeEntry((short) 7, (short) -63),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9),
                new CodeEntry((short) 2, (short) 0),
                new CodeEntry((short) 5, (short) 3),
                new CodeEntry((short) 7, (short) 5),
                new CodeEntry((short) 10, (short) 9)};
    /**
     * Indexed by the code selectCodebook picks; positions must line up with bandCounts so a
     * codebook and its band count are always chosen together.
     */
    private static final CodeEntry[][] codebooks =
            {codebook0, codebook1, codebook2, codebook3, codebook4};
    /**
     * Number of band groups in the codebook at the same position, and so the number of bands
     * readCodeLengths and decodeSpectrum walk. readCodeLengths keeps its flags in a 32-row array
     * and decodeSpectrum clears up to band 31, so no count may exceed 32.
     */
    private static final int[] bandCounts = {27, 30, 8, 12, 30};

    /**
     * Fills the three tuple tables and the 27 rows of BitReader.scaleTable. decodeSpectrum indexes
     * both without checking, so this must be called before the first frame is decoded; calls after
     * the first do nothing.
     */
    static final void initTables() {
        if (initialized) {
            return;
        }
        initialized = true;
        // Pre-compute combinatorial tuple lookup tables from symbol values.
        byte[][] tupleLookups = {tuplesBase3, tuplesBase5, tuplesBase9};
        // One pass per tuple size in the order 3, 5, 9, so tupleSymbols row i feeds tupleLookups
        // entry i.
        for (int i = 0; i < 3; i++) {
            byte[] lookup = tupleLookups[i];
            int idx = 0;
            // n is 3, 5 or 9, so n³ × 3 bytes are written: 81, 375 and 2187, each within the array
            // sizes 96, 384 and 3072.
            int numSymbols = tupleSymbols[i].length;
            // The three loops count a code r = a·n² + b·n + c upward from 0, so the triple for
            // code r starts at byte 3r and holds the lowest digit c first, then b, then a.
            for (int a = 0; a < numSymbols; a++) {
                for (int b = 0; b < numSymbols; b++) {
                    for (int c = 0; c < numSymbols; c++) {
                        // Example for n = 3 and r = 5 (a = 0, b = 1, c = 2): bytes 15 to 17 get
                        // tupleSymbols[0][2], [1] and [0], which are rows 2, 0 and 1, so the three
                        // samples decode as positive, zero and negative.
                        lookup[idx++] = tupleSymbols[i][c];
                        lookup[idx++] = tupleSymbols[i][b];
                        lookup[idx++] = tupleSymbols[i][a];
                    }
                }
            }
        }
        // Pre-compute scale factor table: scaleTable[coefficientIndex][scaleIndex].
        for (int c = 0; c < 27; c++) {
            // Row c gets 64 floats: the coefficient scaled by 2^(i/3) for i from 3 down to -59,
            // which is 63 values, then one final zero.
            double coeff = quantCoefficients[c];
            // Writes into BitReader's shared table in place; each of its first 27 rows must hold
            // at least 64 floats or the loop below runs past the end.
            float[] row = BitReader.scaleTable[c];
            int k = 0;
            // Each step down divides by the cube root of 2, so every third column halves: column k
            // holds coeff × 2^((3 - k) / 3). Column 0 is coeff × 2, column 3 is coeff × 1 and
            // column 6 is coeff × 0.5; for row 3 that gives about 0.5714, 0.2857 and 0.1429.
            for (int i = 3; i > -60; --i) {
                // i / 3.0 is floating-point division; with i / 3 Java would truncate toward zero
                // and groups of three neighbouring columns would share one value.
                row[k++] = (float) (coeff * Math.pow(2.0, i / 3.0));
            }
            // Column 63 is zero, so a scale index of 63, or one clamped to 63 in decodeSpectrum,
            // mutes its samples.
            row[k++] = 0.0f;
        }
    }

    // ──────────────────────── Code Length Reading ────────────────────────
    private static final void readCodeLengths(BitReader in, ChannelData ch, FrameHeader fh) {
        // Reads the side information for one frame into ch: for each band and channel a length
        // index, then a 2-bit sharing flag for each non-zero length, then up to three 6-bit scale
        // indices per band and channel. Needs selectCodebook to have set fh.codebook and
        // fh.bandCount first. A zero length reads no flag and no values and stores three zero
        // values.
        int channels = fh.channels;
        int bandCount = fh.bandCount;
        // In mode 1, only the first modeExtension * 4 + 4 entries carry a separate length per
        // channel; the remaining entries share one length for both channels.
        int numBandsPairCoded =
                fh.mode == 1 ? fh.modeExtension * 4 + 4 : fh.bandCount;
        // codebookOffset walks the codebook one band group at a time; decodeSpectrum repeats the
        // same walk, so both must visit bands in the same order and step by the same group sizes
        // or they read the wrong entries.
        CodeEntry[] codebook = fh.codebook;
        int codebookOffset = 0;
        // Local scratch: the flags matter only for the third pass below and are not kept in ch.
        // Thirty-two rows cover every count in bandCounts.
        byte[][] subframeFlags = new byte[32][2];
        // Caps the split at bandCount, so a modeExtension that gives more than bandCount cannot
        // push the paired loop past the last band.
        if (numBandsPairCoded > bandCount)
            numBandsPairCoded = bandCount;
        // ch owns these arrays; they are written in place here and read by every decodeSpectrum
        // call for the frame.
        byte[][] codeLengths = ch.lengths;
        byte[][][] subcodeValues = ch.values;

        // First pass: read coded code lengths for each band × channel.
        if (channels == 2) {
            // Paired entries: read one length per channel.
            for (int i = 0; i < numBandsPairCoded; i++) {
                // The length index is as wide as the group header's bits. Example: codebook0's
                // first group has bits 4, so each channel's index is 4 bits, 0 to 15.
                int bitWidth = codebook[codebookOffset].bits;
                codeLengths[i][0] = in.readSymbol(bitWidth);
                codeLengths[i][1] = in.readSymbol(bitWidth);
                // Stepping past the whole group, not one entry, lands the offset on the next
                // band's header entry.
                codebookOffset += 1 << bitWidth;
            }
            // Remaining entries: same length for both channels.
            for (int i = numBandsPairCoded; i < bandCount; i++) {
                int bitWidth = codebook[codebookOffset].bits;
                // One index is read and copied to both channels, so these bands cost half the
                // length bits of paired ones.
                byte len = in.readSymbol(bitWidth);
                codebookOffset += 1 << bitWidth;
                codeLengths[i][0] = len;
                codeLengths[i][1] = len;
            }
            // Second pass: read subframe sharing flags.
            for (int i = 0; i < bandCount; i++) {
                // A flag is read only for a non-zero length; a zero length skips the 2 bits and
                // stores flag 0, which the third pass ignores because it reads no values for that
                // channel.
                subframeFlags[i][0] = codeLengths[i][0] != 0 ? in.readSymbol(2) : 0;
                subframeFlags[i][1] = codeLengths[i][1] != 0 ? in.readSymbol(2) : 0;
            }
        } else {
            // Mono: one entry per band.
            for (int i = 0; i < bandCount; i++) {
                // Mono reads one index per band with the same group walk and does not write column
                // 1.
                int bitWidth = codebook[codebookOffset].bits;
                codeLengths[i][0] = in.readSymbol(bitWidth);
                codebookOffset += 1 << bitWidth;
            }
            for (int i = 0; i < bandCount; i++) {
                subframeFlags[i][0] = codeLengths[i][0] != 0 ? in.readSymbol(2) : 0;
            }
        }

        // Third pass: read the 6-bit values of every band with a non-zero length,
        // shared between the three slots as the sharing flag selects.
        for (int band = 0; band < bandCount; band++) {
            // Each band keeps one 3-element vector per channel; decodeSpectrum's group argument
            // picks which element scales a given round.
            byte[][] bandValues = subcodeValues[band];
            byte[] bandLengths = codeLengths[band];
            byte[] bandFlags = subframeFlags[band];
            // Loops over fh.channels, so in mono only the channel 0 vector is written.
            for (int channel = 0; channel < channels; channel++) {
                byte v0 = 0;
                byte v1 = 0;
                byte v2 = 0;
                if (bandLengths[channel] != 0) {
                    int flag = bandFlags[channel];
                    // The flag sets how many 6-bit fields follow: 3 for flag 0, 2 for flags 1 and
                    // 3, 1 for flag 2. Example: flag 1 with fields 10 and 20 stores {10, 10, 20},
                    // while flag 3 with the same fields stores {10, 20, 20}.
                    switch (flag) {
                        case 0: { // 3 distinct 6-bit values
                            v0 = in.readSymbol(6);
                            v1 = in.readSymbol(6);
                            v2 = in.readSymbol(6);
                            break;
                        }
                        case 1: { // 1 shared + 1 distinct
                            v0 = in.readSymbol(6);
                            v1 = v0;
                            v2 = in.readSymbol(6);
                            break;
                        }
                        case 2: { // same value for all 3
                            v0 = in.readSymbol(6);
                            v1 = v0;
                            v2 = v0;
                            break;
                        }
                        case 3: { // 2 distinct
                            v0 = in.readSymbol(6);
                            v1 = in.readSymbol(6);
                            v2 = v1;
                            break;
                        }
                    }
                }
                // Every vector is overwritten, zeros included, whatever the length, so each band's
                // values come only from this frame.
                byte[] vec = bandValues[channel];
                vec[0] = v0;
                vec[1] = v1;
                vec[2] = v2;
            }
        }
    }

    // ──────────────────────── Spectral Decoding ────────────────────────

    /**
     * Dequantizes the three samples of every band for one scale group. The access pattern for
     * spectrum is spectrum[channel][sample][band]. The access pattern for ch.lengths is
     * ch.lengths[band][channel]. The access pattern for ch.values is ch.values[band][channel]
     * [group].
     */
    private static final void decodeSpectrum(BitReader in, ChannelData ch, FrameHeader fh,
            int group, float[][][] spectrum) {
        // For each band, entry codebook[offset + length] gives a sample width w and a value. A
        // negative value means three separate w-bit codes, each shifted by that value and
        // multiplied by scaleTable[w][scale index]; 3, 5 or 9 means one w-bit code split by the
        // matching tuple table into three scaleTable row indices. Bits are read from in strictly
        // in band order, and this must follow readCodeLengths for the same ch and fh.
        CodeEntry[] codebook = fh.codebook;
        int codebookOffset = 0;
        int bandCount = fh.bandCount;
        // Number of bands that carry a separate length per channel.
        int numBandsPairCoded =
                fh.mode == 1 ? fh.modeExtension * 4 + 4 : fh.bandCount;
        int channels = fh.channels;
        // Same cap as in readCodeLengths; the two must agree or the codebook walks would part
        // after the split point.
        if (numBandsPairCoded > bandCount)
            numBandsPairCoded = bandCount;
        float[][] scaleTable = BitReader.scaleTable;
        byte[][] lengths = ch.lengths;
        byte[][][] vals = ch.values;

        // Process paired (2-channel) bands.
        for (int band = 0; band < numBandsPairCoded; band++) {
            byte[] bandLengths = lengths[band];
            byte[][] bandVals = vals[band];
            // Taken before the channel loop because the group size, not the channel, decides how
            // far the offset moves.
            int bitWidth = codebook[codebookOffset].bits;

            for (int channel = 0; channel < channels; channel++) {
                // v is the length index from readCodeLengths; entry v of the band's group gives
                // the sample coding.
                byte v = bandLengths[channel];
                if (v != 0) {
                    // group is 0, 1 or 2 (decodeFrame passes group >> 2) and picks one of the
                    // three scale indices read for this band and channel.
                    byte idx = bandVals[channel][group];
                    CodeEntry entry = codebook[codebookOffset + v];
                    int w = entry.bits;
                    short base = entry.value;
                    // Width 16 is the widest row these clamps allow; no codebook entry is wider,
                    // so the clamp only bounds the row index.
                    if (w > 16)
                        w = 16;
                    // Column 63 holds 0.0, so any scale index of 63 or more mutes the band.
                    if (idx >= 64)
                        idx = 63;

                    float c0, c1, c2;

                    // Example: entry (4, -7) with raw code 12 gives (12 - 7) × scaleTable[4][idx]
                    // = 5 × scaleTable[4][idx]; raw codes 0 to 15 map to -7 to 8.
                    if (base < 0) {
                        // Coded value: read 3 independent coefficients.
                        int r0 = in.readBits(w);
                        int r1 = in.readBits(w);
                        int r2 = in.readBits(w);
                        // One scale per band and channel, shared by its three samples.
                        float scale = scaleTable[w][idx];
                        c0 = (r0 + base) * scale;
                        c1 = (r1 + base) * scale;
                        c2 = (r2 + base) * scale;
                    } else {
                        // Tuple value: read one code and derive 3 coefficients.
                        int r = in.readBits(w);
                        byte[] lut;
                        // Each case turns the code into a byte offset, code × 3, into its tuple
                        // table; codes at or past n³ are sent to the zero tail. Example for base 3
                        // with 5-bit code 30: 30 is at least 27, so r becomes 81 and all three
                        // samples read row 0, giving zeros.
                        switch (base) {
                            case 3:
                                // Example: r = 5 becomes offset 15, whose bytes hold rows 2, 0 and
                                // 1.
                                if (r < 27)
                                    r *= 3;
                                else
                                    r = 81;
                                lut = tuplesBase3;
                                break;
                            case 5:
                                if (r < 125)
                                    r *= 3;
                                else
                                    r = 375;
                                lut = tuplesBase5;
                                break;
                            case 9:
                                if (r < 729)
                                    r *= 3;
                                else
                                    r = 2187;
                                lut = tuplesBase9;
                                break;
                            // Any other non-negative value falls back to tuplesBase3 with r left
                            // as read; the codebooks above use only 3, 5 and 9 as positive values,
                            // and value 0 appears only at group headers, which a non-zero length
                            // never selects.
                            default:
                                lut = tuplesBase3;
                                break;
                        }
                        // Reuses v for the first row index, since the length index is not needed
                        // after this point. The post-increments read bytes r, r + 1 and r + 2,
                        // lowest digit first.
                        v = lut[r++];
                        int u = lut[r++];
                        int t = lut[r];
                        // Tuple samples take their value straight from the symbol's row and the
                        // scale column, so w plays no part in their level.
                        c0 = scaleTable[v][idx];
                        c1 = scaleTable[u][idx];
                        c2 = scaleTable[t][idx];
                    }

                    // Layout is spectrum[channel][sample][band], so one band's three samples land
                    // in three different slot arrays.
                    spectrum[channel][0][band] = c0;
                    spectrum[channel][1][band] = c1;
                    spectrum[channel][2][band] = c2;
                } else {
                    // Zero length: zero-fill, no bits read.
                    spectrum[channel][0][band] = 0.0f;
                    spectrum[channel][1][band] = 0.0f;
                    spectrum[channel][2][band] = 0.0f;
                }
            }
            // Advanced once per band after both channels, just as readCodeLengths advances once
            // per band.
            codebookOffset += 1 << bitWidth;
        }

        // Process mono bands (both channels share the length).
        for (int band = numBandsPairCoded; band < bandCount; band++) {
            // Only lengths[band][0] is read in these bands; readCodeLengths copied the same index
            // into both columns.
            int bitWidth = codebook[codebookOffset].bits;
            int lengthIndex = lengths[band][0];
            if (lengthIndex != 0) {
                CodeEntry entry = codebook[codebookOffset + lengthIndex];
                int w = entry.bits;
                short base = entry.value;
                if (w > 16)
                    w = 16;
                // Samples are read once and scaled per channel with that channel's own scale
                // index, so the channels share codes but can differ in level.
                if (base < 0) {
                    // Coded value.
                    int r0 = in.readBits(w);
                    int r1 = in.readBits(w);
                    int r2 = in.readBits(w);
                    // With one channel this loop writes only plane 0.
                    for (int channel = 0; channel < channels; channel++) {
                        // Scale indices still come per channel, from vals[band][channel][group].
                        byte idx = vals[band][channel][group];
                        if (idx >= 64)
                            idx = 63;
                        float scale = scaleTable[w][idx];
                        spectrum[channel][0][band] = (r0 + base) * scale;
                        spectrum[channel][1][band] = (r1 + base) * scale;
                        spectrum[channel][2][band] = (r2 + base) * scale;
                    }
                } else {
                    // Same code-to-offset mapping as in the paired loop, done once for both
                    // channels.
                    int r = in.readBits(w);
                    byte[] lut;
                    switch (base) {
                        case 3:
                            if (r < 27)
                                r *= 3;
                            else
                                r = 81;
                            lut = tuplesBase3;
                            break;
                        case 5:
                            if (r < 125)
                                r *= 3;
                            else
                                r = 375;
                            lut = tuplesBase5;
                            break;
                        case 9:
                            if (r < 729)
                                r *= 3;
                            else
                                r = 2187;
                            lut = tuplesBase9;
                            break;
                        default:
                            lut = tuplesBase3;
                            break;
                    }
                    // Reads the three bytes without moving r, unlike the paired loop; both give
                    // the same three rows.
                    byte v0 = lut[r];
                    byte v1 = lut[r + 1];
                    byte v2 = lut[r + 2];
                    for (int channel = 0; channel < channels; channel++) {
                        byte idx = vals[band][channel][group];
                        if (idx >= 64)
                            idx = 63;
                        spectrum[channel][0][band] = scaleTable[v0][idx];
                        spectrum[channel][1][band] = scaleTable[v1][idx];
                        spectrum[channel][2][band] = scaleTable[v2][idx];
                    }
                }
            } else {
                // Zero length: zero-fill, no bits read.
                spectrum[0][0][band] = 0.0f;
                spectrum[0][1][band] = 0.0f;
                spectrum[0][2][band] = 0.0f;
                spectrum[1][0][band] = 0.0f;
                spectrum[1][1][band] = 0.0f;
                spectrum[1][2][band] = 0.0f;
            }
            codebookOffset += 1 << bitWidth;
        }

        // Zero-fill bands beyond this frame's bandLimit.
        if (bandCount > fh.bandLimit) {
            // Bands from min(bandCount, bandLimit) to 31 are cleared. Example: bandCount 27 and
            // bandLimit 20 clear bands 20 to 31, including seven just decoded; bandLimit 30 with
            // bandCount 27 clears 27 to 31.
            bandCount = fh.bandLimit;
        }
        // Runs after decoding, so bits of bands past bandLimit were still read and the stream
        // position does not depend on bandLimit.
        for (int channel = 0; channel < channels; channel++) {
            for (int band = bandCount; band < 32; band++) {
                spectrum[channel][0][band] = 0.0f;
                spectrum[channel][1][band] = 0.0f;
                spectrum[channel][2][band] = 0.0f;
            }
        }
    }

    // ──────────────────────── Codebook Selection ────────────────────────
    private static final void selectCodebook(FrameHeader fh) {
        // Sets fh.codebook and fh.bandCount, which readCodeLengths and decodeSpectrum read, so
        // decodeFrame calls this first for each frame.
        int code;
        // A non-zero lowSampleRate overrides the rate and bitrate fields and picks codebook 4 with
        // 30 bands.
        if (fh.lowSampleRate != 0) {
            code = 4;
        } else {
            // tableSelectors[sampleRateIndex][2 - numChannels][bitRateIndex]
            // -> codebook index; codebook size; reference to codebook
            code = tableSelectors[fh.sampleRateIndex][2 - fh.channels][fh.bitRateIndex];
        }
        // Codebook and band count come from the same code, which keeps the pair consistent.
        fh.codebook = codebooks[code];
        fh.bandCount = bandCounts[code];
    }

    // ──────────────────────── Main Decode Frame ────────────────────────
    static final int decodeFrame(BitReader in, Object decoder, int[] scaleDelta,
            ValueDecoder vd) {
        // Picks the codebook, reads side information, then runs twelve rounds, each decoding three
        // samples per band and passing the three sample slots to vd. Returns the sum of all
        // vd.decode results. decoder is only passed on to vd; scaleDelta is passed on as well, and
        // in the two-channel path its first element is also copied before each left-channel call.
        int interleave;
        int returnVal = 0;
        // Fresh per frame: 2 channels × 4 slots × 32 bands. decodeSpectrum writes slots 0 to 2;
        // nothing in this class reads or writes slot 3.
        float[][][] spectrum = new float[2][4][32];
        // Holds this frame's lengths and scale indices, filled by readCodeLengths and read by all
        // twelve decodeSpectrum calls.
        ChannelData ch = new ChannelData();
        FrameHeader fh = in.header;

        // Order matters: selectCodebook sets the fields readCodeLengths needs, and all side
        // information is read before the first sample code.
        selectCodebook(fh);
        readCodeLengths(in, ch, fh);

        // interleave is the single plane handed to vd, or -1 to hand both. channelMode 3 takes the
        // single-plane path even when fh.channels is 2; both planes are then still decoded, but
        // only plane 0 is passed on.
        if (fh.channels == 1 || fh.channelMode == 3) {
            interleave = 0;
        } else {
            interleave = -1;
        }

        if (interleave >= 0) {
            // Slot arrays are fetched once; decodeSpectrum overwrites them in place each round, so
            // these references always see the current samples.
            float[] slot0 = spectrum[interleave][0];
            float[] slot1 = spectrum[interleave][1];
            float[] slot2 = spectrum[interleave][2];
            int group = 0;
            // Twelve rounds; group >> 2 is 0 for rounds 0 to 3, 1 for rounds 4 to 7 and 2 for
            // rounds 8 to 11, so each of the three scale indices covers four rounds, twelve
            // samples per band.
            do {
                decodeSpectrum(in, ch, fh, group >> 2, spectrum);
                // vd runs after each decodeSpectrum and before the next, because the next call
                // overwrites these same slot arrays; both also share the reader in.
                returnVal += vd.decode(in, slot0, 0, decoder, scaleDelta);
                returnVal += vd.decode(in, slot1, 0, decoder, scaleDelta);
                returnVal += vd.decode(in, slot2, 0, decoder, scaleDelta);
            } while (++group < 12);
        } else {
            float[] slot0Left = spectrum[0][0];
            float[] slot0Right = spectrum[1][0];
            float[] slot1Left = spectrum[0][1];
            float[] slot1Right = spectrum[1][1];
            float[] slot2Left = spectrum[0][2];
            float[] slot2Right = spectrum[1][2];

            // One-element holder for a copy of scaleDelta[0], given to each left-channel call.
            int[] tempState = new int[1];
            int group = 0;
            do {
                decodeSpectrum(in, ch, fh, group >> 2, spectrum);
                // Each slot's left call starts from the current scaleDelta[0] but works on the
                // copy, so only the right call, with extra argument 1, can change scaleDelta; the
                // next slot's copy then picks up that change.
                tempState[0] = scaleDelta[0];
                returnVal += vd.decode(in, slot0Left, 0, 0, decoder, tempState);
                // Right follows left within each slot, and slots run 0, 1, 2; a different order
                // would change the value each copy starts from.
                returnVal += vd.decode(in, slot0Right, 0, 1, decoder, scaleDelta);

                tempState[0] = scaleDelta[0];
                returnVal += vd.decode(in, slot1Left, 0, 0, decoder, tempState);
                returnVal += vd.decode(in, slot1Right, 0, 1, decoder, scaleDelta);

                tempState[0] = scaleDelta[0];
                returnVal += vd.decode(in, slot2Left, 0, 0, decoder, tempState);
                returnVal += vd.decode(in, slot2Right, 0, 1, decoder, scaleDelta);
            } while (++group < 12);
        }
        // Sum of 36 vd.decode results on the single-plane path or 72 on the two-plane path.
        return returnVal;
    }
}
