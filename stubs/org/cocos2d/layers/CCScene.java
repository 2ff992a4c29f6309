// Stand-in for the cocos2d engine: a scene, the root of a tree that the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public CCScene() {
		contentSize = CCDirector.sharedDirector().winSize();
	}

	public static CCScene node() {
		return new CCScene();
	}
}
