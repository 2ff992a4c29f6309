/*
 * Runs one round of the bird-catching game as a cocos2d layer. The constructor builds the sky,
 * cloud, bird and cage layers. It then starts fresh, resumes a saved game or moves on a level, and
 * schedules loop once per frame. Each loop pass applies at most one touch, catch or escape event,
 * which it finds through ptTouch or while moving the flying birds. It then runs the special-bird
 * effects and spawns new birds on frame-count cycles. Birds, the cage, the message layer and the
 * menu report back through the public callbacks, while _msgType, _anime_state, bPause and bWait
 * each keep loop idle until they are cleared.
 */
package com.symebex.fallingbirdslite;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCSlideInTTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.project.Common.GameSetting;
import org.project.Common.Macros;

public class GameLayer extends CCLayer {
	/**
	 * Points at the most recently constructed layer; the constructor sets it.
	 */
	public static GameLayer instance;
	
	boolean bGameover;
	/**
	 * Set by didFinishMsg so that ccTouchesBegan ignores the one touch that follows a closed
	 * message.
	 */
	boolean bIsMsgTouch;

	int	bomb_snd_id, sound_id, gold_snd_id0;

    boolean bTouchTap;
    /**
     * Set when the cage overflows. The constructor's next-level path then replays the same level
     * instead of raising nLevel, and any other start clears it.
     */
    public static boolean isFailed = false;
    
	/**
	 * Birds still in the air, which loop moves and hit-tests; only didCreated and loadSaveGameInfo
	 * add to it.
	 */
	Vector<Bird> arrFlyBirds = new Vector<Bird>();
	/**
	 * Birds held in the cage, oldest first; cauge caps it at MAX_CAUGE_COUNT, and a touched key
	 * bird frees the newest ones.
	 */
	Vector<Bird> arrCaughtBirds = new Vector<Bird>();
	/**
	 * One frame per row of cloud.png, built by initCloud and picked at random by makeCloud.
	 */
	Vector<CCSpriteFrame> arrClouds  = new Vector<CCSpriteFrame>();
	
	/**
	 * -1 when no intro message is pending; otherwise the bird type whose first-time message opens
	 * when that bird reaches didCreated. loop does nothing until it is back to -1.
	 */
	int _msgType;
	
	CCLayer _cloudBack, _cageBack;
	
	CCSprite _cageCell;
	CCLayer	_birdLayer, _cageFront;
	CageLayer _cageObj;
	
	/**
	 * bWait freezes loop once a level is won. bOutCnt turns on once more birds were requested than
	 * the level allows, which stops spawning in mode 0 and lets the level end.
	 */
	boolean bWait,bOutCnt;
	boolean bPause;
	
	/**
	 * Last touch in GL coordinates; loop moves it to (-500, 500), off screen, after each full pass
	 * so a touch is acted on only once.
	 */
	CGPoint ptTouch = CGPoint.make(0,0);
	/**
	 * Frame counter for the spawn and bird-call cycles; it wraps to 0 after 9999.
	 */
	int delay;
	/**
	 * 0 lets loop run. didCreated treats 1 as the red clear, 2 as giving new birds status 3, and 3
	 * as the yellow effect; nextBird and clearAllBirds set it back.
	 */
	int _anime_state;
	
	/**
	 * Per-level speed added to each bird's own velocity, indexed by nLevel / 10; level 25 uses
	 * index 2, so 2.5.
	 */
	float[] nVelocityes = {1.9f,2.2f,2.5f,2.8f,3.1f,3.4f,3.7f,4.0f,4.3f,4.6f,4.9f,5.2f};
	/**
	 * Base frames between type 0 spawns, indexed like nVelocityes. Level 25 gives 36, which
	 * becomes 26 frames in mode 0 where 10 is taken off, and 18 in other modes up to MAX_LEVEL
	 * where it is halved.
	 */
	int[] nGreenCycle = {40,38,36,34,32,30,28,26,24,22,20,18};
	

	/**
	 * Wraps a new game layer in a scene for the director to show.
	 */
	public static CCScene scene()
	{		
		CCScene scene = CCScene.node();
		CCLayer layer = new GameLayer();
		scene.addChild(layer);
		return scene;
	}
	
	GameLayer()
	{

		this.setIsTouchEnabled(true);
		instance = this;
        // Runs before the loading below, so values restored or changed there are not overwritten
        // afterwards.
        MainInfo.initGameVariable();

		_msgType = -1;
		// Play Background Music

		if (MainInfo.bSoundOn) {
	  		SoundEngine se = SoundEngine.sharedEngine();
	  
	  		se.playSound(CCDirector.sharedDirector().getActivity(), R.raw.bgm, true);
		}
		
		_anime_state = 0;
		
		// Initialize the sprite frame cache members
			
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		// The four sheets go into the shared frame cache before any Bird is built here or later;
		// dealloc removes the same four.
		cache.addSpriteFrames("green_bird.plist");
		cache.addSpriteFrames("b_bird.plist");
		cache.addSpriteFrames("a_bird.plist");
		cache.addSpriteFrames("redbomb.plist");

		// Initialize the background

		CCSprite bg = CCSprite.sprite("sky_bg.png");
		Macros.LOCATE_NODE_CENTER(this, bg);
	
		_cloudBack = CCLayer.node();
		Macros.LOCATE_NODE(this, _cloudBack, 0,0);
		_cageBack = CCLayer.node();
		_cageBack.setVertexZ(10);
		
		Macros.LOCATE_NODE(this, _cageBack, 0, 0);
		
		_cageCell = CCSprite.sprite("cage_lattice_back.png");
		_cageCell.setVertexZ(10);
		
		Macros.LOCATE_NODE(this, _cageCell, 160, -180);
		// Hidden until the game makes it visible; followCell slides it up and down with the cage.
		_cageCell.setVisible(false);
	
		_birdLayer = CCLayer.node();
		_birdLayer.setVertexZ(10);
		
		Macros.POSITION_NODE(_birdLayer, 0, 0);
		addChild(_birdLayer);
		
		_cageFront = CCLayer.node();
		_cageFront.setVertexZ(10);
		
		Macros.POSITION_NODE(_cageFront, 0, 0);
		addChild(_cageFront);
		
		// The cage layer needs this layer as delegate, and it must exist before loadSaveGameInfo
		// sets its height.
		_cageObj = new CageLayer();
		_cageObj.delegate = this;
		
		_cageFront.addChild(_cageObj);
		
		// Fresh lists before loading, so the restored birds are their only entries.
		arrFlyBirds = new Vector<Bird>();
		arrCaughtBirds = new Vector<Bird>();
		
		initCloud();
		
		// Computed before the next-level branch clears bIsNextLevel, so a next-level start is not
		// mistaken for a saved game.
		boolean bIsSavedGame = MainInfo.bIsLoad && !MainInfo.bIsNextLevel;
		// Only Next replays a failed level, so a game that Next did not build starts with the flag cleared.
		if (!MainInfo.bIsLoad || !MainInfo.bIsNextLevel)
			isFailed = false;
		if (MainInfo.bIsLoad)
		{
			if (MainInfo.bIsNextLevel){
				MainInfo.loadPrevLvInfo();
				MainInfo.bIsNextLevel = false;
                // A failed level is replayed at the same nLevel, and the failure flag is used up
                // here.
                if(isFailed == false) {
                    MainInfo.nLevel++;
                } else
                    isFailed = false;
				// The new level counts spawns, kills and score from zero.
				MainInfo.nTotalBirdCnt = 0;
				MainInfo.nTotalKilledBirdCnt = 0;
				MainInfo.nScore = 0;
			} else loadSaveGameInfo();

			_msgType = -1;
			_anime_state = 0;
			bWait = false;
			bOutCnt = false;
			MainInfo.bIsGameOver = false;
			// Read Hiscore

			if (MainInfo.nGameMode == 1)
				MainInfo.nHighScore = Integer.parseInt(MainInfo.loadScores(String.format("hsc%d", MainInfo.nGameMode)));
			else MainInfo.nHighScore = Integer.parseInt(MainInfo.loadScores(String.format("hsc%d_%d", MainInfo.nGameMode, MainInfo.nLevel)));
		} else 
		{
			// Mode 1 keeps one high score under a single key and other modes keep one per level,
			// so the key uses nLevel after any increment above. parseInt throws
			// NumberFormatException if the stored text is not a number.
			if (MainInfo.nGameMode == 1)
				MainInfo.nHighScore = Integer.parseInt(MainInfo.loadScores(String.format("hsc%d", MainInfo.nGameMode)));			
			else MainInfo.nHighScore = Integer.parseInt(MainInfo.loadScores(String.format("hsc%d_%d", MainInfo.nGameMode, MainInfo.nLevel)));
		}
		
		bPause = false;	
		// cocos2d calls loop with the frame's delta every frame until endGame unschedules it.
		this.schedule("loop");
		
		// Starting level 1 of mode 0 clears the four shown-message flags, so createNewBird shows
		// each intro message again.
		if (MainInfo.nLevel == 1 && MainInfo.nGameMode == 0) {
			GameSetting.putValue("gree_msg", false);
			GameSetting.putValue("red_msg", false);
			GameSetting.putValue("blue_msg", false);
			GameSetting.putValue("yellow_msg", false);
		}
		
		// A new game or next level starts with the cage at its base; a loaded game keeps the
		// height that loadSaveGameInfo restored.
		if (!bIsSavedGame) {
			MainInfo.nCageHeight = 100;
			_cageObj.initCauges();
		}
		
	}
	
	/* Load Saved State Data and Initialize Variables */
	void loadSaveGameInfo()
	{
		String szItemInfo;
		// loadGame runs before getValue reads the fly_count and fly_item keys that
		// saveCurrentLevel wrote.
		MainInfo.loadGame();
		MainInfo.loadBasicInfo();
		
		// Cage offsets are relative to the base height 100. A saved height of 160 gives a cage
		// offset of 60 and puts the cage cell at y -125.
		_cageObj.setCaugeH(MainInfo.nCageHeight - 100);
		
		Macros.POSITION_NODE(_cageCell, 160, MainInfo.nCageHeight - 185 - 100);
		
		// Keys fly_item0 up to fly_count - 1 each hold one bird's text from putBirdInfo.
		int fly_cnt = Integer.parseInt(MainInfo.getValue("fly_count"));
		
		for (int i = 0; i < fly_cnt; i++){
			szItemInfo = MainInfo.getValue(String.format("fly_item%d", i));
			
			Bird bird = new Bird();
			bird.initBirdWithInfo(_birdLayer, szItemInfo);
			bird.delegate = this;
			
			arrFlyBirds.add(bird);
		}
		
		// Caught birds are read through GameSetting with defaults 0 and an empty string, and are
		// rebuilt on the bird layer like the flying ones.
		int cage_cnt = GameSetting.getIntValue("caugh_count", 0);
		for (int i = 0; i < cage_cnt; i++)
		{
			szItemInfo = GameSetting.getStringValue(String.format("caugh_item%d", i), "");
			
			Bird bird = new Bird();
			bird.initBirdWithInfo(_birdLayer, szItemInfo);
			bird.delegate = this;
			
			arrCaughtBirds.add(bird); 
		}
	}
	
	public void loop(float dt)
	{
		// Any of these flags holds the game still. ptTouch is then not reset, so a touch recorded
		// meanwhile is acted on in the first full pass that follows.
		if (bWait) return;
		if (_msgType != -1) return;
		
		if (bPause) return; 
		if (MainInfo.bIsGameOver) return;
		
		if (_anime_state != 0) return;
		
		// Cage height limit scaled by screen height; reaching it ends the whole game.
		int 	nLimitH = (int)(Common.MAX_CAUGH_HEIGHT * Macros.m_szScale.height);
		
		// Checks the cage height and ends the game
		
		if (MainInfo.nCageHeight >= nLimitH) {
			MainInfo.bIsGameOver = true;
			endGame(true);
			return;
		}
		
		CGPoint		ptBirdPos;
		
		// setting different speeds for all levels
		float velocity;
		// Levels past MAX_LEVEL use a fixed 3.6 instead of the table.
		if (MainInfo.nLevel <= Common.MAX_LEVEL)
			velocity = nVelocityes[MainInfo.nLevel / 10];
		else velocity = 3.6f;
		
		boolean		bIsRedBird = false, bIsTouch = false, bIsCaugh = false, bIsOutScreen = false;
		boolean		bIsBlueBird = false, bIsYellowBird = false, bAutoDelete = false, bIsKey = false;
		
		CGSize m_szWindow = Macros.m_szWindow;
		
		Bird cur_bird = null;
		float w;
		int nTopOffset;
		
		// Each bird is hit-tested first, then moved and checked. The first touch, escape or catch
		// breaks out, so cur_bird names that bird and the birds after it do not move this frame.
		// With no event, cur_bird ends on the last bird, or stays null when the list is empty.
		for (int i = 0; i < arrFlyBirds.size(); i++) 
		{
			cur_bird = arrFlyBirds.get(i);
			
			//Checks whether the player touched in the current position
			
			if (cur_bird.isContainsPoint(ptTouch)) {
				bIsRedBird = cur_bird.isRedBird();
				bIsBlueBird = cur_bird.isBlueBird();
				bIsYellowBird = cur_bird.isYellowBird();
				bIsKey = cur_bird.isKey();
				bIsTouch = true;

				break;
			}
			
			//Check the touch shifted down by a tenth of the bird height
			
			if (cur_bird.isContainsPoint(CGPoint.make(ptTouch.x, ptTouch.y - cur_bird.getBirdHeight() / 10.f))) {
				bIsRedBird = cur_bird.isRedBird();
				bIsBlueBird = cur_bird.isBlueBird();
				bIsYellowBird = cur_bird.isYellowBird();
				bIsKey = cur_bird.isKey();
				bIsTouch = true;
				
				break;
			}
			
			//Check the touch shifted up by a quarter of the bird height
			
			if (cur_bird.isContainsPoint(CGPoint.make(ptTouch.x, ptTouch.y + cur_bird.getBirdHeight() / 4.f))) {
				bIsRedBird = cur_bird.isRedBird();
				bIsBlueBird = cur_bird.isBlueBird();
				bIsYellowBird = cur_bird.isYellowBird();
				bIsKey = cur_bird.isKey();
				bIsTouch = true;
				
				break;
			}
			
			// Frozen birds stay still and count frames in _freezTime. One frame past
			// FREEZE_TIMEMING they return to status 0 and the count restarts.
			if (!cur_bird.isFreeze())
				cur_bird.setOffsetPosition(cur_bird._velocity + velocity);
			else
			{
				cur_bird._freezTime++;
				if (cur_bird._freezTime > Common.FREEZE_TIMEMING)
				{
					cur_bird.setBirdStatus(0);
					cur_bird._freezTime = 0;
				}
			}
			
			ptBirdPos = cur_bird.getPosition();
			
			// Key birds never reach the cage. They escape once a full width past either side:
			// width 60 on a 480-wide window means x below -60 or above 540.
			if (cur_bird.isKey())
			{
				w = cur_bird.getBirdWidth();
				
				if (ptBirdPos.x < -w || ptBirdPos.x > m_szWindow.width + w)
				{
					bIsOutScreen = true;
					break;
				}
			}
			
			if (!cur_bird.isKey())
			{
				// 50 design points, scaled by the width. A scale of 1.5 gives 75.
				nTopOffset = (int)(Macros.m_szScale.width * 50);
				
				// A bird is caught once its y falls below the cage top plus this offset. Yellow
				// birds are removed instead of caged, and no door opens for them.
				if (ptBirdPos.y < MainInfo.nCageHeight + nTopOffset)
				{
					if (cur_bird.isYellowBird()) {
						bAutoDelete = true;
						break;
					}
					_cageObj.openDoor(false);
					bIsCaugh = true;
					break;
				}
			}
		}
					
		// A yellow bird that reached the cage counts as killed and leaves with false passed,
		// unlike a touched one.
		if (bAutoDelete)
		{
			MainInfo.nTotalKilledBirdCnt++;
			cur_bird.waitFlyAndDestory(false);
			arrFlyBirds.remove(cur_bird);
			cur_bird = null;
		}
				
		// An escaped key counts as killed and is removed with false passed to destroy.
		if (bIsOutScreen) {
			MainInfo.nTotalKilledBirdCnt++;
			cur_bird.destroy(false);
			arrFlyBirds.remove(cur_bird);
			cur_bird = null;
		}
		
		// Touching a bird kills it and shows its gold. Only birds of no special kind play the tap
		// sound, and yellow ones leave through waitFlyAndDestory.
		if (cur_bird != null && bIsTouch) {
			MainInfo.nTotalKilledBirdCnt++;
			

			if (MainInfo.bSoundOn) {
				if (!bIsRedBird && !bIsBlueBird && !bIsKey && !bIsYellowBird) {
					SoundEngine se = SoundEngine.sharedEngine();
					se.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.button);
				}
			}

			showGold(cur_bird.getPosition(), cur_bird.getGold());
			
			if (!cur_bird.isYellowBird())
				cur_bird.destroy(true);
			else cur_bird.waitFlyAndDestory(true);
			
			arrFlyBirds.remove(cur_bird);
			cur_bird = null;			
		}
		
		// Red touch destroys and counts every other flying bird. _anime_state 1 keeps loop idle
		// while didCreated destroys any bird that appears.
		if (bIsRedBird) {
			_anime_state = 1;
			
			if (MainInfo.bSoundOn) {
				SoundEngine se = SoundEngine.sharedEngine();
				se.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.good);
			}

			
			MainInfo.nTotalKilledBirdCnt += arrFlyBirds.size();
			for (int i = 0; i < arrFlyBirds.size(); i++) {
				Bird bird = arrFlyBirds.get(i);
				bird.destroy(true);
			}
			arrFlyBirds.removeAllElements();
		}
		
		// Blue touch sets status 3 on each flying bird except yellow and key birds; _anime_state
		// stays 0.
		if (bIsBlueBird) {
			if (MainInfo.bSoundOn) {
				SoundEngine se = SoundEngine.sharedEngine();
				se.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.good);
			}

			for (int i = 0; i < arrFlyBirds.size(); i++) {
				Bird bird = arrFlyBirds.get(i);

				if (bird.isYellowBird() || bird.isKey()) continue;
				{
					bird.setBirdStatus(3);	
				}
			}
		}
		
		// Yellow touch parks loop in state 3. didCreated then turns new birds away and starts the
		// cage's yellow animation, and only clearAllBirds, not nextBird, clears the state.
		if (bIsYellowBird)	
			_anime_state = 3;
		
		// RANDOM_INT(0, 2) gives 0 or 1 and 0 is raised to 1, so n is always 1 and up to n + 1 = 2
		// birds go free, newest first. With three caught, indices 2 and 1 go; with one caught,
		// index 0 goes and i reaches -1.
		if (bIsKey) {
			MainInfo.nTotalKilledBirdCnt++;
			if (arrCaughtBirds.size() > 0)
			{
				_cageObj.openDoor(true);
	
				int n = RANDOM_INT(0, 2);
				if (n == 0) n++;
				
				int i = arrCaughtBirds.size() - 1;
				for (int j = 0; i >= 0 && j <= n; i--, j++)
				{
					Bird bb = arrCaughtBirds.get(i);
					bb.destroy(true);
					arrCaughtBirds.remove(bb);
				}
			}
		}
				
		// The caught bird leaves the flying list; in this layer only cauge and loadSaveGameInfo
		// add to arrCaughtBirds.
		if (bIsCaugh) {
			MainInfo.nTotalKilledBirdCnt++;
			cur_bird.cauge();
			arrFlyBirds.remove(cur_bird);
		}
		
		delay++;
		if (delay > 9999) delay = 0;
		
		int g_b_duration;
		int r_b_duration = 250;
		int y_b_duration = 110;
		
		// Mode 0 at level 25 gives 26 frames. Other modes past MAX_LEVEL use fixed cycles of 30,
		// 150 and 70.
		if (MainInfo.nGameMode == 0)
			g_b_duration = nGreenCycle[MainInfo.nLevel / 10] - 10;
		else {
			if (MainInfo.nLevel <= Common.MAX_LEVEL)
				g_b_duration = nGreenCycle[MainInfo.nLevel / 10] / 2;
			else {
				g_b_duration = 30;
				r_b_duration = 150;
				y_b_duration = 70;
			}
		}
		
		// At most one spawn per frame, and only below MAX_BIRDS; the else-if chain puts type 0
		// first, then the longer cycles. With a 26-frame type 0 cycle, frame 250 is no multiple of
		// 26, so the 250-frame branch runs.
		if (arrFlyBirds.size() < Common.MAX_BIRDS) {
			// creates a new bird depending on the defined conditions
			
			if (delay % g_b_duration == 0)
				createNewBird(0);
			else if (delay % r_b_duration == 0) {
				// RANDOM_INT(0, 4) gives 0 to 3, so type 1 comes half the time. Otherwise a type 4
				// bird comes, but only if birds are caged and none of type 4 is flying.
				int a = RANDOM_INT(0, 4);
				if (a <= 1)
					createNewBird(1);
				else {
					if (arrCaughtBirds.size() > 0 && !isBirdFlying(4))
						createNewBird(4);
				}
			}
			else if (delay % y_b_duration == 0) {
				int a = RANDOM_INT(0, 4);
				if (a <= 1){
					if (!isBirdFlying(3) && !isBirdFlying(2))
					{
						// After the early returns, _anime_state is non-zero here only when a red
						// or yellow touch in this pass set it, and then type 2 replaces type 3.
						// Neither type spawns while either one is flying.
						if (_anime_state != 0)
						createNewBird(2);
						else createNewBird(3);
					}
				} else {
					if (!isBirdFlying(3) && !isBirdFlying(2))
						createNewBird(2);
				}
			}
		}
		
		// Every 250 frames with birds aloft, one of five consecutive sound ids from R.raw.bird0
		// plays, since RANDOM_INT(0, 5) gives 0 to 4.
		if (arrFlyBirds.size() > 0 && delay%250 == 0) {
			if (MainInfo.bSoundOn) {
				int nRand = RANDOM_INT(0, 5);
				
				// Resource id of the first of the bird call sounds
				SoundEngine se = SoundEngine.sharedEngine();
				se.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bird0 + nRand);
			}	
		}
		
		// The level ends once the kills reach LEVEL_BIRD_COUNT plus the level number, which
		// matches the spawn limit in createNewBird, and that limit has been passed (bOutCnt), which
		// is where the next level opens.
		if (MainInfo.nTotalKilledBirdCnt >= Common.LEVEL_BIRD_COUNT + MainInfo.nLevel && MainInfo.nGameMode == 0 && bOutCnt)
			endProc();
		
		// More than 10 caged birds fails the level, and isFailed makes the next start replay it.
		if (arrCaughtBirds.size() > 10)
		{
			isFailed = true;
			endProc();
		}
		
		ptTouch = CGPoint.make(-500,500);
		
		_cageObj.updateBoard();
	}
	
	//Stops playing the game and go to the records screen
	
	void endGame(boolean bOver) {

		if (MainInfo.bSoundOn) {
			SoundEngine.sharedEngine().realesAllEffects();
			SoundEngine.sharedEngine().realesAllSounds();
		}
		
		MainInfo.bIsGameEnd = bOver;
		
		// Stops the frame loop before the birds are torn down.
		unschedule("loop");
		
		// destroy(false) clears birds without the touched effect, both flying and caged.
		for (Bird bird : arrFlyBirds) {
			bird.destroy(false);
		}
		arrFlyBirds.removeAllElements();

		for (Bird cbird : arrCaughtBirds) {
			cbird.destroy(false);
		}
		arrCaughtBirds.removeAllElements();
		
		MainInfo.saveScores();
		
		if (MainInfo.bSoundOn) {
			SoundEngine se = SoundEngine.sharedEngine();
            se.realesAllSounds();
		}

		MainInfo.bIsHiscoreLayer = false;
		MainInfo.bIsFromTitle = false;
		
		// MainInfo.bIsGameEnd tells the score screen whether the game ended here for good.
		CCDirector.sharedDirector().replaceScene(CCSlideInTTransition.transition(0.75f, ScoreLayer.scene()));
	}
	
	//Checks whether a bird of the given type is flying
	
	boolean isBirdFlying(int _type)
	{
		// Linear scan of the flying birds by _btType; caged birds are not checked.
		boolean bFound = false;
		
		for (Bird bird : arrFlyBirds) {
			if (bird._btType == _type)
			{
				bFound = true;
				break;
			}
		}
		
		return bFound;
	}
	
	void dealloc()
	{	
		// Removes the four sheets and textures loaded by the constructor, then empties all three
		// lists.
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();

		cache.removeSpriteFrame("green_bird.plist");
		CCTextureCache texCache = CCTextureCache.sharedTextureCache();
	
		texCache.removeTexture("green_bird.png");

		cache.removeSpriteFrame("b_bird.plist");
		texCache.removeTexture("b_bird.png");
		
		cache.removeSpriteFrame("a_bird.plist");
		texCache.removeTexture("a_bird.png");
		
		cache.removeSpriteFrame("redbomb.plist");
		texCache.removeTexture("redbomb.png");
		
		arrFlyBirds.removeAllElements();
		arrCaughtBirds.removeAllElements();
		arrClouds.removeAllElements();
	}

	/**
	 * Creates a bird of the given type, showing its intro message the first time it appears.
	 */

	void createNewBird(int bird_type)
	{
		// In mode 0, nothing spawns once the level's quota is used up.
		if (MainInfo.nGameMode == 0)
		{
			if (bOutCnt) return;
		}	
		
		boolean bInit; 
		
		// Each of types 0 to 3 sets _msgType to itself the first time it is ever spawned, as
		// stored in GameSetting, and raises its own counter. Type 4 has no case and only adds to
		// the total.
		switch(bird_type)
		{
		case	0:
			bInit = GameSetting.getBooleanValue("gree_msg", false);
			if (!bInit)
			{
				GameSetting.putValue("gree_msg", true);
				_msgType = 0;
			}
			
			MainInfo.nGreenBirdCnt++;
			break;
			
		case	1:
			bInit = GameSetting.getBooleanValue("red_msg", false);
			if (!bInit)
			{
				GameSetting.putValue("red_msg", true);
				_msgType = 1;
			}
			
			MainInfo.nRedBirdCnt++;
			break;
			
		case	2:
			bInit = GameSetting.getBooleanValue("blue_msg", false);
			
			if (!bInit)
			{
				GameSetting.putValue("blue_msg", true);
				_msgType = 2;
			}
			
			MainInfo.nBlueBirdCnt++;
			break;
			
		case	3:
			bInit = GameSetting.getBooleanValue("yellow_msg", false);
			if (!bInit)
			{
				GameSetting.putValue("yellow_msg", true);
				_msgType = 3;
			}
			
			MainInfo.nYellowBirdCnt++;
			break;
		}
		
		// The total counts requests, including the one that passes the limit and is then dropped
		// in mode 0.
		MainInfo.nTotalBirdCnt++;
		int nLimitLevelBirds = Common.LEVEL_BIRD_COUNT + MainInfo.nLevel;
		
		// If LEVEL_BIRD_COUNT plus the level is 32, the 33rd request sets bOutCnt.
		if (MainInfo.nTotalBirdCnt > nLimitLevelBirds) {
			bOutCnt = true;

			if (MainInfo.nGameMode == 0) {
				// Unlocks the next level only when this is the furthest unlocked one, and the free
				// version stops at level 10. Playing level 3 with nOpenLastLevel 2 raises it to 3.
				if (MainInfo.nOpenLastLevel == MainInfo.nLevel-1) {

					if (MainInfo.isFreeVersion()){
						if (MainInfo.nLevel < 10)
							MainInfo.nOpenLastLevel++;
					} else MainInfo.nOpenLastLevel++;
				}

				MainInfo.saveOpenLevel();
				MainInfo.saveScores();

				// No bird comes, so no message waits for one.
				_msgType = -1;
				return;

			} 
			else {
				// Other modes go straight on to the next level and keep spawning, though bOutCnt
				// stays set.
				MainInfo.nLevel++;
				MainInfo.nTotalBirdCnt = 0;
			}
		}
		
		// Type 4 birds go on the cage front layer and the rest on the bird layer. The new bird is
		// not added to arrFlyBirds here; didCreated does that.
		if (bird_type != 4)
		{
			Bird	newBird = new Bird();
			newBird.initBird(_birdLayer, bird_type);
			newBird.delegate = this;

		}
		else {
			Bird newBird = new Bird();
			newBird.initBird(_cageFront, bird_type);
			newBird.delegate = this;
		}
	}
	
	void endProc()
	{		
		// Reaching MAX_LEVEL, or level 10 in the free version, ends the game for good through
		// endGame. Otherwise the level counts as won.
		if (MainInfo.nLevel >= Common.MAX_LEVEL) {
			MainInfo.bIsGameOver = false;
			endGame(true);
		} else if (MainInfo.nLevel >= 10 && MainInfo.isFreeVersion())
		{
			MainInfo.bIsGameOver = false;
			endGame(true);
		} else {
			MainInfo.saveScores();
			showWinLevel();
		}
	}
	
	/* Shows the winning status on each level */
	void showWinLevel()
	{
		// bWait keeps loop idle until nextLevel or retry clears it. Flying birds are destroyed
		// with the effect, while caged birds stay.
		bWait = true;
		
		for (Bird bird : arrFlyBirds) {
			bird.destroy(true);
		}
		arrFlyBirds.removeAllElements();
		
		MainInfo.bIsFromTitle = false;
		MainInfo.bIsGameOver = false;
		MainInfo.bIsGameEnd = false;
		
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, ScoreLayer.scene()));
	}
	
	// Called by a bird once it has been created
	
	public void didCreated(Bird obj, int _type)
	{
		// While the red bird clears the screen, new birds are destroyed at once
		
		if (_anime_state == 1)
		{
			// Still counted as killed, so the level's kill total keeps pace with spawns.
			MainInfo.nTotalKilledBirdCnt++;
			obj.destroy(true);
			_msgType = -1;
		}
		else{
			if (_anime_state == 2)
				obj.setBirdStatus(3);
			else if (_anime_state == 3) {
				// In state 3 the newcomer is destroyed before it joins arrFlyBirds, and any
				// pending message is dropped with it.
				_cageObj.setYellowAnim(true);
				MainInfo.nTotalKilledBirdCnt++;
				obj.destroy(false);
				_msgType = -1;
				return;
			}

			arrFlyBirds.add(obj);
			
			// The intro message opens only for the type createNewBird flagged. Tag 887 lets retry
			// find it, and loop stays idle until didFinishMsg resets _msgType.
			if (_msgType == _type) {
				MainInfo.nCreatedType = _type;
				
				MessageLayer layer = new MessageLayer();
				layer.setPosition(0,0);
				layer.setTag(887); 
				layer.delegate = this;
				
				_cageFront.addChild(layer);
			}
		}	
		
	}

	void nextBird()
	{
		// State 3 is left for clearAllBirds to clear.
		if (_anime_state != 3)
			_anime_state = 0;
	}
	
	void cauge(Bird obj)
	{
		// At capacity the oldest caged bird, at index 0, is destroyed first, so this never grows
		// the list past MAX_CAUGE_COUNT.
		if (arrCaughtBirds.size() < Common.MAX_CAUGE_COUNT)
			arrCaughtBirds.add(obj);
		else {
			Bird old_bird = arrCaughtBirds.get(0);
			old_bird.destroy(false);
			arrCaughtBirds.remove(old_bird);
			
			arrCaughtBirds.add(obj);
		}
	}
	
	void clearAllBirds() {

		if (MainInfo.bSoundOn) {
			SoundEngine se = SoundEngine.sharedEngine();
			se.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.yellow);
		}
		// Every flying bird counts as killed and goes into the cage. The door opens for two or
		// more, and state 0 lets loop run again.
		int nCurCnt = arrFlyBirds.size();
		MainInfo.nTotalKilledBirdCnt += nCurCnt;
		
		for (Bird bird: arrFlyBirds) {
			bird.cauge();
		}
		
		arrFlyBirds.removeAllElements();
		
		if (nCurCnt >= 2)
			_cageObj.openDoor(false);
		
		_anime_state = 0;
	}
	
	// Screen touch listener method
	
	@SuppressLint("NewApi")
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {		
		// GL coordinates put the origin at the bottom left, the same frame the bird positions use;
		// only the latest touch before a pass is kept.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
		// The touch that closed a message is swallowed so it does not also hit a bird.
		if (bIsMsgTouch)
			bIsMsgTouch = false;
		else {
			ptTouch = location;
			
			bTouchTap = event.getPointerCount() > 1;
		}
		
		return false;
	}
	
	public void didFinishMsg()
	{
		bIsMsgTouch = true;
		ptTouch = CGPoint.make(-500, 500);
		_msgType = -1;
	}
	
	// Shifts the cells of cage either up or down in the y direction 
	
	void followCell(boolean isDown)
	{
		// Each call moves the cage cell one INC_CAUGE step, scaled by width, over 0.3 s; moving
		// down uses a negative step.
		int inc = isDown ? -1 : 1;
		
		CCMoveBy move0 = CCMoveBy.action(0.3f, CGPoint.make(0, (int)(Macros.m_szScale.width * Common.INC_CAUGE) * inc));
		_cageCell.runAction(move0);
	}
	
	// Pauses the game and shows the pause menu
	
	public void popupMenu() {
		// A second call while paused does nothing. The menu sits on the cage front layer at z 2,
		// and bPause keeps loop idle until resume or retry.
		if ( !bPause )
		{
			bPause = true;
			
			MenuLayer	mnLayer = new MenuLayer();
            
            mnLayer.setPosition(0, 0);
            
            mnLayer.delegate = this;
            
            _cageFront.addChild(mnLayer, 2);
		}
	}
	
	void saveCurrentLevel()
	{
		int i = 0;
		String szInfo;
		
		// These keys are the ones loadSaveGameInfo reads back, with item indices from 0 to count -
		// 1.
		GameSetting.putValue("saved", true);
		
		// Save basic info
		
		MainInfo.saveBasicInfo();
		
		MainInfo.addValue("fly_count", "" + arrFlyBirds.size());
		
		// Save infomation of birds that are freely flying over the screen (fly items)
		
		for (Bird bird : arrFlyBirds) {
			szInfo = bird.putBirdInfo();
			MainInfo.addValue(String.format("fly_item%d", i), szInfo);
			i++;
		}
		
		i = 0;
		MainInfo.addValue("caugh_count", String.format("%d", arrCaughtBirds.size()));
		
		for (Bird caughbird : arrCaughtBirds) {
			szInfo = caughbird.putBirdInfo();
			MainInfo.addValue(String.format("caugh_item%d", i), szInfo);
			
			i++;
		}
		
		MainInfo.saveGame();
		SoundEngine se = SoundEngine.sharedEngine();
		// Music is paused after the state is written.
		se.pauseSound();
	}
	
	// Saves the current game info and returns back to title layer
	
	public void saveGame() {
		// save current game

		saveCurrentLevel();
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.75f, TitleLayer.scene()));
	}
	
	// Resumes the game from last state
	
	public void resume() {
		bPause = false;
		
		_cageObj.restorePauseButton();
	}
	
	// Restarts the current game
	
	public void retry() {
		
		// Mode 1 restarts from level 1, while other modes retry the current level.
		if (MainInfo.nGameMode == 1) 
			MainInfo.nLevel = 1;
		
		MainInfo.initGameVariable();
		
		// Initialize cauge(s)
		
		MainInfo.nCageHeight = 100;
		_cageObj.initCauges();
		
		// Finds the message layer by the tag 887 that didCreated gave it.
		MessageLayer msgLayer = (MessageLayer)_cageFront.getChildByTag(887);
		if (msgLayer != null)
			msgLayer.removeFromParentAndCleanup(true);
		
		// Remove the flying and caught birds
		
		for (Bird bird : arrFlyBirds) {
			bird.destroy(false);
		}
		arrFlyBirds.removeAllElements();
		
		for (Bird cbird : arrCaughtBirds) {
			cbird.destroy(false);
		}
		arrCaughtBirds.removeAllElements();

		// Recreate arrays
		
		arrFlyBirds = new Vector<Bird>();
		arrCaughtBirds = new Vector<Bird>();

		// Stops any followCell move before putting the cell back at its base.
		_cageCell.stopAllActions();
		
		_cageCell.setPosition(160, -185 * Macros.m_szScale.width);
		
		// Continue the game
		
		_cageObj.restorePauseButton();
		
		// Clears every flag that can keep loop idle, so play resumes on the next frame.
		_msgType = -1;
		bPause = false;
		_anime_state = 0;
		bWait = false;
		bOutCnt = false;
	}
	
	// label to show gold value
	
	void showGold(CGPoint ptPos, int _g)
	{
		CCMoveBy move;
		CCFadeOut fade;
		CCCallFuncN	call;
		
		// The cast truncates the scale before multiplying; SCALE_NODE below scales the label as
		// well.
		int nFontSize = (int)Macros.m_szScale.width * (Common.SMALL_FONT + 4);
		
		CCLabel	lblJumpScore =CCLabel.makeLabel( "+" + _g, "Helvetica-Bold", nFontSize);
		Macros.SCALE_NODE(lblJumpScore);
		
		lblJumpScore.setColor(ccColor3B.ccYELLOW);
		lblJumpScore.setPosition(ptPos.x, ptPos.y + 50);
		addChild(lblJumpScore);
		
		// The label rises 40 over 0.25 s while fading over 0.5 s. The spawn lasts the longer 0.5
		// s, and then removeGLabel takes the label off.
		move = CCMoveBy.action(0.25f, CGPoint.make(0, 40));
		fade = CCFadeOut.action(0.5f);
		call = CCCallFuncN.action(this, "removeGLabel");
		
		lblJumpScore.runAction(CCSequence.actions(
				CCSpawn.actions(move, fade),
				call));
	}
	
	public void removeGLabel(Object sender) {
		removeChild((CCSprite)sender, true);
	}
	
	// Initializing the clouds
		
	void initCloud()
	{
		arrClouds = new Vector<CCSpriteFrame>();
		
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("cloud.png");
		
		// Each frame is a w by h row of cloud.png, with row i starting at y = i * h. With a
		// truncated scale of 1 that is 160 by 80, and row 2 starts at y 160.
		int	w = (int)Macros.m_szScale.width * 160;
		int h = (int)Macros.m_szScale.width * 80;
		
		for (int i = 0; i < Common.MAX_CLOUDS; i++) {
			CCSpriteFrame frame = CCSpriteFrame.frame(texture, CGRect.make(0, i*h, w, h), CGPoint.make(0, 0));
			
			arrClouds.add(frame);
		}
		
		// Starts MAX_CLOUDS clouds, and each one replaces itself through resetCloud.
		for (int i = 0; i < Common.MAX_CLOUDS; i++)
			makeCloud();
		
	}
	
	// Creates a cloud beyond the right edge and moves it across the screen
	
	void makeCloud()
	{
		int cloud_index = RANDOM_INT(0, Common.MAX_CLOUDS);
		CCSprite spCloud = CCSprite.sprite(arrClouds.get(cloud_index));
		
		CGSize m_szWindow = Macros.m_szWindow;
		// Starts off the right edge by the cloud's width plus up to one screen width more, at a
		// height from mid-screen to 199 above it.
		int offset = RANDOM_INT(0, (int)m_szWindow.width);
		int x =  (int)m_szWindow.width + (int)spCloud.getContentSize().width + offset;
		
		int y = (int)m_szWindow.height / 2 + RANDOM_INT(0, 200);
		Macros.LOCATE_NODE(_cloudBack, spCloud, 1);
		spCloud.setPosition(CGPoint.make(x, y));
		
		// ti is drawn below MAX_CLOUDS, so these five durations cover it only while MAX_CLOUDS is
		// at most five. A fixed time over a varying distance gives each cloud its own speed.
		float[]	durations = { 15.5f, 18.75f, 13.5f, 20.25f, 25.75f };
		int ti = RANDOM_INT(0, Common.MAX_CLOUDS);
		CCMoveTo move = CCMoveTo.action(durations[ti], CGPoint.make(-spCloud.getContentSize().width, spCloud.getPosition().y));
		CCCallFunc  call = CCCallFuncN.action(this, "resetCloud");
		
		spCloud.runAction(CCSequence.actions(move, call));
		
	}
	
	/**
	 * Removes the finished cloud and starts another, keeping the count steady.
	 */
	public void resetCloud(Object sender) {
		removeChild((CCNode)sender, true);
		makeCloud();
	}
	
	// Resets the counters and state for the next level
	
	public void nextLevel() {
		// Clears the level counters and the idle flags but leaves the birds as they are.
		MainInfo.nTotalBirdCnt = 0;
		MainInfo.nTotalKilledBirdCnt = 0;
		
		_msgType = -1;
		bPause = false;
		_anime_state = 0;
		bWait = false;
		bOutCnt = false;
	}
	
	int RANDOM_INT(int nMin, int nMax)  {
		// Returns nMin up to nMax - 1: a value from 0 to 9999 is taken modulo the span, so
		// RANDOM_INT(0, 4) gives 0 to 3. Equal bounds throw ArithmeticException.
		return nMin + (int)(Math.random() * 10000) % (nMax - nMin);
	}

	
}
