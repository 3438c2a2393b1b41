package app.data.slots;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class SeptenarySlots
{
	public static final Slot sixteenWayRow2Col1=new Slot();
	public static final Slot sixteenWayRow3Col0=new Slot();
	public static final Slot sixteenWayRow3Col1=new Slot();
	public static final Slot sixteenWayRow4Col0=new Slot();
	public static final Slot sixteenWayRow4Col1=new Slot();
}
