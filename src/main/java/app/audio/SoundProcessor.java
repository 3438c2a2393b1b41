/*
 * Drives the audio sources one sample per loop step. run builds a Sampler and a Lookup for each
 * source, configured from settings, then reads a sample from every source, hashes it, and feeds
 * each fingerprint produced to that source's Lookup and, together, to the RateTracker. The loop
 * ends when stop clears running, or when no source has data and the grace period is spent; then
 * everything is shut down. sampleCounter counts loop steps and yields the elapsed time.
 */
package app.audio;

import java.util.ArrayList;
import java.util.Iterator;
import log.LogHandler;

/**
 * Feeds the audio sources through analyzers and lookups, one sample at a time.
 */
public final class SoundProcessor extends ProcessorBase 
{
	private final ArrayList sources = new ArrayList();
	private final int sampleRate;
	public final RateTracker tracker;
	public final LookupSettings settings = new LookupSettings();
	private long sampleCounter = 0;
	
	
	public SoundProcessor(String name, int channelCount, int sampleRate)
	{
		super(name);

		this.sampleRate = sampleRate;
		tracker = new RateTracker("Tracker", this, channelCount);
	}
	
	
	public String describe()
	{
		return "SoundProcessor-" + name;
	}
	
	
	public final int getSampleRate() { return sampleRate; }

	public final void resetCounter() { sampleCounter = 0; }

	/**
	 * 88200 samples at 44100 Hz give 2000 ms; the long product keeps the multiply from
	 * overflowing.
	 */
	public final int getElapsedMillis() { return (int)(sampleCounter * 1000L / sampleRate); }

	public final ArrayList getSources() { return sources; }
	
	
	private final void setRunning(boolean state)
	{
		running = state;
		if (!state)
			onStop();
		notifyEvent(state ? 1 : 0);
	}
	
	
	public final void stop()
	{
		// Only clears the flag; run sees it at its next loop check and does the shutdown itself.
		running = false;
		logger.log(1, describe(), "stop", "SP.Stop");
	}
	
	
	public final void run()
	{
		if (sources.isEmpty()) return;
		setRunning(true);
		final ArrayList sources = this.sources;
		final int n = sources.size();
		final int[] samples = new int[n];
		for (Iterator i = sources.iterator(); i.hasNext();)
			((AudioSource)i.next()).setSampleRate(sampleRate);
		sampleCounter = 0;
		
		/* Allocate specialized fingerprint components. */
		final Lookup[] lookups = new Lookup[n];
		final Sampler[] analyzers = new Sampler[n];
		final Fingerprint[] fingerprints = new Fingerprint[n];
		for (int i = 0; i < n; i++)
		{
			analyzers[i] = new Sampler(true, true);
			analyzers[i].setSampleRate(sampleRate);
			final Lookup matcher = new Lookup(((AudioSource)sources.get(i)).file.getName(), 
					this, (AudioSource)sources.get(i), sampleRate);
			for (LogHandler handler : this.settings.getHandlers())
				matcher.addLogHandler(handler);
			matcher.setToggleCount(this.settings.getToggleCount());
			matcher.setThreshold(this.settings.getThreshold());
			/* Enable automatically if database is non-empty */
			matcher.setActive(Lookup.getFingerprintCount() > 0);
			lookups[i] = matcher;
		}
		// The tracker reads the last source's Sampler and is active only with two or more sources.
		tracker.setSampler(analyzers[n - 1]);
		tracker.restart();
		tracker.setActive(n > 1);
		/* After all sources have ended, keep going for one more rate period. */
		int rateSamples = n > 1 ? (int)((long)sampleRate * (tracker.getIntervalMs()) / 1000) : 0;
		
		while (running)
		{
			int openCount = 0;
			for (int i = 0; i < n; i++)
			{
				AudioSource source = (AudioSource)sources.get(i);
				samples[i] = source.nextSample();
				if (source.hasData()) openCount++;
			}
			
			// With one source rateSamples is 0, so the first step with no data left ends the loop.
			if (openCount == 0 && --rateSamples < 0)
				break;

			sampleCounter++;
			boolean produced = false;
			for (int i = 0; i < n; i++)
			{
				Fingerprint fpOut = analyzers[i].process(samples[i]);
				if (fpOut != null)
				{
					lookups[i].feedSample(fpOut);
					fingerprints[i] = fpOut;
					produced = true;
				}
			}
			// null means no Sampler produced output this step; slots of fingerprints may still
			// hold earlier steps' results.
			tracker.process(produced ? fingerprints : null);
		}
		setRunning(false);
		tracker.setActive(false);
		tracker.flush();
		tracker.stop();
		for (Iterator i = sources.iterator(); i.hasNext();)
			((AudioSource)i.next()).close();
		for (int i = 0, l = lookups.length; i < l; i++)
		{
			Lookup matcher = lookups[i];
			matcher.setActive(false);
			matcher.onStop();
		}
	}	
}
