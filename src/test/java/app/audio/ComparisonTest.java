/*
 * Builds three 20 s, 16 kHz WAV melodies once for the class, then runs a SoundProcessor over them.
 * It checks the segment kinds, levels and best-match position left on each AudioSource and on the
 * tracker. compare adds one AudioSource and one null marker per file, so the marker list stays
 * parallel to the sources, and the reference goes last.
 */
package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the comparison of B (A delayed by 2 s), C (unrelated) and A (the reference) headless. */
class ComparisonTest
{
	@TempDir
	static Path dir;
	static File a, b, c;

	@BeforeAll
	static void makeFiles() throws Exception
	{
		// a and b share seed 1, so b is a's melody two seconds later, while c's seed 7 gives
		// unrelated notes.
		a = TestSounds.melody(dir.resolve("a.wav").toFile(), 1, 20, 16000, 0);
		b = TestSounds.melody(dir.resolve("b.wav").toFile(), 1, 20, 16000, 2);
		c = TestSounds.melody(dir.resolve("c.wav").toFile(), 7, 20, 16000, 0);
	}

	/** Compares the files in order, the last being the reference, and returns the processor. */
	static SoundProcessor compare(int centerMs, File... files)
	{
		final SoundProcessor processor = new SoundProcessor("test", 3, 16000);
		final ArrayList markers = new ArrayList();
		for (File file : files)
		{
			processor.getSources().add(new AudioSource(file));
			markers.add(null);
		}
		processor.tracker.setParameters(2000, 1000, centerMs, 5000);
		processor.tracker.setSources(markers);
		processor.run();
		return processor;
	}

	/**
	 * Concatenates the kind of every segment, so a single segment of kind 2 reads "2" and a source
	 * with no segments reads empty.
	 */
	static String kinds(AudioSource source)
	{
		final StringBuilder kinds = new StringBuilder();
		for (Object segment : source.segments)
			kinds.append(((Segment)segment).kind);
		return kinds.toString();
	}

	@Test
	void delayedCopyIsShiftedAndUnrelatedFileDiffers()
	{
		final SoundProcessor processor = compare(0, b, c, a);
		final AudioSource shifted = (AudioSource)processor.getSources().get(0);
		assertEquals("2", kinds(shifted));
		assertEquals("0", kinds((AudioSource)processor.getSources().get(1)));
		assertTrue(kinds((AudioSource)processor.getSources().get(2)).isEmpty());
		// The only segment runs to the end of the 20 s read.
		final Segment segment = (Segment)shifted.segments.get(0);
		assertEquals(20000, segment.startMillis + segment.length);
		assertEquals(20, shifted.levels.size());
		assertTrue(shifted.levels.get(5) > -30 && shifted.levels.get(5) < 0);
	}

	@Test
	void delayedCopyIsEqualAtItsCenter()
	{
		// Only the centre changes, to 2000 ms, which is b's delay, and b's single segment then
		// becomes kind 1.
		final SoundProcessor processor = compare(2000, b, a);
		assertEquals("1", kinds((AudioSource)processor.getSources().get(0)));
	}

	@Test
	void scoresReachTheGraphsWithTheBestPosition()
	{
		final SoundProcessor processor = new SoundProcessor("test", 3, 16000);
		processor.getSources().add(new AudioSource(b));
		processor.getSources().add(new AudioSource(a));
		// One-element arrays let the lambda store the highlight and text it receives during run
		// for the assertions after it.
		final int[] best = { -2 };
		final String[] label = { null };
		final ArrayList markers = new ArrayList();
		markers.add((BufferSink)(scores, count, highlight, text) -> { best[0] = highlight; label[0] = text; });
		markers.add(null);
		processor.tracker.setParameters(2000, 1000, 0, 5000);
		processor.tracker.setSources(markers);
		processor.run();
		// Positions run from -5 s to +5 s, so a 2 s delay is best at 7 s.
		assertEquals(7000, processor.tracker.getBestMatch(0), 30);
		final Sampler sampler = new Sampler(false, false);
		sampler.setSampleRate(16000);
		// The callback's highlight, passed through Sampler.fromMilliseconds at 16000 Hz, must
		// equal the tracker's best match, and its text must read about 2000 ms.
		assertEquals(processor.tracker.getBestMatch(0), sampler.fromMilliseconds(best[0]));
		assertEquals(2000, Integer.parseInt(label[0].replace(" ms", "")), 30);
	}
}
