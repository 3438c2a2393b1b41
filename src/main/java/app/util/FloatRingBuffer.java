/*
 * A fixed-size circular buffer of floats where push overwrites the oldest sample and get indexes
 * from the write position. allocate must run before push or get.
 */
package app.util;

public final class FloatRingBuffer
{	
	private float[] samples=null;
	private int head=0;
	
	public final void allocate(int capacity)
	{
		this.samples=new float[capacity];
		this.head=0;
	}
	
	public final void push(float sample)
	{		
		this.samples[this.head]=sample;
		if (++this.head>=this.samples.length)
			this.head=0;
	}
	
	public final float get(int index)
	{		
		// The index is an offset from head: once the buffer is full, 0 is the oldest sample and -1
		// the newest.
		index=(index+this.head);
		if (index>=this.samples.length)
			return(this.samples[index-this.samples.length]);
		if (index<0)
			return(this.samples[index+this.samples.length]);
		return(this.samples[index]);
	}
	
	public final void clear()
	{
		if (this.samples==null)
			return;		
		for(int i=this.samples.length;i>0;)
			this.samples[--i]=0;
	}
}
