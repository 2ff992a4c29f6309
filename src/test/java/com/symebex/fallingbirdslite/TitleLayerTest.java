/*
 * Drives the title screen's buttons and checks where each one leads: the mode choice and back, the
 * sound toggle's effect on the next game's music, an endless game, resuming a saved game, and the
 * two score pages. birds turns bird lists into their putBirdInfo strings, so a game before saving
 * and after resuming can be compared by value, in order.
 */
package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class TitleLayerTest extends GameTest {
	@Test
	public void playOpensTheModeChoiceAndItsBackTheTitle() {
		launchToTitle();
		tap("playgame");
		assertTrue(screen() instanceof ModeLayer);
		tap("goBackTitle");
		assertTrue(screen() instanceof TitleLayer);
	}

	@Test
	public void theSoundButtonTurnsTheMusicOfTheNextGameOnAndOff() {
		launchToTitle();
		tap("sound");
		tap("playgame");
		tap("endlessgame");
		// After one tap of the sound button, a new endless game loops R.raw.bgm.
		assertEquals(R.raw.bgm, SoundEngine.sharedEngine().loopingSound);

		tap("soundOff");
		tap("help");
		// Leaving the game through soundOff and help stops the music. A second tap of the sound
		// button turns it off, so the next game loops nothing (0).
		assertEquals(0, SoundEngine.sharedEngine().loopingSound);
		tap("sound");
		tap("playgame");
		tap("endlessgame");
		assertTrue(screen() instanceof GameLayer);
		assertEquals(0, SoundEngine.sharedEngine().loopingSound);
	}

	@Test
	public void endlessStartsAModeOneGameAtLevelOne() {
		launchToTitle();
		tap("playgame");
		tap("endlessgame");
		assertTrue(screen() instanceof GameLayer);
		assertEquals(1, MainInfo.nGameMode);
		// An endless game is mode 1, and the cage's level label reads "1".
		assertEquals("1", game()._cageObj._lblLevel.getString());
	}

	/**
	 * The strings keep the list's order, so equal results mean the same birds in the same order.
	 */
	List<String> birds(List<Bird> birds) {
		List<String> infos = new ArrayList<String>();
		for (Bird bird : birds)
			infos.add(bird.putBirdInfo());
		return infos;
	}

	@Test
	public void continueIsShutUntilAGameIsSavedThenResumesIt() {
		launchToTitle();
		// With no saved game, continue is disabled. The director passes over disabled items, so
		// tapping it keeps the title on screen.
		assertFalse(item("continuegame").getIsEnabled());
		tapAt(centre(item("continuegame")));
		assertTrue(screen() instanceof TitleLayer);

		tap("playgame");
		tap("arcadegame");
		tap("LaunchLevel");
		// One green bird is tapped. A second is played in 0.05 s steps until it is caught, for at
		// most 200 steps (10 s), so the saved game holds birds both flying and caged.
		tapBird(spawn(Common._BT_GREEN));
		Bird caught = spawn(Common._BT_GREEN);
		for (int i = 0; i < 200 && !game().arrCaughtBirds.contains(caught); i++)
			play(false, 0.05);
		tap("soundOff");
		// Score and both bird lists are taken before help leaves the game, as the values that
		// resuming must restore.
		int score = MainInfo.nScore;
		List<String> flying = birds(game().arrFlyBirds), inCage = birds(game().arrCaughtBirds);
		tap("help");
		assertTrue(screen() instanceof TitleLayer);

		touch(centre(item("continuegame")));
		assertTrue(screen() instanceof GameLayer);
		assertEquals(0, MainInfo.nGameMode);
		assertEquals(1, MainInfo.nLevel);
		// The resumed game must match in mode, level, score and both bird lists.
		assertEquals(score, MainInfo.nScore);
		assertEquals(flying, birds(game().arrFlyBirds));
		assertEquals(inCage, birds(game().arrCaughtBirds));
	}

	@Test
	public void scoresShowTheBestWithItsKillCountsThenTheEndlessPage() {
		launchToTitle();
		// The kill counts are set before saving. The best page must list level 3, score 120, then
		// 9, 8, 7 and 6, the green, red, blue and yellow counts in that order.
		MainInfo.nGreenKilledBirdCnt = 9;
		MainInfo.nRedKilledBirdCnt = 8;
		MainInfo.nBlueKilledBirdCnt = 7;
		MainInfo.nYellowKilledBirdCnt = 6;
		saveScore(0, 3, 120);
		saveScore(1, 5, 345);

		tap("highscores");
		assertTrue(screen() instanceof ScoreLayer);
		assertEquals(List.of("3", "120", "9", "8", "7", "6"), labels(screen()));
		tap("goToEndHighScoreLayer");
		assertTrue(screen() instanceof EndlessHighScoreLayer);
		assertTrue(labels(screen()).contains("345"));
		// Back from the endless page returns to the best page. From the endless page, BackMainMenu
		// returns to the title.
		tap("backToScoreLayer");
		assertTrue(screen() instanceof ScoreLayer);
		tap("goToEndHighScoreLayer");
		tap("BackMainMenu");
		assertTrue(screen() instanceof TitleLayer);

		// An endless game after the Scores page shows its own score.
		tap("playgame");
		tap("endlessgame");
		play(false, 90);
		// The second label must be "0", the new game's score, not a saved 120 or 345.
		assertEquals("0", labels(screen()).get(1));
	}
}
