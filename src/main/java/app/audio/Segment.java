package app.audio;

/**
 * A stretch of a compared file with one comparison result.
 */
public final class Segment
{
	/** 0 NEQUAL (no match), 1 EQUAL (match at the expected position), 2 SHIFT (match elsewhere). */
	public final byte kind;
	public final int startMillis;
	public int length;
	
	
	public Segment(byte kind, int startMillis, int length)
	{
		this.kind = kind;
		this.startMillis = startMillis;
		this.length = length;
	}
}
