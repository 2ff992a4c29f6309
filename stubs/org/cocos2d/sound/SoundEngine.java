// Stand-in for the cocos2d engine's sound, a device: it plays nothing, and keeps the id of the
// sound now looping and the ids of the effects played, so that a run can see them.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();

	/** The resource id of the sound now looping, or 0. */
	public int loopingSound;
	public final List<Integer> playedEffects = new ArrayList<Integer>();

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	public void playSound(Context context, int resId, boolean loop) {
		loopingSound = loop ? resId : 0;
	}

	public void playEffect(Context context, int resId) {
		playedEffects.add(resId);
	}

	public void pauseSound() {
		loopingSound = 0;
	}

	public void realesAllSounds() {
		loopingSound = 0;
	}

	public void realesAllEffects() {
		playedEffects.clear();
	}
}
