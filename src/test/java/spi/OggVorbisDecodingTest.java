package spi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.AudioFileReader;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import spi.file.OggVorbis_AudioFileReader;

/**
 * The test files hold 0.5 s of a sine: 440 Hz mono at 22050 Hz, or 440 Hz left and 660 Hz right
 * at 44100 Hz.
 */
class OggVorbisDecodingTest {

	@ParameterizedTest
	@CsvSource({"tone_mono.ogg,22050,440", "tone_stereo.ogg,44100,440 660"})
	void decodesThroughAudioSystem(String name, int rate, String tones) throws Exception {
		int[] hz = Arrays.stream(tones.split(" ")).mapToInt(Integer::parseInt).toArray();
		assertTone(file(name), rate, hz);
	}

	@ParameterizedTest
	@ValueSource(strings = {"refused.wav", "refused.flac", "refused.mp3", "tone_mono.opus"})
	void refusesOtherFilesAndRewinds(String name) throws Exception {
		assertRefused(new OggVorbis_AudioFileReader(), file(name));
	}

	static File file(String name) {
		return new File("src/test/resources/ogg/" + name);
	}

	/**
	 * Decodes f to 16-bit signed PCM through AudioSystem, in reads of 1020 bytes (shorter than a
	 * decoded block, and not a divisor of 0.5 s), and checks the rate, one channel per tone,
	 * exactly 0.5 s (the encoder's padding dropped, the last block's tail kept) and each channel's
	 * tone by its zero crossings.
	 */
	static void assertTone(File f, int rate, int[] hz) throws Exception {
		AudioFormat pcmFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, rate, 16,
			hz.length, hz.length * 2, rate, false);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (AudioInputStream src = AudioSystem.getAudioInputStream(f);
			AudioInputStream pcm = AudioSystem.getAudioInputStream(pcmFormat, src)) {
			assertEquals(pcmFormat.toString(), pcm.getFormat().toString());
			byte[] b = new byte[1020];
			for (int n; (n = pcm.read(b)) >= 0; )
				out.write(b, 0, n);
		}
		byte[] bytes = out.toByteArray();
		int frames = bytes.length / (hz.length * 2);
		assertEquals(rate / 2, frames);
		for (int ch = 0; ch < hz.length; ch++) {
			int crossings = 0;
			int previous = 0;
			for (int i = 0; i < frames; i++) {
				int p = (i * hz.length + ch) * 2;
				int v = (short)((bytes[p] & 0xFF) | bytes[p + 1] << 8);
				if (v != 0 && previous != 0 && (v < 0) != (previous < 0))
					crossings++;
				if (v != 0)
					previous = v;
			}
			// A sine of hz crosses zero hz times in 0.5 s.
			assertEquals(hz[ch], crossings, hz[ch] * 0.02, "channel " + ch);
		}
	}

	/**
	 * The reader refuses f, and leaves the stream at its start for the next reader.
	 */
	static void assertRefused(AudioFileReader reader, File f) throws Exception {
		byte[] head = Arrays.copyOf(Files.readAllBytes(f.toPath()), 64);
		try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
			assertThrows(UnsupportedAudioFileException.class, () -> reader.getAudioInputStream(in));
			assertArrayEquals(head, in.readNBytes(64));
		}
	}
}
