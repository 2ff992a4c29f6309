// Stand-in for the cocos2d engine: the named frames of the plist assets. A plist's frames dict
// gives each frame's "frame" rect, written {{x,y},{w,h}}, and its metadata the texture's file.
package org.cocos2d.nodes;

import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.xmlpull.v1.XmlPullParser;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache sharedSpriteFrameCache = new CCSpriteFrameCache();
	private final Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return sharedSpriteFrameCache;
	}

	@SuppressWarnings("unchecked")
	public void addSpriteFrames(String plist) {
		Map<String, Object> root;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals("dict"))
				;
			root = (Map<String, Object>) readValue(parser);
		} catch (Exception e) {
			throw new RuntimeException("Cannot read " + plist, e);
		}
		Map<String, Object> metadata = (Map<String, Object>) root.get("metadata");
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage((String) metadata.get("textureFileName"));
		Map<String, Object> dict = (Map<String, Object>) root.get("frames");
		for (Map.Entry<String, Object> e : dict.entrySet()) {
			String rect = (String) ((Map<String, Object>) e.getValue()).get("frame");
			String[] n = rect.replaceAll("[{} ]", "").split(",");
			// Each frame keeps only its "frame" rect, and its offset is always zero; cocos2d also
			// reads a frame's offset, rotation and original size from the plist, which this stub
			// ignores.
			frames.put(e.getKey(), CCSpriteFrame.frame(texture, CGRect.make(Float.parseFloat(n[0]),
					Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3])), CGPoint.make(0, 0)));
		}
	}

	/** Reads the value whose start tag the parser is on: a dict or a text. */
	private static Object readValue(XmlPullParser parser) throws Exception {
		if (parser.getName().equals("dict")) {
			Map<String, Object> map = new HashMap<String, Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String key = parser.nextText();
				parser.nextTag();
				map.put(key, readValue(parser));
			}
			return map;
		}
		return parser.nextText();
	}

	public CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}

	public void removeSpriteFrame(String name) {
		frames.remove(name);
	}
}
