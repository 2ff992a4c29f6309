/*
 * Mode-selection screen. Arcade leads to SlideLayer, endless starts a GameLayer in mode 1, and
 * back returns to TitleLayer, each through a 0.75-second fade that replaces the running scene.
 */
package com.symebex.fallingbirdslite;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.project.Common.Macros;

public class ModeLayer extends CCLayer{
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		ModeLayer layer = new ModeLayer();
		scene.addChild(layer);			
		return scene;
	}
	ModeLayer() {
		CCSprite bg = CCSprite.sprite("mode_bg.png");
		Macros.LOCATE_NODE_CENTER(this, bg);
		CCMenuItemSprite arcadeM0 = CCMenuItemSprite.item(CCSprite.sprite("arcade_btn00.png"), CCSprite.sprite("arcade_btn01.png"), this, "arcadegame");
		Macros.SCALE_NODE(arcadeM0);
		// The three-sprite form adds the image shown while the item is disabled.
		CCMenuItemSprite endlessM0 = CCMenuItemSprite.item(CCSprite.sprite("endless_btn.png"), CCSprite.sprite("endless_btn01.png"), CCSprite.sprite("endless_btn_disable.png"),  this, "endlessgame");
		Macros.SCALE_NODE(endlessM0);
		
		// Endless is greyed out only when isFreeVersion is true, and MainInfo returns false.
		if(MainInfo.isFreeVersion())
			endlessM0.setIsEnabled(false);
		else
			endlessM0.setIsEnabled(true);
		
		CCMenu menu = CCMenu.menu(arcadeM0, endlessM0);
		menu.alignItemsVertically(7);
		Macros.POSITION_NODE(menu, 160, 230);
		this.addChild(menu);
		
		CCMenuItemSprite backM0 = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"),
														CCSprite.sprite("back_press.png"),
														this, "goBackTitle");
		Macros.SCALE_NODE(backM0);
		Macros.POSITION_NODE(backM0, 70, 140);
		
		// A separate menu placed at the origin keeps the back button at its own screen
		// coordinates, apart from the vertical alignment of the menu above.
		CCMenu backMenu = CCMenu.menu(backM0);
		backMenu.setPosition(0, 0);
		this.addChild(backMenu);
	}
	
	public void goBackTitle(Object sender) {
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, TitleLayer.scene()));
	}
	
	public void arcadegame(Object sender)
	{
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, SlideLayer.scene()));
	}
	
	public void endlessgame(Object sender)
	{
		// Mode 1 makes MainInfo read one mode-wide high score instead of per-level ones. Level and
		// total bird count are reset before GameLayer.scene builds the game.
		MainInfo.nGameMode = 1;
		MainInfo.nLevel = 1;
		MainInfo.nTotalBirdCnt = 0;
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, GameLayer.scene()));
	}
}
