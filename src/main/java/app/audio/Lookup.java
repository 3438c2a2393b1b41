package app.audio;

import app.util.IntKeyMap;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Real-time fingerprint lookup against database.
 */
public final class Lookup extends ProcessorBase
{
	/**
	 * The hasher's own output is unused; matching works on the samples passed to feedSample.
	 */
	private final Sampler hasher = new Sampler(true, false);
	
	private int threshold;
	private int toggleBits = 0;
	/**
	 * Holds 2^toggleBits hash variants per sample; with 0 bits it holds only the sample's own
	 * hash.
	 */
	private int[] hashVariants = new int[1<<toggleBits];
	private Match[] bestMatches = {new Match(), new Match()};
	private final StoredFingerprint[] lastMatched = new StoredFingerprint[3];
	private int lastMatchCount = 0;

	/* Ring of recent samples, and the same samples unrolled in order for matching. */
	private final Fingerprint[] sampleRing = new Fingerprint[256];
	private final Fingerprint[] windowSamples = new Fingerprint[256];
	private int ringHead = 0;
	private final int windowSize;
	private int samplesUntilLookup = 0;
	
	private final SoundProcessor processor;
	private final AudioSource source;
	
	/* Static database. */
	private static ProfileKey[] profileKeys = new ProfileKey[0];
	/**
	 * These database fields are static, so every Lookup shares them; hashIndex is guarded by
	 * indexLock, and fingerprints are added and removed one at a time.
	 */
	private static StoredFingerprint[] fingerprints = new StoredFingerprint[0];
	private static int fingerprintCount = 0;
	private static int nextFreeSlot = 0;
	/**
	 * The slot index sits above the 17-bit time offset in each packed location, so 15 bits of slot
	 * fill all 32 bits; 32768 slots is the most that fits.
	 */
	private static final int maxFingerprintCount = 1<<15;
	private static final int fpIndexBits = 17;
	/**
	 * Serves both as the mask for the time offset and as the highest offset a location may hold.
	 */
	private static final int fpTimeMask = (1 << fpIndexBits) - 1;
	
	private static final IntKeyMap hashIndex = new IntKeyMap();
	
	/* Allows multiple changes to hashIndex, from different threads, and lightweight blocking
	 * readers (one writer or many readers).  */
	private static final ReentrantReadWriteLock indexLock = new ReentrantReadWriteLock();
	
	
	public static final void setProfileKeys(ProfileKey[] keys)
	{
		profileKeys = keys;
	}
	
	public static final ProfileKey[] getProfileKeys()
	{
		return profileKeys;
	}
	
	public static final int getFingerprintCount()
	{
		return fingerprintCount;
	}
	
	/**
	 * Searches through the fingerprint list to find tracks whose sort key starts with the string.
	 * @return A list of fingerprints with sort keys that start with prefix
	 */
	public static final StoredFingerprint[] findByPrefix(String prefix)
	{
		// Returns an empty array when nothing matches. Freed slots are skipped, and results keep
		// slot order, not sortKey order.
		StoredFingerprint[] output = new StoredFingerprint[0];
		for (StoredFingerprint fingerprint : fingerprints)
		{
			if (fingerprint == null) continue;
			if (fingerprint.sortKey.startsWith(prefix))
			{
				output = Arrays.copyOf(output, output.length+1);
				output[output.length - 1] = fingerprint;
			}
		}
		return output;
	}
	
	/**
	 * Adds a fingerprint to the fingerprint index
	 * Should only be called from
	 * <code>addFingerprint()</code>.
	 */
	private static final void storeFingerprint(int index, StoredFingerprint fingerprint)
	{
		fingerprints[index] = fingerprint;
		fingerprintCount++;

		int[] hashes = fingerprint.hashes;
		int start = 0;

		/* Skip leading and trailing zero hashes, and stay within the time field's range */
		while (hashes[start] == 0) start ++;
		int end = hashes.length;
		do --end; while (hashes[end] == 0);
		// Offsets above 131071 would spill into the slot bits, so later hashes are not indexed.
		end = Math.min(end, fpTimeMask);
		end++;

		/* Create index from hash to list of locations of this hash */
		for (; start < end; start++)
		{
			int hash = hashes[start];
			int[] hashList = (int[]) hashIndex.get(hash);
			if (hashList == null) hashList = new int[0];
			// A new array is built instead of changing the old one, because readers keep using
			// lists fetched under the read lock after releasing it.
			hashList = Arrays.copyOf(hashList, hashList.length + 1);
			
			//the slot in the fingerprints array goes in the upper bits,
			// the time offset in this fingerprint in the lower 17 bits
			hashList[hashList.length - 1] = (index << fpIndexBits) + start;
			
			final ReentrantReadWriteLock lock = indexLock;
			try
			{
				lock.writeLock().lock();
				hashIndex.put(hash, hashList);
			}
			finally
			{
				lock.writeLock().unlock();
			}
		}
	}
	
	/**
	 * @param fingerprint	A fingerprint to add to the index
	 * @return	0 is success, -1 is no room left, -2 is not long enough
	 */
	public static final synchronized int addFingerprint(StoredFingerprint fingerprint)
	{
		//reject fingerprints that are too short
		if (fingerprint.hashes.length < 256)
			return -2;
		
		//find a free slot
		for (int i = nextFreeSlot; i < fingerprints.length; i++)
		{
			// Slots below nextFreeSlot are all filled, so the search starts there. Fingerprints
			// under 256 hashes were already refused, since a 256-sample window could never fit
			// inside them.
			if (fingerprints[i] == null)
			{
				storeFingerprint(i, fingerprint);
				nextFreeSlot = i + 1;
				return 0;
			}
		}
		
		//no free slots, create a new one
		if (fingerprints.length < maxFingerprintCount)
		{
			// Grows by one slot at a time, up to maxFingerprintCount.
			fingerprints = Arrays.copyOf(fingerprints, fingerprints.length + 1);
			storeFingerprint(fingerprints.length - 1, fingerprint);
			nextFreeSlot = fingerprints.length;
			return 0;
		}
		return -1;
	}

	/**
	 * Removes one fingerprint from the database: from the fingerprint list
	 * and from the index from hashes to locations in this list.
	 * @param fingerprint	The fingerprint to remove
	 */
	public static final synchronized void removeFingerprint(StoredFingerprint fingerprint)
	{
		// The scan goes on after a hit, so every slot holding this same object is cleared.
		for (int j = 0; j < fingerprints.length; j++)
		{
			StoredFingerprint check = fingerprints[j];
			if (check == null) continue;
			if (check != fingerprint) continue;
			int[] hashes = check.hashes;
			int start = hashes.length;
			
			/* Remove this fingerprint's locations from the list of each of its hashes */
			do 
			{
				int hash = hashes[--start];
				int[] hashList = (int[]) hashIndex.get(hash);
				if (hashList == null)
					continue;
				// Copied so that readers already holding the old list see it unchanged.
				hashList = Arrays.copyOf(hashList, hashList.length);
				int hashCount = hashList.length;

				int k = hashList.length;
				do 
				{
					// The unsigned shift is needed because slots from 16384 up set the sign bit of
					// the packed location.
					if (hashList[--k] >>> fpIndexBits == j)
					{
						if (k + 1 < hashList.length)
						{
							System.arraycopy(hashList, k+1, hashList, k, hashList.length - k - 1);
						}
						hashCount--;
					}
				} while (k > 0);

				if (hashCount > 0)
				{
					hashList = Arrays.copyOf(hashList, hashCount);
					final ReentrantReadWriteLock lock = indexLock;
					try
					{
						lock.writeLock().lock();
						hashIndex.put(hash, hashList);
					}
					finally
					{
						lock.writeLock().unlock();
					}
				}
				else 
				{
					final ReentrantReadWriteLock lock = indexLock;
					try
					{
						lock.writeLock().lock();
						hashIndex.remove(hash);
					}
					finally
					{
						lock.writeLock().unlock();
					}
				}
			}
			while (start > 0);

			fingerprints[j] = null;
			fingerprintCount--;
			// Moving nextFreeSlot back keeps every slot below it filled, and addFingerprint reuses
			// this slot first.
			if (j < nextFreeSlot)
				nextFreeSlot = j;
		}
	}
	
	/**
	 * Prepares a matcher, but does not activate it until setActive(true)
	 */
	public Lookup(String name, SoundProcessor processor, AudioSource source, int sampleRate)
	{
		super(name);
		
		this.processor = processor;
		this.source = source;
		hasher.setSampleRate(sampleRate);
		for (int i = 0; i < sampleRing.length; i++)
			sampleRing[i] = new Fingerprint(true);
		// The cap at the ring length keeps consecutive lookups no more than 256 samples apart, so
		// every sample falls inside some matched window.
		this.windowSize = Math.min(hasher.toMilliseconds(1000), sampleRing.length);
		// Same as setThreshold(0.65f): (1 - 0.65) * 8192 = 2867.
		this.threshold = 2867;
	}
	
	
	public String describe()
	{
		return "Lookup-" + name;
	}
	
	
	public final void setThreshold(float threshold)
	{
		// A window holds 256 samples of 32 bits, 8192 bits in all, so the argument is the share of
		// bits that must agree. For example, 0.65 allows fewer than 2867 differing bits.
		this.threshold = (int)((1f - threshold) * 64 * 128);
		logger.log(1, describe(), "setThreshold", 
				"LU.SetThreshold1", Float.toString(threshold));
		notifyEvent(4);
	}
	
	
	public final void setToggleCount(int bits)
	{
		/* Lookups also try every combination of the first bits bins toggled,
		 * so the number of hashes looked up doubles with each bit. */
		if (bits < 32)
		{
			if (toggleBits != bits)
			{
				toggleBits = bits;
				hashVariants = new int[1<<toggleBits];
			}
		}
		logger.log(1, describe(), "setBitToggleCount", 
				"LU.SetToggle1", Integer.toString(bits));
		notifyEvent(5);
	}
	
	
	private final void computeToggleMasks(Fingerprint fingerprint)
	{
		// Entry 0 is the hash itself. Entry i XORs in bins[b] for each set bit b of i, so i = 5
		// gives hash ^ bins[0] ^ bins[2].
		int baseHash = fingerprint.value;
		int count = 0;
		hashVariants[count++] = baseHash;

		//each set bit of i toggles the bin with that bit's position
		for (int i = 1; i < hashVariants.length; i++)
		{
			int mask = i;
			int hash = baseHash;
			int bit = 0;
			do
			{
				if ((mask & 1) != 0)
					hash ^= fingerprint.bins[bit];
				bit++;
			} while ((mask = mask >> 1) > 0);
			hashVariants[count++] = hash;
		}
	}
	
	//the number of bits that are 1 in each byte value.
	//"popcount"
	private static final int[] popCounts = {
			  0,  1,  1,  2,  1,  2,  2,  3,  1,  2,  2,  3,  2,  3,  3,  4,
			  1,  2,  2,  3,  2,  3,  3,  4,  2,  3,  3,  4,  3,  4,  4,  5,
			  1,  2,  2,  3,  2,  3,  3,  4,  2,  3,  3,  4,  3,  4,  4,  5,
			  2,  3,  3,  4,  3,  4,  4,  5,  3,  4,  4,  5,  4,  5,  5,  6,
			  1,  2,  2,  3,  2,  3,  3,  4,  2,  3,  3,  4,  3,  4,  4,  5,
			  2,  3,  3,  4,  3,  4,  4,  5,  3,  4,  4,  5,  4,  5,  5,  6,
			  2,  3,  3,  4,  3,  4,  4,  5,  3,  4,  4,  5,  4,  5,  5,  6,
			  3,  4,  4,  5,  4,  5,  5,  6,  4,  5,  5,  6,  5,  6,  6,  7,
			  1,  2,  2,  3,  2,  3,  3,  4,  2,  3,  3,  4,  3,  4,  4,  5,
			  2,  3,  3,  4,  3,  4,  4,  5,  3,  4,  4,  5,  4,  5,  5,  6,
			  2,  3,  3,  4,  3,  4,  4,  5,  3,  4,  4,  5,  4,  5,  5,  6,
			  3,  4,  4,  5,  4,  5,  5,  6,  4,  5,  5,  6,  5,  6,  6,  7,
			  2,  3,  3,  4,  3,  4,  4,  5,  3,  4,  4,  5,  4,  5,  5,  6,
			  3,  4,  4,  5,  4,  5,  5,  6,  4,  5,  5,  6,  5,  6,  6,  7,
			  3,  4,  4,  5,  4,  5,  5,  6,  4,  5,  5,  6,  5,  6,  6,  7,
			  4,  5,  5,  6,  5,  6,  6,  7,  5,  6,  6,  7,  6,  7,  7,  8
	 };
	
	
	/**
	 * Matches a contiguous sample window against the fingerprint list.
	 * @return the number of matching fingerprints placed in the bestMatches array
	 */
	public final int matchWindow(Fingerprint[] windowSamples)
	{
		//For each sample, compute all distances to fingerprints
		final ReentrantReadWriteLock lock = indexLock;
		int bestMatchCount = 0;
		// Window samples are taken from last to first. Each hit anchors the whole window at a
		// position in the stored fingerprint.
		int offsetBase = windowSamples.length;
		do
		{
			offsetBase--;
			Fingerprint sample = windowSamples[offsetBase];
			computeToggleMasks(sample);
			
			int i = 0;
			do
			{
				/* Look up the locations of this hash under the read lock */

				int hash = hashVariants[i];
				int[] hashList;
				try
				{
					lock.readLock().lock();
					hashList = (int[]) hashIndex.get(hash);
				} finally
				{
					lock.readLock().unlock();
				}
				// A continue in a do-while jumps to the loop test, so the next toggle variant is
				// tried.
				if (hashList == null) continue;
				
				/* Scan for each hash list */
				int j = 0;
				do
				{
					int hashAddress = hashList[j];
					StoredFingerprint fingerprint = fingerprints[hashAddress >>> fpIndexBits];
					// The fingerprint may have been removed since the list was fetched.
					if (fingerprint == null) continue;
					int[] hashes = fingerprint.hashes;

					//make sure we're not outside of the bounds of the fingerprint
					int sampleIndex = hashAddress & fpTimeMask;
					// Sample 10 of a 256-sample window hitting time 100 puts the window at hashes
					// 90..345. So the time must be at least 10, and the fingerprint at least 346
					// long.
					if (sampleIndex < offsetBase) continue;
					sampleIndex += windowSamples.length - offsetBase;
					if (sampleIndex > hashes.length) continue;
					
					//compute a distance from the window to the fingerprint, walking
					//sampleIndex back to where the window starts in the fingerprint
					int offset = windowSamples.length;
					int distance = 0;
					do
					{
						offset--;
						sampleIndex--;
						int diff = windowSamples[offset].value ^ hashes[sampleIndex];
						// Four byte lookups give the Hamming distance of two 32-bit values. The
						// top byte uses an unsigned shift to stay within 0..255.
						distance += popCounts[diff & 255] + popCounts[(diff >> 8) & 255]
								+ popCounts[(diff >> 16) & 255] + popCounts[(diff >>> 24)];
					}
					while (offset > 0);
							
					if (distance >= threshold) continue;
					
					//find it among the matches so far and keep the better distance,
					//otherwise add it to the list
					boolean unmatched = true;
					int checkIndex = 0;
					// A fingerprint hit by several samples or toggles is kept once, with its
					// lowest distance.
					while (checkIndex < bestMatchCount)
					{
						Match match = bestMatches[checkIndex++];
						if (match.fingerprint != fingerprint) continue;
						unmatched = false;
						if (distance < match.distance)
						{
							match.distance = distance;
							// offset ends as the index in hashes where the window starts.
							match.offset = sampleIndex;
						}
						break;
					}
					if (!unmatched) continue;
					
					//grow array if necessary
					if (bestMatchCount >= bestMatches.length)
					{
						// bestMatches and its Match objects are reused between windows, so entries
						// past the returned count hold stale data.
						bestMatches = Arrays.copyOf(bestMatches, bestMatchCount + 1);
						bestMatches[bestMatchCount] = new Match();
					}
					Match match = bestMatches[bestMatchCount++];
					match.fingerprint = fingerprint;
					match.distance = distance;
					match.offset = sampleIndex;
				}
				while (++j < hashList.length);
			}  while (++i < hashVariants.length);
		} while (offsetBase > 0);

		return bestMatchCount;
	}


	/**
	 * Resets matcher and ring, and signals state change.
	 */
	public final void setActive(boolean state)
	{
		if (state)
		{
			// The first lookup waits until the ring has been refilled once.
			samplesUntilLookup = windowSamples.length;
			ringHead = 0;
			for (Fingerprint sample : sampleRing) 
			{
				sample.value = 0;
				for (int i = 0; i < 32; i++)
					sample.bins[i] = 1 << i;
			}
			hasher.reset();
			hasher.setOutput(sampleRing[ringHead]);
			lastMatchCount = 0;
		}
		running = state;
		logger.log(1, describe(), "setState", state ? "LU.On" : "LU.Off");
		if (!state)
		{
			for (int i = 0; i < lastMatched.length; i++)
				lastMatched[i] = null;
			onStop();
		}
		notifyEvent(state ? 1 : 0);
	}
	
	
	private static final void sortMatches(Match[] list, int start, int end)
	{
		// Insertion sort by ascending distance over [start, end). It is stable, so equal distances
		// keep discovery order.
		for (int i = start + 1; i < end; i++) 
		{
			Match key = list[i];
			int j = i;
			while (j > start && list[j - 1].distance > key.distance) 
			{
				list[j] = list[j - 1];
				j--;
			}
			list[j] = key;
		}
	}
	
	
	private final static String formatTime(int millis)
	{
		// Hours wrap at 24. For example, 3723004 ms gives "01:02:03:004".
		int hrs = (millis / 3600000) % 24;
		StringBuilder formatted = new StringBuilder();
		if (hrs < 10)
			formatted.append('0');
		formatted.append(hrs);
		formatted.append(':');
		int min = (millis / 60000) % 60;
		if (min < 10) 
			formatted.append('0');
		formatted.append(min);
		formatted.append(':');
		int sec = (millis / 1000) % 60;
		if (sec < 10) 
			formatted.append('0');
		formatted.append(sec);
		formatted.append(':');
		int mil = millis % 1000;
		if (mil < 100) 
		{
			formatted.append('0');
			if (mil < 10) 
				formatted.append('0');
		}
		formatted.append(mil);
		return formatted.toString();
	}
	
	
	/**
	 * Adds a sample to the ring, and every windowSize samples matches the window
	 * and reports changed results.
	 */
	public final void feedSample(Fingerprint sample)
	{
		if (!running) return;

		/* Put sample in ring */
		Fingerprint ringSample = sampleRing[ringHead];
		ringSample.value = sample.value;
		System.arraycopy(sample.bins, 0, ringSample.bins, 0, sample.bins.length);
		// After the increment, ringHead points at the oldest sample, which is where the unrolled
		// window starts.
		ringHead++;
		if (ringHead >= windowSamples.length)
			ringHead = 0;

		// Later lookups run every windowSize samples on overlapping windows.
		if (--samplesUntilLookup > 0)
			return;
		
		samplesUntilLookup = windowSize;
		int firstCopyLength = sampleRing.length - ringHead;
		System.arraycopy(sampleRing, ringHead, windowSamples, 0, firstCopyLength);
		System.arraycopy(sampleRing, 0, windowSamples, firstCopyLength, sampleRing.length - firstCopyLength);
		int matchCount = matchWindow(windowSamples);
		
		//if nothing is found now, but something was found previously, log that
		boolean newMatch = lastMatchCount != matchCount;
		
		if (matchCount == 0 && newMatch) 
		{
			int i = lastMatched.length;
			// With matchCount 0, this clears every entry of lastMatched.
			do lastMatched[--i] = null; while (i > matchCount);
			int time = processor.getElapsedMillis();
			logger.log(1, describe(), "process", "LU.NotFound2", new String[] {name, formatTime(time)});
			// Null text fields with zero offset and score signal that this source no longer
			// matches anything.
			source.report(new MatchResult(time, null, null, null, 0, 0));
		}
		lastMatchCount = matchCount;
		if (matchCount <= 0)
			return;
		
		Match[] matches = bestMatches;
		sortMatches(matches, 0, matchCount);
		
		//Log no more than two matches
		int display = Math.min(matchCount, 2);
		
		//nil out any old matches if they were longer than we're now willing to log
		int i = lastMatched.length;
		// Entries at and past display are cleared, so they never compare against later results.
		do lastMatched[--i] = null; while (i > display);

		//if any one of the top matches is different, set a flag for logging, and save the set
		do
		{
			// Walks from display - 1 down to 0, recording any top match that changed.
			i--;
			StoredFingerprint match = matches[i].fingerprint;
			if (lastMatched[i] != match)
			{
				newMatch = true;
				lastMatched[i] = match;
			}
		}
		while(i > 0);
		
		if (newMatch)
		{
			int time = processor.getElapsedMillis();
			String timeStamp = formatTime(time);
			for (i = 0; i < display; i++)
			{
				Match match = matches[i];
				StoredFingerprint fingerprint = match.fingerprint;
				logger.log(1, describe(), "process", "LU.Found5",
						new String[] {name, timeStamp, fingerprint.label,
						Integer.toString(match.distance), Integer.toString(match.offset)});
				source.report(new MatchResult(time, fingerprint.label,
						fingerprint.sortKey, fingerprint.path, match.offset, match.distance));
			}
		}
	}
}
