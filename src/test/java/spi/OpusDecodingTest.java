package spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static spi.OggVorbisDecodingTest.assertRefused;
import static spi.OggVorbisDecodingTest.assertTone;
import static spi.OggVorbisDecodingTest.file;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import spi.convert.Opus_DecodedAudioInputStream;
import spi.file.Opus_AudioFileReader;

/**
 * The test files hold 0.5 s of a sine: 440 Hz mono at 16000 Hz, or 440 Hz left and 660 Hz right
 * at 44100 Hz. Both decode to 48 kHz stereo, the mono one with 440 Hz on both sides.
 */
class OpusDecodingTest {

	@ParameterizedTest
	@CsvSource({"tone_mono.opus,440", "tone_stereo.opus,660"})
	void decodesToStereoAt48kHz(String name, int right) throws Exception {
		assertTone(file(name), 48000, new int[] {440, right});
	}

	@ParameterizedTest
	@ValueSource(strings = {"refused.wav", "refused.flac", "refused.mp3", "tone_mono.ogg"})
	void refusesOtherFilesAndRewinds(String name) throws Exception {
		assertRefused(new Opus_AudioFileReader(), file(name));
	}

	@Test
	void streamThatFailsToOpenReadsAsEnded() throws Exception {
		AudioFormat format = new AudioFormat(48000, 16, 2, true, false);
		assertEquals(-1, new Opus_DecodedAudioInputStream(new ByteArrayInputStream(new byte[64]), format, -1)
			.read(new byte[4], 0, 4));
	}
}
