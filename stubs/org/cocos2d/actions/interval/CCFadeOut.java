// Stand-in for the cocos2d engine: fades a sprite out over time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCAction {
	protected CCFadeOut(float d) {
		duration = d;
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public void update(float t) {
		((CCSprite) target).setOpacity((int) (255 * (1 - t)));
	}
}
