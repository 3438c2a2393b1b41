package codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Decodes MPEG audio (layers I and III of MPEG 1, 2 and 2.5, layer II of MPEG 1) to 16-bit PCM with
 * JLayer.
 */
public final class Mp3Decoder {

    /** Bit rates in kbit/s: [0 for MPEG 1, 1 for MPEG 2 and 2.5][layer - 1][index]. */
    private static final int[][][] BIT_RATES = {
        {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}
        },
        {
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}
        }
    };
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    /** Sync, version, layer, sample rate and channel mode stay the same from frame to frame. */
    private static final int FIXED_BITS = 0xFFFE0CC0;

    private final boolean signed;
    private final boolean bigEndian;
    private Decoder decoder;
    private Bitstream bitstream;
    private int sampleRate;
    private int channels;
    private byte[] pcm = new byte[0];
    private int pcmPos;
    private int pcmEnd;

    /**
     * @throws IllegalArgumentException unless bits is 16
     */
    public Mp3Decoder(int bits, boolean signed, boolean bigEndian) {
        if (bits != 16)
            throw new IllegalArgumentException("bits: " + bits);
        this.signed = signed;
        this.bigEndian = bigEndian;
    }

    public void init() {
        decoder = new Decoder();
    }

    /**
     * Opens the stream if it starts, after an ID3v2 tag if any, with a frame header that a second,
     * matching frame header follows.
     *
     * @return 0, or -1 if the stream is not MPEG audio
     */
    public int open(InputStream in) {
        try {
            byte[] head = in.readNBytes(10);
            if (head.length == 10 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
                int size = (head[6] & 0x7F) << 21 | (head[7] & 0x7F) << 14 | (head[8] & 0x7F) << 7
                        | (head[9] & 0x7F);
                // Flag 0x10: a footer of another 10 bytes follows the tag.
                in.skipNBytes((head[5] & 0x10) != 0 ? size + 10 : size);
                head = in.readNBytes(4);
            }
            if (head.length < 4)
                return -1;
            int header = headerAt(head, 0);
            int length = frameLength(header);
            if (length < 0)
                return -1;
            byte[] probe = Arrays.copyOf(head, length + 4);
            int wanted = probe.length - head.length;
            if (in.readNBytes(probe, head.length, wanted) != wanted)
                return -1;
            int next = headerAt(probe, length);
            if (frameLength(next) < 0 || (next & FIXED_BITS) != (header & FIXED_BITS))
                return -1;
            int version = (header >> 19) & 3;
            sampleRate = SAMPLE_RATES[(header >> 10) & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            channels = ((header >> 6) & 3) == 3 ? 1 : 2;
            bitstream = new Bitstream(new SequenceInputStream(new ByteArrayInputStream(probe), in));
            return 0;
        }
        catch (IOException e) {
            return -1;
        }
    }

    private static int headerAt(byte[] b, int pos) {
        return (b[pos] & 0xFF) << 24 | (b[pos + 1] & 0xFF) << 16 | (b[pos + 2] & 0xFF) << 8
                | (b[pos + 3] & 0xFF);
    }

    /**
     * @return the length in bytes of the frame with this header, or -1 if it is no valid header or
     *         one JLayer cannot decode: free format, and layer II of MPEG 2 and 2.5 (JLayer takes
     *         their frames for half their length)
     */
    private static int frameLength(int header) {
        int version = (header >> 19) & 3;
        int layer = 4 - ((header >> 17) & 3);
        int rateIndex = (header >> 12) & 15;
        int sampleRateIndex = (header >> 10) & 3;
        if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || layer == 4 || rateIndex == 0
                || rateIndex == 15 || sampleRateIndex == 3 || (layer == 2 && version != 3))
            return -1;
        int bitRate = BIT_RATES[version == 3 ? 0 : 1][layer - 1][rateIndex] * 1000;
        int rate = SAMPLE_RATES[sampleRateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int padding = (header >> 9) & 1;
        if (layer == 1)
            return (12 * bitRate / rate + padding) * 4;
        return (layer == 3 && version != 3 ? 72 : 144) * bitRate / rate + padding;
    }

    /**
     * @return the number of bytes read, or -1 at the end of the stream
     */
    public int read(byte[] b, int off, int len) throws IOException {
        while (pcmPos == pcmEnd) {
            if (!decodeFrame())
                return -1;
        }
        int count = Math.min(len, pcmEnd - pcmPos);
        System.arraycopy(pcm, pcmPos, b, off, count);
        pcmPos += count;
        return count;
    }

    private boolean decodeFrame() throws IOException {
        try {
            Header header = bitstream.readFrame();
            if (header == null)
                return false;
            SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, bitstream);
            bitstream.closeFrame();
            short[] samples = out.getBuffer();
            int count = out.getBufferLength();
            if (pcm.length < count * 2)
                pcm = new byte[count * 2];
            int flip = signed ? 0 : 0x8000;
            for (int i = 0; i < count; i++) {
                int s = samples[i] ^ flip;
                pcm[2 * i] = (byte) (bigEndian ? s >> 8 : s);
                pcm[2 * i + 1] = (byte) (bigEndian ? s : s >> 8);
            }
            pcmPos = 0;
            pcmEnd = count * 2;
            return true;
        }
        catch (BitstreamException | DecoderException e) {
            throw new IOException(e);
        }
    }

    /**
     * Drops the decoder; the stream stays open, since a refused stream goes on to other readers.
     */
    public void close() {
        bitstream = null;
        decoder = null;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }
}
