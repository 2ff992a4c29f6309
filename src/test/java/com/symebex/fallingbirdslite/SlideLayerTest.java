package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.cocos2d.menus.CCMenuItem;
import org.junit.Test;

/**
 * Covers the arcade level choice: which levels are open, paging through them, starting a level,
 * and which level Next plays after a win or a failure. levelButton reads buttons straight from the
 * SlideLayer's menuGrid. openLevelChoice reaches that screen from the title through the mode
 * choice.
 */
public class SlideLayerTest extends GameTest {
	/** The level button labelled level, on the level choice. */
	CCMenuItem levelButton(int level) {
		// Level n is child n - 1 of the grid's first child, so the buttons must sit there in level
		// order.
		return (CCMenuItem) ((SlideLayer) screen()).menuGrid.getChildren().get(0).getChildren().get(level - 1);
	}

	void openLevelChoice() {
		tap("playgame");
		tap("arcadegame");
		assertTrue(screen() instanceof SlideLayer);
	}

	@Test
	public void onANewInstallOnlyLevelOneIsOpenTheArrowsPageAndItStartsLevelOne() {
		launchToTitle();
		openLevelChoice();
		assertTrue(levelButton(1).getIsEnabled());
		assertFalse(levelButton(2).getIsEnabled());
		// The director passes over disabled items, so tapping the shut level 2 leaves the level
		// choice on screen.
		tapAt(centre(levelButton(2)));
		assertTrue(screen() instanceof SlideLayer);

		SlidingMenuGrid grid = ((SlideLayer) screen()).menuGrid;
		tap("nextLevel");
		// CCAction ends exactly on its end value, so after 0.4 s the grid sits a full page (320)
		// to the left with no tolerance. Level 13 then shows 70 from the left edge.
		idle(0.4);
		assertEquals(-320, grid.getPosition().x, 0);
		assertEquals(70, centre(levelButton(13)).x, 1);
		// Two taps back from the second page must still stop at 0, the first page.
		tap("previousLevel");
		tap("previousLevel");
		idle(0.4);
		assertEquals(0, grid.getPosition().x, 0);

		tap("goBackMode");
		assertTrue(screen() instanceof ModeLayer);
		tap("arcadegame");
		// Level 1 must start a mode 0 game at level 1.
		tapAt(centre(levelButton(1)));
		assertTrue(screen() instanceof GameLayer);
		assertEquals(0, MainInfo.nGameMode);
		assertEquals(1, MainInfo.nLevel);
	}

	@Test
	public void winningLevelOneOpensLevelTwoAndNextPlaysIt() {
		startLevelOne();
		play(true, 90);
		assertTrue(screen() instanceof ScoreLayer);
		// After the winning run, the score screen shows with isFailed false. Its screenshot item
		// must start a chooser, and Next must start level 2.
		assertFalse(GameLayer.isFailed);
		tap("takeScreenShot");
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		tap("nextAction");
		assertTrue(screen() instanceof GameLayer);
		assertEquals(2, MainInfo.nLevel);

		// soundOff then help leads back to the title. There the level choice must show level 2
		// opened by the win and level 3 still shut.
		tap("soundOff");
		tap("help");
		openLevelChoice();
		assertTrue(levelButton(2).getIsEnabled());
		assertFalse(levelButton(3).getIsEnabled());
	}

	@Test
	public void aLevelWhoseLastDueBirdIsTheFirstOfItsColourStillEnds() {
		startLevelOne();
		spawn(Common._BT_RED);
		// The red bird is the level's last; the next one due, the first green, passes the quota.
		MainInfo.nTotalBirdCnt = Common.LEVEL_BIRD_COUNT + 1;
		MainInfo.nTotalKilledBirdCnt = Common.LEVEL_BIRD_COUNT;
		play(false, 10);
		assertTrue(screen() instanceof ScoreLayer);
	}

	@Test
	public void tooManyCaughtBirdsFailTheLevelAndNextReplaysIt() {
		startLevelOne();
		play(false, 90);
		assertTrue(screen() instanceof ScoreLayer);
		// A failed run sets isFailed. Next must replay level 1 and clear the flag.
		assertTrue(GameLayer.isFailed);
		tap("nextAction");
		assertTrue(screen() instanceof GameLayer);
		assertEquals(1, MainInfo.nLevel);
		assertFalse(GameLayer.isFailed);

		// A failed level left by the back button: the next won level's Next opens level 2.
		play(false, 90);
		tap("BackMainMenu");
		openLevelChoice();
		tap("LaunchLevel");
		// The fail left by the back button must not stick: winning level 1 afterwards still makes
		// Next start level 2.
		play(true, 90);
		tap("nextAction");
		assertEquals(2, MainInfo.nLevel);
	}
}
