// Stand-in for the cocos2d engine: a plain View in place of the GL surface. It hands touches to
// the director and carries the frame loop, about sixty frames a second on the main looper.
package org.cocos2d.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running)
				return;
			// Frames run on the main thread here, not on a GL thread.
			handler.postDelayed(this, 16);
			CCDirector.sharedDirector().drawFrame();
		}
	};

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	public void startFrames() {
		if (running)
			return;
		running = true;
		handler.postDelayed(frame, 16);
	}

	public void stopFrames() {
		running = false;
		handler.removeCallbacks(frame);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().touch(event);
		return true;
	}
}
