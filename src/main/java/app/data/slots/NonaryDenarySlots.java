package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class NonaryDenarySlots
{
	/**
	 * Declares named Slot constants, each its own stateless instance created once when the class
	 * initializes. Their names serve only to pick a reference; Slot keeps Object's equality, so
	 * one constant matches only itself.
	 */
	public static final Slot denaryColumn1=new Slot();
	public static final Slot nonaryColumn0=new Slot();
	public static final Slot twentyTwoWayRow1Col2=new Slot();
	public static final Slot twentyTwoWayRow2Col1=new Slot();
	public static final Slot twentyTwoWayRow3Col0=new Slot();
	public static final Slot twentyTwoWayRow3Col1=new Slot();
	public static final Slot twentyTwoWayRow4Col0=new Slot();
	public static final Slot twentyWayRow5Col0=new Slot();
	public static final Slot twentyWayRow5Col1=new Slot();
	public static final Slot twentyWayRow6Col0=new Slot();
	public static final Slot twentyWayRow6Col1=new Slot();
	public static final Slot twentyWayRow7Col0=new Slot();
	public static final Slot twentyWayRow7Col1=new Slot();
	public static final Slot twentyWayRow7Col2=new Slot();
	/**
	 * Being final and static, this field always holds the instance made at initialization.
	 */
	public static final Slot twentyWayRow7Col3=new Slot();
}
