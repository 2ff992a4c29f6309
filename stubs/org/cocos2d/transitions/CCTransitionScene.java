// Stand-in for the cocos2d engine: a transition, a scene that holds the next one. Nothing is
// drawn, so the director puts the next scene in at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	public final CCScene inScene;

	protected CCTransitionScene(float d, CCScene scene) {
		inScene = scene;
	}
}
