/*
 * Builds the high-score screen for game mode 1 from stored strings whose keys are a prefix plus
 * the mode number. It also holds share, main-menu and back buttons. Both share buttons go to
 * takeScreenShot, which uses each button's tag to choose between them. The Facebook path receives
 * the stored score text; the Twitter path reads the current GL frame into a Bitmap via SavePixels
 * and hands it to the activity.
 */
package com.symebex.fallingbirdslite;

import android.graphics.Bitmap;

import java.nio.Buffer;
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
import org.project.Common.Macros;

public class EndlessHighScoreLayer extends CCLayer
{

	public GameLayer delegate;
	
	/**
	 * Fixed at 1, so the keys read are "lvhs1", "hsc1", "gb1", "rb1", "bb1" and "yb1".
	 */
	int gmMode = 1;
	/**
	 * Kept so the Facebook share can send the same text the label shows.
	 */
	String score;
	
	EndlessHighScoreLayer()
	{
		int nFontSize = 20;												
								
		String szName = "score_bg.png";
		CCSprite scoreBg = CCSprite.sprite(szName);
		Macros.LOCATE_NODE_CENTER(this, scoreBg );			

		szName = "high_score_text.png";
		CCSprite highscore= CCSprite.sprite(szName);
		Macros.LOCATE_NODE(this, highscore, 160, 406);	
		
		// loadScores returns text, which goes straight into the label.
		CCLabel _lblLevel = CCLabel.makeLabel( MainInfo.loadScores(String.format("lvhs%d", gmMode)), "bradbun.ttf", nFontSize);			
		_lblLevel.setColor(ccColor3B.ccc3(0x7f, 0x6c, 0x44));		
		Macros.LOCATE_NODE(this, _lblLevel, 192, 342);
		
		score = MainInfo.loadScores(String.format("hsc%d", gmMode));
		CCLabel _lblScore = CCLabel.makeLabel( score, "bradbun.ttf", nFontSize);			
		_lblScore.setColor(ccColor3B.ccc3(0x7f, 0x6c, 0x44));			
		Macros.LOCATE_NODE(this, _lblScore, 192, 310);		
		
		
		CCLabel g_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("gb%d", gmMode)), "bradbun.ttf", nFontSize);			
		g_lblScore.setColor(ccColor3B.ccc3(0x7f, 0x6c, 0x44));	
		Macros.LOCATE_NODE(this, g_lblScore, 72, 130);		

		CCLabel r_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("rb%d", gmMode)), "bradbun.ttf", nFontSize);			
		r_lblScore.setColor(ccColor3B.ccc3(0x7f, 0x6c, 0x44));	
		Macros.LOCATE_NODE(this, r_lblScore, 130, 130);		

		
		CCLabel b_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("bb%d", gmMode)), "bradbun.ttf", nFontSize);			
		b_lblScore.setColor(ccColor3B.ccc3(0x7f, 0x6c, 0x44));	
		Macros.LOCATE_NODE(this, b_lblScore, 195, 130);		

		
		CCLabel y_lblScore = CCLabel.makeLabel( MainInfo.loadScores(String.format("yb%d", gmMode)), "bradbun.ttf", nFontSize);			
		y_lblScore.setColor(ccColor3B.ccc3(0x7f, 0x6c, 0x44));	
		Macros.LOCATE_NODE(this, y_lblScore, 255, 130);		
		
		
		
		
		
		//main menu
		CCMenuItemSprite mainMenu = CCMenuItemSprite.item(CCSprite.sprite("menu_btn00.png"), 
				CCSprite.sprite("menu_btn01.png"), this, "BackMainMenu");
		Macros.SCALE_NODE(mainMenu );
		
		
		//sns
		CCMenuItemSprite fbBtn = CCMenuItemSprite.item(CCSprite.sprite("fb_button.png"), 
				CCSprite.sprite("fb_button.png"), this, "takeScreenShot");
		// Tags 12 and 34 let takeScreenShot tell the two share buttons apart, since both use the
		// same selector.
		fbBtn.setTag(12);
		// The same factor on both axes keeps the icon's aspect ratio: 40% of the width scale.
		fbBtn.setScaleY(0.4f * Macros.m_szScale.width);
		fbBtn.setScaleX(0.4f * Macros.m_szScale.width);
		
		CCMenuItemSprite twtBtn = CCMenuItemSprite.item(CCSprite.sprite("tw_button.png"), 
				CCSprite.sprite("tw_button.png"), this, "takeScreenShot");
		twtBtn.setTag(34);
		twtBtn.setScaleY(0.4f * Macros.m_szScale.width);
		twtBtn.setScaleX(0.4f * Macros.m_szScale.width);
		
		
		CCMenu menu = CCMenu.menu(fbBtn, mainMenu, twtBtn);
		menu.alignItemsHorizontally(30);
		Macros.POSITION_NODE(menu, 160, 64);
		menu.setTag(1234);
		addChild(menu);
				
		
		// to back layer
		CCMenuItemSprite backItem  = CCMenuItemSprite.item(CCSprite.sprite("back_normal.png"), 
				CCSprite.sprite("back_press.png"), this, "backToScoreLayer");
		backItem.setScale(0.65f * Macros.m_szScale.width);
		
		CCMenuItemSprite nextItem  = CCMenuItemSprite.item(CCSprite.sprite("next_btn00.png"), 
				CCSprite.sprite("next_btn01.png"), this, "goToEndHighScoreLayer");
		nextItem.setScale(0.65f * Macros.m_szScale.width);
		nextItem.setVisible(false);
		
		CCMenu menu1 = CCMenu.menu(backItem, nextItem);
		// The gap grows with the window; for example, a 480-wide window at scale 1.5 gives 480 -
		// 120 = 360.
		menu1.alignItemsHorizontally(Macros.m_szWindow.getWidth()- 80 * Macros.m_szScale.width);
		Macros.POSITION_NODE(menu1, 160, 220);
		addChild(menu1);		
	}
	
	/**
	 * The returned scene's layer has no delegate set.
	 */
	public static CCScene scene()
	{
		 CCScene scene = CCScene.node();
		 CCLayer layer = new EndlessHighScoreLayer();
		 scene.addChild(layer);
		 return scene;
	}	
	
	// Facebook or Twitter share
	public void takeScreenShot(Object sender)
	{
		CCMenuItem oldMenuBtn = (CCMenuItem)sender;
				
		// Any sender with a tag other than 12 or 34 does nothing.
		if( oldMenuBtn.getTag() == 12 )
		{
			((FallingBirdsActivity) CCDirector.sharedDirector().getActivity()).fbSessionSetup( score);
		}
		else if( oldMenuBtn.getTag() == 34 )
		{			
	        // Captures the whole display from its lower-left origin.
	        CGSize winSize = CCDirector.sharedDirector().displaySize();
	        Bitmap bmp = SavePixels
	        (
	        		0, 
	        		0,
	        		(int)winSize.width, 
	        		(int)winSize.height, 
	                CCDirector.gl
	        );
			((FallingBirdsActivity) CCDirector.sharedDirector().getActivity()).twitterSetup( bmp );
		}
		
	}
	
	/**
	 * Reads RGBA bytes from the GL framebuffer into ints and converts them to the ARGB layout
	 * Bitmap.createBitmap expects. GL returns rows bottom first, which the loop reverses.
	 */
	public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl) {

	     		// With y = 0, as called here, this buffer holds exactly the h rows the loop reads.
	     		int[] b = new int[(y + h) * w];
    			int[] bt = new int[w * h];
    			IntBuffer ib = IntBuffer.wrap(b);
    			((Buffer) ib).position(0);
    			gl.glReadPixels(x, 0, w, y + h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
    			
    		       // swap red and blue and flip the rows vertically
    		       for (int i = 0, k = 0; i < h; i++, k++) {
        
    		    	   for (int j = 0; j < w; j++) {
    		    		   
        				int pix = b[i * w + j];
        				int pb = (pix >> 16) & 0xff;
        				int pr = (pix << 16) & 0x00ff0000;
        				// Masking after the shift keeps sign bits out; for example, 0xFF112233
        				// becomes 0xFF002200 | 0x00330000 | 0x11 = 0xFF332211.
        				int pix1 = (pix & 0xff00ff00) | pr | pb;
        				// i and k always stay equal, so source row i lands in row h - 1 - i.
        				bt[(h - k - 1) * w + j] = pix1;
        			}
    		       }

    			return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
                }
	
	public void BackMainMenu(Object sender)
	{
	    // Flips back to the title scene over 0.75 s.
	    CCDirector.sharedDirector().replaceScene(new CCFlipXTransition(0.75f, TitleLayer.scene(), 1));
	}
	
	public void backToScoreLayer(Object sender)
	{
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ScoreLayer.scene()));
	}
	
	public void goToEndHighScoreLayer(Object sender)
	{
	}
}
