/*
 * Immutable holder of six ints, one of them rows, and four int arrays. The arrays are stored as
 * passed, so the final fields fix only the references; whoever else holds an array can still
 * change its elements.
 */
package app;

public final class Descriptor
{
	public final int value0;
	public final int value1;
	public final int value2;
	public final int rows;
	public final int value3;
	public final int value4;
	public final int[] array0;
	public final int[] array1;
	public final int[] array2;
	public final int[] array3;

	public Descriptor(int value0, int value1, int value2, int rows, int value3, int value4, int[] array0, int[] array1, int[] array2, int[] array3)
	{
		this.value0=value0;
		this.value1=value1;
		this.value2=value2;
		this.rows=rows;
		this.value3=value3;
		this.value4=value4;
		this.array0=array0;
		this.array1=array1;
		this.array2=array2;
		this.array3=array3;
	}
}
