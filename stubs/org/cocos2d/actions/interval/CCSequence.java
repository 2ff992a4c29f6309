// Stand-in for the cocos2d engine: runs actions one after the other on one node.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	protected CCSequence(CCAction... actions) {
		this.actions = actions;
		for (CCAction a : actions)
			duration += a.getDuration();
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = -1;
	}

	@Override
	public void update(float t) {
		float time = t * duration, begin = 0;
		for (int i = 0; i < actions.length; begin += actions[i].getDuration(), i++) {
			if (i < current)
				continue;
			if (time < begin)
				return;
			CCAction a = actions[i];
			if (i != current) {
				current = i;
				a.start(target);
			}
			float d = a.getDuration();
			if (time < begin + d) {
				a.update((time - begin) / d);
				return;
			}
			a.update(1);
		}
	}
}
