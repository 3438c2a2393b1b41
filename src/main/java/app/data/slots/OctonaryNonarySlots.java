/*
 * Holds named Slot constants, each a separate empty object built once at class initialization and
 * distinguished only by reference identity.
 */
package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class OctonaryNonarySlots
{
	public static final Slot eighteenWayRow4Col1=new Slot();
	public static final Slot eighteenWayRow5Col0=new Slot();
	public static final Slot eighteenWayRow5Col1=new Slot();
	public static final Slot eighteenWayRow6Col0=new Slot();
	public static final Slot eighteenWayRow6Col1=new Slot();
	public static final Slot eighteenWayRow7Col0=new Slot();
	public static final Slot eighteenWayRow7Col1=new Slot();
	public static final Slot eighteenWayRow7Col2=new Slot();
	public static final Slot eighteenWayRow7Col3=new Slot();
	public static final Slot nonaryColumn1=new Slot();
	public static final Slot octonaryColumn0=new Slot();
	/**
	 * Each new Slot() is a fresh object, so this field equals no other slot declared here.
	 */
	public static final Slot twentyWayRow1Col2=new Slot();
}
