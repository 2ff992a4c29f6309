package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.project.Common.GameSetting;

public class GameSettingTest extends GameTest {
	@Test
	public void levelsScoresBestsKillCountsAndTheOpenLevelSurviveARestart() {
		launchToTitle();
		MainInfo.nGameMode = 0;
		MainInfo.nLevel = 4;
		MainInfo.nScore = 150;
		MainInfo.nGreenKilledBirdCnt = 12;
		MainInfo.nYellowKilledBirdCnt = 3;
		MainInfo.nCageHeight = 175;
		MainInfo.nOpenLastLevel = 4;
		MainInfo.saveScores();
		MainInfo.saveOpenLevel();
		MainInfo.saveBasicInfo();

		controller.pause().stop().destroy();
		MainInfo.initGameVariable();
		MainInfo.nLevel = 0;
		MainInfo.nOpenLastLevel = 0;
		launchToTitle();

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

	void scoreAt(int level, int score) {
		MainInfo.nLevel = level;
		MainInfo.nScore = score;
		MainInfo.saveScores();
	}

	@Test
	public void theModesBestNeverDropsAndItsLevelIsWrittenOnlyWhenBeaten() {
		launchToTitle();
		MainInfo.nGameMode = 0;
		scoreAt(2, 100);
		scoreAt(3, 90);
		assertEquals(100, GameSetting.getIntValue("hsc0", 0));
		assertEquals(2, GameSetting.getIntValue("lvhs0", 0));
		scoreAt(4, 100);
		assertEquals(2, GameSetting.getIntValue("lvhs0", 0));
		scoreAt(5, 101);
		assertEquals(101, GameSetting.getIntValue("hsc0", 0));
		assertEquals(5, GameSetting.getIntValue("lvhs0", 0));
		assertEquals(0, GameSetting.getIntValue("lvhs1", 0));
	}
}
