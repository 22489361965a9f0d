/*
 * Wraps a list entry's text into lines that fit a width in a font, and reports the pixel height
 * the entry needs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import com.mobile.Commands;

/**
 * A list entry: its text wrapped, at spaces, to a width in a font.
 */
final class ListItem {

	private static final int PADDING = 2;

	private final Font font;

	private final Vector lines = new Vector();

	ListItem(final String text, final Font font, final int width) {
		this.font = font;
		final String[] words = Commands.split(text, ' ');
		// The first word always starts a line, even when it alone is wider than the space
		// available.
		String line = words[0];
		for (int i = 1; i < words.length; i++) {
			final String longer = line + " " + words[i];
			// A word moves to a new line when adding it would exceed the width minus two paddings;
			// with Integer.MAX_VALUE the text stays on one line.
			if (font.stringWidth(longer) > width - 2 * PADDING) {
				lines.addElement(line);
				line = words[i];
			} else {
				line = longer;
			}
		}
		lines.addElement(line);
	}

	final Font getFont() {
		return font;
	}

	final Vector getLines() {
		return lines;
	}

	final int getPadding() {
		return PADDING;
	}

	final int getHeight() {
		// Two lines in a font 10 pixels high give 2 * 2 + 2 * 10 = 24 pixels.
		return 2 * PADDING + lines.size() * font.getHeight();
	}
}
