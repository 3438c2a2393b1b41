package app.data.values;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class DimenRes
{
	public static final Slot bottomRow1=new Slot();
	public static final Slot fourthColumn1=new Slot();
}
