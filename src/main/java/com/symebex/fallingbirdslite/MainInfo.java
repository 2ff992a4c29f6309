/*
 * Holds the game's shared state in static fields and copies it to and from the GameSetting
 * key-value store. Screens set nGameMode and nLevel first, then call initGameVariable or
 * loadPrevLvInfo, which build their storage keys from those two values. saveScores and
 * saveBasicInfo write the counters back under mode-based or fixed keys. Mode 1 keeps one high
 * score per mode; every other mode keeps one per mode and level.
 */
package com.symebex.fallingbirdslite;

import org.project.Common.GameSetting;

public class MainInfo {
	public static boolean bIsHiscoreLayer = false;
	public static boolean bIsFromTitle = false;
	public static boolean bIsNextLevel = false;
	public static boolean bIsGameEnd = false;
	public static int nScore = 0;
	public static int nHighScore = 0;
	public static int nLevel = 0;
	/**
	 * Set to 1 by ModeLayer.endlessgame; the value decides which high-score key is read.
	 */
	public static int nGameMode = 0;
	/**
	 * Index 0 to 3 into MessageLayer's green, red, blue and yellow field images.
	 */
	public static int nCreatedType = 0;
	public static int nTotalBirdCnt = 0;				
	public static int nTotalKilledBirdCnt = 0;
	public static int nGreenBirdCnt = 0;	
	public static int nGreenKilledBirdCnt = 0;
	public static int nRedBirdCnt = 0;	
	public static int nRedKilledBirdCnt = 0;
	public static int nBlueBirdCnt = 0;	
	public static int nBlueKilledBirdCnt = 0;
	public static int nYellowBirdCnt = 0;	
	public static int nYellowKilledBirdCnt = 0;
	public static boolean bIsGameOver = false;
	public static int nCageHeight = 0;
	public static int nOpenLastLevel = 0;
	public static boolean bIsPrevLeftPos = false;
	public static boolean bIsLoad = false;
	public static boolean bSoundOn = false;
	public static boolean bIsipad = false;
	public static boolean isAdShow = false;
	
	/**
	 * Resets the per-round counters and reloads the high score for the current mode and level, so
	 * nGameMode and nLevel must be set first. For mode 0, level 3 it reads key hsc0_3; for mode 1
	 * it reads only hsc1. A missing key gives 0.
	 */
	static void initGameVariable() {
		nScore = 0;
		if(nGameMode != 1)
			nHighScore = GameSetting.getIntValue(String.format("hsc%d_%d", nGameMode, nLevel), 0);
		else
			nHighScore = GameSetting.getIntValue(String.format("hsc%d", nGameMode), 0);
		nTotalBirdCnt = 0;				
		nTotalKilledBirdCnt = 0;
		nGreenBirdCnt = 0;	
		nGreenKilledBirdCnt = 0;
		nRedBirdCnt = 0;	
		nRedKilledBirdCnt = 0;
		nBlueBirdCnt = 0;	
		nBlueKilledBirdCnt = 0;
		nYellowBirdCnt = 0;	
		nYellowKilledBirdCnt = 0;
		nCageHeight = 0;
		bIsGameOver = false;
		bIsPrevLeftPos = false;
	}
	/**
	 * Stores level and score for the mode, keeps the larger of the stored and current mode-wide
	 * best, and records the level of a new best. Example: stored hsc0 120 and nScore 150 give hsc0
	 * = 150 and lvhs0 = nLevel; with nScore 100, hsc0 stays 120 and lvhs0 is untouched.
	 */
	public static void saveScores() {
		GameSetting.putValue(String.format("lv%d", nGameMode), nLevel);
		GameSetting.putValue(String.format("sc%d", nGameMode), nScore);
		int nBestScore = GameSetting.getIntValue(String.format("hsc%d", nGameMode), 0);
		GameSetting.putValue(String.format("hsc%d", nGameMode), nBestScore > nScore ? nBestScore : nScore);
		if(nBestScore < nScore)
			GameSetting.putValue(String.format("lvhs%d", nGameMode), nLevel);
		// The per-level best compares against nHighScore as loaded at round start, and this key is
		// written for mode 1 too.
		GameSetting.putValue(String.format("hsc%d_%d", nGameMode, nLevel), nHighScore > nScore ? nHighScore : nScore);
		// Only killed counts per colour are kept per mode; spawned counts are saved only by
		// saveBasicInfo.
		GameSetting.putValue(String.format("gb%d", nGameMode), nGreenKilledBirdCnt);
		GameSetting.putValue(String.format("rb%d", nGameMode), nRedKilledBirdCnt);
		GameSetting.putValue(String.format("bb%d", nGameMode), nBlueKilledBirdCnt);
		GameSetting.putValue(String.format("yb%d", nGameMode), nYellowKilledBirdCnt);
	}
	
	/**
	 * Restores what saveScores wrote for nGameMode. nLevel is read first because the high-score
	 * key for modes other than 1 includes it.
	 */
	public static void loadPrevLvInfo() {
		nLevel = GameSetting.getIntValue(String.format("lv%d", nGameMode), 0);
		nScore = GameSetting.getIntValue(String.format("sc%d", nGameMode), 0);
		if(nGameMode != 1)
			nHighScore = GameSetting.getIntValue(String.format("hsc%d_%d", nGameMode, nLevel), 0);
		else
			nHighScore = GameSetting.getIntValue(String.format("hsc%d", nGameMode), 0);
		nGreenKilledBirdCnt = GameSetting.getIntValue(String.format("gb%d", nGameMode), 0);
		nRedKilledBirdCnt = GameSetting.getIntValue(String.format("rb%d", nGameMode), 0);
		nBlueKilledBirdCnt = GameSetting.getIntValue(String.format("bb%d", nGameMode), 0);
		nYellowKilledBirdCnt = GameSetting.getIntValue(String.format("yb%d", nGameMode), 0);
	}
	
	public static void saveOpenLevel() {
		GameSetting.putValue("open_level", nOpenLastLevel);
	}
	
	/**
	 * Snapshot of one session under fixed keys not tied to a mode; loadBasicInfo reads the same
	 * strings back, so both methods' keys must stay identical.
	 */
	public static void saveBasicInfo() {
		GameSetting.putValue("mode", nGameMode);
		GameSetting.putValue("level", nLevel);
		GameSetting.putValue("score", nScore);
		GameSetting.putValue("highscore", nHighScore);
		GameSetting.putValue("cage_height", nCageHeight);
		GameSetting.putValue("total_birds", nTotalBirdCnt);
		GameSetting.putValue("total_kill_birds", nTotalKilledBirdCnt);
		GameSetting.putValue("total_g_birds", nGreenBirdCnt);
		GameSetting.putValue("total_kg_birds", nGreenKilledBirdCnt);
		GameSetting.putValue("total_r_birds", nRedBirdCnt);
		GameSetting.putValue("total_kr_birds", nRedKilledBirdCnt);
		GameSetting.putValue("total_y_birds", nYellowBirdCnt);
		GameSetting.putValue("total_ky_birds", nYellowKilledBirdCnt);
		GameSetting.putValue("total_b_birds", nBlueBirdCnt);
		GameSetting.putValue("total_kb_birds", nBlueKilledBirdCnt);
	}
	
	public static void loadBasicInfo() {
		nGameMode = GameSetting.getIntValue("mode", 0);
		nLevel = GameSetting.getIntValue("level", 0);
		nScore = GameSetting.getIntValue("score", 0);
		nHighScore = GameSetting.getIntValue("highscore", 0);
		nCageHeight = GameSetting.getIntValue("cage_height", 0);
		nTotalBirdCnt = GameSetting.getIntValue("total_birds", 0);
		nTotalKilledBirdCnt = GameSetting.getIntValue("total_kill_birds", 0);
		nGreenBirdCnt = GameSetting.getIntValue("total_g_birds", 0);
		nGreenKilledBirdCnt = GameSetting.getIntValue("total_kg_birds", 0);
		nRedBirdCnt = GameSetting.getIntValue("total_r_birds", 0);
		nRedKilledBirdCnt = GameSetting.getIntValue("total_kr_birds", 0);
		nYellowBirdCnt = GameSetting.getIntValue("total_y_birds", 0);
		nYellowKilledBirdCnt = GameSetting.getIntValue("total_ky_birds", 0);
		nBlueBirdCnt = GameSetting.getIntValue("total_b_birds", 0);
		nBlueKilledBirdCnt = GameSetting.getIntValue("total_kb_birds", 0);
	}
	
	/**
	 * Refreshes nOpenLastLevel from storage as a side effect and returns 0 when nothing was saved.
	 */
	public static int getOpenLevel() {
		nOpenLastLevel = GameSetting.getIntValue("open_level", 0);
		return nOpenLastLevel;
	}
	
	/**
	 * Returns the stored integer as decimal text, or "0" when the key is absent.
	 */
	public static String loadScores(String key) {	
		return GameSetting.getIntValue(key, 0) +"";
	}
	
	public static void addValue(String szKey, String szVal) {
		GameSetting.putValue(szKey, szVal);
	}
	
	public static String getValue(String szKey) {
		return GameSetting.getStringValue(szKey, "");
	}	
	
	public static void loadGame() {
	}
	public static void saveGame() {
	}
	
	/**
	 * Returns false, so ModeLayer enables the endless button.
	 */
	public static boolean isFreeVersion() {
		return false;
	}
}
