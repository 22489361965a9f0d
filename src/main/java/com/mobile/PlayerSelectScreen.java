/*
 * The same player list as PlayerListScreen, used ahead of the Spr list. Its pick is stored through
 * PlayerListScreen.setSelectedPlayer, so both screens report the same player.
 */
package com.mobile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Messages;

public final class PlayerSelectScreen extends com.mobile.ui.ListScreen {

    public PlayerSelectScreen() {
        super(Messages.get("PlayerList"), List.IMPLICIT);

        setSelectCommand(Commands.select());
        addCommand(Commands.back());
    }

    public final String pickPlayer() {

        final int n = getSelectedIndex();
        // With nothing selected it returns "" and leaves the shared player unchanged.
        if (n == -1) return "";

        String selectedPlayer = getString(n);
        PlayerListScreen.setSelectedPlayer(selectedPlayer);
        return selectedPlayer;
    }

    public final void setPlayers(final String[] pNames) {

        deleteAll();
        for (int i = 0; i < pNames.length; i++) {
            final String pName = pNames[i];
            append(String.valueOf(pName).toUpperCase(), null);
        }
    }

    protected final void handleCommand(final Command command, final Displayable displayable) {

        super.handleCommand(command, displayable);

        // Back leaves the list only after the base class has seen the command.
        if (command == Commands.back()) {
            goBack();
        }
    }

}
