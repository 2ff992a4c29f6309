/*
 * Full-screen notice shown in front of a GameLayer; the first touch anywhere notifies the delegate
 * and removes the notice.
 */
package com.symebex.fallingbirdslite;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSprite;
import org.project.Common.Macros;

public class MessageLayer extends CCLayer{
	public GameLayer delegate;
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		MessageLayer layer = new MessageLayer();
		scene.addChild(layer);			
		return scene;
	}
	
	MessageLayer() {
		setIsTouchEnabled(true);
		
		String fields[] = {
				"green_field.png",
				"red_field.png",
				"blue_field.png",
				"yellow_field.png",
		};
		
		// nCreatedType must be 0 to 3 (green, red, blue, yellow); any other value throws
		// ArrayIndexOutOfBoundsException.
		String bg_name = fields[MainInfo.nCreatedType];
		CCSprite bg_ = CCSprite.sprite(bg_name);
		Macros.LOCATE_NODE_CENTER(this, bg_);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The delegate is called while this layer is still attached, and removal comes after.
		delegate.didFinishMsg();
		this.removeFromParentAndCleanup(true);
		return false;
	}
}
