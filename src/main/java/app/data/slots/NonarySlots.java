package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class NonarySlots
{
	public static final Slot twentyWayRow2Col1=new Slot();
	public static final Slot twentyWayRow3Col0=new Slot();
	public static final Slot twentyWayRow3Col1=new Slot();
	public static final Slot twentyWayRow4Col0=new Slot();
	public static final Slot twentyWayRow4Col1=new Slot();
}
