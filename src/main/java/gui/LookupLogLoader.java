/*
 * Parses a UTF-8 text log into a LookupLog. After blank and # lines the first line must read
 * Lookup Log, then key=value header lines follow up to a Data key, then tab-separated match rows.
 * Returns null for a wrong first line, a Version other than 1, or a file with no Data key.
 */
package gui;

import app.audio.MatchResult;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

final class LookupLogLoader {

	@SuppressWarnings("resource")
	static final LookupLog readLookupLog(final File file) throws IOException {
		LookupLog item = null;
		FileInputStream inStream = null;
		BufferedReader in = null;
		try {
			inStream = new FileInputStream(file);
			in = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));

			final HashMap<String, String> props = new HashMap<>();

			String str;
			readFile: while ((str = in.readLine()) != null) {
				if (!str.startsWith("#") && !str.isEmpty()) {

					if (str.compareTo("Lookup Log") != 0)
						return null;

					while ((str = in.readLine()) != null) {
						if (str.startsWith("#"))
							continue;

						final int pos = str.indexOf('=');
						// Lines with nothing before the equals sign, or no equals sign, are
						// skipped.
						if (pos <= 0)
							continue;

						final String key = str.substring(0, pos).trim();
						final String val = str.substring(pos + 1).trim();

						if (key.compareTo("Data") == 0) {
							if (!"1".equals(props.get("Version")))
								return null;
							final String title = props.get("File") == null ? "" : props.get("File");
							final String lookupSettings = props.get("Lookup") == null ? "" : props.get("Lookup");
							// A missing or non-numeric LengthMS throws NumberFormatException,
							// which is rethrown below as IOException.
							final int lengthMs = Integer.parseInt(props.get("LengthMS"));
							item = new LookupLog(title, lengthMs, lookupSettings);
							final ArrayList<MatchResult> items = item.matches;

							while ((str = in.readLine()) != null) {
								if (str.isEmpty() || str.startsWith("#"))
									continue;

								final String[] parts = str.split("\t");

								// The first row without exactly six fields ends reading, keeping
								// the rows already added.
								if (parts.length != 6)
									break readFile;

								// An empty third field makes the second, third and fourth values
								// null.
								items.add(new MatchResult(Integer.parseInt(parts[0]), parts[2].isEmpty() ? null : parts[1],
										parts[2].isEmpty() ? null : parts[2], parts[2].isEmpty() ? null : parts[3],
										Integer.parseInt(parts[4]), Integer.parseInt(parts[5])));
							}

							break readFile;
						} else {
							props.put(key, val);
						}
					}
					break;
				}
			}
		} catch (final IOException e1) {
			throw e1;
		} catch (final NumberFormatException e2) {
			// Number and index errors reach callers as IOException carrying the original cause.
			throw new IOException(e2);
		} catch (final IndexOutOfBoundsException e3) {
			throw new IOException(e3);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
				}
			}
		}
		return item;
	}
}
