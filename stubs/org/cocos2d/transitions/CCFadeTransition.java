// Stand-in for the cocos2d engine: a fade into the next scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCTransitionScene {
	protected CCFadeTransition(float d, CCScene scene) {
		super(d, scene);
	}

	public static CCFadeTransition transition(float d, CCScene scene) {
		return new CCFadeTransition(d, scene);
	}
}
