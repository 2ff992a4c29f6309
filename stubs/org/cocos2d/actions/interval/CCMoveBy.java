// Stand-in for the cocos2d engine: moves a node by a distance over time, to the point that
// distance away from where the move starts.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
	private final CGPoint delta;

	protected CCMoveBy(float d, CGPoint delta) {
		super(d, null);
		this.delta = delta;
	}

	public static CCMoveBy action(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	public CCMoveBy reverse() {
		return new CCMoveBy(duration, CGPoint.make(-delta.x, -delta.y));
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		to = CGPoint.make(from.x + delta.x, from.y + delta.y);
	}
}
