package checksum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FlacDecoderTest {

    /**
     * flac does not write escaped residual partitions, so this stream is built by hand: one mono
     * 8-bit frame of 4 samples, a fixed subframe of order 0 whose only partition holds its
     * residual unencoded in 8 bits.
     */
    @Test
    void decodesEscapedResidual() throws IOException {
        String header = "11111111111110 0 0 0110 0000 0000 001 0 00000000 00000011";
        header += bits(Crc.crc8(bytes(header), 6), 8);
        String frame = header + "0 001000 0 00 0000 1111 01000 00000101 11111101 01111111 10000000 0";
        frame += bits(Crc.crc16(bytes(frame), 14), 16);
        // "fLaC", then the last metadata block: STREAMINFO of 34 bytes for 4 samples, 8000 Hz,
        // one channel, 8 bits, no MD5 sum.
        String stream = bits(0x664C6143, 32) + "1 0000000" + bits(34, 24) + bits(0, 80) + bits(8000, 20)
                + "000 00111" + bits(4, 36) + bits(0, 128) + frame;

        int[][] decoded = new int[1][];
        FlacDecoder decoder = new FlacDecoder();
        decoder.init(new ByteArrayInputStream(bytes(stream)), (source, f, data, n) -> {
            decoded[0] = Arrays.copyOf(data[0], n);
            return 0;
        }, null, (source, code) -> {
            throw new IOException();
        });
        assertTrue(decoder.processSingle());
        assertArrayEquals(new int[] { 5, -3, 127, -128 }, decoded[0]);
        assertTrue(decoder.processSingle());
        assertEquals(4, decoder.getState());
    }

    static String bits(long value, int width) {
        String s = Long.toBinaryString(value);
        return "0".repeat(width - s.length()) + s;
    }

    static byte[] bytes(String bits) {
        String b = bits.replace(" ", "");
        byte[] big = new BigInteger("1" + b, 2).toByteArray();
        return Arrays.copyOfRange(big, big.length - b.length() / 8, big.length);
    }
}
