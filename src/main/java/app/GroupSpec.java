/*
 * Pairs a RuleSegment array with a ColumnSpec array, both kept as given.
 */
package app;

public final class GroupSpec
{
	public final RuleSegment[] segments;
	public final ColumnSpec[] columns;

	public GroupSpec(RuleSegment[] segments, ColumnSpec[] columns)
	{
		this.segments=segments;
		this.columns=columns;
	}
}
