// Stand-in for the cocos2d engine: a menu item that calls its target's public method, named by
// its selector, with itself as the one argument.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	protected Object target;
	protected String selector;
	protected boolean enabled = true;
	protected boolean pressed;

	protected CCMenuItem(Object target, String selector) {
		placedByCentre = true;
		this.target = target;
		this.selector = selector;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getIsEnabled() {
		return enabled;
	}

	public void selected() {
		pressed = true;
	}

	public void unselected() {
		pressed = false;
	}

	public void activate() {
		if (enabled)
			CCDirector.invoke(target, selector, Object.class, this);
	}
}
