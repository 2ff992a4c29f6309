// Stand-in for the cocos2d engine: a sprite, placed by its centre and sized by its image or frame.
// Nothing is drawn; the opacity and colour are kept.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	protected CCSprite() {
		placedByCentre = true;
	}

	/** A sprite of the image asset of that name. */
	public static CCSprite sprite(String file) {
		CCSprite sprite = new CCSprite();
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file);
		sprite.contentSize = CGSize.make(texture.getWidth(), texture.getHeight());
		return sprite;
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.setDisplayFrame(frame);
		return sprite;
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		// Only the frame's size is kept; cocos2d also takes its texture and rect.
		contentSize = CGSize.make(frame.rect.size.width, frame.rect.size.height);
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
