package app.audio;

/**
 * Stores a fingerprint (from the loaded database), a distance (from
 * the input source's fingerprint) and an offset for this match.
 */
final class Match
{
	StoredFingerprint fingerprint = null;
	/**
	 * Lookup reuses Match instances; the -1 values only mark a fresh one.
	 */
	int distance = -1;
	int offset = -1;
}
