package app.audio;

/**
 * Fingerprint
 */
final class Fingerprint {
	/** digest value */
	public int value = 0;

	/** bin components */
	public final int[] bins;

	Fingerprint(final boolean keepBins) {
		// Bins hold 32 entries only when kept, and are null otherwise.
		this.bins = ((keepBins) ? new int[32] : null);
	}
}
