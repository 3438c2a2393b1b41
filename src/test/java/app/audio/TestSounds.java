/*
 * Writes a reproducible 16-bit mono little-endian WAV melody whose notes come from a seeded
 * Random. The same seed with different delays gives the same notes shifted in time.
 */
package app.audio;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Writes test WAV files: a melody of random notes from a seed, delayed (or advanced when negative). */
public final class TestSounds
{
	public static File melody(File file, long seed, int seconds, int rate, double delaySeconds) throws IOException
	{
		final Random random = new Random(seed);
		final double[] notes = { 110, 146.8, 196, 220, 261.6, 329.6, 392, 440, 523.3, 659.3, 784, 880 };
		final int n = seconds * rate, delay = (int)(delaySeconds * rate);
		final byte[] pcm = new byte[2 * n];
		// Sample k of a note starting at t goes to t + k + delay, so at 16000 Hz a 2 s delay
		// leaves 32000 leading zeros and -10 s drops the first 160000 samples.
		for (int t = 0; t + delay < n;)
		{
			final int length = (int)((0.08 + 0.3 * random.nextDouble()) * rate);
			final double f = notes[random.nextInt(notes.length)], amp = 0.1 + 0.2 * random.nextDouble();
			for (int k = 0; k < length && t + k + delay < n; k++)
			{
				if (t + k + delay < 0)
					continue;
				final double w = 2 * Math.PI * f * k / rate;
				// The fundamental plus half its second harmonic, decaying to e^-3 by the note's
				// end; the peak, about 0.3 × 1.3 × 20000 ≈ 7800, fits 16 bits.
				final double v = amp * Math.exp(-3.0 * k / length) * (Math.sin(w) + 0.5 * Math.sin(2 * w));
				final int s = (int)(v * 20000), i = 2 * (t + k + delay);
				pcm[i] = (byte)s;
				pcm[i + 1] = (byte)(s >> 8);
			}
			t += length;
		}
		final AudioFormat format = new AudioFormat(rate, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, n),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}
}
