/*
 * Holds Slot references as public static final fields. Each field is bound to its own new Slot
 * when the class is first initialized, so callers can tell the fields apart by reference and share
 * one instance per field across the program.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class QuaternaryQuinarySlots
{
	/**
	 * Reading any one of these fields initializes the class, which creates every Slot below in
	 * declaration order.
	 */
	public static final Slot pairedERow0Col0=new Slot();
	public static final Slot pairedERow0Col1=new Slot();
	public static final Slot pairedERow1Col0=new Slot();
	public static final Slot quaternaryColumn0=new Slot();
	public static final Slot quinaryColumn1=new Slot();
	public static final Slot quinaryColumn2=new Slot();
	public static final Slot tenWayRow4Col1=new Slot();
	public static final Slot tenWayRow5Col0=new Slot();
	public static final Slot tenWayRow5Col1=new Slot();
	public static final Slot tenWayRow6Col0=new Slot();
	public static final Slot tenWayRow6Col1=new Slot();
	public static final Slot tenWayRow7Col0=new Slot();
	public static final Slot tenWayRow7Col1=new Slot();
	public static final Slot tenWayRow7Col2=new Slot();
	public static final Slot tenWayRow7Col3=new Slot();
	public static final Slot twelveWayRow1Col2=new Slot();
	public static final Slot twelveWayRow2Col1=new Slot();
	public static final Slot twelveWayRow3Col0=new Slot();
	public static final Slot twelveWayRow3Col1=new Slot();
	public static final Slot twelveWayRow4Col0=new Slot();
}
