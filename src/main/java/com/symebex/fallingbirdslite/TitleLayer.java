package com.symebex.fallingbirdslite;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

/**
 * The title screen: play, continue, scores, info and the sound toggle.
 */
public class TitleLayer extends CCLayer {
	CCMenuItemSprite soundOnM0, soundOffM0;

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		TitleLayer layer = new TitleLayer();
		scene.addChild(layer);
		return scene;
	}

	TitleLayer() {
		// The stored last open level, so that a level won in a continued game is compared with it.
		MainInfo.getOpenLevel();
		// The Scores page is left, so a game started or continued from here shows its own score.
		MainInfo.bIsHiscoreLayer = false;

		CCSprite bg = CCSprite.sprite("title_bg.png");
		Macros.LOCATE_NODE_CENTER(this, bg);
		CCMenuItemSprite playM0 = CCMenuItemSprite.item(CCSprite.sprite("play_btn00.png"), CCSprite.sprite("play_btn01.png"), this, "playgame");
		Macros.SCALE_NODE(playM0);
		CCMenuItemSprite continueM0 = CCMenuItemSprite.item(CCSprite.sprite("continue_btn00.png"), CCSprite.sprite("continue_btn01.png"), CCSprite.sprite("continue_btn_disable.png"), this, "continuegame");
		Macros.SCALE_NODE(continueM0);
		// Continue shows its disabled image until a game has been saved.
		continueM0.setIsEnabled(GameSetting.getBooleanValue("saved", false));
		CCMenuItemSprite scoresM0 = CCMenuItemSprite.item(CCSprite.sprite("scores_btn00.png"), CCSprite.sprite("scores_btn01.png"), this, "highscores");
		Macros.SCALE_NODE(scoresM0);
		CCMenuItemSprite infoM0 = CCMenuItemSprite.item(CCSprite.sprite("info_btn00.png"), CCSprite.sprite("info_btn01.png"), this, "info");
		Macros.SCALE_NODE(infoM0);

		CCMenu menu = CCMenu.menu(playM0, continueM0, scoresM0, infoM0);
		// 7 points between the buttons.
		menu.alignItemsVertically(7);
		// Centred across the 320-wide design.
		Macros.POSITION_NODE(menu, 160, 220);
		this.addChild(menu);

		// One of the two sound buttons shows at a time, the one that tells whether sound is on.
		soundOnM0 = CCMenuItemSprite.item(CCSprite.sprite("sound_on00.png"), CCSprite.sprite("sound_on01.png"), this, "sound");
		Macros.SCALE_NODE(soundOnM0);
		Macros.POSITION_NODE(soundOnM0, 270, 40);
		soundOffM0 = CCMenuItemSprite.item(CCSprite.sprite("sound_off00.png"), CCSprite.sprite("sound_off01.png"), this, "sound");
		Macros.SCALE_NODE(soundOffM0);
		Macros.POSITION_NODE(soundOffM0, 270, 40);
		showSound();

		CCMenu sndMenu = CCMenu.menu(soundOnM0, soundOffM0);
		// At the origin, so each sound button's own position is its place on the screen.
		sndMenu.setPosition(0, 0);
		this.addChild(sndMenu);
	}

	void showSound() {
		soundOnM0.setVisible(MainInfo.bSoundOn);
		soundOffM0.setVisible(!MainInfo.bSoundOn);
	}

	/**
	 * A new game: a finished level's Next leaves bIsLoad set, and GameLayer would load the saved game.
	 */
	public void playgame(Object sender)
	{
		MainInfo.bIsLoad = false;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ModeLayer.scene()));
	}

	public void continuegame(Object sender)
	{
		MainInfo.bIsLoad = true;
		// A continued game is loaded as saved, not as the step to a next level.
		MainInfo.bIsNextLevel = false;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, GameLayer.scene()));
	}

	public void highscores(Object sender)
	{
		// ScoreLayer is told it was opened from the title, and shows mode 0.
		MainInfo.bIsFromTitle = true;
		MainInfo.bIsHiscoreLayer = true;
		MainInfo.nGameMode = 0;
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ScoreLayer.scene()));
	}

	public void info(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, RatenBuyLayer.scene()));
	}

	public void sound(Object sender)
	{
		// Flips the flag and then swaps which button shows.
		MainInfo.bSoundOn = !MainInfo.bSoundOn;
		showSound();
	}
}
