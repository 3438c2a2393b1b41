package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Rate conversion: the tone and length are kept, what lies above the new band is filtered out. */
class SampleWindowTest
{
	/** Converts a second of a tone from 44100 Hz to 16000 Hz, in blocks, and returns the output. */
	static int[] convert(double hz, boolean leadIn, boolean leadOut, int[] leadInCount)
	{
		final SampleWindow window = new SampleWindow(100);
		window.configure(44100, 16000, leadIn, leadOut);
		leadInCount[0] = window.getLeadIn();
		final int[] in = new int[4410], out = new int[20000], block = new int[4000];
		int count = 0;
		for (int b = 0; b < 10; b++) {
			for (int i = 0; i < in.length; i++)
				in[i] = (int)(10000 * Math.sin(2 * Math.PI * hz * (b * in.length + i) / 44100));
			final int n = window.apply(in, in.length, block);
			System.arraycopy(block, 0, out, count, n);
			count += n;
		}
		final int n = window.flush(block);
		System.arraycopy(block, 0, out, count, n);
		return java.util.Arrays.copyOf(out, count + n);
	}

	@Test
	void keepsToneAndLengthAndRemovesWhatCannotBeHeld()
	{
		final int[] leadIn = new int[1];
		final int[] tone = convert(1000, false, false, leadIn);
		assertEquals(0, leadIn[0]);
		assertEquals(16000, tone.length, 1);
		int crossings = 0;
		for (int i = 1; i < tone.length; i++)
			if ((tone[i - 1] < 0) != (tone[i] < 0)) crossings++;
		assertEquals(2000, crossings, 4);
		// 12 kHz lies above 8 kHz, half the new rate: it would fold over to 4 kHz. Only the abrupt
		// start and end of the tone pass.
		final int[] high = convert(12000, false, false, leadIn);
		for (int i = 20; i < high.length - 20; i++)
			assertTrue(Math.abs(high[i]) < 100, Integer.toString(high[i]));
		// A lead-in and a lead-out add half a filter at each end.
		final int[] padded = convert(1000, true, true, leadIn);
		assertTrue(leadIn[0] > 0);
		assertEquals(16000 + 2 * leadIn[0], padded.length, 2);
		assertEquals(tone[1000], padded[1000 + leadIn[0]], 300);
	}
}
