// Stand-in for the cocos2d engine: the director. It keeps the running scene, runs the frame loop
// on the main looper (ticking schedules and actions of the running scene), and hands taps to
// menus and layers. Nothing is drawn: gl is a GL10 whose calls do nothing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCDirector {
	/** No renderer runs: every call does nothing, so glReadPixels leaves its buffer blank. */
	public static GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private static final CCDirector sharedDirector = new CCDirector();

	private CCGLSurfaceView view;
	private Activity activity;
	private CGSize winSize = CGSize.make(0, 0);
	private CCScene runningScene;
	private long lastFrame;
	private CCMenuItem pressedItem;

	private static class Timer {
		CCNode node;
		String selector;
		float interval;
		double elapsed;
	}

	private final List<Timer> timers = new ArrayList<Timer>();
	private final List<CCAction> actions = new ArrayList<CCAction>();

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View v) {
		pause();
		view = (CCGLSurfaceView) v;
		activity = (Activity) v.getContext();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
		runningScene = null;
		timers.clear();
		actions.clear();
	}

	public Activity getActivity() {
		return activity;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
		resume();
	}

	/** Puts the scene in at once; a transition puts in the scene it holds. */
	public void replaceScene(CCScene scene) {
		if (scene instanceof CCTransitionScene)
			scene = ((CCTransitionScene) scene).inScene;
		CCScene old = runningScene;
		runningScene = scene;
		if (old != null && old != scene)
			old.cleanup();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	public CGSize displaySize() {
		return winSize();
	}

	/** A view point (y down) as a scene point (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, winSize.height - p.y);
	}

	public void pause() {
		if (view != null)
			view.stopFrames();
	}

	public void resume() {
		lastFrame = SystemClock.uptimeMillis();
		if (view != null)
			view.startFrames();
	}

	public void end() {
		pause();
		if (runningScene != null)
			runningScene.cleanup();
		runningScene = null;
	}

	/** One frame: the running scene's schedules, then its actions. */
	public void drawFrame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (!timers.contains(t) || !t.node.isRunning())
				continue;
			t.elapsed += dt;
			if (t.elapsed >= t.interval) {
				float elapsed = (float) t.elapsed;
				t.elapsed = 0;
				invoke(t.node, t.selector, float.class, elapsed);
			}
		}
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(a) || !a.getTarget().isRunning())
				continue;
			a.step(dt);
			if (a.isDone())
				actions.remove(a);
		}
	}

	/** Calls target's public method of that name, with one argument of the given type, or none. */
	public static void invoke(Object target, String selector, Class<?> type, Object arg) {
		try {
			if (type == null) {
				target.getClass().getMethod(selector).invoke(target);
			} else {
				Method m = target.getClass().getMethod(selector, type);
				m.invoke(target, arg);
			}
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	void schedule(CCNode node, String selector, float interval) {
		Timer t = new Timer();
		t.node = node;
		t.selector = selector;
		t.interval = interval;
		timers.add(t);
	}

	void unschedule(CCNode node, String selector) {
		timers.removeIf(t -> t.node == node && t.selector.equals(selector));
	}

	void unscheduleAll(CCNode node) {
		timers.removeIf(t -> t.node == node);
		removeActions(node);
	}

	void addAction(CCNode node, CCAction action) {
		action.start(node);
		actions.add(action);
	}

	void removeActions(CCNode node) {
		actions.removeIf(a -> a.getTarget() == node);
	}

	/**
	 * A tap: a menu whose visible, enabled item lies under the point takes it, and activates the
	 * item when the finger lifts over it; otherwise each touch-enabled layer gets ccTouchesBegan,
	 * the front-most first.
	 */
	public void touch(MotionEvent event) {
		if (runningScene == null)
			return;
		CGPoint p = convertToGL(CGPoint.make(event.getX(), event.getY()));
		List<CCNode> front = new ArrayList<CCNode>();
		frontMostFirst(runningScene, front);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressedItem = itemAt(front, p);
			if (pressedItem != null) {
				pressedItem.selected();
				return;
			}
			for (CCNode n : front)
				if (n instanceof CCLayer && ((CCLayer) n).isTouchEnabled())
					((CCLayer) n).ccTouchesBegan(event);
			break;
		case MotionEvent.ACTION_UP:
			if (pressedItem != null) {
				CCMenuItem item = pressedItem;
				pressedItem = null;
				item.unselected();
				if (itemAt(front, p) == item)
					item.activate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (pressedItem != null)
				pressedItem.unselected();
			pressedItem = null;
			break;
		}
	}

	private static void frontMostFirst(CCNode node, List<CCNode> out) {
		List<CCNode> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--)
			frontMostFirst(children.get(i), out);
		out.add(node);
	}

	private static CCMenuItem itemAt(List<CCNode> front, CGPoint p) {
		for (CCNode n : front) {
			if (n instanceof CCMenuItem && n.getParent() instanceof CCMenu) {
				CCMenuItem item = (CCMenuItem) n;
				CGRect box = item.getScreenBox();
				if (item.isShown() && item.getIsEnabled() && CGRect.containsPoint(box, p))
					return item;
			}
		}
		return null;
	}
}
