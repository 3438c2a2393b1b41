/*
 * Holds two fixed RuleSegment arrays with two entries each. The descriptor table classes in this
 * package pass one of them as the first argument of every GroupSpec they build.
 */
package app.tables;

import app.RuleSegment;

public final class DescriptorIndex {
    /**
     * The two segments differ only in their third and fourth arrays, which are {0} in the first
     * and {1} in the second. Java zero-fills new int[2], so that argument is two zeros in both.
     * DescriptorTablesB.entriesA is the only shown user.
     */
    protected static final RuleSegment[] indexA = {
            new RuleSegment(
                    1,
                    new int[2],
                    new int[]{ 0 },
                    new int[]{ 0 },
                    1,
                    new int[]{ 0 },
                    new int[]{ 1 }
            ),
                new RuleSegment(
                    1,
                    new int[2],
                    new int[]{ 1 },
                    new int[]{ 1 },
                    1,
                    new int[]{ 0 },
                    new int[]{ 1 }),
    };

    /**
     * Laid out like indexA except for a zero-filled six-element array, a fifth argument of 0 and
     * {0} in the last array. It is public, unlike indexA, and both DescriptorTablesA.methodTable
     * and DescriptorTablesB.entriesB share it.
     */
    public static final RuleSegment[] indexB = {
            new RuleSegment(
                    1,
                    new int[6],
                    new int[]{ 0 },
                    new int[]{ 0 },
                    0,
                    new int[]{ 0 },
                    new int[]{ 0 }),
            new RuleSegment(
                    1,
                    new int[6],
                    new int[]{ 1 },
                    new int[]{ 1 },
                    0,
                    new int[]{ 0 },
                    new int[]{ 0 }),
    };
}
