// Stand-in for the cocos2d engine: the next scene slides in from the top.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInTTransition extends CCTransitionScene {
	protected CCSlideInTTransition(float d, CCScene scene) {
		super(d, scene);
	}

	public static CCSlideInTTransition transition(float d, CCScene scene) {
		return new CCSlideInTTransition(d, scene);
	}
}
