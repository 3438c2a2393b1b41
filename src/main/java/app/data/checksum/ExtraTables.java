package app.data.checksum;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class ExtraTables
{
	public static final Slot slot1=new Slot();
	public static final Slot slot2=new Slot();
	public static final Slot slot3=new Slot();
}
