/*
 * Checks that scores, kill counts, cage height and the open level survive a restart, and that a
 * mode's best score and its level change only when beaten.
 */
package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.project.Common.GameSetting;

public class GameSettingTest extends GameTest {
	@Test
	public void levelsScoresBestsKillCountsAndTheOpenLevelSurviveARestart() {
		launchToTitle();
		MainInfo.initGameVariable();
		MainInfo.nGreenKilledBirdCnt = 12;
		MainInfo.nYellowKilledBirdCnt = 3;
		MainInfo.nCageHeight = 175;
		MainInfo.nOpenLastLevel = 4;
		saveScore(0, 4, 150);
		MainInfo.saveOpenLevel();
		MainInfo.saveBasicInfo();

		// The activity is destroyed and the statics cleared, so every value checked afterwards has
		// to come back from the stored settings.
		controller.pause().stop().destroy();
		MainInfo.initGameVariable();
		MainInfo.nLevel = 0;
		MainInfo.nOpenLastLevel = 0;
		launchToTitle();

		// Reaching the title reloads the open level, since TitleLayer's constructor calls
		// getOpenLevel.
		assertEquals(4, MainInfo.nOpenLastLevel);
		MainInfo.loadPrevLvInfo();
		assertEquals(4, MainInfo.nLevel);
		assertEquals(150, MainInfo.nScore);
		assertEquals(150, MainInfo.nHighScore);
		assertEquals(12, MainInfo.nGreenKilledBirdCnt);
		assertEquals(3, MainInfo.nYellowKilledBirdCnt);
		MainInfo.initGameVariable();
		MainInfo.loadBasicInfo();
		assertEquals(175, MainInfo.nCageHeight);
		assertEquals(150, MainInfo.nScore);
	}

	@Test
	public void theModesBestNeverDropsAndItsLevelIsWrittenOnlyWhenBeaten() {
		launchToTitle();
		saveScore(0, 2, 100);
		saveScore(0, 3, 90);
		assertEquals(100, GameSetting.getIntValue("hsc0", 0));
		assertEquals(2, GameSetting.getIntValue("lvhs0", 0));
		saveScore(0, 4, 100);
		// A tie of 100 does not beat the best, so the stored level stays at 2.
		assertEquals(2, GameSetting.getIntValue("lvhs0", 0));
		saveScore(0, 5, 101);
		assertEquals(101, GameSetting.getIntValue("hsc0", 0));
		assertEquals(5, GameSetting.getIntValue("lvhs0", 0));
		assertEquals(0, GameSetting.getIntValue("lvhs1", 0));
	}
}
