/*
 * Publishes distinct Slot instances as constants; final fixes which object each field refers to,
 * not that object's state, and since none is a compile-time constant, callers always read them
 * through this class.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class QuinarySenarySlots
{
	public static final Slot fourteenWayRow1Col2=new Slot();
	public static final Slot fourteenWayRow2Col1=new Slot();
	public static final Slot fourteenWayRow3Col0=new Slot();
	public static final Slot fourteenWayRow3Col1=new Slot();
	public static final Slot fourteenWayRow4Col0=new Slot();
	public static final Slot pairedFRow0Col0=new Slot();
	public static final Slot pairedFRow0Col1=new Slot();
	public static final Slot pairedFRow1Col0=new Slot();
	/**
	 * quinaryColumn0 goes with quinaryColumn1 and quinaryColumn2 in QuaternaryQuinarySlots, so
	 * moving a field changes the name its callers must use.
	 */
	public static final Slot quinaryColumn0=new Slot();
	public static final Slot senaryColumn1=new Slot();
	public static final Slot senaryColumn2=new Slot();
	public static final Slot twelveWayRow4Col1=new Slot();
	public static final Slot twelveWayRow5Col0=new Slot();
	public static final Slot twelveWayRow5Col1=new Slot();
	public static final Slot twelveWayRow6Col0=new Slot();
	public static final Slot twelveWayRow6Col1=new Slot();
	public static final Slot twelveWayRow7Col0=new Slot();
	public static final Slot twelveWayRow7Col1=new Slot();
	public static final Slot twelveWayRow7Col2=new Slot();
	public static final Slot twelveWayRow7Col3=new Slot();
}
