// Stand-in for the cocos2d engine: moves a node to a point over time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	protected CGPoint to;
	protected CGPoint from;

	protected CCMoveTo(float d, CGPoint to) {
		duration = d;
		this.to = to;
	}

	public static CCMoveTo action(float d, CGPoint to) {
		return new CCMoveTo(d, to);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
	}
}
