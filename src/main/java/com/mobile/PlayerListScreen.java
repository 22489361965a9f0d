/*
 * Implicit list of player names, used to choose the player an owned order is for. The pick is kept
 * in a static field that PlayerSelectScreen also writes, so both screens report one shared
 * selected player.
 */
package com.mobile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Messages;

public final class PlayerListScreen extends com.mobile.ui.ListScreen {
    
    private static String selectedPlayer = "";

    public PlayerListScreen() {
        super(Messages.get("PlayerList"), List.IMPLICIT);

        setSelectCommand(Commands.select());
        addCommand(Commands.back());
    }

    public final String pickPlayer() {

        final int n = getSelectedIndex();
        // With nothing selected it returns "" and leaves the stored player unchanged.
        if (n == -1) return "";

        selectedPlayer = getString(n);
        return selectedPlayer;
    }

    public final void setPlayers(final String[] pNames) {

        deleteAll();
        for (int i = 0; i < pNames.length; i++) {
            final String pName = pNames[i];
            // String.valueOf turns a null entry into "null", shown as "NULL". Names are
            // upper-cased, so picks return upper-case text.
            append(String.valueOf(pName).toUpperCase(), null);
        }
    }

    public static void setSelectedPlayer(final String player){
    	selectedPlayer = player;
    }
    public static String getSelectedPlayer() {
    	return selectedPlayer;
    }
    
    protected final void handleCommand(final Command command, final Displayable displayable) {

        super.handleCommand(command, displayable);

        if (command == Commands.back()) {
            goBack();
        }
    }

}
