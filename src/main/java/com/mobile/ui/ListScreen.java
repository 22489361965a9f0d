package com.mobile.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Navigator;

/**
 * A list that listens to itself until another listener is set, and goes back to the screen it
 * was shown over.
 */
public class ListScreen extends List implements CommandListener, NavigableScreen {

    private Displayable nextScreen;

    public ListScreen(final String title, final int listType) {
        super(title, listType);
        setCommandListener(this);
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
