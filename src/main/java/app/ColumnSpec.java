/*
 * Immutable record of three ints, a Descriptor, two Slots and two SlotTables, all set once by the
 * constructor; it stores the references it is given, so the objects behind them stay shared with
 * the caller.
 */
package app;

public final class ColumnSpec
{
	public final int value0;
	public final int value1;
	public final int value2;
	public final Descriptor descriptor;
	public final Slot lead;
	public final Slot trail;
	public final SlotTable leadTable;
	public final SlotTable trailTable;

	public ColumnSpec(int value0, int value1, int value2, Descriptor descriptor, Slot lead, Slot trail, SlotTable leadTable, SlotTable trailTable)
	{
		this.value0=value0;
		this.value1=value1;
		this.value2=value2;
		this.descriptor=descriptor;
		this.lead=lead;
		this.trail=trail;
		this.leadTable=leadTable;
		this.trailTable=trailTable;
	}
}
