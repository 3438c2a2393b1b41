/*
 * Immutable record of two ints and five int arrays. The constructor keeps the caller's arrays
 * rather than copies, so their elements stay shared.
 */
package app;

public final class RuleSegment
{
	public final int value0;
	public final int[] array0;
	public final int[] array1;
	public final int[] array2;
	public final int value1;
	public final int[] array3;
	public final int[] array4;

	public RuleSegment(int value0, int[] array0, int[] array1, int[] array2, int value1, int[] array3, int[] array4)
	{
		this.value0=value0;
		this.array0=array0;
		this.array1=array1;
		this.array2=array2;
		this.value1=value1;
		this.array3=array3;
		this.array4=array4;
	}
}
