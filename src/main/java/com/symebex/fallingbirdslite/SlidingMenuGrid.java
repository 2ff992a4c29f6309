package com.symebex.fallingbirdslite;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.types.CGPoint;
import org.project.Common.Macros;

/**
 * Menu items in pages of cols by rows, each page one screen further on; it slides to the page shown.
 */
public class SlidingMenuGrid extends CCLayer {
	int nPage, nPageCount;
	boolean bVerticalPaging;

	public void menuWithArray(ArrayList<CCMenuItemSprite> items, int cols, int rows, CGPoint position, CGPoint padding, boolean verticalPaging)
	{
		bVerticalPaging = verticalPaging;
		int nPerPage = cols * rows;
		// Rounds up. 10 items in 3x2 pages make 2 pages. No items make 0 pages.
		nPageCount = (items.size() + nPerPage - 1) / nPerPage;

		CCMenu menu = CCMenu.menu(items.toArray(new CCMenuItem[0]));
		menu.setPosition(0, 0);
		addChild(menu);

		for (int i = 0; i < items.size(); i++) {
			// For i 7 in 3x2 pages: page 1, column 1, row 0.
			int page = i / nPerPage, col = i % nPerPage % cols, row = i % nPerPage / cols;
			CCMenuItemSprite item = items.get(i);
			// The first item of a page sits at position, the next column padding.x to the right,
			// the next row padding.y lower.
			Macros.POSITION_NODE(item, position.x + col * padding.x, position.y - row * padding.y);
			CGPoint pt = item.getPosition();
			if (verticalPaging)
				item.setPosition(pt.x, pt.y - page * Macros.m_szWindow.height);
			else
				item.setPosition(pt.x + page * Macros.m_szWindow.width, pt.y);
		}
	}

	/**
	 * true shows the next page and false the previous one, no further than the first and the last.
	 */
	public void gotoThisPage(boolean bNext)
	{
		nPage = bNext ? Math.min(nPage + 1, nPageCount - 1) : Math.max(nPage - 1, 0);
		CGPoint to = bVerticalPaging ? CGPoint.make(0, nPage * Macros.m_szWindow.height) : CGPoint.make(-nPage * Macros.m_szWindow.width, 0);
		// Stopping first lets a quick second tap slide from wherever the layer is.
		stopAllActions();
		runAction(CCMoveTo.action(0.3f, to));
	}
}
