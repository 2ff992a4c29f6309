// Stand-in for the cocos2d engine: moves a node by a distance over time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCAction {
	private final CGPoint delta;
	private CGPoint from;

	protected CCMoveBy(float d, CGPoint delta) {
		duration = d;
		this.delta = delta;
	}

	public static CCMoveBy action(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	public static CCMoveBy action_3(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	public CCMoveBy reverse() {
		return new CCMoveBy(duration, CGPoint.make(-delta.x, -delta.y));
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + delta.x * t, from.y + delta.y * t);
	}
}
