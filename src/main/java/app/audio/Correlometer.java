/*
 * Compares a reference stream of 32-bit fingerprint values against up to channelCount other
 * streams and, for each stream, finds the lag whose bit agreement with the reference is highest.
 * The caller sets a sampler, adds streams, then calls configure or restart to size every stream
 * buffer and score array, and finally calls process once per step. process pushes the reference
 * value into this object's own ring and one value into each stream's ring. At every stepSamples-th
 * call, once enough reference values are buffered, computeScores fills scores and bestMatches.
 */
package app.audio;

import app.util.IntRingBuffer;

/**
 * Fingerprint cross-correlation function between streams
 */
public class Correlometer extends Channel
{
	/**
	 * Number of process calls between score computations; stepCounter counts up to it and then
	 * goes back to zero.
	 */
	private int stepSamples = 0;
	private int stepCounter = 0;
	/**
	 * Count of reference values needed before scoring may start; stepsDone climbs to it and then
	 * stops.
	 */
	private int endSamples = 0;
	private int stepsDone = 0;
	private int intervalMs = 1000;

	int windowMs = 1000;
	int windowEnd = 0;
	int offsetMs = 0;
	int spanMs = 90000;

	private int blockSamples = 0;
	/**
	 * Divisor that turns a raw bit-weight sum into a percentage: each compared value adds at most
	 * 3200 (4 bytes of 800), so 32 per value per percent.
	 */
	private int blockScale = 0;
	private int thresholdPct = 75;

	int count = 0;
	final Channel[] channels;
	/**
	 * One score per lag for each stream, reallocated by configure; a stream added after configure
	 * has no array until configure or restart runs again.
	 */
	final int[][] scores;
	/**
	 * Lag index of the best score per stream, or -1 when no lag reached thresholdPct.
	 */
	final int[] bestMatches;

	private FrameListener listener = null;

	/**
	 * Constructor
	 * @param name
	 * @param channelCount
	 */
	public Correlometer(String name, int channelCount)
	{
		super(name);

		count = 0;
		channels = new Channel[channelCount];
		scores = new int[channelCount][];
		bestMatches = new int[channelCount];
	}

	/**
	 * @see app.audio.Channel#describe()
	 */
	@Override
	public String describe()
	{
		return new StringBuilder().append("Correlometer-").append(name).toString();
	}

	/**
	 * @param listener
	 */
	public final void setListener(FrameListener listener)
	{
		this.listener = listener;
	}

	/**
	 * @see app.audio.Channel#setSampler(app.audio.Sampler)
	 */
	final void setSampler(Sampler sampler)
	{
		this.sampler = sampler;

		// Streams added later read this.sampler in addChannel, so the sampler must be set before
		// any addChannel call that passes setSampleRate.
		for (int i = 0; i < count; i++) channels[i].sampler = sampler;
	}

	/**
	 * Add a new stream to maintain
	 * @param channelName
	 * @param setSampleRate
	 * @return whether the stream has been added
	 */
	public final boolean addChannel(String channelName, boolean setSampleRate)
	{
		if (count >= channels.length) return false;

		if (setSampleRate) {
			channels[count++] = new Channel(new StringBuilder(String.valueOf(this.name)).append("-")
						      .append(channelName).toString(), this.sampler.sampleRate);
		} else {
			channels[count++] = new Channel(new StringBuilder(String.valueOf(this.name)).append("-")
						      .append(channelName).toString());
		}
		return true;
	}

	/**
	 * Clear all streams
	 */
	public final void clearChannels()
	{
		for (int i = 0; i < count; i++) {
			channels[i].close();
			channels[i] = null;
		}
		count = 0;
	}

	/**
	 * @param newWindowMs
	 * @param newIntervalMs
	 * @param newOffsetMs
	 * @param newSpanMs
	 */
	public final void setParameters(int newWindowMs, int newIntervalMs, int newOffsetMs,
					int newSpanMs)
	{
		// Only checks and stores the values; nothing is resized until restart or configure runs.
		if (newWindowMs < 1000 || newWindowMs > 20000 || newWindowMs > (newSpanMs << 1)) {
			newWindowMs = 1000;
		}

		if (Math.abs(newOffsetMs) > 120000) {
			newOffsetMs = 0;
		}

		if (newSpanMs < 500 || newSpanMs > 120000) {
			newSpanMs = 90000;
		}

		if (newIntervalMs < 100 || newIntervalMs > 10000) {
			newIntervalMs = 1000;
		}

		windowMs = newWindowMs;
		intervalMs = newIntervalMs;
		offsetMs = newOffsetMs;
		spanMs = newSpanMs;
	}

	/**
	 * @see app.audio.Channel#restart()
	 */
	public void restart()
	{
		configure(windowMs, intervalMs, offsetMs, spanMs);
	}

	/**
	 * @param newWindowMs
	 * @param newIntervalMs
	 * @param newOffsetMs
	 * @param newSpanMs
	 */
	public final void configure(int newWindowMs, int newIntervalMs, int newOffsetMs, int newSpanMs)
	{
		if (newWindowMs < 1000 || newWindowMs > 20000 || newWindowMs > (newSpanMs << 1)) {
			newWindowMs = 1000;
		}

		if (Math.abs(newOffsetMs) > 120000) {
			newOffsetMs = 0;
		}

		if (newSpanMs < 500 || newSpanMs > 120000) {
			newSpanMs = 90000;
		}

		if (newIntervalMs < 100 || newIntervalMs > 10000) {
			newIntervalMs = 1000;
		}

		intervalMs = newIntervalMs;
		windowMs = newWindowMs;
		// The window length converted by the sampler gives how many values each score compares.
		blockSamples = this.sampler.toMilliseconds(newWindowMs);
		blockScale = 32 * blockSamples;
		// The product is taken in long before dividing; for example 1000 ms at 44100 gives 44100
		// calls between computations.
		stepSamples = (int) (((long) newIntervalMs * this.sampler.sampleRate) / 1000L);
		stepCounter = 0;
		offsetMs = newOffsetMs;
		spanMs = newSpanMs;
		stepsDone = 0;

		// With offset 0 and span 90000 the reference window starts at 90000 and windowEnd is
		// 91000; when -offset reaches the span, it starts at 0.
		final int beginMs = ((-newOffsetMs >= newSpanMs) ? 0 : newOffsetMs + newSpanMs);
		super.configure(beginMs, newWindowMs);
		windowEnd = beginMs + newWindowMs;
		endSamples = this.sampler.toMilliseconds(windowEnd);
		int streamLength = newSpanMs << 1;

		// For offset -100000 and span 90000 the length becomes 180000 - (-10000) = 190000.
		if (-newOffsetMs > newSpanMs) {
			streamLength -= (newOffsetMs + newSpanMs);
		}

		for (int i = 0; i < count; i++) {
			channels[i].configure(streamLength, newWindowMs);
			// Must follow the channel's configure, since the array is sized from the length that
			// call sets.
			scores[i] = new int[channelLength(i)];
			bestMatches[i] = -1;
		}

		notifyEvent(4);
		logger.log(1, describe(), "init", "CM.Set4", new String[] { Integer.toString(newWindowMs),
									   Integer.toString(newIntervalMs),
									   Integer.toString(newOffsetMs),
									   Integer.toString(newSpanMs) });
	}

	/**
	 * Get offset of correlometer
	 * 
	 * @return offset
	 */
	public final int getOffsetMs()
	{
		return offsetMs;
	}

	/**
	 * Get span of correlometer
	 * 
	 * @return span
	 */
	public final int getSpanMs()
	{
		return spanMs;
	}

	/**
	 * Get interval between computations
	 * 
	 * @return interval in ms
	 */
	public final int getIntervalMs()
	{
		return intervalMs;
	}

	/**
	 * Get window size
	 * 
	 * @return window size
	 */
	public final int getWindowMs()
	{
		return windowMs;
	}

	/**
	 * @param newActive
	 */
	public void setActive(boolean newActive)
	{
		running = newActive;

		for (int i = 0; i < count; i++) {
			final Channel c = channels[i];
			c.logger.log(1, c.describe(), "setState", (newActive ? "CM.On" : "CM.Off"));
			if (!newActive)
				c.close();
		}

		// On deactivation every stream is closed before this object closes itself.
		if (!running) close();
		notifyEvent((newActive ? 1 : 0));
	}

	/**
	 * Get length of a stream
	 * 
	 * @param channelIndex
	 * @return length
	 */
	public final int channelLength(int channelIndex)
	{
		return channels[channelIndex].length;
	}

	/**
	 * Set threshold for best match (default is 75%)
	 * 
	 * @param newThreshold
	 */
	public final void setThreshold(float newThreshold)
	{
		if (newThreshold < 0.0f || newThreshold > 1.0f) {
			newThreshold = 0.75f;
		}

		// Adding 0.5 rounds to the nearest percent, so 0.8 stores 80; a value outside 0 to 1 falls
		// back to 75.
		thresholdPct = (int) ((newThreshold * 100.0f) + 0.5f);
		logger.log(1, describe(), "setThreshold", "CM.SetThreshold1",
			  Float.toString(newThreshold));
		notifyEvent(5);
	}

	/**
	 * Get threshold for best match
	 * 
	 * @return threshold
	 */
	public final float getThreshold()
	{
		return thresholdPct / 100.0f;
	}

	/**
	 * Put samples into a channel
	 * @param channelIndex
	 * @param hash
	 * @param stepStart
	 * @return whether successful
	 */
	public final boolean feed(int channelIndex, int hash, int stepStart)
	{
		final Channel channel = channels[channelIndex];
		if (channel.accept(this.offsetMs, this.spanMs, hash, stepStart)) return true;
		return false;
	}

	/**
	 * Get best match position for a stream
	 * 
	 * @param channelIndex
	 * @return best match position
	 */
	public final int getBestMatch(int channelIndex)
	{
		// A result of -1 from bestMatches is converted like any other lag.
		return sampler.fromMilliseconds(bestMatches[channelIndex]);
	}

	/**
	 * Per byte value: 100 for each zero bit
	 */
	private static final int bitWeights[] = new int[] {
		800, 700, 700, 600, 700, 600, 600, 500, 700, 600, 600, 500, 600, 500, 500, 400,
		700, 600, 600, 500, 600, 500, 500, 400, 600, 500, 500, 400, 500, 400, 400, 300,
		700, 600, 600, 500, 600, 500, 500, 400, 600, 500, 500, 400, 500, 400, 400, 300,
		600, 500, 500, 400, 500, 400, 400, 300, 500, 400, 400, 300, 400, 300, 300, 200,
		700, 600, 600, 500, 600, 500, 500, 400, 600, 500, 500, 400, 500, 400, 400, 300,
		600, 500, 500, 400, 500, 400, 400, 300, 500, 400, 400, 300, 400, 300, 300, 200,
		600, 500, 500, 400, 500, 400, 400, 300, 500, 400, 400, 300, 400, 300, 300, 200,
		500, 400, 400, 300, 400, 300, 300, 200, 400, 300, 300, 200, 300, 200, 200, 100,
		700, 600, 600, 500, 600, 500, 500, 400, 600, 500, 500, 400, 500, 400, 400, 300,
		600, 500, 500, 400, 500, 400, 400, 300, 500, 400, 400, 300, 400, 300, 300, 200,
		600, 500, 500, 400, 500, 400, 400, 300, 500, 400, 400, 300, 400, 300, 300, 200,
		500, 400, 400, 300, 400, 300, 300, 200, 400, 300, 300, 200, 300, 200, 200, 100,
		600, 500, 500, 400, 500, 400, 400, 300, 500, 400, 400, 300, 400, 300, 300, 200,
		500, 400, 400, 300, 400, 300, 300, 200, 400, 300, 300, 200, 300, 200, 200, 100,
		500, 400, 400, 300, 400, 300, 300, 200, 400, 300, 300, 200, 300, 200, 200, 100,
		400, 300, 300, 200, 300, 200, 200, 100, 300, 200, 200, 100, 200, 100, 100, 0
	};

	/**
	 * Compute the scores
	 */
	private final void computeScores()
	{
		final IntRingBuffer ringA = this.ring;
		final int blockSize = this.blockSamples;
		final int blockScale = this.blockScale;

		// Streams are scored from the last index down to 0; each gets its own best lag.
		int i = this.count;
		while (i-- > 0) {
			final int matchLength = channelLength(i);
			final int[] channelScores = scores[i];

			// Starting at the threshold means a lag is recorded only if it scores at least
			// thresholdPct, and with >= a later lag that ties the best one replaces it.
			int bestScore = thresholdPct;
			int bestPos = -1;

		final IntRingBuffer ringB = this.channels[i].ring;
		int pos = this.channels[i].readPos;

			for (int y = 0; y < matchLength; y++) {
				int sum = 0;

				int x = 0;
			int posB = pos;
				while (true) {
				// The reference block always starts at ring index 0, while the stream is read from
				// readPos plus the lag y.
				final int a = ringA.get(x);
				final int b = ringB.get(posB++);
				int bits = a ^ b;
				// Two zero values would otherwise count as a full match; all ones maps every byte
				// to weight 0, so such pairs add nothing.
				if (a == b && a == 0) bits = 0xffffffff;
					sum += (bitWeights[bits & 0xff] + bitWeights[bits >> 8 & 0xff] +
						  bitWeights[bits >> 16 & 0xff] +
						  bitWeights[bits >>> 24]);

					if (++x >= blockSize) break;
				}

			// Identical nonzero blocks give 3200 per value and so score 100; values agreeing on
			// half their bits score 50.
			sum = (sum / blockScale);

			if (sum >= bestScore) {
				bestScore = sum;
					bestPos = y;
			}

			channelScores[y] = sum;
			pos = pos + 1;
		}

		bestMatches[i] = bestPos;
	}
	}

	/**
	 * Push one fingerprint per stream, the reference one last, and compute
	 * the scores once enough steps have passed.
	 * 
	 * @param streamFps
	 * @return whether new scores have been computed
	 */
	public boolean process(Fingerprint[] streamFps)
	{
		if (!running) return false;

		if (streamFps != null) {
			int i = this.count;

			// The reference fingerprint is taken from index count, so the array needs count + 1
			// entries with the reference last.
			this.push(streamFps[i]);

			if (stepsDone < endSamples) {
				stepsDone++;
				// The listener gets progress only while the reference buffer is still filling, as
				// stepsDone out of endSamples.
				if (listener != null) listener.onFrame(stepsDone, endSamples);
			}
			while (i-- > 0)
				channels[i].push(streamFps[i]);
		}

		// The counter advances even when streamFps is null, so a computation can fall on a call
		// that pushed nothing.
		stepCounter++;

		if (stepCounter >= stepSamples) {
			stepCounter = 0;
			// When the step count is reached before enough values are buffered, the counter still
			// resets and that computation is skipped.
			if (stepsDone >= endSamples) {
				computeScores();
				return true;
			}
		}

		return false;
	}
}
