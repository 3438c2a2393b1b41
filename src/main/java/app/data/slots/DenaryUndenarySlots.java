/*
 * Exposes named Slot constants, each a distinct empty instance made once at class initialization,
 * matched only by reference since Slot keeps identity equality.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class DenaryUndenarySlots
{
	public static final Slot denaryColumn0=new Slot();
	public static final Slot twentyFourWayRow1Col2=new Slot();
	public static final Slot twentyFourWayRow2Col1=new Slot();
	public static final Slot twentyFourWayRow3Col0=new Slot();
	public static final Slot twentyFourWayRow3Col1=new Slot();
	public static final Slot twentyFourWayRow4Col0=new Slot();
	public static final Slot twentyTwoWayRow7Col1=new Slot();
	public static final Slot twentyTwoWayRow7Col2=new Slot();
	public static final Slot twentyTwoWayRow7Col3=new Slot();
	public static final Slot undenaryColumn1=new Slot();
}
