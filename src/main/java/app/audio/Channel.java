package app.audio;

import app.util.IntRingBuffer;

/**
 * One fingerprint stream: a ring of its latest hashes, long enough for every
 * position to be compared plus the window compared at each of them.
 */
public class Channel extends ProcessorBase
{
	Sampler sampler = null;
	final IntRingBuffer ring = new IntRingBuffer();
	/** Ring index of the first position to compare. */
	int readPos = 0;
	/** Number of positions, in fingerprints. */
	int length = 0;
	private int lengthMs = 0;
	private int windowMs = 0;
	
	
	public Channel(String name)
	{
		super(name);
	}
	
	/** A stream with a sampler of its own at the given rate. */
	public Channel(String name, int sampleRate)
	{
		this(name);
		sampler = new Sampler(false, false);
		sampler.setSampleRate(sampleRate);
	}
	
	
	public String describe()
	{
		return "Channel-" + name;
	}
	
	
	void setSampler(Sampler sampler)
	{
		this.sampler = sampler;
	}
	
	
	/**
	 * Sizes the ring for ms of positions plus one window, empties it and opens the stream.
	 */
	public void configure(int ms, int windowMs)
	{
		this.lengthMs = ms;
		this.windowMs = windowMs;
		length = sampler.toMilliseconds(ms);
		ring.allocate(sampler.toMilliseconds(ms + windowMs));
		readPos = 0;
		running = true;
	}
	
	
	public void restart()
	{
		configure(lengthMs, windowMs);
	}
	
	
	/** Appends one fingerprint's hash, the oldest one drops out. */
	final void push(Fingerprint fingerprint)
	{
		ring.push(fingerprint.value);
	}
	
	
	/**
	 * Takes one hash while the stream is open; comparing then starts at stepStart.
	 */
	boolean accept(int offsetMs, int spanMs, int hash, int stepStart)
	{
		if (!running)
			return false;
		ring.push(hash);
		readPos = stepStart;
		return true;
	}
	
	
	void close()
	{
		running = false;
	}
}
