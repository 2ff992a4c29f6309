/*
 * Level-select screen. It creates one button per level up to Common.MAX_LEVEL, enables only those
 * up to MainInfo.nOpenLastLevel, and lays them out in a SlidingMenuGrid whose pages are turned by
 * the previous and next buttons. Pressing an enabled level button starts GameLayer in mode 0 at
 * that level, and the back button fades to ModeLayer.
 */
package com.symebex.fallingbirdslite;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import static org.project.Common.Macros.*;

public class SlideLayer extends CCLayer
{
	/**
	 * Kept as a field so that previousLevel and nextLevel can page it after construction.
	 */
	SlidingMenuGrid menuGrid;
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		scene.addChild(new SlideLayer());
		
		return scene;
	}
	
	SlideLayer()
	{
		CCSprite background = CCSprite.sprite("level_bg.png");
		LOCATE_NODE_CENTER(this, background);
		
		ArrayList<CCMenuItemSprite> allItems = new ArrayList<CCMenuItemSprite>();
		
		String			normalImage = "level_btn00.png";
		String			selectedImage = "level_btn01.png";
		String			disableImage = "level_btn02.png";
		
		// The cast applies to the scale before the multiplication, so a scale of 1.5 gives 1 *
		// SMALL_FONT. Once the truncated scale reaches 2, with a positive SMALL_FONT, the size
		// becomes 10 times the real scale; for example, a scale of 2.4 gives 24.
		int				nFontSize = (int)m_szScale.width * Common.SMALL_FONT;
		if(nFontSize > Common.SMALL_FONT)
			nFontSize = (int)(10.0f * m_szScale.width);
		
		CCSprite		normalSprite;
		CCSprite		selectedSprite;
		CCSprite		disabledSprite;
		CCMenuItemSprite item;
		
		String			szNo;
		// Called before the loop, which compares each index against MainInfo.nOpenLastLevel.
		MainInfo.getOpenLevel();
		
		// i is the 1-based number printed on the button, and j is the 0-based index used for
		// enabling and tagging.
		for(int i=1, j=0; i<=Common.MAX_LEVEL; i++, j++)
		{
			normalSprite = CCSprite.sprite(normalImage);
			selectedSprite = CCSprite.sprite(selectedImage);
			disabledSprite = CCSprite.sprite(disableImage);
						
			item = CCMenuItemSprite.item(normalSprite, selectedSprite, disabledSprite, this, "LaunchLevel");
			SCALE_NODE(item);
			
			szNo = String.format("%d", i);
			
			CCLabel _lblLevel;
	
			_lblLevel = CCLabel.makeLabel(szNo, "grobold.ttf", nFontSize);
			_lblLevel.setColor(ccColor3B.ccc3(255, 255, 0));
			
			// This position is in the item's own coordinates and places the number on the button
			// face.
			_lblLevel.setPosition(30.0f, 23.0f);
			item.addChild(_lblLevel);
			
			// For example, nOpenLastLevel = 2 enables the buttons labelled 1 to 3 and disables the
			// rest.
			if(MainInfo.nOpenLastLevel >= j)
				item.setIsEnabled(true);
			else
				item.setIsEnabled(false);
			
			// The tag is zero-based and matches j; LaunchLevel starts the level one above it.
			item.setTag(j);
			
			allItems.add(item);
		}
		
		menuGrid = new SlidingMenuGrid();
		menuGrid.setPosition(0.0f, 0.0f);
		menuGrid.menuWithArray(allItems, 3, 4, CGPoint.make(70.0f, 400.0f), CGPoint.make(120.0f, 70.0f), false);
		
		addChild(menuGrid);
		
		CCMenuItemSprite backM0 = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"), CCSprite.sprite("back_press.png"), this, "goBackMode");
		SCALE_NODE(backM0);
		CCMenu backMenu = CCMenu.menu(backM0);
		addChild(backMenu);
		POSITION_NODE(backMenu, 80.0f, 40.0f);
		
		CCMenuItemSprite item1 = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"), CCSprite.sprite("back_press.png"), this, "previousLevel");
		item1.setScale(0.75f * m_szScale.width);
		
		CCMenuItemSprite item2 = CCMenuItemSprite.item(CCSprite.sprite("next_btn00.png"), CCSprite.sprite("next_btn01.png"), this, "nextLevel");
		item2.setScale(0.75f * m_szScale.width);
		
		CCMenu menu = CCMenu.menu(item1, item2);
		menu.alignItemsHorizontally(m_szWindow.getWidth() - 90.0f * m_szScale.width);
		POSITION_NODE(menu, 160.0f, 220.0f);
		
		addChild(menu);
	}
		
	/**
	 * Pages the grid backward; nextLevel pages it forward.
	 */
	public void previousLevel(Object sender)
	{
		menuGrid.gotoThisPage(false);
	}
	
	public void nextLevel(Object sender)
	{
		menuGrid.gotoThisPage(true);
	}
	
	public void goBackMode(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ModeLayer.scene()));
	}
	
	public void LaunchLevel(Object sender)
	{
		CCMenuItemSprite item = (CCMenuItemSprite) sender;
		
		// Mode 0 is the level mode that this selector starts; levels count from 1, so the button
		// labelled 1, tagged 0, starts level 1.
		MainInfo.nGameMode = 0;
		MainInfo.nLevel = item.getTag() + 1;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, GameLayer.scene()));
	}
}
