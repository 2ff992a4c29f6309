/*
 * Shows a screen with rate, Facebook-like, Twitter-follow and back buttons, each tied to a handler
 * in this class by method name. scene() wraps a new layer in a scene for the director to show, and
 * the constructor builds both menus. The rate handler sends a store intent through the director's
 * activity, the social handlers call into FallingBirdsActivity, and the back handler flips to the
 * title scene.
 */
package com.symebex.fallingbirdslite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFlipXTransition;
import org.project.Common.Macros;

public class RatenBuyLayer extends CCLayer {
	
	public GameLayer delegate;
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new RatenBuyLayer());
		return scene;
	}
	
	public RatenBuyLayer() {
		CCSprite background = CCSprite.sprite("info_bg.png");
				
		Macros.LOCATE_NODE_CENTER(this, background);

        // The string names the public method the menu calls with the tapped item as sender, so
        // renaming rateApp, facebooklike, twtfolow or BackMainMenu needs the matching string
        // changed too.
        CCMenuItemSprite rateAppMenuItem = CCMenuItemSprite.item(
                CCSprite.sprite("btn_rate.png"),
                CCSprite.sprite("btn_rate2.png"), this, "rateApp");
        Macros.SCALE_NODE(rateAppMenuItem);


        CCMenuItemSprite fblikeinfo = CCMenuItemSprite.item(
                CCSprite.sprite("facebooklike.png"),
                CCSprite.sprite("facebooklike.png"), this, "facebooklike");
        // These two images use a fixed 0.28 factor of the width scale instead of SCALE_NODE.
        fblikeinfo.setScale(Macros.m_szScale.width * 0.28f);

        CCMenuItemSprite twtFollow = CCMenuItemSprite.item(
                CCSprite.sprite("twtfolow.png"),
                CCSprite.sprite("twtfolow.png"), this, "twtfolow");

        twtFollow.setScale(Macros.m_szScale.width * 0.28f);

        CCMenu mainMenu0 = CCMenu.menu(fblikeinfo, twtFollow, rateAppMenuItem);


        Macros.POSITION_NODE(mainMenu0, 160, 42);
        // Lays the three items in one row, 2 units apart, around the point set just above.
        mainMenu0.alignItemsHorizontally(2);

		CCMenuItemSprite backMenuItem = CCMenuItemSprite.item(
				CCSprite.sprite("back_normal.png"), CCSprite.sprite("back_press.png"),
				this, "BackMainMenu");
		Macros.SCALE_NODE(backMenuItem);
		
		CCMenu mainMenu1 = CCMenu.menu(backMenuItem);
		Macros.POSITION_NODE(mainMenu1, 260, 415);

		addChild(mainMenu0);
		addChild(mainMenu1);
	}

	public void rateApp(Object sender){
		Activity main = CCDirector.sharedDirector().getActivity();
		String packageName = "com.symebex.fallingbirdslite";
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		main.startActivity(intent);
	}

	public void remAd(Object sender){
		Activity main = CCDirector.sharedDirector().getActivity();
		String packageName = "com.symebex.fallingbirdspro";
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		main.startActivity(intent);
	}
	
	public void facebooklike(Object sender) {
        // The cast assumes the director's activity is a FallingBirdsActivity; any other type
        // throws ClassCastException.
        FallingBirdsActivity act =
                (FallingBirdsActivity)CCDirector.sharedDirector().getActivity();
        act.likePage();
    }

    public void twtfolow(Object sender) {
        FallingBirdsActivity act =
                (FallingBirdsActivity)CCDirector.sharedDirector().getActivity();
        act.followUser();
    }

	public void BackMainMenu(Object sender) {
        // Replaces this scene with the title scene through a 0.75-second flip.
        CCDirector.sharedDirector().replaceScene(
                new CCFlipXTransition(0.75f, TitleLayer.scene(), 1));
	}
}
