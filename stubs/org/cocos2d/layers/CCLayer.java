// Stand-in for the cocos2d engine: a layer, the size of the window, placed by its lower left
// corner. A touch-enabled layer of the running scene gets each tap that no menu takes.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public CCLayer() {
		contentSize = CCDirector.sharedDirector().winSize();
	}

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}
}
