// Stand-in for the cocos2d engine: a rectangle of a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	public CCTexture2D texture;
	public CGRect rect;
	public CGPoint offset;

	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
		CCSpriteFrame frame = new CCSpriteFrame();
		frame.texture = texture;
		frame.rect = rect;
		frame.offset = offset;
		return frame;
	}
}
