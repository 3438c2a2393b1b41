package app.util;

/**
 * Hash map from int keys to objects, with separate chaining. Bucket count is always a power of
 * two.
 */
public class IntKeyMap
{
	private int size;
	private int threshold;	
	private final float loadFactor;	
	private IntKeyEntry buckets[];

	public IntKeyMap()
	{
		this.loadFactor=0.75f;
		// With 16 buckets at 0.75 load, this gives 12.
		this.threshold=(int)(16 * this.loadFactor);
		this.buckets=new IntKeyEntry[16];
	}
	
	/**
	 * The mask is only valid because length is a power of two. It also drops the sign bit, so
	 * negative keys still land in range. Example: key 37 with 16 buckets gives bucket 5.
	 */
	private static int indexFor(int h, int length)
	{
		return h & length-1;
	}

	public final Object get(int key)
	{	
		final int index=indexFor(key,this.buckets.length);
		IntKeyEntry intKeyEntry = this.buckets[index];
		do
		{
			if (intKeyEntry==null)			
				return(null);
			if (key==intKeyEntry.key)
				return(intKeyEntry.value);											
			intKeyEntry=intKeyEntry.next;
		}
		while(true);
	}

	public final Object put(int key, Object value)
	{
		final int index=indexFor(key,this.buckets.length);
		IntKeyEntry intKeyEntry;
		for(intKeyEntry=this.buckets[index];intKeyEntry!=null;intKeyEntry=intKeyEntry.next)
		{
			if (key==intKeyEntry.key)
			{
				Object obj=intKeyEntry.value;
				intKeyEntry.value=value;
				return(obj);
			}
		}
		addEntry(key,value,index);
		return(null);		
	}

	private void resize(int newCapacity)
	{
		// At 2^30 buckets the table stops growing. The threshold is raised to Integer.MAX_VALUE so
		// that no further resize is tried.
		if (this.buckets.length==0x40000000)
		{
			this.threshold=0x7fffffff;
			return;
		}
		IntKeyEntry[] newBuckets=new IntKeyEntry[newCapacity];
		transfer(newBuckets);
		this.buckets=newBuckets;
		this.threshold=(int)(newCapacity*this.loadFactor);
	}

	/**
	 * Relinks the existing entries without copying them. Each chain comes out in reverse order,
	 * which does not matter for lookup.
	 */
	private void transfer(IntKeyEntry[] newBuckets)
	{
		final IntKeyEntry[] oldBuckets=this.buckets;
		final int newCapacity=newBuckets.length;		
		for(int i=0;i<oldBuckets.length;i++)
		{
			IntKeyEntry intKeyEntry=oldBuckets[i];
			if (intKeyEntry!=null)
			{
				oldBuckets[i]=null;
				do
				{
					final IntKeyEntry next=intKeyEntry.next;
					final int index=indexFor(intKeyEntry.key,newCapacity);
					intKeyEntry.next=newBuckets[index];
					newBuckets[index]=intKeyEntry;
					intKeyEntry=next;
				}
				while(intKeyEntry!=null);
			}
		}
	}

	/**
	 * Returns null both when the key is absent and when the stored value was null.
	 */
	public final Object remove(int key)
	{		
		IntKeyEntry intKeyEntry=removeEntry(key);
		return(intKeyEntry==null ? null : intKeyEntry.value);
	}

	private IntKeyEntry removeEntry(int key)
	{
		int index = indexFor(key,this.buckets.length);		
		IntKeyEntry previous=this.buckets[index];
		for(IntKeyEntry intKeyEntry=previous;intKeyEntry!=null;intKeyEntry=intKeyEntry.next)
		{
			IntKeyEntry next = intKeyEntry.next;
			if (key==intKeyEntry.key)
			{
				this.size--;
				if (previous==intKeyEntry)
					this.buckets[index]=next;
				else				
					previous.next=next;				
				return(intKeyEntry);
			}
			previous=intKeyEntry;
		}
		return(null);
	}

	private void addEntry(int key, Object value, int index)
	{								
		IntKeyEntry intKeyEntry=this.buckets[index];
		this.buckets[index]=new IntKeyEntry(key, value, intKeyEntry);		
		// The comparison uses size before the increment. With 12 as the threshold, the 13th entry
		// doubles 16 buckets to 32.
		if (this.size++ >= this.threshold)
			resize(this.buckets.length << 1);
		
	}
}
