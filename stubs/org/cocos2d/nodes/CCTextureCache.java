// Stand-in for the cocos2d engine: loads each image asset once, keeping its size by name.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache = new CCTextureCache();
	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache;
	}

	/** Loads the image asset of that name, or fails as a device does when it is missing. */
	public CCTexture2D addImage(String file) {
		CCTexture2D texture = textures.get(file);
		if (texture != null)
			return texture;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are read; cocos2d decodes the whole bitmap into a texture.
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("Image asset not found: " + file, e);
		}
		if (options.outWidth <= 0)
			throw new RuntimeException("Not an image: " + file);
		texture = new CCTexture2D(options.outWidth, options.outHeight);
		textures.put(file, texture);
		return texture;
	}

	public void removeTexture(String file) {
		textures.remove(file);
	}
}
