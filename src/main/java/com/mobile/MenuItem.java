/*
 * Menu entry holding one item's order settings: code, label, url, delivery type, and flags that
 * decide which result commands and checks apply. Showing an item hands it to a single
 * MainController shared by every MenuItem, so the chosen player, screens and pending request state
 * carry over from item to item. Children form a tree searched by code.
 */
package com.mobile;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import unnamed.DeliveryType;
import unnamed.MenuNode;

final class MenuItem extends MenuNode {

/**
 * Static, so every item drives the same controller and shares its state.
 */
private static final MainController controller = new MainController();

	private String code;
	private String label;
	private String url;
	
	private boolean group;
	private boolean buyable;
	private boolean deletable;
	private boolean repeatable;
	private boolean rebuyable;
	private boolean sendable;
	private boolean hidden;
	private boolean owned;
	
	private DeliveryType type;

	private final Vector children;
	
	private boolean confirmed;

	/**
	 * Argument order matters: allowRepeat and allowRebuy come before deletable and set repeatable
	 * and rebuyable.
	 */
	public MenuItem(final String name, final String code, final String url, final String label,
            final boolean group, final boolean buyable, final boolean allowRepeat, final boolean allowRebuy, final boolean deletable,
            final DeliveryType type, final boolean sendable, final boolean hidden, final boolean confirmed, final boolean owned) {
		super(name);
		this.code = code;
		this.url = url;
		this.label = label;
		this.group = group;
	    this.buyable = buyable;
	    this.repeatable = allowRepeat;
	    this.rebuyable = allowRebuy;
	    this.deletable = deletable;
	    this.type = type;
	    this.sendable = sendable;
	    this.hidden = hidden;
	    children = new Vector();
	    this.confirmed = confirmed;
	    this.owned  = owned;
	}

	public final void show(final Displayable currentScreen) {
		controller.show(currentScreen, this);
	}
	
	public final DeliveryType getType(){
		return type;
	}
	
	public final boolean isBuyable(){
		return buyable;
	}
	
	public final boolean isDeletable(){
		return deletable;
	}
	
	public final boolean isRepeatable(){
		return repeatable;
	}
	
	public final boolean isRebuyable(){
		return rebuyable;
	}
	
	public final boolean isSendable() {
		return sendable;
	}
	
	public final boolean isHidden() {
		return hidden;
	}
	
	public final String getUrl() {
		return url;
	}
	
	public final String getCode() {
		return code;
	}
	
	public final String getLabel(){
		return label;
	}
	
	public final boolean isGroup(){
		return group;
	}
	
	/**
	 * Returns the first child whose code is exactly equal, or this item itself when none matches,
	 * so callers never get null.
	 */
	public final MenuItem findChild(final String searchedCode) {
		for (int i = 0; i < children.size(); i++) {
			final MenuItem child = (MenuItem) children.elementAt(i);
			if (child.code.equals(searchedCode)) {
				return child;
			}
		}
		return this;
	}
	public final void addChild(final MenuItem item) {
		children.addElement(item);
	}
	
	public final boolean isConfirmed() {
		return confirmed;
	}
	
	public final boolean isOwned() {
		return owned;
	}
}
