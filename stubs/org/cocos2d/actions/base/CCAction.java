// Stand-in for the cocos2d engine: an action over time. The director steps it each frame while
// its node is in the running scene; it ends exactly on its end value.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration;
	private float elapsed;

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public CCNode getTarget() {
		return target;
	}

	public float getDuration() {
		return duration;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the node as it is at t, from 0 to 1. */
	public abstract void update(float t);
}
