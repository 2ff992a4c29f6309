/*
 * Pause pop-up drawn over a GameLayer: a board with resume, new game and return buttons, each
 * forwarding to the delegate.
 */
package com.symebex.fallingbirdslite;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.project.Common.Macros;

public class MenuLayer extends CCLayer {
	/**
	 * Must be assigned by whoever adds the layer before any button is tapped, since every handler
	 * dereferences it.
	 */
	public GameLayer delegate;
	MenuLayer() {
		CCSprite _pop = CCSprite.sprite("paused_board.png");
		Macros.LOCATE_NODE(this, _pop, 160, 240);
		
		// The last argument names the handler invoked on tap, so it must match a public method
		// here that takes one Object.
		CCMenuItemSprite resumeM0 = CCMenuItemSprite.item(CCSprite.sprite("resume_btn00.png"), CCSprite.sprite("resume_btn01.png"), this, "resumegame");
		Macros.SCALE_NODE(resumeM0);
		CCMenuItemSprite retryM0 = CCMenuItemSprite.item(CCSprite.sprite("new_game_btn00.png"), CCSprite.sprite("new_game_btn01.png"), this, "retrygame");
		Macros.SCALE_NODE(retryM0);
		CCMenuItemSprite returnM0 = CCMenuItemSprite.item(CCSprite.sprite("return_btn00.png"), CCSprite.sprite("return_btn01.png"), this, "help");
		Macros.SCALE_NODE(returnM0);
		CCMenu menu = CCMenu.menu(resumeM0, retryM0, returnM0);
		menu.alignItemsVertically(5);
		Macros.POSITION_NODE(menu, 160, 220);
		this.addChild(menu);
	}
	
	public void resumegame(Object sender) {
		delegate.resume();
		this.removeFromParentAndCleanup(true);
	}
	
	public void retrygame(Object sender) {
		delegate.retry();
		this.removeFromParentAndCleanup(true);
	}
	
	/**
	 * Asks the game to save but, unlike the other two handlers, leaves the pop-up on screen.
	 */
	public void help(Object sender) {
		delegate.saveGame();
	}
}
