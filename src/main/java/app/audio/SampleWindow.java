package app.audio;

import java.util.Arrays;

/**
 * Brings samples from a source rate to a destination rate: each output sample is the input seen
 * through a Hann windowed sinc low-pass at the lower of the two rates, centred on its instant.
 * Equal rates pass the samples through as they are.
 * <p>
 * With a lead-in the output starts half a filter before the first input sample, and
 * <code>getLeadIn</code> tells how many output samples that is; with a lead-out, <code>flush</code>
 * also gives the half filter after the last one.
 * </p>
 */
final class SampleWindow
{
	/** Kernel table steps per input sample. */
	private static final int PHASES = 256;

	/** The input held at configure time is sized for this many milliseconds. */
	private final int windowMs;
	private boolean pass = true;
	private boolean leadOut = false;
	private int leadIn = 0;
	/** Half the filter length, in input samples. */
	private int half = 0;
	private float[] kernel = null;
	/** Input samples still needed; index half is the first sample of the stream. */
	private float[] buffer = null;
	private int filled = 0;
	/** Instant of the next output sample, in input samples from buffer[0]. */
	private double position = 0;
	/** Input samples per output sample. */
	private double step = 1;


	SampleWindow(int windowMs)
	{
		this.windowMs = windowMs;
	}


	final void configure(int srcRate, int dstRate, boolean leadIn, boolean leadOut)
	{
		this.pass = srcRate == dstRate;
		this.leadOut = leadOut;
		this.step = (double)srcRate / dstRate;
		final double cutoff = Math.min(1.0, 1.0 / step);
		this.half = (int)Math.ceil(16 / cutoff);
		this.kernel = new float[half * PHASES + 1];
		for (int i = 0; i < kernel.length; i++)
		{
			final double d = (double)i / PHASES;
			final double x = Math.PI * cutoff * d;
			final double sinc = (i == 0) ? 1.0 : Math.sin(x) / x;
			kernel[i] = (float)(cutoff * sinc * (0.5 + 0.5 * Math.cos(Math.PI * d / half)));
		}
		this.buffer = new float[Math.max(srcRate / 1000 * windowMs, 4 * half)];
		// Silence before the stream, so the first outputs have the history they need.
		this.filled = half;
		Arrays.fill(buffer, 0, half, 0f);
		// The lead-in puts whole output samples before the first input sample.
		this.leadIn = pass ? 0 : (leadIn ? (int)(half / step) : 0);
		this.position = half - this.leadIn * step;
	}


	/** Output samples at the start that lie before the first input sample. */
	final int getLeadIn()
	{
		return leadIn;
	}


	/** Takes count input samples and returns how many output samples were put into out. */
	final int apply(int[] in, int count, int[] out)
	{
		if (pass)
		{
			System.arraycopy(in, 0, out, 0, count);
			return count;
		}
		if (filled + count > buffer.length)
			buffer = Arrays.copyOf(buffer, (filled + count) * 2);
		for (int i = 0; i < count; i++)
			buffer[filled++] = in[i];
		return produce(out);
	}


	/** Returns the output samples still held back, ending the stream. */
	final int flush(int[] out)
	{
		if (pass)
			return 0;
		final int pad = leadOut ? 2 * half : half;
		if (filled + pad > buffer.length)
			buffer = Arrays.copyOf(buffer, filled + pad);
		Arrays.fill(buffer, filled, filled + pad, 0f);
		filled += pad;
		final int count = produce(out);
		filled = 0;
		return count;
	}


	/** Computes every output whose filter lies within the held input, then drops what is used up. */
	private final int produce(int[] out)
	{
		int count = 0;
		while ((int)position + half < filled)
		{
			final int centre = (int)position;
			final double fraction = position - centre;
			float sum = 0f;
			for (int j = centre - half + 1; j <= centre + half; j++)
			{
				if (j < 0)
					continue;
				final int k = (int)(Math.abs(j - centre - fraction) * PHASES + 0.5);
				if (k < kernel.length)
					sum += buffer[j] * kernel[k];
			}
			out[count++] = Math.round(sum);
			position += step;
		}
		final int drop = Math.max(0, (int)position - half + 1);
		if (drop > 0)
		{
			System.arraycopy(buffer, drop, buffer, 0, filled - drop);
			filled -= drop;
			position -= drop;
		}
		return count;
	}
}
