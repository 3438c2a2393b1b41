/*
 * Pairs a name with a flag; equals and hashCode use only the name, so two keys differing only in
 * the flag count as equal.
 */
package app.audio;

/**
 * A profile name together with a flag.
 */
public final class ProfileKey
{
	public final String name;
	public final boolean enabled;
	
	public ProfileKey(boolean enabled, String name)
	{
		this.enabled = enabled;
		this.name = name;
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		return name.equals(((ProfileKey)obj).name);
	}
	
	@Override
	public final int hashCode()
	{
		return name.hashCode();
	}
}
