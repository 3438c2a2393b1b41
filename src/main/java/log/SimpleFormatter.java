package log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * Formats records as timestamp, level, thread, class.method and message,
 * followed by the stack trace of the associated exception if any.
 */
public class SimpleFormatter extends MessageFormatter {

	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * The stack trace starts on its own line, its first line indented by one space.
	 */
	private static final String traceIndent = lineSeparator + ' ';

	/**
	 * Shared parent cache: each thread's cache sends misses to it under its lock.
	 */
	static final CachedDateFormat timestampFormat = new CachedDateFormat(5, "dd.MM.yyyy HH:mm:ss", null);

	/**
	 * DateCache is unsynchronized, so each thread formats through its own instance.
	 */
	private final static ThreadLocal timestampCache = new FormatterThreadLocal();

	public SimpleFormatter(final Properties properties) {
		super();
		setProperties(properties);
	}

	@Override
	public String format(final LogRecord record) {
		final StringBuilder buf = new StringBuilder();

		appendTimestamp(buf, record.timeMillis);
		buf.append(' ');
		buf.append(record.getLevelName());
		buf.append(' ');
		buf.append(record.threadName);
		buf.append(' ');
		buf.append(record.className);
		buf.append('.');
		buf.append(record.methodName);
		buf.append(' ');
		buf.append(formatMessage(record));

		if (record.thrown != null) {
			buf.append(traceIndent);
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			record.thrown.printStackTrace(pw);
			pw.close();
			buf.append(sw.getBuffer());
		}

		buf.append(lineSeparator);
		return buf.toString();
	}

	/**
	 * Appends a "dd.MM.yyyy HH:mm:ss.SSS" timestamp to the given string buffer, using a per-thread cached date format.
	 *
	 * @param buffer
	 *            the string buffer
	 * @param timeMillis
	 *            the number of milliseconds since midnight january 1, 1970 UTC
	 */
	protected static void appendTimestamp(final StringBuilder buffer, final long timeMillis) {
		buffer.append(((CachedDateFormat) timestampCache.get()).format(timeMillis));
		// The cached text covers whole seconds, so milliseconds are appended and padded to three
		// digits, e.g. 7 gives ".007" and 45 gives ".045".
		final long millis = timeMillis % 1000L;
		buffer.append('.');
		if (millis < 100L) {
			if (millis < 10L) {
				buffer.append('0');
				buffer.append('0');
			} else {
				buffer.append('0');
			}
		}
		buffer.append(millis);
	}

}
