/*
 * Shows a node's children as a menu and reacts to Select, Back, Password and Exit. A leaf is shown
 * over this menu. A folder gets a new sub-menu whose parent is this one. Only sub-menus carry
 * Back, so the root menu cannot go back.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.mobile.Commands;
import com.mobile.ui.ListScreen;

/**
 * Lists a node's sub-nodes. A folder opens as a sub-menu that goes back here; any other node is
 * shown over this menu.
 */
public final class MenuScreen extends ListScreen {

	static final Command PASSWORD = new Command(Messages.get("password"), Command.SCREEN, 2);

	private static final Command EXIT = new Command(Messages.get("exit"), Command.EXIT, 3);

	private final MenuNode node;

	public MenuScreen(final MenuNode node) {
		super(node.getName(), List.IMPLICIT);
		this.node = node;
		// Entries are appended in the node's order, so a selected index maps directly to its
		// child.
		for (int i = 0; i < node.getNodes().size(); i++) {
			append(((MenuNode) node.getNodes().elementAt(i)).getName(), null);
		}
		setSelectCommand(Commands.select());
		addCommand(PASSWORD);
		addCommand(EXIT);
	}

	protected final void handleCommand(final Command command, final Displayable displayable) {
		if (command == Commands.select()) {
			final MenuNode selected = (MenuNode) node.getNodes().elementAt(getSelectedIndex());
			if (selected.getNodes().isEmpty()) {
				selected.show(this);
			} else {
				// A new sub-menu is built on each selection, so its entries reflect the folder's
				// current children.
				final MenuScreen subMenu = new MenuScreen(selected);
				subMenu.addCommand(Commands.back());
				subMenu.setParent(this);
				// The folder node decides how to display the sub-menu it is given.
				selected.show(subMenu);
			}
		} else if (command == Commands.back()) {
			goBack();
		} else if (command == PASSWORD) {
			PasswordForm.getInstance().show(this);
		} else if (command == EXIT) {
			Commands.exit();
		}
	}
}
