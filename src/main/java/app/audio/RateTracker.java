package app.audio;

import java.util.ArrayList;
import java.util.Vector;

import log.LogHandler;

/**
 * Compares every source of the processor with the last one, the reference: one stream per compared
 * source, whose scores go to that source's graph and whose results become that source's segments.
 */
public final class RateTracker extends Correlometer
{
	private final SoundProcessor processor;
	/** One graph per source, in the order of the sources; null where a source has none. */
	private ArrayList markers = new ArrayList();
	
	
	public RateTracker(String name, SoundProcessor processor, int channelCount)
	{
		super(name, channelCount);
		this.processor = processor;
	}
	
	
	@Override
	public String describe()
	{
		return "RateTracker-" + name;
	}
	
	
	/**
	 * Takes the sources' graphs and adds one stream for each source but the last, which is the
	 * reference. The streams log to this tracker's handlers.
	 */
	public final void setSources(ArrayList markers)
	{
		clearChannels();
		this.markers = markers;
		final ArrayList sources = processor.getSources();
		for (int i = 0; i < sources.size() - 1; i++)
			addChannel(((AudioSource)sources.get(i)).file.getName(), false);
		for (int i = 0; i < count; i++)
			for (LogHandler handler : getHandlers())
				channels[i].addLogHandler(handler);
	}
	
	
	/**
	 * After each computation, every compared source's graph gets its scores and best position, and
	 * the result extends the source's last segment or starts a new one. The result is EQUAL when
	 * the best position lies within two fingerprints of the offset, SHIFT elsewhere, and NEQUAL
	 * when no position reached the threshold.
	 */
	@Override
	public boolean process(Fingerprint[] streamFps)
	{
		if (!super.process(streamFps))
			return false;
		// The pattern compared ends one window before the newest reference fingerprint.
		final int timeMs = Math.max(0, processor.getElapsedMillis() - windowEnd);
		final int tolerance = sampler.fromMilliseconds(2);
		for (int i = 0; i < count; i++)
		{
			final int best = bestMatches[i];
			final int shiftMs = getBestMatch(i) + offsetMs - spanMs;
			final byte kind = (byte)((best < 0) ? 0 : (Math.abs(shiftMs - offsetMs) <= tolerance ? 1 : 2));
			final BufferSink marker = (i < markers.size()) ? (BufferSink)markers.get(i) : null;
			if (marker != null)
				marker.onBuffer(scores[i], channelLength(i), best, (best < 0) ? null : shiftMs + " ms");
			final Vector segments = ((AudioSource)processor.getSources().get(i)).segments;
			final Segment last = segments.isEmpty() ? null : (Segment)segments.lastElement();
			if (last != null)
				last.length = timeMs - last.startMillis;
			if (last == null || last.kind != kind)
				segments.add(new Segment(kind, timeMs, 0));
		}
		return true;
	}
	
	
	/** Stretches every compared source's last segment to the end of what was read of it. */
	public final void flush()
	{
		final ArrayList sources = processor.getSources();
		for (int i = 0; i < count && i < sources.size(); i++)
		{
			final AudioSource source = (AudioSource)sources.get(i);
			if (!source.segments.isEmpty())
			{
				final Segment last = (Segment)source.segments.lastElement();
				last.length = Math.max(last.length,
						(int)(1000L * source.sampleCount / processor.getSampleRate()) - last.startMillis);
			}
		}
	}
	
	
	/** Ends the run: the streams are closed and let go; setSources adds them for the next run. */
	public final void stop()
	{
		clearChannels();
	}
}
