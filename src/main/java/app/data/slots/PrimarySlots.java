package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class PrimarySlots
{
	public static final Slot fourWayRow3Col1=new Slot();
	public static final Slot fourWayRow4Col0=new Slot();
	public static final Slot fourWayRow4Col1=new Slot();
	public static final Slot fourWayRow5Col0=new Slot();
	public static final Slot fourWayRow5Col1=new Slot();
	public static final Slot fourWayRow6Col0=new Slot();
	public static final Slot fourWayRow6Col1=new Slot();
	public static final Slot fourWayRow6Col2=new Slot();
	public static final Slot primaryColumn0=new Slot();
}
