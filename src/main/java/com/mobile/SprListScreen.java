/*
 * Implicit list offering three fixed Spr choices. The chosen index is kept in a static field that
 * starts at 0 and is read through getSprIndex, so a pick survives new instances and applies until
 * replaced.
 */
package com.mobile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Messages;

public final class SprListScreen extends com.mobile.ui.ListScreen {
    private static int selectedIndex = 0;
    /**
     * The messages are looked up once, when the class is initialised.
     */
    private static String[] sprNames = {Messages.get("AllData"),Messages.get("SPROnly"),Messages.get("Basic")};

    public SprListScreen() {
        super(Messages.get("SprList"), List.IMPLICIT);

        setSelectCommand(Commands.select());
        addCommand(Commands.back());
    }

    public final String pickSpr() {

        final int n = getSelectedIndex();
        // With nothing selected it returns "" and keeps the previous index.
        if (n == -1) return "";

        String selectedSpr = getString(n);
        // The index is what is kept, not the name; it follows the order of sprNames because the
        // list is rebuilt from that array.
        selectedIndex = n;
        System.out.println("select spr: "+n);
        return selectedSpr;
    }

    public final void loadSprNames() {

        deleteAll();
        for (int i = 0; i < sprNames.length; i++) {
            final String sprName = sprNames[i];
            append(String.valueOf(sprName).toUpperCase(), null);
            System.out.println("get spr"+sprName);
        }
    }
    
    public static int getSprIndex(){
    	return selectedIndex;
    }

    protected final void handleCommand(final Command command, final Displayable displayable) {

        super.handleCommand(command, displayable);

        if (command == Commands.back()) {
            goBack();
        }
    }

}
