// Stand-in for the cocos2d engine: a horizontal flip into the next scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFlipXTransition extends CCTransitionScene {
	public CCFlipXTransition(float d, CCScene scene, int orientation) {
		// The orientation is ignored; cocos2d flips by it.
		super(d, scene);
	}
}
