package app.audio;

import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import app.util.FloatList;
import log.Logger;

/**
 * One audio file of the comparison: read as 16-bit PCM, its channels mixed, brought to the
 * processor's rate and handed out one sample at a time. It keeps its comparison segments, its
 * lookup matches and a level in dB for every second read.
 */
public final class AudioSource
{
	public final File file;
	public final Vector segments = new Vector();
	public final Vector matches = new Vector();
	/** One level per second, 0 dB at full scale down to -30 dB. */
	public final FloatList levels = new FloatList();
	/** Samples handed out, at the processor's rate. */
	public long sampleCount = 0;
	/** The file's length in samples at the processor's rate, as far as known. */
	public long totalSamples = 0;
	
	private final SampleWindow window = new SampleWindow(100);
	private final byte[] pcm = new byte[16384];
	private int[] in = null;
	private int[] out = null;
	private int outCount = 0;
	private int outPos = 0;
	private AudioInputStream stream = null;
	private int channels = 1;
	private int sampleRate = 0;
	private boolean ended = true;
	private double power = 0;
	private int powerCount = 0;
	
	
	public AudioSource(File file)
	{
		this.file = file;
	}
	
	
	/**
	 * Opens the file for a new run at the given rate; what the last run found is cleared.
	 */
	public final void setSampleRate(int sampleRate)
	{
		close();
		this.sampleRate = sampleRate;
		segments.clear();
		matches.clear();
		levels.clear();
		sampleCount = 0;
		totalSamples = 0;
		outCount = outPos = 0;
		power = 0;
		powerCount = 0;
		ended = true;
		try
		{
			final AudioInputStream source = AudioSystem.getAudioInputStream(file);
			final AudioFormat format = source.getFormat();
			channels = format.getChannels();
			stream = AudioSystem.getAudioInputStream(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
					format.getSampleRate(), 16, channels, channels * 2, format.getSampleRate(), false), source);
			if (source.getFrameLength() > 0)
				totalSamples = (long)(source.getFrameLength() * (double)sampleRate / format.getSampleRate());
			window.configure((int)format.getSampleRate(), sampleRate, false, false);
			final int frames = pcm.length / (2 * channels);
			in = new int[frames];
			out = new int[(int)((long)frames * sampleRate / (int)format.getSampleRate()) + 2];
			ended = false;
		}
		catch (Exception x)
		{
			Logger.getInstance().log(4, "AudioSource", "open", x.getMessage(), x);
		}
	}
	
	
	/** Reads and converts the next block; false at the end of the file. */
	private final boolean fill()
	{
		outPos = outCount = 0;
		try
		{
			while (outCount == 0 && stream != null)
			{
				final int read = stream.read(pcm, 0, pcm.length - pcm.length % (2 * channels));
				if (read < 0)
				{
					outCount = window.flush(out);
					stream.close();
					stream = null;
					break;
				}
				int frames = 0;
				for (int pos = 0; pos + 2 * channels <= read; frames++)
				{
					int sum = 0;
					for (int c = 0; c < channels; c++, pos += 2)
						sum += (pcm[pos] & 0xff) | (pcm[pos + 1] << 8);
					in[frames] = sum / channels;
				}
				outCount = window.apply(in, frames, out);
			}
		}
		catch (Exception x)
		{
			Logger.getInstance().log(4, "AudioSource", "read", x.getMessage(), x);
			close();
		}
		return outCount > 0;
	}
	
	
	/** The next sample, or 0 once the file has ended. */
	public final int nextSample()
	{
		if (outPos >= outCount && (ended || !fill()))
		{
			ended = true;
			return 0;
		}
		final int sample = out[outPos++];
		if (++sampleCount > totalSamples)
			totalSamples = sampleCount;
		power += (double)sample * sample;
		if (++powerCount >= sampleRate)
		{
			final double db = 10 * Math.log10(power / powerCount / (32768.0 * 32768.0) + 1e-10);
			levels.add((float)Math.max(-30, Math.min(0, db)));
			power = 0;
			powerCount = 0;
		}
		return sample;
	}
	
	
	public final boolean hasData()
	{
		return !ended;
	}
	
	
	public final void close()
	{
		if (stream != null)
		{
			try { stream.close(); } catch (Exception x) { }
			stream = null;
		}
	}
	
	
	/** Keeps a lookup result for the detail view. */
	public final void report(MatchResult match)
	{
		matches.add(match);
	}
}
