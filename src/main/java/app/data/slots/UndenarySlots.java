package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class UndenarySlots
{
	public static final Slot twentyFourWayRow4Col1=new Slot();
	public static final Slot twentyFourWayRow5Col0=new Slot();
	public static final Slot twentyFourWayRow5Col1=new Slot();
	public static final Slot twentyFourWayRow6Col0=new Slot();
	public static final Slot twentyFourWayRow6Col1=new Slot();
}
