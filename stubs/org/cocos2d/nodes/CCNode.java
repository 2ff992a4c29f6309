// Stand-in for the cocos2d engine: a node of the scene tree. Nothing is drawn; the tree keeps
// z order, tags, positions, scales and visibility, and hands schedules and actions to the director.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected final List<CCNode> children = new ArrayList<CCNode>();
	protected CCNode parent;
	protected CGSize contentSize = CGSize.make(0, 0);
	/** Sprites, labels and menu items are placed by their centre, the others by their lower left corner. */
	protected boolean placedByCentre;
	private final CGPoint position = CGPoint.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int tag = -1;
	private int zOrder;
	float vertexZ;

	public void addChild(CCNode node) {
		addChild(node, 0);
	}

	public void addChild(CCNode node, int z) {
		node.zOrder = z;
		node.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, node);
	}

	public void addChild(CCNode node, int z, int tag) {
		node.tag = tag;
		addChild(node, z);
	}

	public void removeChild(CCNode node, boolean cleanup) {
		if (node == null || !children.remove(node))
			return;
		node.parent = null;
		if (cleanup)
			node.cleanup();
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	/** Stops the actions and schedules of this node and of all below it. */
	public void cleanup() {
		CCDirector.sharedDirector().unscheduleAll(this);
		for (CCNode child : children)
			child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public void setVertexZ(float z) {
		vertexZ = z;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	/** The node's box in its parent's space. */
	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		float x = position.x, y = position.y;
		if (placedByCentre) {
			x -= w / 2;
			y -= h / 2;
		}
		return CGRect.make(x, y, w, h);
	}

	/** The node's box on the screen. */
	public CGRect getScreenBox() {
		CGRect r = getBoundingBox();
		for (CCNode p = parent; p != null; p = p.parent) {
			CGRect box = p.getBoundingBox();
			r = CGRect.make(box.origin.x + r.origin.x * p.scaleX, box.origin.y + r.origin.y * p.scaleY,
					r.size.width * p.scaleX, r.size.height * p.scaleY);
		}
		return r;
	}

	/** True when this node and all above it are visible. */
	public boolean isShown() {
		for (CCNode n = this; n != null; n = n.parent)
			if (!n.visible)
				return false;
		return true;
	}

	/** True while the node is in the running scene. */
	public boolean isRunning() {
		CCNode root = this;
		while (root.parent != null)
			root = root.parent;
		return root == CCDirector.sharedDirector().getRunningScene();
	}

	public void runAction(CCAction action) {
		CCDirector.sharedDirector().addAction(this, action);
	}

	public void stopAllActions() {
		CCDirector.sharedDirector().removeActions(this);
	}

	/** Calls the public method of that name, taking a float dt, every frame. */
	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls the public method of that name, taking a float dt, every interval seconds. */
	public void schedule(String selector, float interval) {
		CCDirector.sharedDirector().schedule(this, selector, interval);
	}

	public void unschedule(String selector) {
		CCDirector.sharedDirector().unschedule(this, selector);
	}
}
