/*
 * Keeps Slot constants, one distinct instance per field, created in textual order when the class
 * first initializes; the final class declares no methods or other state.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class SecondaryTertiarySlots
{
	/**
	 * The eightWay fields continue from row 3 column 1 in TertiaryQuaternarySlots.
	 */
	public static final Slot eightWayRow1Col1=new Slot();
	public static final Slot eightWayRow2Col0=new Slot();
	public static final Slot eightWayRow2Col1=new Slot();
	public static final Slot eightWayRow3Col0=new Slot();
	/**
	 * The pairedB and pairedC groups each hold three fields: row 0 columns 0 and 1, and row 1
	 * column 0.
	 */
	public static final Slot pairedBRow0Col0=new Slot();
	public static final Slot pairedBRow0Col1=new Slot();
	public static final Slot pairedBRow1Col0=new Slot();
	public static final Slot pairedCRow0Col0=new Slot();
	public static final Slot pairedCRow0Col1=new Slot();
	public static final Slot pairedCRow1Col0=new Slot();
	/**
	 * All three secondaryColumn fields are here, while tertiaryColumn0 is declared in
	 * TertiaryQuaternarySlots.
	 */
	public static final Slot secondaryColumn0=new Slot();
	public static final Slot secondaryColumn1=new Slot();
	public static final Slot secondaryColumn2=new Slot();
	public static final Slot sixWayRow1Col1=new Slot();
	public static final Slot sixWayRow2Col0=new Slot();
	public static final Slot sixWayRow2Col1=new Slot();
	public static final Slot sixWayRow3Col0=new Slot();
	public static final Slot sixWayRow3Col1=new Slot();
	public static final Slot sixWayRow4Col0=new Slot();
	public static final Slot sixWayRow4Col1=new Slot();
	public static final Slot sixWayRow5Col0=new Slot();
	public static final Slot sixWayRow5Col1=new Slot();
	public static final Slot sixWayRow6Col0=new Slot();
	public static final Slot sixWayRow6Col1=new Slot();
	public static final Slot sixWayRow6Col2=new Slot();
	public static final Slot tertiaryColumn1=new Slot();
	public static final Slot tertiaryColumn2=new Slot();
}
