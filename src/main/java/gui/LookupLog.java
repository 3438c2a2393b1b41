/*
 * Holds one lookup log's title, length in milliseconds and settings text, with an untyped list of
 * matches filled after construction.
 */
package gui;

import java.util.ArrayList;

final class LookupLog {
    final String  title;
    final int     durationMs;
    final String  lookupSettings;

    final ArrayList matches = new ArrayList();

    LookupLog( final String title, final int durationMs, final String lookupSettings ) {
        this.title = title;
        this.durationMs = durationMs;
        this.lookupSettings = lookupSettings;
    }
}
