/*
 * A growable array of floats with synchronized add, bounds-checked get, size and clear. Clear only
 * resets the count, so the backing array keeps its capacity.
 */
package app.util;

public class FloatList
{
    private float data[];
    private int size;
    private final int growBy;
    
    public FloatList()
    {
        this(16,0);
    }
    
    public FloatList(int capacity, int growBy)
    {
        if(capacity < 0)
            throw new IllegalArgumentException((new StringBuilder("capacity < 0: ")).append(capacity).toString());
        // A capacity of 0 or 1 still gets one slot, so doubling in add never starts from an empty
        // array.
        data = new float[capacity <= 1 ? 1 : capacity];
        size = 0;
        this.growBy = growBy;
    }
    
    public synchronized void add(float element)
    {
        if(size == data.length)
        {
            // A growBy of zero or less doubles the array, so 16 slots become 32; a positive growBy
            // adds that many slots.
            int addCapacity = growBy <= 0 ? data.length << 1 : growBy;    
            float expanded[] = new float[data.length + addCapacity];
            System.arraycopy(data, 0, expanded, 0, size);
            data = expanded;
        }
        data[size++] = element;
    }
    
    public synchronized float get(int index)
    {
        // Slots between size and capacity, such as those left by clear, are rejected even though
        // the array holds them.
        if(index<size)
            return(data[index]);
        throw new ArrayIndexOutOfBoundsException(index);
    }
    
    public synchronized int size()
    {
        return(size);
    }
    
    
    public synchronized void clear()
    {
        size = 0;
    }    
}
