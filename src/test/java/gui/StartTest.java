package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The headless start: the bundle is loaded and the startup lines are printed with their values. */
class StartTest
{
	@Test
	void headlessStartPrintsStartupLinesWithValues() throws Exception
	{
		final PrintStream err = System.err;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			new StartupTask().run();
		} finally {
			System.setErr(err);
		}
		final String log = out.toString("UTF-8");
		assertTrue(log.contains("Audio File Comparator Demo, v.4"), log);
		assertTrue(log.contains(System.getProperty("java.runtime.version")), log);
		// The memory and time zone lines are read from the bundle with their values.
		assertFalse(log.contains("MsgMem2") || log.contains("MsgTimeZone2") || log.contains("{0}"), log);
		assertTrue(log.contains(Messages.getFormattedString("MsgTimeZone2", new String[] {
				app.util.Config.DEFAULT_TIME_ZONE.getDisplayName(),
				Integer.toString(app.util.Config.DEFAULT_TIME_ZONE.getOffset(System.currentTimeMillis()) / 60000) })), log);
		assertEquals("Свободно 100 МБ, занято 20 МБ", Messages.getFormattedString("MsgMem2", new String[] { "100", "20" }));
		// A language without its file falls back to ru.txt.
		Messages.bundle.clear();
		Messages.loadBundle("xx");
		assertEquals("Свободно 100 МБ, занято 20 МБ", Messages.getFormattedString("MsgMem2", new String[] { "100", "20" }));
	}
}
