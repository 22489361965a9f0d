package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class ItemListCanvas extends ListCanvas {

	/**
	 * Initializes a new instance of the {@link ItemListCanvas} class.
	 */
	public ItemListCanvas() {
		this.multiLineItems = true;
	}

	/**
	 * Renders the items of the list.
	 * 
	 * @param graphics
	 *            The graphics context.
	 */
	protected final void paintItems(final Graphics graphics) {

		// Render the background.
		this.paintBackground(graphics);

		int width = this.getListWidth();
		final int height = this.getListHeight();

		// Fill background area with white.
		graphics.setColor(0xFFFFFF);
		graphics.fillRect(this.getListLeft(), this.getListTop(), width, height);

		// Paint the items.
		final int left = this.getListLeft();
		int top = this.getListTop() - this.scrollOffset;
		ListItem item;
		Font font;
		int messageHeight, lineHeight, padding;
		for (int i = 0; i < this.getItemCount(); ++i) {

			// Get the item.
			item = this.getItem(i);

			// Get the info about the item.
			font = item.getFont();
			messageHeight = item.getHeight();
			lineHeight = font.getHeight();
			padding = item.getPadding();
			final int bottom = top + messageHeight;

			// See if the item is visible.
			if (this.isPointVisible(left, top) || this.isPointVisible(left, bottom)) {

				// Draw the background of the focused item.
				if (i == this.selectedIndex) {
					graphics.setColor(0x3F3FFF);
					graphics.fillRoundRect(left, top, width, messageHeight, 10, 10);
					graphics.setColor(0x0000FF);
					graphics.drawRoundRect(left + 1, top + 1, width - 2, messageHeight - 2, 10, 10);
					graphics.setColor(0xFFFFFF);
				} else {
					graphics.setColor(0x000000);
				}

				// Draw the message.
				graphics.setFont(font);
				int messageTop = top + padding;
				String line;
				final Vector lines = item.getLines();
				for (int j = 0; j < lines.size(); ++j) {
					line = (String) lines.elementAt(j);
					graphics.drawString(line, left + padding, messageTop, Graphics.TOP | Graphics.LEFT);
					messageTop += lineHeight;
				}

				// Adjust the top position for the next item.
				top = messageTop + padding;
			} else {
				top = bottom;
			}
		}

		// Render the foreground.
		this.paintForeground(graphics);
	}
}
