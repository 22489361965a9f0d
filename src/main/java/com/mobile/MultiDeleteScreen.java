/*
 * Shows a ticket's order IDs as a list; a caller reads the chosen ID after selection, and Back
 * returns to the screen this was shown over.
 */
package com.mobile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Messages;

/**
 * Lists the order ids of a ticket so that the user picks the one to delete.
 */
public final class MultiDeleteScreen extends com.mobile.ui.ListScreen {

    private int[] ids = new int[0];

    public MultiDeleteScreen() {
        super(Messages.get("deleteOrder"), List.IMPLICIT);

        setSelectCommand(Commands.select());
        addCommand(Commands.back());
    }

    public final void setIds(final int[] ids) {
        // The array stays parallel to the list entries, so a selected index maps straight to its
        // ID.
        this.ids = ids;
        deleteAll();
        for (int i = 0; i < ids.length; i++) {
            append("ID:" + ids[i], null);
        }
    }

    public final int getSelectedId() {
        // With no entries the index is -1, and the array lookup throws.
        return ids[getSelectedIndex()];
    }

    protected final void handleCommand(final Command command, final Displayable displayable) {

        // The base handler runs first; Select is left to whoever listens for it.
        super.handleCommand(command, displayable);

        if (command == Commands.back()) {
            goBack();
        }
    }

}
