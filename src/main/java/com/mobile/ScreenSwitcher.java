/*
 * Menu node that, when shown, asks the Navigator singleton to display the given screen.
 */
package com.mobile;

import javax.microedition.lcdui.Displayable;

import unnamed.MenuNode;
import unnamed.Navigator;

final class ScreenSwitcher extends MenuNode {

    public ScreenSwitcher(final String name) {
        super(name);
    }

    public final void show(final Displayable displayable) {
        Navigator.getInstance().show(displayable);
    }

}
