package gui;

import java.util.ArrayList;

/**
 * Represents a single comparison log entry (file).
 */
final class ComparisonEntry
{
    final String fileName;
    /**
     * Segment objects in the order they appear in the log.
     */
    final ArrayList segments = new ArrayList();

    /**
     * Default constructor
     * @param fileName
     *   the target file name
     */
    ComparisonEntry(final String fileName)
    {
        this.fileName = fileName;
    }

}
