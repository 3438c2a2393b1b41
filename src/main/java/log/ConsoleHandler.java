/*
 * Writes each record passing the level mask through its formatter, silently dropping any
 * exception.
 */
package log;

// Prints log records to System.err
class ConsoleHandler extends LogHandler {

	@Override
	public void publish(final LogRecord record) {
		if (!isLoggable(record))
			return;

		try {
			System.err.print(getFormatter().format(record));
		} catch (final Exception e) {
			;
		}
	}

	@Override
	public void flush() {
	}

}
