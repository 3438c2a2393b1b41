/*
 * Wraps a two-dimensional Slot array as given, and its rows may differ in length.
 */
package app;

public final class SlotTable
{
	public final Slot[][] rows;

	public SlotTable(Slot[][] rows)
	{
		this.rows=rows;
	}
}
