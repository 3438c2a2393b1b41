/*
 * Maps int keys to objects in chained buckets whose count stays a power of two, so a key's bucket
 * is its low bits. put replaces a value in place or prepends a new entry, doubling the table once
 * the count passes the threshold. remove unlinks the entry from its chain.
 */
package app.util;

public class IntKeyMap
{
	private int size;
	private int threshold;	
	private final float loadFactor;	
	private IntKeyEntry buckets[];

	public IntKeyMap()
	{
		this.loadFactor=0.75f;
		this.threshold=(int)(16 * this.loadFactor);
		this.buckets=new IntKeyEntry[16];
	}
	
	private static int indexFor(int h, int length)
	{
		// The mask equals key mod length only for power-of-two lengths; with 16 buckets key 37
		// lands in 5, and -1 lands in 15 because the mask drops the sign bits.
		return h & length-1;
	}

	public final Object get(int key)
	{	
		final int index=indexFor(key,this.buckets.length);
		IntKeyEntry entry = this.buckets[index];
		do
		{
			// A null result means either the key is missing or it maps to null.
			if (entry==null)			
				return(null);
			if (key==entry.key)
				return(entry.value);											
			entry=entry.next;
		}
		while(true);
	}

	public final Object put(int key, Object value)
	{
		final int index=indexFor(key,this.buckets.length);
		IntKeyEntry entry;
		for(entry=this.buckets[index];entry!=null;entry=entry.next)
		{
			if (key==entry.key)
			{
				Object obj=entry.value;
				entry.value=value;
				return(obj);
			}
		}
		addEntry(key,value,index);
		return(null);		
	}

	private void resize(int newCapacity)
	{
		// At 2^30 buckets the table stops growing, and the threshold becomes Integer.MAX_VALUE so
		// addEntry never asks again.
		if (this.buckets.length==0x40000000)
		{
			this.threshold=Integer.MAX_VALUE;
			return;
		}
		IntKeyEntry[] newBuckets=new IntKeyEntry[newCapacity];
		transfer(newBuckets);
		this.buckets=newBuckets;
		this.threshold=(int)(newCapacity*this.loadFactor);
	}

	private void transfer(IntKeyEntry[] newBuckets)
	{
		final IntKeyEntry[] oldBuckets=this.buckets;
		final int newCapacity=newBuckets.length;		
		for(int i=0;i<oldBuckets.length;i++)
		{
			IntKeyEntry entry=oldBuckets[i];
			if (entry!=null)
			{
				oldBuckets[i]=null;
				do
				{
					final IntKeyEntry next=entry.next;
					final int index=indexFor(entry.key,newCapacity);
					// Each entry is pushed to the front of its new chain, so chain order can
					// reverse; old slots are cleared as they are emptied.
					entry.next=newBuckets[index];
					newBuckets[index]=entry;
					entry=next;
				}
				while(entry!=null);
			}
		}
	}

	public final Object remove(int key)
	{		
		IntKeyEntry entry=removeEntry(key);
		return(entry==null ? null : entry.value);
	}

	private IntKeyEntry removeEntry(int key)
	{
		int index = indexFor(key,this.buckets.length);		
		IntKeyEntry previous=this.buckets[index];
		for(IntKeyEntry entry=previous;entry!=null;entry=entry.next)
		{
			IntKeyEntry next = entry.next;
			if (key==entry.key)
			{
				this.size--;
				// previous starts as the chain head, so a match at the head rewires the bucket
				// slot instead of a predecessor's next.
				if (previous==entry)
					this.buckets[index]=next;
				else				
					previous.next=next;				
				return(entry);
			}
			previous=entry;
		}
		return(null);
	}

	private void addEntry(int key, Object value, int index)
	{								
		IntKeyEntry entry=this.buckets[index];
		this.buckets[index]=new IntKeyEntry(key, value, entry);		
		// size is compared before it is incremented: with 16 buckets the threshold is 12, so the
		// 13th entry doubles the table to 32.
		if (this.size++ >= this.threshold)
			resize(this.buckets.length << 1);
		
	}
}
