package app.audio;

/**
 * Consists of a number of integer hashes, a label, a sort key and a path.
 * Meant only to be used as part of the fingerprint database in Lookup.
 */
final class StoredFingerprint implements Comparable
{
	final int[] hashes;
	final String label;
	final String sortKey;
	final String path;
	
	StoredFingerprint(int[] hashes, String label, String sortKey, String path)
	{
		// The array is kept, not copied, so later changes to it alter matching.
		this.hashes = hashes;
		this.label = label;
		this.sortKey = sortKey;
		this.path = path;
	}
	
	
	@Override
	public final String toString()
	{
		return label;
	}
	
	
	public final int compareKey(StoredFingerprint fingerprint)
	{
		// Ordering follows sortKey, the same key findByPrefix searches.
		return sortKey.compareTo(fingerprint.sortKey);
	}

	@Override
	public int compareTo(Object obj)
	{
		return compareKey((StoredFingerprint) obj);
	}
}
