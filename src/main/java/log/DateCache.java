package log;

import app.util.Config;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ring buffer of formatted timestamps, one slot per second, optionally
 * delegating the formatting to a shared parent cache.
 */
class DateCache {
	private long lastSecond;
	private String lastValue;
	private long windowStart;
	private long windowEnd;
	private int head;

	private final Date date = new Date();
	private final String[] slots;
	private final SimpleDateFormat dateFormat;

	private DateCache parent = null;

	final CachedDateFormat owner;

	DateCache(final CachedDateFormat owner, final DateCache parent) {
		this.owner = owner;
		lastSecond = Long.MIN_VALUE;
		lastValue = "";
		windowStart = Long.MIN_VALUE; // Invalid Range
		windowEnd = Long.MIN_VALUE;

		head = 0; // Oldest cached value Will point into the cached second of
		// lastRequest

		this.slots = new String[owner.cacheSize];
		this.dateFormat = new SimpleDateFormat(owner.pattern);
		this.dateFormat.setTimeZone(Config.DEFAULT_TIME_ZONE);

		this.parent = parent;
	}

	/**
	 * Returns the text for the second holding timeMS, formatting only on a miss. Not synchronized:
	 * a cache shared as parent is locked by its callers.
	 */
	final String format(final long timeMS) {

		final long tSec = timeMS / 1000;
		// Repeated requests within one second return the previous text without touching the ring.
		if (tSec == lastSecond)
			return lastValue;
		lastSecond = tSec;

		// Check to see if the time stamp is the cache range
		boolean inRange = true;
		// head holds the slot of windowStart, so tSec lives at (head + tSec - windowStart) mod
		// cacheSize, shifted to be non-negative. E.g. size 5, head 3, windowStart 100, tSec 103:
		// slot 1.
		int diff = (int) (tSec - windowStart);
		int slot = (head + diff) % owner.cacheSize;
		if (slot < 0)
			slot += owner.cacheSize;

		if (tSec < windowStart || tSec > windowEnd || slots[slot] == null) {
			inRange = false;

			// Within one cache length of the window the ring slides; further away it restarts from
			// slot 0.
			if (tSec < (windowEnd + owner.cacheSize) && tSec > (windowStart - owner.cacheSize)) {
				// The requested time stamp is inside the cache size
				// that means we are in the valid range and can calculate
				// the proper position
				if (tSec > windowEnd) {
					// Our valid range has changed so we need to reset
					// some slots since they now contain invalid values

					// we may need to clear the slots that were > windowEnd
					diff = (int) (tSec - windowEnd);
					for (int j = 1; j < diff; ++j)
						// these will now become invalid as we are
						// overwriting them with timestamps that are now yet
						// reached, extending into the future
						slots[((slot + owner.cacheSize) - j) % owner.cacheSize] = null;

					// The window now ends at tSec, and head moves to the slot after it, which
					// holds the oldest second.
					windowStart = tSec - (owner.cacheSize - 1);
					windowEnd = tSec;

					head = (slot + 1) % owner.cacheSize;
				} else if (tSec < windowStart) {
					diff = (int) (windowStart - tSec);
					for (int j = 1; j < diff; ++j)
						slots[(slot + j) % owner.cacheSize] = null;

					windowStart = tSec;
					windowEnd = tSec + (owner.cacheSize - 1);

					head = slot;
				}
			} else {
				// We are outside the range
				// caching complete new set of values
				windowStart = tSec;
				windowEnd = tSec + owner.cacheSize - 1;
				slot = 0;
				head = 0;
				for (int j = 1; j < owner.cacheSize; ++j)
					slots[j] = null;
			}
		}

		if (inRange) {
			lastValue = slots[slot];
			return lastValue;
		}

		// A miss is filled from the parent under its lock, or formatted here, and then stored in
		// the ring.
		if (parent != null) {
			synchronized (parent) {
				lastValue = parent.format(timeMS);
			}
		} else {
			date.setTime(timeMS);
			lastValue = dateFormat.format(date);
		}
		slots[slot] = lastValue;

		return lastValue;
	}

}
