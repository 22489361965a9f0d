package unnamed;

import java.util.Vector;

import com.mobile.Commands;

/**
 * Reads the parts of the service's answers.
 */
public final class ResponseParser {

	private ResponseParser() {
	}

	/** The login's player list, names split at ','. */
	public static String[] parsePlayers(final String details) {
		return details.length() == 0 ? new String[0] : Commands.split(details, ',');
	}

	/** Every ID:n of the text. */
	public static int[] parseIds(final String text) {
		final Vector ids = new Vector();
		int index = 0;
		while ((index = text.indexOf("ID:", index)) != -1) {
			index += 3;
			final int id = parseNumber(text, index);
			if (id != -1) {
				ids.addElement(new Integer(id));
			}
		}
		final int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((Integer) ids.elementAt(i)).intValue();
		}
		return result;
	}

	/** The first ID:n, or 0. */
	public static int parseId(final String text) {
		final int[] ids = parseIds(text);
		return ids.length == 0 ? 0 : ids[0];
	}

	/** The ticket number of Size:n, or 0. */
	public static int parseSize(final String text) {
		final int index = text.indexOf("Size:");
		final int size = index == -1 ? -1 : parseNumber(text, index + 5);
		return size == -1 ? 0 : size;
	}

	/** The rest of the line after Q:, or null. */
	public static String parseQuery(final String text) {
		final int index = text.indexOf("Q:");
		if (index == -1) {
			return null;
		}
		final int end = text.indexOf('\n', index);
		return text.substring(index + 2, end == -1 ? text.length() : end).trim();
	}

	/** Whether a line says More. */
	public static boolean hasMoreResults(final String text) {
		final String[] lines = Commands.splitLines(text);
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().equals("More")) {
				return true;
			}
		}
		return false;
	}

	/** The digits from start on, or -1 when there are none. */
	private static int parseNumber(final String text, final int start) {
		int end = start;
		while (end < text.length() && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return end == start ? -1 : Integer.parseInt(text.substring(start, end));
	}
}
