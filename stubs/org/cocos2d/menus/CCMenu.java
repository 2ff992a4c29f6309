// Stand-in for the cocos2d engine: a menu of items, placed at the screen's centre. The director
// hands it the taps on its visible, enabled items.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		CGSize s = CCDirector.sharedDirector().winSize();
		menu.setPosition(s.width / 2, s.height / 2);
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** Top to bottom, centred on the menu, spaced by the items' scaled heights and the padding. */
	public void alignItemsVertically(float padding) {
		float height = -padding;
		for (CCNode item : children)
			height += item.getBoundingBox().size.height + padding;
		float y = height / 2;
		for (CCNode item : children) {
			float h = item.getBoundingBox().size.height;
			item.setPosition(0, y - h / 2);
			y -= h + padding;
		}
	}

	/** Left to right, centred on the menu, spaced by the items' scaled widths and the padding. */
	public void alignItemsHorizontally(float padding) {
		float width = -padding;
		for (CCNode item : children)
			width += item.getBoundingBox().size.width + padding;
		float x = -width / 2;
		for (CCNode item : children) {
			float w = item.getBoundingBox().size.width;
			item.setPosition(x + w / 2, 0);
			x += w + padding;
		}
	}
}
