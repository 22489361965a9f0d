/*
 * Loads the key=value lines of /messages.txt once, on the first lookup, and serves texts by key. A
 * key that is missing returns the key itself.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import com.mobile.Commands;

/**
 * The texts of /messages.txt, one key=value a line.
 */
public final class Messages {

	private static Hashtable texts;

	public static String get(final String key) {
		// The table is loaded lazily, so a failed load leaves an empty table and every lookup
		// returns its key.
		if (texts == null) {
			texts = load();
		}
		final String text = (String) texts.get(key);
		return text == null ? key : text;
	}

	/** The text with {0} replaced by the argument. */
	public static String format(final String key, final String arg) {
		final String text = get(key);
		final int index = text.indexOf("{0}");
		// Only the first {0} is replaced: "Total {0}" with "5" gives "Total 5".
		return index == -1 ? text : text.substring(0, index) + arg + text.substring(index + 3);
	}

	private static Hashtable load() {
		final Hashtable table = new Hashtable();
		final InputStream in = Messages.class.getResourceAsStream("/messages.txt");
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				bytes.write(b);
			}
			final String[] lines = Commands.splitLines(new String(bytes.toByteArray(), "UTF-8"));
			for (int i = 0; i < lines.length; i++) {
				final int eq = lines[i].indexOf('=');
				// Lines starting with '#', lines without '=' and lines with an empty key before
				// '=' are skipped; a later duplicate key overwrites the earlier one.
				if (eq > 0 && !lines[i].startsWith("#")) {
					// Trimming both sides also drops a trailing carriage return left by lines that
					// end in CRLF.
					table.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
				}
			}
		} catch (IOException e) {
			System.out.println("messages: " + e);
		} finally {
			Commands.closeQuietly(in);
		}
		return table;
	}
}
