package codec;

/**
 * Reads the bits of one frame, most significant bit first.
 */
final class BitReader {

    /** scaleTable[coefficient][scale index], filled by SpectrumDecoder.initTables(). */
    static final float[][] scaleTable = new float[27][64];

    final FrameHeader header;
    private final byte[] data;
    private int bitPos;

    BitReader(byte[] data, FrameHeader header) {
        this.data = data;
        this.header = header;
    }

    int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[bitPos >> 3] >> (7 - (bitPos & 7))) & 1;
            value = (value << 1) | bit;
            bitPos++;
        }
        return value;
    }

    byte readSymbol(int count) {
        return (byte) readBits(count);
    }
}
