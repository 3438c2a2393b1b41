/*
 * Provides Slot constants as final static references, each to its own object created when the
 * class is first initialized, so == separates any two fields here.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class SeptenaryOctonarySlots
{
	public static final Slot eighteenWayRow1Col2=new Slot();
	public static final Slot eighteenWayRow2Col1=new Slot();
	public static final Slot eighteenWayRow3Col0=new Slot();
	public static final Slot eighteenWayRow3Col1=new Slot();
	public static final Slot eighteenWayRow4Col0=new Slot();
	public static final Slot octonaryColumn1=new Slot();
	public static final Slot octonaryColumn2=new Slot();
	public static final Slot pairedHRow0Col0=new Slot();
	public static final Slot pairedHRow0Col1=new Slot();
	public static final Slot pairedHRow1Col0=new Slot();
	public static final Slot septenaryColumn0=new Slot();
	/**
	 * sixteenWay rows 2 to 4 are in SeptenarySlots and its row 1 column 2 in SenarySeptenarySlots;
	 * callers must name the class that declares each field.
	 */
	public static final Slot sixteenWayRow5Col0=new Slot();
	public static final Slot sixteenWayRow5Col1=new Slot();
	public static final Slot sixteenWayRow6Col0=new Slot();
	public static final Slot sixteenWayRow6Col1=new Slot();
	public static final Slot sixteenWayRow7Col0=new Slot();
	public static final Slot sixteenWayRow7Col1=new Slot();
	public static final Slot sixteenWayRow7Col2=new Slot();
	public static final Slot sixteenWayRow7Col3=new Slot();
}
