package checksum;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Decodes a native FLAC stream: the "fLaC" marker, the metadata blocks (only STREAMINFO is read,
 * the others are skipped), then one frame per processSingle call, each handed to the
 * FrameListener. Any fault (a foreign or damaged stream, a failed CRC, an early end, a wrong MD5
 * sum) is reported once to the error listener and ends the decoding.
 */
public final class FlacDecoder {
    // The states getState() reports.
    private static final int READ_METADATA = 0;
    private static final int READ_FRAMES = 2;
    private static final int END_OF_STREAM = 4;
    private static final int ABORTED = 7;
    private static final int UNINITIALIZED = 9;

    // Coefficients of the fixed predictors of orders 0 to 4, the newest sample first.
    private static final int[][] FIXED = { {}, { 1 }, { 2, -1 }, { 3, -3, 1 }, { 4, -6, 4, -1 } };
    // Sample sizes by the frame header's 3-bit code; code 0 means STREAMINFO's, and 0 a code
    // this decoder rejects.
    private static final int[] SAMPLE_SIZES = { 0, 8, 12, 0, 16, 20, 24, 0 };

    private int state = UNINITIALIZED;
    private InputStream in;
    private FrameListener frameListener;
    private MetadataListener errorListener;
    private boolean md5Checking;
    private MessageDigest md5;
    private final byte[] storedMd5 = new byte[16];
    private int sampleRate, channels, bitsPerSample;
    private final FlacFrame frame = new FlacFrame();
    private int[][] samples = new int[0][];

    private final byte[] inBuf = new byte[8192];
    private int inPos, inEnd;
    // Bits read from the input but not yet consumed: the low "cached" bits of cache. Reads fetch
    // whole bytes only when needed, so fewer than 8 bits stay cached between reads.
    private long cache;
    private int cached;
    // CRC-16 of the bytes fetched since the frame began, and the first of those bytes, which hold
    // the frame header for its CRC-8.
    private int crc;
    private final byte[] head = new byte[16];
    private int headLen;

    /** Asks for the MD5 check of the decoded samples at the end of the stream; call before init. */
    public void setMd5Checking(boolean value) {
        this.md5Checking = value;
    }

    /**
     * Prepares to decode in; nothing is read yet. The metadata listener is not used (callers
     * pass null); errorListener hears of faults. Returns 0, or 1 if MD5 is not available.
     */
    public int init(InputStream in, FrameListener frameListener, MetadataListener metadataListener,
            MetadataListener errorListener) {
        try {
            this.md5 = this.md5Checking ? MessageDigest.getInstance("MD5") : null;
        } catch (NoSuchAlgorithmException e) {
            return 1;
        }
        this.in = in;
        this.frameListener = frameListener;
        this.errorListener = errorListener;
        this.state = READ_METADATA;
        return 0;
    }

    /**
     * Reads the marker and all metadata blocks. On a fault it returns false or throws, as
     * MetadataListener describes.
     */
    public boolean readMetadata() {
        try {
            if (readBits(32) != 0x664C6143) {
                throw new IOException("FLAC marker missing");
            }
            boolean last;
            do {
                last = readBits(1) == 1;
                int type = readBits(7);
                int length = readBits(24);
                if (type == 0) {
                    // STREAMINFO: block and frame size limits (80 bits), rate, channels, sample
                    // size, total samples (36 bits), MD5 sum: 34 bytes.
                    readBits(32);
                    readBits(32);
                    readBits(16);
                    this.sampleRate = readBits(20);
                    this.channels = readBits(3) + 1;
                    this.bitsPerSample = readBits(5) + 1;
                    readBits(4);
                    readBits(32);
                    for (int i = 0; i < 16; i++) {
                        this.storedMd5[i] = (byte)readBits(8);
                    }
                    length -= 34;
                }
                while (length-- > 0) {
                    readBits(8);
                }
            } while (!last);
            if (this.sampleRate == 0) {
                throw new IOException("FLAC STREAMINFO missing");
            }
            this.state = READ_FRAMES;
            return true;
        } catch (IOException e) {
            return fail(e);
        }
    }

    /**
     * Decodes the next frame (reading the metadata first if that is still due) and hands it to
     * the frame listener. At the end of the stream the state becomes 4 and the MD5 sum is checked
     * if asked for. Returns false once the decoding has ended by a fault or a listener's abort;
     * a fault may throw instead, as MetadataListener describes.
     */
    public boolean processSingle() {
        if (this.state == READ_METADATA && !readMetadata()) {
            return false;
        }
        if (this.state != READ_FRAMES) {
            return this.state == END_OF_STREAM;
        }
        try {
            if (this.inPos == this.inEnd && !refill()) {
                this.state = END_OF_STREAM;
                // An all-zero stored sum means the encoder did not compute one.
                if (this.md5 != null && !Arrays.equals(this.storedMd5, new byte[16])
                        && !Arrays.equals(this.storedMd5, this.md5.digest())) {
                    throw new IOException("FLAC MD5 mismatch");
                }
                return true;
            }
            return readFrame();
        } catch (IOException e) {
            return fail(e);
        }
    }

    /** 0 before the frames, 2 reading frames, 4 at the end of the stream, 7 aborted, 9 finished. */
    public int getState() {
        return this.state;
    }

    /** Ends the decoding; the input stream is left open. */
    public void finish() {
        this.state = UNINITIALIZED;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public int getChannels() {
        return this.channels;
    }

    private boolean readFrame() throws IOException {
        this.crc = 0;
        this.headLen = 0;
        if ((readBits(16) & 0xFFFE) != 0xFFF8) {
            throw new IOException("FLAC frame sync lost");
        }
        int sizeCode = readBits(4);
        int rateCode = readBits(4);
        int assignment = readBits(4);
        int sizeBits = readBits(3);
        int bps = sizeBits == 0 ? this.bitsPerSample : SAMPLE_SIZES[sizeBits];
        if (readBits(1) != 0 || sizeCode == 0 || rateCode == 15 || assignment > 10 || bps == 0) {
            throw new IOException("FLAC frame header invalid");
        }
        // The frame or sample number, UTF-8 coded: as many bytes as the first has leading ones.
        int ones = Integer.numberOfLeadingZeros(~(readBits(8) << 24));
        for (int i = 1; i < ones; i++) {
            readBits(8);
        }
        int blockSize = sizeCode == 1 ? 192 : sizeCode < 6 ? 576 << (sizeCode - 2)
                : sizeCode == 6 ? readBits(8) + 1 : sizeCode == 7 ? readBits(16) + 1 : 256 << (sizeCode - 8);
        if (rateCode == 12) {
            readBits(8);
        } else if (rateCode > 12) {
            readBits(16);
        }
        // A header followed by its own CRC-8 sums to 0.
        readBits(8);
        if (Crc.crc8(this.head, this.headLen) != 0) {
            throw new IOException("FLAC frame header CRC mismatch");
        }

        int frameChannels = assignment < 8 ? assignment + 1 : 2;
        if (this.samples.length < frameChannels || this.samples[0].length < blockSize) {
            this.samples = new int[frameChannels][blockSize];
        }
        for (int c = 0; c < frameChannels; c++) {
            // The side channel (the second, or the first for right/side) has one bit more.
            boolean side = assignment > 7 && (c == 0) == (assignment == 9);
            readSubframe(this.samples[c], blockSize, side ? bps + 1 : bps);
        }
        readBits(this.cached);
        // Likewise the whole frame followed by its CRC-16.
        readBits(16);
        if (this.crc != 0) {
            throw new IOException("FLAC frame CRC mismatch");
        }

        if (assignment > 7) {
            int[] a = this.samples[0];
            int[] b = this.samples[1];
            for (int i = 0; i < blockSize; i++) {
                if (assignment == 8) {
                    // left, side
                    b[i] = a[i] - b[i];
                } else if (assignment == 9) {
                    // side, right
                    a[i] += b[i];
                } else {
                    // mid, side: the side's lowest bit is the one the halved mid lost.
                    int mid = a[i] << 1 | b[i] & 1;
                    a[i] = mid + b[i] >> 1;
                    b[i] = mid - b[i] >> 1;
                }
            }
        }
        if (this.md5 != null) {
            // The sum covers the interleaved samples, little-endian, in whole bytes.
            int width = (bps + 7) >> 3;
            byte[] bytes = new byte[blockSize * frameChannels * width];
            int p = 0;
            for (int i = 0; i < blockSize; i++) {
                for (int c = 0; c < frameChannels; c++) {
                    for (int k = 0; k < width; k++) {
                        bytes[p++] = (byte)(this.samples[c][i] >> 8 * k);
                    }
                }
            }
            this.md5.update(bytes);
        }

        this.frame.header.blockSize = blockSize;
        this.frame.header.channels = frameChannels;
        this.frame.header.bitsPerSample = bps;
        if (this.frameListener.onFrame(this, this.frame, this.samples, blockSize) != 0) {
            this.state = ABORTED;
            return false;
        }
        return true;
    }

    private void readSubframe(int[] out, int n, int bps) throws IOException {
        // A zero bit, 6 bits of type, then the flag of wasted bits.
        int type = readBits(8);
        int wasted = 0;
        if ((type & 1) != 0) {
            // Unary: the count of wasted bits less one is the number of zeros before a one.
            wasted = 1;
            while (readBits(1) == 0) {
                wasted++;
            }
        }
        bps -= wasted;
        type >>= 1;
        int order = type >= 32 ? type - 31 : type - 8;
        if (type > 63 || bps < 0 || (type > 1 && (type < 8 || (type > 12 && type < 32) || order > n))) {
            throw new IOException("FLAC subframe invalid");
        }
        if (type == 0) {
            Arrays.fill(out, 0, n, readSigned(bps));
        } else if (type == 1) {
            for (int i = 0; i < n; i++) {
                out[i] = readSigned(bps);
            }
        } else {
            for (int i = 0; i < order; i++) {
                out[i] = readSigned(bps);
            }
            int[] coefs = type < 32 ? FIXED[order] : new int[order];
            int shift = 0;
            if (type >= 32) {
                int precision = readBits(4) + 1;
                shift = readSigned(5);
                for (int j = 0; j < order; j++) {
                    coefs[j] = readSigned(precision);
                }
            }
            readResidual(out, n, order);
            for (int i = order; i < n; i++) {
                long sum = 0;
                for (int j = 0; j < order; j++) {
                    sum += (long)coefs[j] * out[i - 1 - j];
                }
                out[i] += (int)(sum >> shift);
            }
        }
        if (wasted > 0) {
            for (int i = 0; i < n; i++) {
                out[i] <<= wasted;
            }
        }
    }

    /** Reads the Rice-coded residual of out[order..n) into out. */
    private void readResidual(int[] out, int n, int order) throws IOException {
        int method = readBits(2);
        if (method > 1) {
            throw new IOException("FLAC residual coding invalid");
        }
        // Rice parameters take 4 bits (method 0) or 5 bits (method 1); all ones is the escape.
        int paramBits = 4 + method;
        int escape = (1 << paramBits) - 1;
        int partitionOrder = readBits(4);
        int i = order;
        for (int p = 0; p < 1 << partitionOrder; p++) {
            // The first partition is shorter by the warm-up samples.
            int end = (p + 1) * (n >> partitionOrder);
            int k = readBits(paramBits);
            if (k == escape) {
                // Unencoded: samples of a 5-bit size, signed.
                int bits = readBits(5);
                for (; i < end; i++) {
                    out[i] = readSigned(bits);
                }
            } else {
                for (; i < end; i++) {
                    int q = 0;
                    while (readBits(1) == 0) {
                        q++;
                    }
                    int v = q << k | readBits(k);
                    // Folded: 0, -1, 1, -2, ... are coded as 0, 1, 2, 3, ...
                    out[i] = v >>> 1 ^ -(v & 1);
                }
            }
        }
    }

    private int readSigned(int n) throws IOException {
        return readBits(n) << 32 - n >> 32 - n;
    }

    /** Reads n bits, 0 to 32, as an unsigned value. */
    private int readBits(int n) throws IOException {
        while (this.cached < n) {
            if (this.inPos == this.inEnd && !refill()) {
                throw new EOFException("FLAC stream ends too early");
            }
            int b = this.inBuf[this.inPos++] & 0xFF;
            this.crc = Crc.crc16Step(b, this.crc);
            if (this.headLen < this.head.length) {
                this.head[this.headLen++] = (byte)b;
            }
            this.cache = this.cache << 8 | b;
            this.cached += 8;
        }
        this.cached -= n;
        return (int)((this.cache >>> this.cached) & ((1L << n) - 1));
    }

    private boolean refill() throws IOException {
        this.inPos = 0;
        this.inEnd = Math.max(this.in.read(this.inBuf), 0);
        return this.inEnd > 0;
    }

    /**
     * Ends the decoding after a fault and tells the error listener. If the listener throws, the
     * caller returns false; otherwise the fault is thrown on as UncheckedIOException.
     */
    private boolean fail(IOException fault) {
        int code = this.state;
        this.state = ABORTED;
        try {
            this.errorListener.onEvent(this, code);
        } catch (IOException e) {
            return false;
        }
        throw new UncheckedIOException(fault);
    }
}
