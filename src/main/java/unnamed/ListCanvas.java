package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.mobile.ui.NavigableScreen;

/**
 * A scrolling list drawn on a canvas; up and down move the selection. It listens to itself until
 * another listener is set, and goes back to the screen it was shown over.
 */
abstract class ListCanvas extends Canvas implements CommandListener, NavigableScreen {

	/** Whether items wrap to the list's width, or keep to one line. */
	protected boolean multiLineItems;

	protected int scrollOffset;

	protected int selectedIndex;

	private final Vector items = new Vector();

	private Displayable nextScreen;

	ListCanvas() {
		setCommandListener(this);
	}

	protected final void setItems(final String[] texts) {
		items.removeAllElements();
		// The default display font is read from its record store once for all items.
		final Font font = DisplayFontInfo.getDefaultFont();
		for (int i = 0; i < texts.length; i++) {
			items.addElement(new ListItem(texts[i], font, multiLineItems ? getListWidth() : Integer.MAX_VALUE));
		}
		selectedIndex = 0;
		scrollOffset = 0;
		repaint();
	}

	protected final int getListLeft() {
		return 0;
	}

	protected final int getListTop() {
		return 0;
	}

	protected final int getListWidth() {
		return getWidth();
	}

	protected final int getListHeight() {
		return getHeight();
	}

	protected final int getItemCount() {
		return items.size();
	}

	protected final ListItem getItem(final int index) {
		return (ListItem) items.elementAt(index);
	}

	protected final boolean isPointVisible(final int x, final int y) {
		return x >= getListLeft() && x < getListLeft() + getListWidth() && y >= getListTop() && y < getListTop() + getListHeight();
	}

	protected void paintBackground(final Graphics graphics) {
		graphics.setColor(0xFFFFFF);
		graphics.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void paintForeground(final Graphics graphics) {
	}

	protected abstract void paintItems(Graphics graphics);

	protected final void paint(final Graphics graphics) {
		paintItems(graphics);
	}

	/** Up and down move the selection, scrolling it into view. */
	protected final void keyPressed(final int keyCode) {
		final int action = getGameAction(keyCode);
		if (action == UP && selectedIndex > 0) {
			selectedIndex--;
		} else if (action == DOWN && selectedIndex < getItemCount() - 1) {
			selectedIndex++;
		} else {
			return;
		}
		int top = 0;
		for (int i = 0; i < selectedIndex; i++) {
			top += getItem(i).getHeight();
		}
		final int height = getItem(selectedIndex).getHeight();
		if (top < scrollOffset) {
			scrollOffset = top;
		} else if (top + height > scrollOffset + getListHeight()) {
			scrollOffset = top + height - getListHeight();
		}
		repaint();
	}

	public void commandAction(final Command command, final Displayable displayable) {
		handleCommand(command, displayable);
	}

	protected void handleCommand(final Command command, final Displayable displayable) {
	}

	public final void show(final Displayable next) {
		nextScreen = next;
		Navigator.getInstance().show(this);
	}

	public final void setParent(final Displayable parent) {
		nextScreen = parent;
	}

	public final void goBack() {
		Navigator.getInstance().show(nextScreen);
	}
}
