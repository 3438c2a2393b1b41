package app.audio;

/**
 * Identified information about a single fingerprint match
 * found in the <code>Lookup</code> class.
 */
public final class MatchResult
{
	public final int timeMillis;
	public final String album;
	public final String title;
	public final String artist;
	public final int offsetMillis;
	public final int score;
	
	
	public MatchResult(int time, String artist, String album, String title,
			int offset, int score)
	{
		// score receives a match distance, so lower means closer; null artist, album and title
		// report no match.
		this.timeMillis = time;
		this.album = album;
		this.title = title;
		this.artist = artist;
		this.offsetMillis = offset;
		this.score = score;
	}
}
