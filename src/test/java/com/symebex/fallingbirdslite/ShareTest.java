/*
 * Checks the intents the game starts when the player shares a score or leaves the game to rate or
 * follow it. shared() takes the intent that was last started, requires it to be a chooser, and
 * returns the send intent it wraps. sharesScoreAndScreenshot drives both share items of one page.
 * The tests call it on each of the two high score pages, and they walk the info screen's outward
 * links in turn.
 */
package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class ShareTest extends GameTest {
	/** What the chooser that was started shares. */
	Intent shared() {
		// The outer intent must be a chooser, and the wrapped intent must be a send. The wrapped
		// intent is read from EXTRA_INTENT with the typed getParcelableExtra overload.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		return intent;
	}

	/** Taps Facebook and Twitter on this screen: the score goes out as text, the screen as a PNG. */
	void sharesScoreAndScreenshot(String score) {
		// The menu child tagged 1234 holds both share items, tagged 12 and 34. The first item must
		// send plain text and the second a PNG.
		CCNode menu = screen().getChildByTag(1234);
		tapAt(centre(menu.getChildByTag(12)));
		Intent text = shared();
		assertEquals("text/plain", text.getType());
		// The score only has to appear somewhere in the shared text.
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(score));

		tapAt(centre(menu.getChildByTag(34)));
		Intent image = shared();
		assertEquals("image/png", image.getType());
		Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		// The stream URI's path is decoded as a local file, so the screenshot must be written
		// where the test can read it. Its size must be 320 by 470.
		Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
		assertEquals(320, bitmap.getWidth());
		assertEquals(470, bitmap.getHeight());
	}

	@Test
	public void theScoreScreenAndTheHighScorePageShareTheScoreAndAScreenshot() {
		launchToTitle();
		// The first page must share the first saved score (120), and the page reached from it must
		// share the second (345).
		saveScore(0, 3, 120);
		saveScore(1, 5, 345);

		tap("highscores");
		sharesScoreAndScreenshot("120");
		tap("goToEndHighScoreLayer");
		sharesScoreAndScreenshot("345");
	}

	@Test
	public void theInfoScreenRatesLikesFollowsAndGoesBack() {
		launchToTitle();
		tap("info");
		tap("rateApp");
		Intent rate = started();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.symebex.fallingbirdslite", rate.getDataString());
		tap("facebooklike");
		assertEquals(FallingBirdsActivity.FACEBOOK_PAGE, started().getDataString());
		tap("twtfolow");
		assertEquals(FallingBirdsActivity.TWITTER_ACCOUNT, started().getDataString());
		tap("BackMainMenu");
		assertTrue(screen() instanceof TitleLayer);
	}
}
