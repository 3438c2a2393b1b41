package codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import spi.convert.Mp3_DecodedAudioInputStream;
import spi.convert.Mp3_FormatConversionProvider;
import spi.file.Mp3_AudioFileReader;

class Mp3DecoderTest {

    @TempDir
    Path tmp;

    private static File resource(String name) throws Exception {
        return new File(Mp3DecoderTest.class.getResource("/mpeg/" + name).toURI());
    }

    /**
     * Decodes the file through AudioSystem to signed 16-bit little-endian PCM, checks its rate and
     * channels, and returns the first channel.
     */
    private static short[] decode(File file, float rate, int channels) throws Exception {
        try (AudioInputStream mpeg = AudioSystem.getAudioInputStream(file)) {
            assertEquals(rate, mpeg.getFormat().getSampleRate());
            assertEquals(channels, mpeg.getFormat().getChannels());
            AudioFormat pcmFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, rate, 16,
                    channels, channels * 2, rate, false);
            try (AudioInputStream pcm = AudioSystem.getAudioInputStream(pcmFormat, mpeg)) {
                assertEquals(pcmFormat.toString(), pcm.getFormat().toString());
                byte[] bytes = pcm.readAllBytes();
                short[] first = new short[bytes.length / (2 * channels)];
                for (int i = 0; i < first.length; i++) {
                    int pos = i * 2 * channels;
                    first[i] = (short) ((bytes[pos] & 0xFF) | bytes[pos + 1] << 8);
                }
                return first;
            }
        }
    }

    /** The frequency from the rising zero crossings, with a hysteresis that ignores noise. */
    private static double frequency(short[] samples, float rate) {
        int first = -1;
        int last = -1;
        int count = 0;
        boolean low = false;
        for (int i = 0; i < samples.length; i++) {
            if (samples[i] < -1000) {
                low = true;
            } else if (low && samples[i] > 1000) {
                low = false;
                if (first < 0)
                    first = i;
                last = i;
                count++;
            }
        }
        return (count - 1) * rate / (last - first);
    }

    @Test
    void layerIIIWithId3TagDecodes() throws Exception {
        // lame -b 96 --resample 44.1 --add-id3v2: 0.5 s (22050 samples) of 440 Hz, stereo.
        short[] pcm = decode(resource("tone440-44k-stereo.mp3"), 44100, 2);
        // Whole frames: lame's info frame (JLayer outputs it as 1152 samples), lame's 576-sample
        // delay, the source, then the rest of the last frame.
        int extra = pcm.length - 22050 - 576 - 1152;
        assertTrue(extra >= 0 && extra < 1152, "samples: " + pcm.length);
        assertEquals(440, frequency(pcm, 44100), 440 * 0.01);
    }

    @Test
    void layerIIDecodes() throws Exception {
        // twolame -b 48: 0.5 s (16000 samples) of 1000 Hz, mono, 32 kHz.
        short[] pcm = decode(resource("tone1000-32k-mono.mp2"), 32000, 1);
        int extra = pcm.length - 16000;
        assertTrue(extra >= 0 && extra < 1152, "samples: " + pcm.length);
        assertEquals(1000, frequency(pcm, 32000), 1000 * 0.01);
    }

    /**
     * No Debian tool writes layer I, so this builds a stream: MPEG 1, 32 kHz, mono, 32 kbit/s
     * (48-byte frames of 384 samples), whose lowest band (0 to 500 Hz) carries a 250 Hz tone.
     */
    @Test
    void layerIDecodes() throws Exception {
        int frames = 40;
        byte[] stream = new byte[frames * 48];
        for (int f = 0; f < frames; f++) {
            int pos = put(stream, f * 48 * 8, 0xFFFF18C0, 32);
            // Band 0 gets 15 bits a sample, bands 1 to 31 none; scale factor 3 is 1.0.
            pos = put(stream, pos, 14, 4) + 31 * 4;
            pos = put(stream, pos, 3, 6);
            for (int s = 0; s < 12; s++) {
                int value = (int) Math.round(0.5 * 16383 * Math.sin(Math.PI * (f * 12 + s) / 2));
                pos = put(stream, pos, value ^ 0x4000, 15);
            }
        }
        Path file = tmp.resolve("tone250.mp1");
        Files.write(file, stream);
        short[] pcm = decode(file.toFile(), 32000, 1);
        assertEquals(frames * 384, pcm.length);
        assertEquals(250, frequency(pcm, 32000), 250 * 0.01);
    }

    /** Writes the low bits of value from bit position pos on; returns the position after them. */
    private static int put(byte[] b, int pos, int value, int bits) {
        for (int i = bits - 1; i >= 0; i--, pos++) {
            if ((value >> i & 1) != 0)
                b[pos >> 3] |= 0x80 >> (pos & 7);
        }
        return pos;
    }

    /** Besides other formats, layer II of MPEG 2 (twolame at 24 kHz): JLayer decodes nothing of it. */
    @ParameterizedTest
    @ValueSource(strings = {"not-mpeg.wav", "not-mpeg.flac", "not-mpeg.ogg", "not-mpeg.txt",
        "mpeg2-layer2.mp2"})
    void refused(String name) throws Exception {
        File file = resource(name);
        assertThrows(UnsupportedAudioFileException.class,
                () -> new Mp3_AudioFileReader().getAudioInputStream(file));
    }

    /**
     * A stream that can't be rewound: one from a URL is buffered for each reader's probe, and
     * another format's file is still refused rather than failing on the rewind.
     */
    @Test
    void streamsWithoutMarkAreBufferedOrRefused() throws Exception {
        File file = resource("tone440-44k-stereo.mp3");
        URL url = new URL(null, "plain:tone", new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        return new FileInputStream(file);
                    }
                };
            }
        });
        try (AudioInputStream in = AudioSystem.getAudioInputStream(url)) {
            assertEquals(44100, in.getFormat().getSampleRate());
        }
        try (InputStream in = new FileInputStream(resource("not-mpeg.txt"))) {
            assertThrows(UnsupportedAudioFileException.class,
                    () -> new Mp3_AudioFileReader().getAudioInputStream(in));
        }
    }

    @Test
    void streamThatFailsToOpenReadsAsEnded() throws Exception {
        AudioFormat format = new AudioFormat(Mp3_FormatConversionProvider.ENCODING, 44100, 16, 2, 4, 44100, false);
        assertEquals(-1, new Mp3_DecodedAudioInputStream(new ByteArrayInputStream(new byte[64]), format, -1)
                .read(new byte[4], 0, 4));
    }

    /** Layer II frames of two channels (here dual channel) reach the value decoder one channel at a time. */
    @Test
    void layerIITwoChannelFrameDecodesEachChannel() {
        FrameHeader header = new FrameHeader();
        header.channels = 2;
        header.channelMode = 2;
        int[] calls = new int[2];
        SpectrumDecoder.decodeFrame(new BitReader(new byte[256], header), null, new int[1], new ValueDecoder() {
            @Override
            public int decode(BitReader in, float[] bands, int offset, Object decoder, int[] state) {
                calls[0]++;
                return 0;
            }

            @Override
            public int decode(BitReader in, float[] bands, int offset, int channel, Object decoder, int[] state) {
                calls[1]++;
                return 0;
            }
        });
        // 12 groups of three parts, each for both channels.
        assertArrayEquals(new int[] {0, 72}, calls);
    }

    @Test
    void loneFrameSyncIsRefusedAndStreamRewound() throws Exception {
        // A valid layer III header (MPEG 1, 128 kbit/s, 44.1 kHz: 417 bytes) with no second
        // header where the next frame would start.
        byte[] bytes = new byte[1000];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFB;
        bytes[2] = (byte) 0x90;
        bytes[3] = (byte) 0x64;
        BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(bytes));
        assertThrows(UnsupportedAudioFileException.class,
                () -> new Mp3_AudioFileReader().getAudioInputStream(in));
        assertArrayEquals(bytes, in.readAllBytes());
    }
}
