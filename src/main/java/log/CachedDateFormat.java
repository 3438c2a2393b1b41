/*
 * Formats millisecond times through a per-second DateCache, optionally sharing another format's
 * cache as parent.
 */
package log;

public class CachedDateFormat {

	/**
	 * Quote characters toggle literal mode, so an S inside quotes stays; outside, ss.SSS becomes
	 * ss.###.
	 */
	private static String convertPattern(final String pat) {
		boolean inLiteral = false;
		final StringBuilder sb = new StringBuilder();
		for (int i = 0, l = pat.length(); i < l; ++i) {
			final char ch = pat.charAt(i);

			// Convert S to # otherwise milliseconds will be cached as well!
			if (!inLiteral && ch == 'S')
				sb.append('#');
			else
				sb.append(ch);

			if (ch == '\'')
				inLiteral = !inLiteral;
		}
		return sb.toString();
	}

	int cacheSize = 0;

	final String pattern;

	private final DateCache cache;

	public CachedDateFormat(final int cacheSize, final String pat, final CachedDateFormat format) {
		this.cacheSize = cacheSize;
		this.pattern = convertPattern(pat);
		DateCache parent = null;
		if (format != null) {
			// The parent cache is read under the other format's lock.
			synchronized (format) {
				parent = format.cache;
			}
		}
		this.cache = new DateCache(this, parent);
	}

	public String format(final long timeMS) {
		return cache.format(timeMS);
	}

}
