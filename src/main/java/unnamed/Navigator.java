/*
 * Keeps one shared instance whose show call makes the given screen current on the display returned
 * by Commands.getDisplay.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import com.mobile.Commands;

/**
 * Makes screens current.
 */
public final class Navigator {

	private static final Navigator instance = new Navigator();

	public static Navigator getInstance() {
		return instance;
	}

	public final void show(final Displayable displayable) {
		Commands.getDisplay().setCurrent(displayable);
	}
}
