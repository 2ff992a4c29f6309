package com.symebex.fallingbirdslite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as a player does and drives it with taps and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<FallingBirdsActivity> controller;
	FallingBirdsActivity activity;

	@Before
	public void resetProcessState() {
		// The game keeps its state in static fields, which live as long as the process.
		MainInfo.bSoundOn = false;
		MainInfo.bIsLoad = false;
		MainInfo.bIsNextLevel = false;
		GameLayer.isFailed = false;
		SoundEngine.sharedEngine().loopingSound = 0;
		SoundEngine.sharedEngine().playedEffects.clear();
	}

	void launch() {
		controller = Robolectric.buildActivity(FallingBirdsActivity.class).setup();
		activity = controller.get();
	}

	/** Launches the game and waits out the logo. */
	void launchToTitle() {
		launch();
		idle(2.1);
	}

	void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	CCNode screen() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A tap at a scene point (y up). */
	void tapAt(CGPoint p) {
		View content = activity.findViewById(android.R.id.content);
		float y = CCDirector.sharedDirector().winSize().height - p.y;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, p.x, y, 0);
			content.dispatchTouchEvent(event);
			event.recycle();
		}
		idle(0.02);
	}

	static CGPoint centre(CCNode node) {
		CGRect box = node.getScreenBox();
		return CGPoint.make(box.origin.x + box.size.width / 2, box.origin.y + box.size.height / 2);
	}

	/** Taps the shown menu item whose handler has that name. */
	void tap(String selector) {
		CCMenuItem item = item(selector);
		if (item == null)
			throw new AssertionError("no shown button for " + selector);
		tapAt(centre(item));
	}

	CCMenuItem item(String selector) {
		return find(CCDirector.sharedDirector().getRunningScene(), selector);
	}

	private static CCMenuItem find(CCNode node, String selector) {
		if (node instanceof CCMenuItem && node.isShown() && selector.equals(selectorOf((CCMenuItem) node)))
			return (CCMenuItem) node;
		for (CCNode child : node.getChildren()) {
			CCMenuItem item = find(child, selector);
			if (item != null)
				return item;
		}
		return null;
	}

	private static String selectorOf(CCMenuItem item) {
		try {
			Field f = CCMenuItem.class.getDeclaredField("selector");
			f.setAccessible(true);
			return (String) f.get(item);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
