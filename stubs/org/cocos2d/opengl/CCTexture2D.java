// Stand-in for the cocos2d engine: a texture, of which only the image's size is kept.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final float width, height;

	public CCTexture2D(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
