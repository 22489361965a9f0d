package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

/**
 * A named menu entry; a node with sub-nodes is a folder.
 */
public abstract class MenuNode {

	private final String name;

	private final Vector nodes = new Vector();

	public MenuNode(final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void add(final MenuNode node) {
		nodes.addElement(node);
	}

	public final Vector getNodes() {
		return nodes;
	}

	public abstract void show(Displayable displayable);
}
