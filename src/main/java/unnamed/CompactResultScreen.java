/*
 * Shows one text as the whole content of a single shared form, with Back returning to the screen
 * it was last shown over.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import com.mobile.Commands;
import com.mobile.ui.BaseForm;

/**
 * Shows a response as plain text, for hidden items.
 */
public final class CompactResultScreen extends BaseForm implements ResultView {

	private static CompactResultScreen instance;

	public static CompactResultScreen getInstance() {
		// The form is created lazily on first request and then reused by every caller.
		if (instance == null) {
			instance = new CompactResultScreen();
		}
		return instance;
	}

	private CompactResultScreen() {
		super("");
		addCommand(Commands.back());
	}

	public final void setContent(final String text) {
		// Old content is cleared first, so each call replaces the text instead of adding to it.
		deleteAll();
		append(text);
	}

	protected final void handleCommand(final Command command, final Displayable displayable) {
		if (command == Commands.back()) {
			goBack();
		}
	}
}
