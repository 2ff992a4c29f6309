/*
 * Initializes game settings, shows the logo for two seconds, then replaces the scene with the
 * title screen.
 */
package com.symebex.fallingbirdslite;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

public class LogoLayer extends CCLayer
{
	LogoLayer()
	{
		GameSetting.initialize();		
		CCSprite background = CCSprite.sprite("logo.png");			
		Macros.LOCATE_NODE_CENTER(this, background );
		schedule("step", 2);
	}
	
	public void step(float dt)
	{			
		// Unscheduling makes this switch happen only once.
		unschedule("step");
		CCDirector.sharedDirector().replaceScene(TitleLayer.scene());
	}
	
}
