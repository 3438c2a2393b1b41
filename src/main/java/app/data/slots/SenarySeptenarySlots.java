/*
 * Exposes Slot constants, each a separate object made during class initialization, so identity
 * comparison distinguishes every field and all code sees the same instance for a field.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class SenarySeptenarySlots
{
	/**
	 * The fourteenWay rows 1 to 4 before these are declared in QuinarySenarySlots, and row 4 is
	 * split between the two classes.
	 */
	public static final Slot fourteenWayRow4Col1=new Slot();
	public static final Slot fourteenWayRow5Col0=new Slot();
	public static final Slot fourteenWayRow5Col1=new Slot();
	public static final Slot fourteenWayRow6Col0=new Slot();
	public static final Slot fourteenWayRow6Col1=new Slot();
	public static final Slot fourteenWayRow7Col0=new Slot();
	public static final Slot fourteenWayRow7Col1=new Slot();
	public static final Slot fourteenWayRow7Col2=new Slot();
	public static final Slot fourteenWayRow7Col3=new Slot();
	public static final Slot pairedGRow0Col0=new Slot();
	public static final Slot pairedGRow0Col1=new Slot();
	public static final Slot pairedGRow1Col0=new Slot();
	public static final Slot senaryColumn0=new Slot();
	public static final Slot septenaryColumn1=new Slot();
	public static final Slot septenaryColumn2=new Slot();
	public static final Slot sixteenWayRow1Col2=new Slot();
}
