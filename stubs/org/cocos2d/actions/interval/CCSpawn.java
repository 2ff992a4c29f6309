// Stand-in for the cocos2d engine: runs actions together on one node.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction[] actions;

	protected CCSpawn(CCAction... actions) {
		this.actions = actions;
		for (CCAction a : actions)
			duration = Math.max(duration, a.getDuration());
	}

	public static CCSpawn actions(CCAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		for (CCAction a : actions)
			a.start(node);
	}

	@Override
	public void update(float t) {
		float time = t * duration;
		for (CCAction a : actions)
			a.update(a.getDuration() <= 0 ? 1 : Math.min(1, time / a.getDuration()));
	}
}
