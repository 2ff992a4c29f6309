/*
 * Builds the results screen shown after a game or from the title. It reads saved values through
 * MainInfo.loadScores, using keys built from fixed prefixes, the game mode and the level, and
 * shows them as labels over a background and a heading sprite. Which keys are read, which heading
 * appears and which buttons are offered all depend on the static MainInfo flags at the moment the
 * layer is constructed, so those flags must be set before scene() is called. Menu callbacks are
 * resolved by method name. The two share buttons both go through takeScreenShot, which tells them
 * apart by tag, and the other buttons switch scenes.
 */
package com.symebex.fallingbirdslite;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import static org.project.Common.Macros.*;

public class ScoreLayer extends CCLayer 
{
	public GameLayer	delegate;
	/**
	 * Text of the score label, kept so that takeScreenShot can pass it to the activity for tag 12.
	 */
	String				score;
	
	/**
	 * The constructor does all the reading, so the scene reflects the stored values only as they
	 * were when it was built.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		scene.addChild(new ScoreLayer());
		
		return scene;
	}
	
	@SuppressWarnings("deprecation")
	ScoreLayer()
	{
		int cur_sc = 0;
		String ss = "";
		
		// A missing or non-numeric stored value throws here and is swallowed, which leaves the
		// count at 0.
		try 
		{
			ss = MainInfo.loadScores(String.format("sc%d", MainInfo.nGameMode));
			cur_sc = Integer.parseInt(ss);
		} catch (Exception e) {}
		
		int hg_sc = 0;
		
		try 
		{
			ss = MainInfo.loadScores(String.format("hsc%d", MainInfo.nGameMode));
			hg_sc = Integer.parseInt(ss);
		} catch (Exception e) {}
		
		Log.v("", "-------------");
		Log.v("", cur_sc+" | "+hg_sc);
		Log.v("", "-------------");
		
		CCSprite scoreBackground = CCSprite.sprite("score_bg.png");
		LOCATE_NODE_CENTER(this, scoreBackground);
		
		String			szName = "score_text.png";	
		
		// If both loads fail, both counts stay 0 and compare equal, so the high-score heading is
		// shown, just as it is whenever the latest score equals the best.
		if(MainInfo.bIsHiscoreLayer || cur_sc == hg_sc)
		{
			Log.v("", "------high-------");
			szName = "high_score_text.png";
		}
		
		CCSprite capsule = CCSprite.sprite(szName);
		LOCATE_NODE(this, capsule, 160.0f, 406.0f);

		int		nFontSize = 20;
		// Off the title screen, the level label always ends up taken from the lv key for the
		// current mode. From the title, it comes from mode 0, preferring lvhs0 unless that holds
		// "0".
		ss = MainInfo.loadScores(String.format("lvhs%d", MainInfo.nGameMode));
		
		if(ss.equals("0") || !MainInfo.bIsFromTitle)
		{
	        ss = MainInfo.loadScores(String.format("lv%d", MainInfo.nGameMode));
		}
		
		if(MainInfo.bIsFromTitle)
		{
			ss = MainInfo.loadScores(String.format("lvhs%d",0));
		
			if(ss.equals("0"))
				ss = MainInfo.loadScores(String.format("lv%d", 0));
		}
			
		CCLabel _lblLevel;
				

		_lblLevel = CCLabel.makeLabel(ss, "bradbun.ttf", nFontSize);
		_lblLevel.setColor(ccColor3B.ccc3(127, 108, 68));
		LOCATE_NODE(this, _lblLevel, 192.0f, 342.0f);
		

        // Later assignments win. The title path takes hsc0. Otherwise, any mode except 1 takes the
        // per-level key and overrides the hiscore choice; for example, mode 0 at level 5 reads
        // hsc0_5. Only mode 1 keeps sc or hsc.
        score = MainInfo.loadScores(String.format("sc%d", MainInfo.nGameMode));

	
			
		if(MainInfo.bIsHiscoreLayer)
			score = MainInfo.loadScores(String.format("hsc%d", MainInfo.nGameMode));
		
		if(MainInfo.bIsFromTitle)
			score = MainInfo.loadScores(String.format("hsc%d",0));
		else
		{
			if(MainInfo.nGameMode != 1)
	        	score = MainInfo.loadScores(String.format("hsc%d_%d", MainInfo.nGameMode, MainInfo.nLevel));
		}
	        
	

		
		CCLabel _lblScore = CCLabel.makeLabel(score, "bradbun.ttf", nFontSize);
		_lblScore.setColor(ccColor3B.ccc3(127, 108, 68));
		
		LOCATE_NODE(this, _lblScore, 192.0f, 310.0f);
		
		// The four labels along y=130 show per-mode values stored under the gb, rb, bb and yb
		// prefixes.
		CCLabel g_lblScore = CCLabel.makeLabel(MainInfo.loadScores(String.format("gb%d",MainInfo.nGameMode)), "bradbun.ttf", nFontSize);
		g_lblScore.setColor(ccColor3B.ccc3(127, 108, 68));
		LOCATE_NODE(this, g_lblScore, 72.0f, 130.0f);
		
		CCLabel r_lblScore = CCLabel.makeLabel(MainInfo.loadScores(String.format("rb%d",MainInfo.nGameMode)), "bradbun.ttf", nFontSize);
		r_lblScore.setColor(ccColor3B.ccc3(127, 108, 68));
		LOCATE_NODE(this, r_lblScore, 130.0f, 130.0f);
		
		CCLabel b_lblScore = CCLabel.makeLabel(MainInfo.loadScores(String.format("bb%d",MainInfo.nGameMode)), "bradbun.ttf", nFontSize);
		b_lblScore.setColor(ccColor3B.ccc3(127, 108, 68));
		LOCATE_NODE(this, b_lblScore, 195.0f, 130.0f);
		
		CCLabel y_lblScore = CCLabel.makeLabel(MainInfo.loadScores(String.format("yb%d",MainInfo.nGameMode)), "bradbun.ttf", nFontSize);
		y_lblScore.setColor(ccColor3B.ccc3(127, 108, 68));
		LOCATE_NODE(this, y_lblScore, 255.0f, 130.0f);
		
		// Title and end-of-game views get the share row plus a page menu leading to
		// EndlessHighScoreLayer. All other views get buttons that depend on the mode.
		if(MainInfo.bIsFromTitle || MainInfo.bIsGameEnd)
		{
			CCMenuItemSprite mainMenu = CCMenuItemSprite.item(CCSprite.sprite("menu_btn00.png"), CCSprite.sprite("menu_btn01.png"), this, "BackMainMenu");
			SCALE_NODE(mainMenu);
			
			CCMenuItemSprite fbBtn = CCMenuItemSprite.item(CCSprite.sprite("fb_button.png"), CCSprite.sprite("fb_button.png"), this, "takeScreenShot");
			// Tags 12 and 34 are the values takeScreenShot branches on, since both buttons share
			// that one callback.
			fbBtn.setTag(12);
			fbBtn.setScaleY(0.4f*(m_szScale.width));
			fbBtn.setScaleX(0.4f*(m_szScale.width));
			CCMenuItemSprite twtBtn = CCMenuItemSprite.item(CCSprite.sprite("tw_button.png"), CCSprite.sprite("tw_button.png"), this, "takeScreenShot");
			twtBtn.setTag(34);
			twtBtn.setScaleY(0.4f*(m_szScale.width));
			twtBtn.setScaleX(0.4f*(m_szScale.width));

			CCMenu menu = CCMenu.menu(fbBtn, mainMenu, twtBtn);
			
			menu.alignItemsHorizontally(30.0f);
			menu.setTag(1234);
			POSITION_NODE(menu, 160.0f, 64.0f);
			this.addChild(menu);
			
			// the back button stays hidden; only the next button is usable
			CCMenuItemSprite backItem = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"), CCSprite.sprite("back_press.png"), this, "backToScoreLayer");
			backItem.setScale(0.65f * m_szScale.width);
			backItem.setVisible(false);
			
			CCMenuItemSprite nextItem = CCMenuItemSprite.item(CCSprite.sprite("next_btn00.png"), CCSprite.sprite("next_btn01.png"), this, "goToEndHighScoreLayer");
			nextItem.setScale(0.65f * m_szScale.width);
			
			CCMenu pageMenu = CCMenu.menu(backItem, nextItem);
			// The padding is the window width minus 80 scaled units, which sets the two page
			// buttons that far apart.
			pageMenu.alignItemsHorizontally(m_szWindow.getWidth() - 80.0f * m_szScale.width);
			POSITION_NODE(pageMenu, 160.0f, 220.0f);
			
			addChild(pageMenu);
		}
		else
		{
			// Mode 0 also offers a next button that continues play through nextAction. Every other
			// mode can only return to the title.
			if(MainInfo.nGameMode != 0)
			{
				CCMenuItemSprite mainMenu = CCMenuItemSprite.item(CCSprite.sprite("menu_btn00.png"), CCSprite.sprite("menu_btn01.png"), this, "BackMainMenu");
				SCALE_NODE(mainMenu);
				CCMenu menu = CCMenu.menu(mainMenu);
				POSITION_NODE(menu, 160.0f, 64.0f);
				this.addChild(menu);
			}
			else
			{
				CCMenuItemSprite mainMenu = CCMenuItemSprite.item(CCSprite.sprite("next_btn00.png"), CCSprite.sprite("next_btn01.png"), this, "nextAction");
				SCALE_NODE(mainMenu);
				
				CCMenuItemSprite menuBtn = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"), CCSprite.sprite("back_press.png"), this, "BackMainMenu");
				SCALE_NODE(menuBtn);
				
				CCMenuItemSprite fbBtn = CCMenuItemSprite.item(CCSprite.sprite("fb_button.png"), CCSprite.sprite("fb_button.png"), this, "takeScreenShot");
				fbBtn.setTag(12);
				fbBtn.setScaleY(0.4f*(m_szScale.width));
				fbBtn.setScaleX(0.4f*(m_szScale.width));
				CCMenuItemSprite twtBtn = CCMenuItemSprite.item(CCSprite.sprite("tw_button.png"), CCSprite.sprite("tw_button.png"), this, "takeScreenShot");
				twtBtn.setTag(34);
				twtBtn.setScaleY(0.4f*(m_szScale.width));
				twtBtn.setScaleX(0.4f*(m_szScale.width));
				
				CCMenu menu = CCMenu.menu(fbBtn, menuBtn, mainMenu, twtBtn);
				
				menu.alignItemsHorizontally(30.0f);
				menu.setTag(1234);
				POSITION_NODE(menu, 160.0f, 64.0f);
				this.addChild(menu);
			}
		}
	}
	
	/**
	 * Any tag other than 12 or 34 does nothing. Tag 34 captures the whole display from the current
	 * GL context and then hands the bitmap to the activity.
	 */
	public void takeScreenShot(Object sender)
	{
		CCMenuItem oldMenuBtn = (CCMenuItem) sender;
		if(oldMenuBtn.getTag() == 12)
		{
			FallingBirdsActivity	pActivity = (FallingBirdsActivity) CCDirector.sharedDirector().getActivity();
			pActivity.fbSessionSetup(score);
		}
		else if(oldMenuBtn.getTag() == 34)
		{
			CGSize s = CCDirector.sharedDirector().displaySize();
			
			Bitmap bmp = SavePixels(0, 0, (int)s.width,(int)s.height, CCDirector.gl);
			
			FallingBirdsActivity	pActivity = (FallingBirdsActivity) CCDirector.sharedDirector().getActivity();
			pActivity.twitterSetup(bmp);
		}
	}
		
	/**
	 * Reads a block of the framebuffer with glReadPixels and turns it into an ARGB_8888 bitmap.
	 * The read starts at row 0 and covers y+h rows, so b is sized (y+h)*w, while bt receives h
	 * rows.
	 */
	public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)
    {
		int b[]= new int[(y+h)*w];
		int bt[] = new int[w*h];
        
		IntBuffer ib = IntBuffer.wrap(b);
		ib.position(0);
		
		gl.glReadPixels(x, 0, w, y+h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
			
		// swap red and blue and flip the rows vertically
		for(int i=0, k=0; i<h; i++, k++)
		{
			for(int j=0; j<w; j++)
			{
				// Example: for 0xAABBCCDD, pb is 0xBB and pr is 0x00DD0000, so pix1 is 0xAADDCCBB,
				// with alpha and green left in place.
				int pix=b[i*w+j];
				int pb=(pix>>16)&0xff;
				int pr=(pix<<16)&0x00ff0000;
				int pix1=(pix&0xff00ff00) | pr | pb;
				// glReadPixels returns rows bottom-up and the bitmap expects them top-down, so row
				// i lands in row h-1-i; with h=480, row 0 becomes row 479.
				bt[(h-k-1)*w+j]=pix1;
			}
		}
		return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
    }
	
	/**
	 * Callback of the hidden back button in the page menu; it has no effect.
	 */
	public void backToScoreLayer(Object sender)
	{
	}

	public void BackMainMenu(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f, TitleLayer.scene(), 1));
	}
	
	public void nextAction(Object sender)
	{
		// Both flags are set before GameLayer.scene() is built, so they are already in place when
		// that scene is created.
		MainInfo.bIsNextLevel = true;
		MainInfo.bIsLoad = true;

		CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f, GameLayer.scene(), 1));
	}
	
	public void goToEndHighScoreLayer(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, EndlessHighScoreLayer.scene()));
	}
}
