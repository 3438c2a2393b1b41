package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class DenarySlots
{
	public static final Slot twentyTwoWayRow4Col1=new Slot();
	public static final Slot twentyTwoWayRow5Col0=new Slot();
	public static final Slot twentyTwoWayRow5Col1=new Slot();
	public static final Slot twentyTwoWayRow6Col0=new Slot();
	public static final Slot twentyTwoWayRow6Col1=new Slot();
	public static final Slot twentyTwoWayRow7Col0=new Slot();
}
