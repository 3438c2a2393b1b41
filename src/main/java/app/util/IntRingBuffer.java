package app.util;

/**
 * Int twin of FloatRingBuffer: allocate first, same head-relative indexing, with -1 as the newest
 * value.
 */
public final class IntRingBuffer
{	
	private int[] values=null;
	private int head=0;
	
	public final void allocate(int capacity)
	{
		this.values=new int[capacity];		
		this.head=0;
	}
	
	public final void push(int value)
	{				
		this.values[this.head]=value;
		if (++this.head>=this.values.length)
			this.head=0;
	}
	
	public final int get(int index)
	{		
		index=(index+this.head);
		if (index>=this.values.length)
			index=index-this.values.length;
		else if (index<0)
			index=index+this.values.length;
		return(this.values[index]);
	}
}
