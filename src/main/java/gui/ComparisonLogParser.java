package gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import app.audio.Segment;

/**
 * Comparison log import helper
 */
final class ComparisonLogParser
{
    /**
     * Parses a comparison log file; returns null if it is not a supported log
     */
    static final ComparisonLog parse(final File file) throws IOException
    {
        BufferedReader reader = null;
        try {
            // The log is always decoded as UTF-8.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            // Header values by key; a repeated key keeps its last value.
            final HashMap params = new HashMap();
            String line;

            // Parse header (skip comments / empty lines / break on first valid line)
            while (((line = reader.readLine()) != null) && (
                line.startsWith("#") ||
                line.isEmpty()
            )) {}

            // End of file reached
            if (line == null) {
                // An empty or comment-only file returns null instead of throwing.
                return null;
            }
            // Valid log?
            if (line.compareTo("Comparison Log") != 0) {
                // The first line that is neither blank nor a comment must be exactly "Comparison
                // Log".
                return null;
            }

            // Loop and parse until next section
            while ((line = reader.readLine()) != null) {
                // Skip comment line
                if (line.startsWith("#")) {
                    continue;
                }
                // Skip lines without a key
                int marker = line.indexOf('=');
                // Skips lines with no '=' and lines that begin with '='.
                if (marker <= 0) {
                    continue;
                }
                // Parse key
                final String key = line.substring(0, marker).trim();
                // Parse value
                ++marker;
                // This should indicate the next section which follows the parameters
                // Check if we finished
                if (key.compareTo("Data") == 0) {
                    // Parameters completed. Bail out if version unknown/not supported
                    if (!"1".equals(params.get("Version"))) {
                        // The Data line ends the header and its value is ignored; only Version 1
                        // is accepted.
                        return null;
                    }

                    // A missing or malformed integer value throws NumberFormatException, which is
                    // rethrown as IOException.
                    final int sampleRateHz = Integer.parseInt((String)params.get("SampleRateHz"));
                    final int centerMs = Integer.parseInt((String)params.get("CenterMS"));
                    final int deltaMs = Integer.parseInt((String)params.get("DeltaMS"));
                    final int patternMs = Integer.parseInt((String)params.get("PatternMS"));
                    final float threshold = Float.parseFloat((String)params.get("Threshold"));
                    String refFile = "";
                    // RefFile is optional.
                    if (params.get("RefFile") != null) {
                        refFile = (String)params.get("RefFile");
                    }
                    final int lengthMs = Integer.parseInt((String)params.get("LengthMS"));
                    final int fileCount = Integer.parseInt((String)params.get("FileCount"));

                    final ComparisonLog log = new ComparisonLog(refFile, lengthMs, sampleRateHz, centerMs, deltaMs, patternMs, threshold, fileCount);

                    // OK. Next parse the file(s)
                    ComparisonEntry current = null;

                    // Loop and parse file entries
                    while ((line = reader.readLine()) != null) {
                        // Skip comment line
                        if (line.startsWith("#")) {
                            continue;
                        }
                        // Skip lines without a key
                        marker = line.indexOf('=');
                        if (marker <= 0) {
                            continue;
                        }
                        // Parse key
                        final String entryKey = line.substring(0, marker).trim();
                        // In the data section only FileName lines start an entry; other keyed
                        // lines are skipped.
                        if ("FileName".equals(entryKey)) {
                            // Parse value
                            final String fileName = line.substring(++marker).trim();
                            // Avoid broken logs
                            if (fileName == null) {
                                return log;
                            }
                            // New file
                            current = new ComparisonEntry(fileName);
                            // Parse the detailed segment entries
                            while (((line = reader.readLine()) != null) && !line.isEmpty()) {
                                // Segment lines follow the FileName line until a blank line or end
                                // of file, each with exactly three tab-separated fields.
                                final String[] toks = line.split("\t");
                                if (toks.length != 3) {
                                    // A malformed line ends parsing, returning the entries so far
                                    // without the current one.
                                    return log;
                                }
                                // Unknown kind names keep -1.
                                byte kind = -1;
                                if (toks[0].compareTo("NEQUAL") == 0) {
                                    kind = 0;
                                } else
                                if (toks[0].compareTo("EQUAL") == 0) {
                                    kind = 1;
                                } else
                                if (toks[0].compareTo("SHIFT") == 0) {
                                    kind = 2;
                                }
                                // Create model and add to file
                                current.segments.add(new Segment(kind, Integer.parseInt(toks[1]), Integer.parseInt(toks[2])));
                            }
                            // An entry is added only after its segment block ends.
                            log.files.add(current);
                        }
                    }
                    return log;
                }
                // marker was already moved past '=', so the value excludes it.
                params.put(key, line.substring(marker).trim());
            }
            // A file with no Data line returns null.
            return null;
        } catch (final IOException x) {
            throw x;
        } catch (final NumberFormatException x) {
            // Number and index errors become IOException, so callers handle a single exception
            // type.
            throw new IOException(x);
        } catch (final IndexOutOfBoundsException x) {
            throw new IOException(x);
        } finally {
            if (reader != null) {
                // Close errors are ignored so they don't replace the result or the original
                // exception.
                try {reader.close();} catch (final IOException x) {}
            }
        }
    }

}
