/*
 * Keeps one shared list screen that shows a response one item per line through setContent. Back
 * returns to the previous screen, and other commands are ignored.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import com.mobile.Commands;

/**
 * Shows each line of a response as an item of the list.
 */
public final class ResultScreen extends ItemListCanvas implements ResultView {

	private static ResultScreen instance;

	public static ResultScreen getInstance() {
		if (instance == null) {
			instance = new ResultScreen();
		}
		return instance;
	}

	private ResultScreen() {
		addCommand(Commands.back());
	}

	public final void setContent(final String text) {
		setItems(Commands.splitLines(text));
	}

	protected final void handleCommand(final Command command, final Displayable displayable) {
		if (command == Commands.back()) {
			goBack();
		}
	}
}
