/*
 * Everything starts here when the device launches the application. Before any screen exists,
 * startApp hands itself to Commands so that later calls for the display and settings work. It then
 * builds a tree of menu nodes and wraps the root in a MenuScreen. The menu is set as the screen
 * that LoginForm returns to, so it appears only after a successful login.
 */
package com.mobile;

import javax.microedition.midlet.MIDlet;

import unnamed.DeliveryType;
import unnamed.LoginForm;
import unnamed.MenuScreen;
import unnamed.Messages;

/**
 * The start: builds the menu and shows the login form, with the menu as the screen after it.
 */
public final class AgentMidlet extends MIDlet {

    MenuScreen mainMenu;

    protected void startApp() {
        // A resumed application calls startApp again, and this check keeps the menu and login from
        // being built twice.
        if (mainMenu != null) {
            return;
        }
        // This must run first, because Commands.getDisplay and getAppProperty use the stored
        // MIDlet, and the login form needs both.
        Commands.setMidlet(this);

        // name, code, url, label, group, buyable, repeatable, rebuyable, deletable, type,
        // sendable, hidden, confirmed, owned
        final MenuItem buy = new MenuItem("1) " + Messages.get("4dBuy"), "4d", "/r", "D1\n1234#1#1",
                false, true, true, true, true, DeliveryType.SMS, true, false, true, false);
        // The spr item is given buy through addChild, while buy stays a root entry of its own as
        // well.
        final MenuItem spr = new MenuItem("2) " + Messages.get("4dSpr"), "4dspr", "/r", "D1\n1234#1#1",
                false, false, true, false, true, DeliveryType.SMS, false, false, false, false);
        spr.addChild(buy);
        final MenuItem playerBuy = new MenuItem("3) " + Messages.get("playerBuy"), "pb", "/r", "D1\n1234#1#1\n+0123456789",
                true, true, false, true, true, DeliveryType.SERVER, true, false, false, true);

        // The switcher groups three items under one root entry; each add appends a child in the
        // order shown.
        final ScreenSwitcher others = new ScreenSwitcher("4) " + Messages.get("others"));
        others.add(new MenuItem(Messages.get("dr"), "dr", "/r", "D1\n1234#1#1",
                false, true, true, false, true, DeliveryType.SERVER, false, false, false, true));
        others.add(new MenuItem(Messages.get("rt"), "rt", "/r", "D1\n1234#1#1",
                false, false, true, false, false, DeliveryType.SMS, false, false, false, false));
        others.add(new MenuItem(Messages.get("report"), "rp", "", "D1\nALL",
                false, false, false, false, true, DeliveryType.SMS, false, true, false, false));

        // The root must be a MenuNode because MenuScreen takes it, and its children become the
        // menu's entries in the order they were added.
        final ScreenSwitcher root = new ScreenSwitcher(Messages.get("mainMenu"));
        root.add(buy);
        root.add(spr);
        root.add(playerBuy);
        root.add(others);
        mainMenu = new MenuScreen(root);

        // The login form records mainMenu as its next screen, and its goBack after an accepted
        // login shows that menu.
        new LoginForm().show(mainMenu);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }
}
