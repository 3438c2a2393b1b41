/*
 * Declares Slot constants whose objects are created, one per field and in textual order, when any
 * field here is first read.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class TertiaryQuaternarySlots
{
	/**
	 * Row 3 of the eightWay fields is split: column 0 is in SecondaryTertiarySlots, column 1 here.
	 */
	public static final Slot eightWayRow3Col1=new Slot();
	public static final Slot eightWayRow4Col0=new Slot();
	public static final Slot eightWayRow4Col1=new Slot();
	public static final Slot eightWayRow5Col0=new Slot();
	public static final Slot eightWayRow5Col1=new Slot();
	public static final Slot eightWayRow6Col0=new Slot();
	public static final Slot eightWayRow6Col1=new Slot();
	public static final Slot eightWayRow6Col2=new Slot();
	public static final Slot pairedDRow0Col0=new Slot();
	public static final Slot pairedDRow0Col1=new Slot();
	public static final Slot pairedDRow1Col0=new Slot();
	public static final Slot quaternaryColumn1=new Slot();
	public static final Slot quaternaryColumn2=new Slot();
	/**
	 * tenWay rows 1 to 4 are here and rows 4 to 7 in QuaternaryQuinarySlots.
	 */
	public static final Slot tenWayRow1Col2=new Slot();
	public static final Slot tenWayRow2Col1=new Slot();
	public static final Slot tenWayRow3Col0=new Slot();
	public static final Slot tenWayRow3Col1=new Slot();
	public static final Slot tenWayRow4Col0=new Slot();
	public static final Slot tertiaryColumn0=new Slot();
}
