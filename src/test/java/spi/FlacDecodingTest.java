package spi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import spi.file.FLAC_AudioFileReader;

/**
 * Each FLAC file was made by Debian's flac -8 from the WAV file of the same name, 8000 Hz.
 * mono16 and stereo24 use -b 1152 on 2500 samples; mono8 (unsigned) uses -b 16 on 2500 samples,
 * so its frame numbers past 127 take two bytes; stereo16 uses -b 256 on 2404 samples of sections
 * that make flac use constant, verbatim, fixed and LPC subframes, wasted bits and all three stereo
 * decorrelations.
 */
class FlacDecodingTest {

	@ParameterizedTest
	@ValueSource(strings = {"mono8", "mono16", "stereo16", "stereo24"})
	void decodesToTheWavSamples(String name) throws Exception {
		try (AudioInputStream wav = AudioSystem.getAudioInputStream(file(name + ".wav"))) {
			assertArrayEquals(wav.readAllBytes(), decode(AudioSystem.getAudioInputStream(file(name + ".flac")), wav.getFormat()));
		}
	}

	@Test
	void decodesToAnotherSampleSize() throws Exception {
		AudioFormat pcm16 = new AudioFormat(8000, 16, 2, true, false);
		try (AudioInputStream wav = AudioSystem.getAudioInputStream(pcm16, AudioSystem.getAudioInputStream(file("stereo24.wav")))) {
			assertArrayEquals(wav.readAllBytes(), decode(AudioSystem.getAudioInputStream(file("stereo24.flac")), pcm16));
		}
	}

	/**
	 * stereo16.flac: the first frame's subframes take bytes 114 to 119, the last frame starts at
	 * byte 4769 and ends the file at byte 5092. Cut inside a frame, cut after a whole frame (the
	 * MD5 sum fails), a byte changed in a later frame, and in the first, which the probe reads.
	 */
	@ParameterizedTest
	@CsvSource({"4869,-1,java.io.UncheckedIOException", "4769,-1,java.io.UncheckedIOException",
		"5092,4000,java.io.UncheckedIOException", "5092,115,javax.sound.sampled.UnsupportedAudioFileException"})
	@Timeout(10)
	void damagedFileEndsInAnError(int length, int changed, Class<? extends Exception> error) throws Exception {
		byte[] bytes = Arrays.copyOf(Files.readAllBytes(file("stereo16.flac").toPath()), length);
		if (changed >= 0)
			bytes[changed] ^= 0x55;
		assertThrows(error, () -> decode(AudioSystem.getAudioInputStream(new ByteArrayInputStream(bytes)),
			new AudioFormat(8000, 16, 2, true, false)));
	}

	@ParameterizedTest
	@ValueSource(strings = {"mono16.wav", "tone.mp3", "tone.ogg"})
	void refusesOtherFiles(String name) {
		assertThrows(UnsupportedAudioFileException.class, () -> new FLAC_AudioFileReader().getAudioInputStream(file(name)));
	}

	static File file(String name) {
		return new File("src/test/resources/flac/" + name);
	}

	/**
	 * Reads in pieces of 999 bytes, so that the last frame's bytes are not all handed out by the
	 * read that meets the end of the stream; a read after the end meets it again.
	 */
	static byte[] decode(AudioInputStream flac, AudioFormat format) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (flac; AudioInputStream pcm = AudioSystem.getAudioInputStream(format, flac)) {
			byte[] b = new byte[999];
			for (int n; (n = pcm.read(b)) >= 0; )
				out.write(b, 0, n);
			assertEquals(-1, pcm.read(b));
		}
		return out.toByteArray();
	}
}
