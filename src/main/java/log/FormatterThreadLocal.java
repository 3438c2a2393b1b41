/*
 * Gives each thread its own five-slot timestamp cache, chained to the shared SimpleFormatter
 * cache.
 */
package log;

class FormatterThreadLocal extends ThreadLocal {

	protected CachedDateFormat createFormat() {
		return new CachedDateFormat(5, "dd.MM.yyyy HH:mm:ss", SimpleFormatter.timestampFormat);
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}

}
