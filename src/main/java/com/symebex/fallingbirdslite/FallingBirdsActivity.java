/*
 * Hosts the cocos2d director in a GL surface view, works out the window size and its per-axis
 * scale over the 320x480 design, and opens on LogoLayer. The lifecycle callbacks pause, resume and
 * end the shared director along with the activity. The public methods share the score text or a
 * screenshot through the system chooser, or open one of the two pages in a viewer.
 */
package com.symebex.fallingbirdslite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;
import org.project.Common.Macros;

public class FallingBirdsActivity extends Activity
{
	static final String FACEBOOK_PAGE = "https://www.facebook.com/symebex";
	static final String TWITTER_ACCOUNT = "https://twitter.com/symebex";

	CCGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);

		CCDirector director = CCDirector.sharedDirector();
		director.attachInView(mGLSurfaceView);

		// Layouts are written for 320x480; m_szScale is the window over that design, per axis.
		Macros.m_szWindow = director.winSize();
		// Set before any layer is built, since layers such as TitleLayer place their nodes through
		// Macros in their constructors; a 480x800 window gives a scale of 1.5 by about 1.667.
		Macros.m_szScale = CGSize.make(Macros.m_szWindow.width / 320, Macros.m_szWindow.height / 480);

		CCScene scene = CCScene.node();
		scene.addChild(new LogoLayer());
		director.runWithScene(scene);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ending the director here stops the game loop along with the activity.
		CCDirector.sharedDirector().end();
	}

	// Shares a line with the score through Android's own sharing.
	public void fbSessionSetup(String score)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "My score: " + score);
		// A null title still shows the chooser, so the user picks the app each time.
		startActivity(Intent.createChooser(intent, null));
	}

	// Shares the screenshot as a PNG file in the app's external cache.
	public void twitterSetup(Bitmap bitmap)
	{
		// The name is fixed, so each screenshot overwrites the one before; a failed write is
		// rethrown unchecked and nothing is shared.
		File file = new File(getExternalCacheDir(), "screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect on the image.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// A file address may leave the app only while the VM policy allows it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(intent, null));
	}

	public void likePage()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_PAGE)));
	}

	public void followUser()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TWITTER_ACCOUNT)));
	}
}
