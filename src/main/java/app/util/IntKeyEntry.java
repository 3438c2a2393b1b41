/*
 * A chain node for IntKeyMap buckets holding an int key, a replaceable value and the next node;
 * toString prints key=value.
 */
package app.util;

final class IntKeyEntry
{
	final int key;
	Object value;
	IntKeyEntry next;

	IntKeyEntry(int key, Object value, IntKeyEntry next)
	{
		this.key = key;
		this.value = value;
		this.next = next;
	}
	
	@Override
	public final String toString()
	{	
		StringBuilder sb = new StringBuilder(String.valueOf(this.key));
		sb.append("=");
		sb.append(this.value);
		return(sb.toString());
	}
}
