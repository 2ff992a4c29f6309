// Stand-in for the cocos2d engine: a menu item of images. It shows the normal image, the
// selected one while pressed and the disabled one while not enabled; its size is the normal one's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCSprite normalImage, selectedImage, disabledImage;

	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		selectedImage = selected;
		disabledImage = disabled;
		contentSize = normal.getContentSize();
		for (CCSprite image : new CCSprite[] { normal, selected, disabled }) {
			if (image != null) {
				image.setPosition(contentSize.width / 2, contentSize.height / 2);
				addChild(image);
			}
		}
		showImage();
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, null, target, selector);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, disabled, target, selector);
	}

	/** The image that shows now. */
	private CCNode shownImage() {
		if (!enabled && disabledImage != null)
			return disabledImage;
		if (pressed && selectedImage != null)
			return selectedImage;
		return normalImage;
	}

	private void showImage() {
		CCNode shown = shownImage();
		for (CCSprite image : new CCSprite[] { normalImage, selectedImage, disabledImage })
			if (image != null)
				image.setVisible(image == shown);
	}

	@Override
	public void setIsEnabled(boolean enabled) {
		super.setIsEnabled(enabled);
		showImage();
	}

	@Override
	public void selected() {
		super.selected();
		showImage();
	}

	@Override
	public void unselected() {
		super.unselected();
		showImage();
	}
}
