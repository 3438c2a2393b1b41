/*
 * Holds distinct Slot objects in final static fields, all created on first initialization of the
 * class.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class UndenaryPrimarySlots
{
	/**
	 * fourWay rows 1 to 3 are here and rows 3 to 6 in PrimarySlots; twentyFourWay row 7 is here,
	 * rows 4 to 6 in UndenarySlots.
	 */
	public static final Slot fourWayRow1Col1=new Slot();
	public static final Slot fourWayRow2Col0=new Slot();
	public static final Slot fourWayRow2Col1=new Slot();
	public static final Slot fourWayRow3Col0=new Slot();
	public static final Slot pairedRow0Col0=new Slot();
	public static final Slot pairedRow0Col1=new Slot();
	public static final Slot pairedRow1Col0=new Slot();
	public static final Slot primaryColumn1=new Slot();
	public static final Slot primaryColumn2=new Slot();
	public static final Slot twentyFourWayRow7Col0=new Slot();
	public static final Slot twentyFourWayRow7Col1=new Slot();
	public static final Slot twentyFourWayRow7Col2=new Slot();
	public static final Slot twentyFourWayRow7Col3=new Slot();
	public static final Slot undenaryColumn0=new Slot();
}
