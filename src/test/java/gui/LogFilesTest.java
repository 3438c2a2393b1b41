/*
 * Writes a comparison log and a lookup log into a temporary folder through the application's
 * writers, reads each back with its parser, and checks that the fields match what was written.
 * Each reader also returns null for the other kind of log. The lookup test then paints a timeline
 * of the matches it read back.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.audio.AudioSource;
import app.audio.LookupSettings;
import app.audio.MatchResult;
import app.audio.Segment;
import app.audio.SoundProcessor;
import app.audio.TestSounds;

/** The saved comparison and lookup logs read back as they were written. */
class LogFilesTest
{
	@TempDir
	Path dir;

	@Test
	void savedComparisonLogReadsBack() throws Exception
	{
		final SoundProcessor model = new SoundProcessor("test", 3, 16000);
		final ArrayList markers = new ArrayList();
		for (int i = 0; i < 3; i++) {
			model.getSources().add(new AudioSource(TestSounds.melody(dir.resolve(i + ".wav").toFile(), i == 1 ? 7 : 1, 12, 16000, i == 0 ? 2 : 0)));
			markers.add(null);
		}
		// The first and last values come back below as the log's patternMs and deltaMs.
		model.tracker.setParameters(2000, 1000, 0, 3000);
		// One null marker for each of the three sources.
		model.tracker.setSources(markers);
		model.run();
		final File file = dir.resolve("test.CmpLog").toFile();
		TheApp.writeComparisonLog(file, model);
		final ComparisonLog log = ComparisonLogParser.parse(file);
		assertEquals(16000, log.sampleRateHz);
		assertEquals(3000, log.deltaMs);
		assertEquals(2000, log.patternMs);
		// The third source is written as the reference, so only the first two appear in log.files,
		// in source order.
		assertEquals("2.wav", log.refFile);
		assertEquals(12000, log.lengthMs);
		assertEquals(2, log.files.size());
		for (int i = 0; i < 2; i++) {
			final AudioSource source = (AudioSource) model.getSources().get(i);
			final ComparisonEntry entry = (ComparisonEntry) log.files.get(i);
			// Entries are named by the bare file name, not by the full temporary path.
			assertEquals(source.file.getName(), entry.fileName);
			assertEquals(source.segments.size(), entry.segments.size());
			for (int s = 0; s < entry.segments.size(); s++) {
				final Segment written = (Segment) source.segments.get(s), read = (Segment) entry.segments.get(s);
				assertEquals(written.kind, read.kind);
				assertEquals(written.startMillis, read.startMillis);
				assertEquals(written.length, read.length);
			}
		}
		assertEquals(2, ((Segment) ((ComparisonEntry) log.files.get(0)).segments.get(0)).kind);
		// A lookup log is not a comparison log, nor the reverse.
		assertNull(LookupLogLoader.readLookupLog(file));
	}

	@Test
	void savedLookupLogReadsBack() throws Exception
	{
		// The file is never opened here, so it need not exist.
		final AudioSource source = new AudioSource(new File("excerpt.wav"));
		source.report(new MatchResult(1000, "a.wav", "/fp/a.wav.afp", "/fp/a.wav.afp", 120, 300));
		// A match with null names and zero values stands for a moment with nothing found; it still
		// reads back as an entry.
		source.report(new MatchResult(2000, null, null, null, 0, 0));
		final File file = dir.resolve("test.LkpLog").toFile();
		DetailDialog.writeLookupLog(file, source, 30000, new SoundProcessor("test", 3, 16000).settings);
		final LookupLog item = LookupLogLoader.readLookupLog(file);
		assertEquals("excerpt.wav", item.title);
		assertEquals(30000, item.durationMs);
		assertEquals(2, item.matches.size());
		final MatchResult found = (MatchResult) item.matches.get(0), none = (MatchResult) item.matches.get(1);
		// The name passed as the second argument reads back as artist, and the path reads back as
		// title.
		assertEquals("a.wav", found.artist);
		assertEquals("/fp/a.wav.afp", found.title);
		assertEquals(120, found.offsetMillis);
		assertEquals(300, found.score);
		assertEquals(2000, none.timeMillis);
		assertNull(none.artist);
		// The timeline clips the match's label, too wide for its second, and leaves the clip as it was.
		final TimelinePanel panel = new TimelinePanel(item.matches, item.durationMs);
		panel.setSize(300, 100);
		final Graphics2D g = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
		// The clip is narrower than the panel, so the test can see whether painting widens it.
		g.clipRect(0, 0, 300, 71);
		panel.paintComponent(g);
		assertEquals(new Rectangle(0, 0, 300, 71), g.getClipBounds());
		assertNull(ComparisonLogParser.parse(file));
		// A text file with no log content must be refused as well.
		Files.writeString(dir.resolve("text.LkpLog"), "some text\n");
		assertNull(LookupLogLoader.readLookupLog(dir.resolve("text.LkpLog").toFile()));
	}
}
