package app.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import log.LogHandler;
import log.LogRecord;

/** Creates .afp files from a folder, loads them as the lookup database and looks up an excerpt. */
class FingerprintFilesTest
{
	@TempDir
	Path dir;

	/** A handler that keeps every message key logged, and stops the processor on one of them. */
	static final class Keys extends LogHandler
	{
		final ArrayList<String> keys = new ArrayList<>();
		Processor stopOn = null;
		String stopKey = null;

		@Override
		public void publish(LogRecord record)
		{
			keys.add(record.message);
			if (record.message.equals(stopKey))
				stopOn.stop();
		}

		@Override
		public void flush() { }
	}

	Processor processor(Keys keys)
	{
		final Processor processor = new Processor("test", 16000);
		processor.addLogHandler(keys);
		return processor;
	}

	@Test
	void makesSkipsAndRemovesFingerprintFiles() throws Exception
	{
		final File audio = dir.resolve("audio").toFile(), fp = new File(audio, ".aufp");
		audio.mkdir();
		final File a = TestSounds.melody(new File(audio, "a.wav"), 1, 12, 16000, 0);
		TestSounds.melody(new File(audio, "b.wav"), 2, 12, 16000, 0);
		final Keys keys = new Keys();
		final Processor processor = processor(keys);
		processor.makeAllFingerprints(audio.getPath(), fp.getPath());
		processor.removeExcessFingerprints(audio.getPath(), fp.getPath());
		final File afp = new File(Processor.afpPathFor("a.wav", fp.getPath()));
		assertEquals(2, fp.list().length);
		// 24 header bytes, then one hash per fingerprint: 12 s at 5333 Hz / 64.
		final Sampler sampler = new Sampler(false, false);
		sampler.setSampleRate(16000);
		assertEquals(sampler.toMilliseconds(12000), (afp.length() - 24) / 4, 40);

		// A second run skips the up-to-date files.
		final long written = afp.lastModified();
		Thread.sleep(1100);
		processor.makeAllFingerprints(audio.getPath(), fp.getPath());
		assertEquals(written, afp.lastModified());
		assertEquals(2, Collections.frequency(keys.keys, "FM.Open2"));

		// Its audio file gone, a.wav.afp is removed.
		assertTrue(a.delete());
		processor.removeExcessFingerprints(audio.getPath(), fp.getPath());
		assertFalse(afp.exists());
		assertEquals(1, fp.list().length);
	}

	@Test
	void writerTakesALargerLaterBatch() throws Exception
	{
		final File afp = dir.resolve("a.afp").toFile();
		final FingerprintWriter writer = new FingerprintWriter();
		writer.open(afp.getPath());
		writer.writeSamples(new int[] { 1 }, 1);
		writer.writeSamples(new int[] { 2, 3, 4 }, 3);
		writer.close();
		assertEquals(24 + 4 * 4, afp.length());
	}

	@Test
	void stopWhileReadingLeavesNoFile() throws Exception
	{
		final File audio = dir.resolve("audio").toFile(), fp = new File(audio, ".aufp");
		audio.mkdir();
		TestSounds.melody(new File(audio, "a.wav"), 1, 12, 16000, 0);
		final Keys keys = new Keys();
		final Processor processor = processor(keys);
		keys.stopOn = processor;
		keys.stopKey = "MsgStartFileWrite1";
		processor.makeAllFingerprints(audio.getPath(), fp.getPath());
		assertFalse(processor.isRunning());
		assertEquals(0, fp.list().length);
	}

	@Test
	void lookupFindsTheExcerptsSourceOnly() throws Exception
	{
		final File audio = dir.resolve("audio").toFile(), fp = new File(audio, ".aufp");
		audio.mkdir();
		final File a = TestSounds.melody(new File(audio, "a.wav"), 1, 40, 16000, 0);
		TestSounds.melody(new File(audio, "b.wav"), 2, 40, 16000, 0);
		TestSounds.melody(new File(audio, "c.wav"), 3, 40, 16000, 0);
		final Processor processor = processor(new Keys());
		processor.makeAllFingerprints(audio.getPath(), fp.getPath());
		processor.synchronize(fp.getPath());
		assertEquals(3, Lookup.getFingerprintCount());
		// Profile keys are equal by name, in hash sets too.
		assertTrue(new HashSet<>(List.of(new ProfileKey(true, fp.getPath()))).contains(new ProfileKey(false, fp.getPath())));
		// Synchronizing again adds nothing; a removed .afp file is dropped.
		assertTrue(new File(Processor.afpPathFor("c.wav", fp.getPath())).delete());
		processor.synchronize(fp.getPath());
		assertEquals(2, Lookup.getFingerprintCount());
		try
		{
			// The excerpt is 15 s of a.wav from its 10th second on.
			final File excerpt = TestSounds.melody(dir.resolve("excerpt.wav").toFile(), 1, 25, 16000, -10);
			final SoundProcessor sound = new SoundProcessor("test", 3, 16000);
			final Keys lookupKeys = new Keys();
			sound.settings.addLogHandler(lookupKeys);
			// The melodies share their notes, so the threshold is set above the default.
			sound.settings.setThreshold(0.7f);
			final AudioSource source = new AudioSource(excerpt);
			sound.getSources().add(source);
			sound.tracker.setSources(new ArrayList(Collections.singletonList(null)));
			sound.run();
			assertTrue(lookupKeys.keys.contains("LU.Found5"));
			assertFalse(source.matches.isEmpty());
			for (Object match : source.matches)
				assertTrue(((MatchResult)match).artist == null || ((MatchResult)match).artist.equals("a.wav"),
						((MatchResult)match).artist);
		}
		finally
		{
			processor.unloadDirectory(fp.getPath());
		}
		assertEquals(0, Lookup.getFingerprintCount());
		assertTrue(a.exists());
	}
}
