package com.symebex.fallingbirdslite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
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
		// A looping sound left by an earlier test would carry over otherwise.
		SoundEngine.sharedEngine().loopingSound = 0;
	}

	void launch() {
		// setup runs create, start and resume, so the logo scene is already running.
		controller = Robolectric.buildActivity(FallingBirdsActivity.class).setup();
		activity = controller.get();
	}

	/** Launches the game and waits out the logo. */
	void launchToTitle() {
		launch();
		idle(2.1);
	}

	void idle(double seconds) {
		// Advances the paused main looper's clock. Director frames and actions run from it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	CCNode screen() {
		// The first child of the running scene is the layer on show.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A tap at a scene point (y up), and a frame after it. */
	void tapAt(CGPoint p) {
		touch(p);
		idle(0.02);
	}

	/** A tap at a scene point (y up). */
	void touch(CGPoint p) {
		View content = activity.findViewById(android.R.id.content);
		// View y grows downward and scene y grows upward. In a 480-high window, scene y 100 is
		// view y 380.
		float y = CCDirector.sharedDirector().winSize().height - p.y;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same place and time make one tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, p.x, y, 0);
			content.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The centre of the part of the node that lies on the screen. */
	static CGPoint centre(CCNode node) {
		CGRect box = node.getScreenBox();
		CGSize win = CCDirector.sharedDirector().winSize();
		// Clamped into the window, so an item partly off screen is tapped on its visible part.
		float left = Math.max(0, box.origin.x), right = Math.min(win.width - 1, box.origin.x + box.size.width);
		float bottom = Math.max(0, box.origin.y), top = Math.min(win.height - 1, box.origin.y + box.size.height);
		return CGPoint.make((left + right) / 2, (bottom + top) / 2);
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
		// Only shown items match, so of two buttons at one place only the visible one is found.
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
			// The handler name is private in CCMenuItem, so it is read by reflection.
			Field f = CCMenuItem.class.getDeclaredField("selector");
			f.setAccessible(true);
			return (String) f.get(item);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that the game started last. */
	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	GameLayer game() {
		return GameLayer.instance;
	}

	/** From the title: Play, Arcade, and the level button labelled 1. */
	void startLevelOne() {
		launchToTitle();
		tap("playgame");
		tap("arcadegame");
		tap("LaunchLevel");
	}

	boolean messageShown() {
		// The message is the child tagged 887 on the cage front.
		return game()._cageFront.getChildByTag(887) != null;
	}

	void dismissMessage() {
		if (messageShown())
			tapAt(CGPoint.make(160, 300));
	}

	/** Dismisses the messages that are shown or on their way, and waits out a red blast or a yellow sweep. */
	void settle() {
		// At most 40 steps of 0.05 seconds, 2 seconds in all.
		for (int i = 0; i < 40 && (game()._msgType != -1 || game()._anime_state != 0); i++) {
			idle(0.05);
			dismissMessage();
		}
	}

	/** Lets the game make a bird of that type, and returns it once it flies. */
	Bird spawn(int type) {
		settle();
		game().createNewBird(type);
		// Longer than the 0.3 entrance, so didEnter has already reported the bird.
		idle(0.35);
		settle();
		// Searched from the end, so the newest bird of that type is returned.
		for (int i = game().arrFlyBirds.size() - 1; i >= 0; i--)
			if (game().arrFlyBirds.get(i)._btType == type)
				return game().arrFlyBirds.get(i);
		throw new AssertionError("no bird of type " + type);
	}

	/** Taps a point of the bird that no other bird covers. */
	void tapBird(Bird bird) {
		settle();
		String before = describe();
		tapAt(clearPoint(bird));
		if (game().arrFlyBirds.contains(bird))
			throw new AssertionError("missed " + bird.putBirdInfo() + " in " + before + " now " + describe());
	}

	CGPoint clearPoint(Bird bird) {
		// Nine points around the bird are tried each round, for up to 2 seconds as the birds move.
		for (int i = 0; i < 40; i++, idle(0.05))
			for (float dx : new float[] { 0, -15, 15 })
				for (float dy : new float[] { 0, -12, 12 }) {
					CGPoint p = CGPoint.make(bird.getPosition().x + dx, bird.getPosition().y + dy);
					if (bird.isContainsPoint(p) && !covered(bird, p))
						return p;
				}
		throw new AssertionError("covered " + describe());
	}

	boolean covered(Bird bird, CGPoint p) {
		for (Bird other : game().arrFlyBirds)
			for (float dy : new float[] { 0, -other.getBirdHeight() / 10, other.getBirdHeight() / 4 })
				if (other != bird && other.isContainsPoint(CGPoint.make(p.x, p.y + dy)))
					return true;
		return false;
	}

	String describe() {
		String s = "msg " + game()._msgType + " state " + game()._anime_state + " caught " + game().arrCaughtBirds.size() + ":";
		for (Bird b : game().arrFlyBirds)
			s += " " + b.putBirdInfo();
		return s;
	}

	/** Plays while the game runs: dismisses messages and, when asked, taps the lowest bird that is not yellow. */
	void play(boolean tapBirds, double seconds) {
		// 20 steps of 0.05 seconds per second. It stops once the game screen has been left.
		for (int i = 0; i < seconds * 20 && screen() instanceof GameLayer; i++) {
			dismissMessage();
			Bird lowest = null;
			for (Bird bird : game().arrFlyBirds)
				if (!bird.isYellowBird() && (lowest == null || bird.getPosition().y < lowest.getPosition().y))
					lowest = bird;
			if (tapBirds && lowest != null)
				touch(lowest.getPosition());
			idle(0.05);
		}
	}

	/** Stores what the game stores when a round of that mode ends at that level with that score. */
	static void saveScore(int mode, int level, int score) {
		MainInfo.nGameMode = mode;
		MainInfo.nLevel = level;
		MainInfo.nScore = score;
		// Only the mode, level and score are set; other values stay as the test left them.
		MainInfo.saveScores();
	}

	/** The texts of the labels on the screen. */
	static List<String> labels(CCNode node) {
		List<String> texts = new ArrayList<String>();
		if (node instanceof CCLabel)
			texts.add(((CCLabel) node).getString());
		for (CCNode child : node.getChildren())
			texts.addAll(labels(child));
		return texts;
	}
}
