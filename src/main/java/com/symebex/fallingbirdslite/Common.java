/*
 * Holds shared integer codes and tuning values: animation kinds, several sets of colour-type ids,
 * bird states, and sizes, limits and counts for the cage, clouds, birds, levels and fonts.
 */
package com.symebex.fallingbirdslite;

public class Common 
{	
	public static final int _ANIME_NONE			=0;
	public static final int _ANIME_RED      	=1;
	public static final int _ANIME_BLUE      	=2;
	public static final int _ANIME_YELLOW      	=3;

	
	/**
	 * Unlike the other sets, this one has a -1 "none" value below the colour ids.
	 */
	public static final int _MT_NONE		=-1;
	public static final int _MT_GREEN		=0;
	public static final int _MT_RED			=1;
	public static final int _MT_BLUE		=2;
	public static final int _MT_YELLOW		=3;
	
	/**
	 * Same colour numbering as above, plus a key type at 4.
	 */
	public static final int _BT_GREEN		=0;
	public static final int _BT_RED			=1;
	public static final int _BT_BLUE		=2;
	public static final int _BT_YELLOW		=3;
	public static final int _BT_KEY			=4;
	
	
	/**
	 * These start at 10, so they never collide with the 0–4 ids above.
	 */
	public static final int _BAT_GREEN		=10;
	public static final int _BAT_BLUE		=11;
	public static final int _BAT_RED		=12;
	
	/**
	 * Cage states continue the state numbering after fall, fly and freeze (0–3) below.
	 */
	public static final int _BS_CAUGE_0			=4;
	public static final int _BS_CAUGE_1			=5;
	
	public static final int _BS_FALL_0			=0;
	public static final int _BS_FALL_1			=1;
	public static final int _BS_FLY				=2;
	public static final int _BS_FREEZE			=3;
	
	public static int SCORE_BOARD_HEIGHT = 30;	
	/**
	 * These are design-point values; CageLayer multiplies them by the height scale before use.
	 */
	public static int MAX_CAUGH_HEIGHT = 380;
	public static int INC_CAUGE = 25;				
	public static int MAX_CLOUDS = 5;
	
	
	// INGAME USEFUL INFOMATIONS
	public static int MAX_CAUGE_COUNT = 30;
	public static int MAX_BIRDS=10;
	public static int FREEZE_TIMEMING = 100;
	public static int MAX_LEVEL = 99;
	public static int MAX_PAGES=3;
	
	
	public static int SMALL_FONT=18;
	public static int LARGE_FONT=42;
	
	public static int LEVEL_BIRD_COUNT=50;
	public static int BIRD_AROUND_OFFSET=5;
}
