package com.mobile.ui;

import javax.microedition.lcdui.Displayable;

/**
 * A screen that remembers the screen it goes back to.
 */
public interface NavigableScreen {

    void show(Displayable parent);

    void setParent(Displayable parent);
}
