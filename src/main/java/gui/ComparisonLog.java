package gui;

import java.util.ArrayList;

/**
 * A parsed comparison log.
 */
final class ComparisonLog
{
    /**
     * Empty string when the log has no RefFile entry.
     */
    final String refFile;
    final int lengthMs;
    final int sampleRateHz;
    final int centerMs;
    final int deltaMs;
    final int patternMs;
    final float threshold;
    /**
     * Taken from the header; it is not checked against the number of parsed entries.
     */
    final int fileCount;
    /**
     * Filled by ComparisonLogParser after construction.
     */
    final ArrayList files = new ArrayList();

    /**
     * Default constructor
     * @param refFile
     *   the reference file name
     * @param lengthMs
     *   the reference file length in milliseconds
     * @param sampleRateHz
     *   the reference file sampling rate in Hz
     * @param centerMs
     *   the reference file center in milliseconds
     * @param deltaMs
     *   the delta in milliseconds
     * @param patternMs
     *   the pattern length in milliseconds
     * @param threshold
     *   the Threshold difference
     * @param fileCount
     *   the number of files in this log
     */
    ComparisonLog(
        final String refFile,
        final int lengthMs,
        final int sampleRateHz,
        final int centerMs,
        final int deltaMs,
        final int patternMs,
        final float threshold,
        final int fileCount
    )
    {
        this.refFile = refFile;
        this.lengthMs = lengthMs;
        this.sampleRateHz = sampleRateHz;
        this.centerMs = centerMs;
        this.deltaMs = deltaMs;
        this.patternMs = patternMs;
        this.threshold = threshold;
        this.fileCount = fileCount;
    }

}
