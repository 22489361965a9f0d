/*
 * This form base class routes its own commands to handleCommand, which subclasses override. It
 * remembers one screen, given by show or setParent, which goBack displays. Calling
 * setCommandListener with another listener bypasses handleCommand unless that listener forwards to
 * commandAction.
 */
package com.mobile.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.Navigator;

/**
 * A form that listens to itself until another listener is set, and goes back to the screen it
 * was shown over.
 */
public class BaseForm extends Form implements CommandListener, NavigableScreen {

    private Displayable nextScreen;

    public BaseForm(final String title) {
        super(title);
        // The form listens to itself, so subclasses only override handleCommand.
        setCommandListener(this);
    }

    public void commandAction(final Command command, final Displayable displayable) {
        handleCommand(command, displayable);
    }

    protected void handleCommand(final Command command, final Displayable displayable) {
    }

    public void show(final Displayable next) {
        // The return screen is stored before the form is displayed, so goBack always goes to the
        // screen given on the latest show.
        nextScreen = next;
        Navigator.getInstance().show(this);
    }

    public final void setParent(final Displayable parent) {
        nextScreen = parent;
    }

    public final void goBack() {
        Navigator.getInstance().show(nextScreen);
    }

    public final Displayable getNextScreen() {
        return nextScreen;
    }
}
