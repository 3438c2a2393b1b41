/*
 * Holds the threshold and toggle count that SoundProcessor.run copies into each Lookup it creates;
 * each setter replaces an out-of-range value with the default.
 */
package app.audio;

/**
 * Holds the Lookup settings.
 */
public final class LookupSettings extends ProcessorBase
{
	private float threshold = 0.65f;
	private int toggleCount = 0;
	
	
	LookupSettings()	{ super("LookupSettingsHolder"); }
	
	
	public final void setThreshold(float threshold)
	{
		// A value such as 1.2 becomes 0.65, not 1.
		if (threshold < 0f || threshold > 1f)
			threshold = 0.65f;
		this.threshold = threshold;
	}
	
	public final float getThreshold()
	{
		return this.threshold;
	}
	
	public final void setToggleCount(int toggleCount)
	{
		// Lookup tries 2^count hash variants per sample, so 5 allows at most 32.
		if (toggleCount < 0 || toggleCount > 5)
			toggleCount = 0;
		this.toggleCount = toggleCount;
	}
	
	public final int getToggleCount()
	{
		return this.toggleCount;
	}
}
