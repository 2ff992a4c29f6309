// Stand-in for the cocos2d engine: a text label, sized by its text in its font. A font name
// ending in .ttf is a font asset, loaded as a device would load it.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private final Paint paint = new Paint();
	private String text;

	public static CCLabel makeLabel(String text, String fontName, float size) {
		CCLabel label = new CCLabel();
		label.paint.setTextSize(size);
		if (fontName.endsWith(".ttf"))
			label.paint.setTypeface(Typeface.createFromAsset(
					CCDirector.sharedDirector().getActivity().getAssets(), fontName));
		else
			label.paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		label.setString(text);
		return label;
	}

	public void setString(String text) {
		this.text = text;
		contentSize = CGSize.make(paint.measureText(text), paint.getFontSpacing());
	}

	public String getString() {
		return text;
	}
}
