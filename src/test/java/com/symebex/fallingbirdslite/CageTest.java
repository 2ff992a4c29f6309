/*
 * Plays whole games to check the cage. Reaching its top ends an endless game on the score screen,
 * and the pause menu resumes, restarts with the cage at its base, or saves on the way back to the
 * title. A continued game brings back the cage height along with the door positions. Door checks
 * turn design heights into screen heights through design().
 */
package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

public class CageTest extends GameTest {
	/** A design height on the screen. */
	float design(float y) {
		// With a height scale of 1.5, the design height 98 becomes 147.
		return y * Macros.m_szScale.height;
	}

	void catchABirdAndLetTheCageRise() {
		Bird bird = spawn(Common._BT_GREEN);
		for (int i = 0; i < 200 && !game().arrCaughtBirds.contains(bird); i++)
			play(false, 0.05);
		// 1.4 seconds lets the cage finish rising after the catch.
		idle(1.4);
		assertTrue(MainInfo.nCageHeight > 100);
	}

	@Test
	public void theCageReachingItsTopEndsTheGameOnTheScoreScreenWhoseArrowOpensTheEndlessPage() {
		launchToTitle();
		tap("playgame");
		tap("endlessgame");
		// A game whose cage has risen to one step below its top.
		MainInfo.nCageHeight = (int) (Common.MAX_CAUGH_HEIGHT * Macros.m_szScale.height) - 10;
		play(false, 10);
		assertTrue(screen() instanceof ScoreLayer);
		assertTrue(MainInfo.bIsGameEnd);
		tap("goToEndHighScoreLayer");
		assertTrue(screen() instanceof EndlessHighScoreLayer);
	}

	@Test
	public void pauseResumesStartsANewGameWithTheCageAtItsBaseAndReturnSaves() {
		startLevelOne();
		catchABirdAndLetTheCageRise();
		Bird bird = spawn(Common._BT_GREEN);
		// In the game the item whose handler is soundOff opens the pause menu, which stops the
		// birds until resumegame.
		tap("soundOff");
		assertNotNull(item("resumegame"));
		float y = bird.getPosition().y;
		idle(0.5);
		assertEquals(y, bird.getPosition().y, 0);
		tap("resumegame");
		assertNull(item("resumegame"));
		idle(0.2);
		assertTrue(bird.getPosition().y < y);

		tap("soundOff");
		tap("retrygame");
		assertTrue(game().arrFlyBirds.isEmpty());
		assertTrue(game().arrCaughtBirds.isEmpty());
		assertEquals(100, MainInfo.nCageHeight);
		assertEquals(0, MainInfo.nScore);
		assertEquals(design(98), game()._cageObj._leftDoor.getPosition().y, 0.01);
		assertEquals(design(-160), game()._cageObj._doorFrame.getPosition().y, 0.01);

		// The restarted game has stored nothing yet; leaving through help is what writes the saved
		// flag.
		assertFalse(GameSetting.getBooleanValue("saved", false));
		tap("soundOff");
		tap("help");
		assertTrue(screen() instanceof TitleLayer);
		assertTrue(GameSetting.getBooleanValue("saved", false));
	}

	@Test
	public void aContinuedGameKeepsTheHeightOfItsCage() {
		startLevelOne();
		assertEquals(design(98), game()._cageObj._leftDoor.getPosition().y, 0.01);
		catchABirdAndLetTheCageRise();
		int height = MainInfo.nCageHeight;
		tap("soundOff");
		tap("help");
		tap("continuegame");
		assertEquals(height, MainInfo.nCageHeight);
		// After a continue, both doors are moved up from their base heights of 98 and -160 by the
		// cage's rise above 100.
		assertEquals(design(height - 100 + 98), game()._cageObj._leftDoor.getPosition().y, 0.01);
		assertEquals(design(height - 100 - 160), game()._cageObj._doorFrame.getPosition().y, 0.01);
	}
}
