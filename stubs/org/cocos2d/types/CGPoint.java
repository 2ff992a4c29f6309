// Stand-in for the cocos2d engine: a point, in pixels.
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public static CGPoint make(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}
}
