package com.symebex.fallingbirdslite;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.project.Common.Macros;

/**
 * One bird of GameLayer: falling birds come down from the top, the key flies across above the cage.
 */
public class Bird {
	/**
	 * Set by the caller after initBird. didEnter, didBlast, sweep and cauge all call it, so it
	 * must be set before any of them can run.
	 */
	public GameLayer delegate;
	public int _btType;
	public float _velocity;
	public int _freezTime;

	CCSprite _sprite;
	/**
	 * One of the Common._BS_ values. frame() turns it into the wings-up or wings-down image.
	 */
	int _status;
	// The key's direction: 1 to the right, -1 to the left.
	int _dir = 1;
	/**
	 * Counts falling steps only. Every eighth one swaps the wing frame.
	 */
	int _flapCount;

	// Frames of the plists by type, each with its wings up (0) and down (1).
	static final String[] FRAME_NAMES = { "green_%d.png", "red_%d.png", "blue_%d.png", "yellow_%d.png", "key_%d.png" };
	/**
	 * Indexed by _btType, as FRAME_NAMES is, so both arrays keep the same order of types.
	 */
	static final int[] GOLDS = { 10, 30, 20, 20, 50 };

	public void initBird(CCLayer layer, int type)
	{
		makeSprite(layer, type);
		CGSize m_szWindow = Macros.m_szWindow;
		float w = getBirdWidth(), h = getBirdHeight();
		CCMoveBy entrance;

		if (isKey()) {
			// The key comes from the side opposite the last key's, at a random height above the cage.
			boolean bFromLeft = !MainInfo.bIsPrevLeftPos;
			MainInfo.bIsPrevLeftPos = bFromLeft;
			_dir = bFromLeft ? 1 : -1;
			// The key flies no lower than one bird height above the cage.
			float low = MainInfo.nCageHeight + h;
			// The height is picked between low and the window top less h. Math.max keeps y at low
			// when the window leaves no room. With window 480, h 40 and cage 100: low is 140 and y
			// lies in 140..440.
			float y = low + (float)Math.random() * Math.max(0, m_szWindow.height - h - low);
			// It starts half a width outside the edge, so the entrance move of w brings it half a
			// width in.
			_sprite.setPosition(bFromLeft ? -w / 2 : m_szWindow.width + w / 2, y);
			setBirdStatus(Common._BS_FLY);
			entrance = CCMoveBy.action(0.3f, CGPoint.make(_dir * w, 0));
		} else {
			// x keeps the whole bird on screen. With width 320 and w 40 it lies in 20..300.
			float x = w / 2 + (float)Math.random() * (m_szWindow.width - w);
			// It starts just above the top. Moving down by h leaves its top at the window's top
			// edge.
			_sprite.setPosition(x, m_szWindow.height + h / 2);
			entrance = CCMoveBy.action(0.3f, CGPoint.make(0, -h));
		}
		// The velocity is in [0, 1).
		_velocity = (float)Math.random();

		// The caller sets delegate once this returns, so the bird reports itself when it has come in.
		_sprite.runAction(CCSequence.actions(entrance, CCCallFunc.action(this, "didEnter")));
	}

	public void didEnter()
	{
		delegate.didCreated(this, _btType);
	}

	/**
	 * Makes the bird that putBirdInfo wrote; it is not reported to the delegate.
	 */
	public void initBirdWithInfo(CCLayer layer, String info)
	{
		// Fields come in putBirdInfo's order: type, status, x, y, velocity, freeze time,
		// direction. Fewer than seven fields or a non-number throws.
		String[] v = info.split(",");
		makeSprite(layer, Integer.parseInt(v[0]));
		_sprite.setPosition(Float.parseFloat(v[2]), Float.parseFloat(v[3]));
		_velocity = Float.parseFloat(v[4]);
		_freezTime = Integer.parseInt(v[5]);
		_dir = Integer.parseInt(v[6]);
		// The status is set last: setBirdStatus needs the sprite and type that makeSprite sets.
		setBirdStatus(Integer.parseInt(v[1]));
	}

	public String putBirdInfo()
	{
		CGPoint pt = _sprite.getPosition();
		// The fields are numbers, so commas alone separate them.
		return _btType + "," + _status + "," + pt.x + "," + pt.y + "," + _velocity + "," + _freezTime + "," + _dir;
	}

	void makeSprite(CCLayer layer, int type)
	{
		// This must precede frame(), which reads _btType.
		_btType = type;
		_sprite = CCSprite.sprite(frame(Common._BS_FALL_0));
		Macros.SCALE_NODE(_sprite);
		layer.addChild(_sprite);
	}

	CCSpriteFrame frame(int status)
	{
		// FALL_1 and CAUGE_1 show wings down. Every other status, FLY and FREEZE included, shows
		// wings up.
		int wing = (status == Common._BS_FALL_1 || status == Common._BS_CAUGE_1) ? 1 : 0;
		return CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(String.format(FRAME_NAMES[_btType], wing));
	}

	public void setBirdStatus(int status)
	{
		_status = status;
		_sprite.setDisplayFrame(frame(status));
		// A frozen bird shows pale blue.
		_sprite.setColor(status == Common._BS_FREEZE ? ccColor3B.ccc3(160, 200, 255) : ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * A falling bird goes down by v, the key sideways in its direction; the wings flap every eighth step.
	 */
	public void setOffsetPosition(float v)
	{
		CGPoint pt = _sprite.getPosition();
		if (isKey()) {
			// The key moves v sideways and never flaps.
			_sprite.setPosition(pt.x + _dir * v, pt.y);
			return;
		}
		_sprite.setPosition(pt.x, pt.y - v);
		// The flap goes between FALL_0 and FALL_1. Any status other than FALL_0 becomes FALL_0.
		if (++_flapCount % 8 == 0)
			setBirdStatus(_status == Common._BS_FALL_0 ? Common._BS_FALL_1 : Common._BS_FALL_0);
	}

	public boolean isFreeze() { return _status == Common._BS_FREEZE; }
	public boolean isRedBird() { return _btType == Common._BT_RED; }
	public boolean isBlueBird() { return _btType == Common._BT_BLUE; }
	public boolean isYellowBird() { return _btType == Common._BT_YELLOW; }
	public boolean isKey() { return _btType == Common._BT_KEY; }

	public CGPoint getPosition() { return _sprite.getPosition(); }
	public float getBirdWidth() { return _sprite.getBoundingBox().size.width; }
	public float getBirdHeight() { return _sprite.getBoundingBox().size.height; }

	public boolean isContainsPoint(CGPoint pt)
	{
		// The bounding box is tested, so its transparent corners count as hits.
		return CGRect.containsPoint(_sprite.getBoundingBox(), pt);
	}

	public int getGold()
	{
		return GOLDS[_btType];
	}

	// A bird killed in the sky adds its gold to the score and one to its colour's killed count.
	void addKill()
	{
		// A bird already in the cage adds no score and no kill.
		if (_status == Common._BS_CAUGE_0 || _status == Common._BS_CAUGE_1)
			return;
		MainInfo.nScore += getGold();
		// The key adds its gold but has no kill count.
		switch (_btType) {
		case Common._BT_GREEN: MainInfo.nGreenKilledBirdCnt++; break;
		case Common._BT_RED: MainInfo.nRedKilledBirdCnt++; break;
		case Common._BT_BLUE: MainInfo.nBlueKilledBirdCnt++; break;
		case Common._BT_YELLOW: MainInfo.nYellowKilledBirdCnt++; break;
		}
	}

	/**
	 * Removes the bird; animated, it is killed and plays its end first. The red bird's end is its
	 * blast, after which play goes on through nextBird.
	 */
	public void destroy(boolean animated)
	{
		// Stops a pending entrance, so didEnter does not report a bird being removed.
		_sprite.stopAllActions();
		if (!animated) {
			remove();
			return;
		}
		// Counted before the fade, so the score shows at once.
		addKill();
		if (isRedBird()) {
			_sprite.setDisplayFrame(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame("redbomb.png"));
			_sprite.runAction(CCSequence.actions(CCFadeOut.action(0.5f), CCCallFunc.action(this, "didBlast")));
		} else
			_sprite.runAction(CCSequence.actions(CCFadeOut.action(0.3f), CCCallFunc.action(this, "remove")));
	}

	public void didBlast()
	{
		remove();
		// Play goes on only once the blast has faded and the bird is gone.
		delegate.nextBird();
	}

	public void remove()
	{
		_sprite.removeFromParentAndCleanup(true);
	}

	/**
	 * The yellow bird flies off and is removed; when it was touched, it then sweeps the sky.
	 */
	public void waitFlyAndDestory(boolean touched)
	{
		_sprite.stopAllActions();
		if (touched)
			addKill();
		// Rising a whole window height takes it off the top from anywhere on screen.
		CCMoveBy fly = CCMoveBy.action(0.5f, CGPoint.make(0, Macros.m_szWindow.height));
		_sprite.runAction(CCSequence.actions(fly, CCCallFunc.action(this, touched ? "sweep" : "remove")));
	}

	public void sweep()
	{
		remove();
		delegate.clearAllBirds();
	}

	/**
	 * The bird drops into the cage, below its top, and is handed to the delegate.
	 */
	public void cauge()
	{
		_sprite.stopAllActions();
		setBirdStatus(Common._BS_CAUGE_0);
		// x is 40..280 design points across. y is 20..60 design points below the cage top. At
		// scale 1 with the cage at 100, y lies in 40..80.
		float x = (40 + (float)Math.random() * 240) * Macros.m_szScale.width;
		float y = MainInfo.nCageHeight - (20 + (float)Math.random() * 40) * Macros.m_szScale.height;
		_sprite.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.make(x, y)), CCCallFunc.action(this, "didLand")));
		// The bird is handed over at once, while it is still dropping. didLand only changes its
		// frame.
		delegate.cauge(this);
	}

	public void didLand()
	{
		setBirdStatus(Common._BS_CAUGE_1);
	}
}
