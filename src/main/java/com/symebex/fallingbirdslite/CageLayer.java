/*
 * Draws the cage at the bottom of the play screen: two door sprites, a lattice frame, a scoreboard
 * with score, level and high-score labels, and a pause button. openDoor slides both doors open and
 * shut in one second; when the right door's sequence ends, closeDoor calls the delegate's
 * followCell, then moves the doors and lattice one step up or down. After the lattice move, up()
 * changes the shared MainInfo.nCageHeight and ends the game once it reaches the scaled limit. The
 * GameLayer delegate must be assigned before the pause button or a door animation fires, since
 * soundOff, closeDoor and up call into it.
 */
package com.symebex.fallingbirdslite;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.project.Common.Macros;

public class CageLayer extends CCLayer 
{
	/**
	 * The doors slide sideways while opening; then the doors and the lattice move vertically
	 * together by one cage step.
	 */
	CCSprite _rightDoor;
	CCSprite _leftDoor;
	CCSprite _doorFrame;
	CCSprite _bottomFrame;
	
	CCLabel _lblScore;
	CCLabel _lblLevel;
	CCLabel _lblHighscore;
	
	public static int INIT_POS = 180;
	public static int L_DOOR_C = 202;
	public static int R_DOOR_C = 557;
	
	/**
	 * bIsAnimating is set by openDoor and cleared by up() or by closeDoor's stop branch, so it
	 * blocks overlapping door runs; bIsDown keeps the direction for closeDoor and up.
	 */
	boolean bIsAnimating;
	boolean bIsDown;
	boolean bStopAnimation;
	
	/**
	 * Not set by the constructor; whoever creates this layer must assign it.
	 */
	GameLayer delegate;
	int sound_id;
	
	CageLayer()
	{
		// Starting cage height, in the same units as the scaled steps that up() adds.
		MainInfo.nCageHeight = 100;			
		
				
		_rightDoor = CCSprite.sprite("cage_door_r.png");
		Macros.LOCATE_NODE(this, _rightDoor , 231, 98);
		// Both doors start hidden.
		_rightDoor.setVisible(false);
		
		_leftDoor = CCSprite.sprite("cage_door_l.png");
		Macros.LOCATE_NODE(this, _leftDoor , 85, 98);
		_leftDoor.setVisible(false);
	

		_doorFrame = CCSprite.sprite("cage_lattice_front0.png");
		// These start positions match setCaugeH(0): doors at height + 98 and the lattice at height
		// - 160.
		Macros.LOCATE_NODE(this, _doorFrame , 160, -160);		
		
		_bottomFrame = CCSprite.sprite("scoreboard.png");
		Macros.LOCATE_NODE(this, _bottomFrame , 160, 20);
		
		int nFontSize = 20;
		// The labels are children of the scoreboard, so their positions are relative to it.
		_lblScore = CCLabel.makeLabel("0", "bradbun.ttf", nFontSize);
		_lblScore.setPosition(30 ,25);
		_bottomFrame.addChild(_lblScore);

		_lblLevel = CCLabel.makeLabel("0", "bradbun.ttf", nFontSize);
		_lblLevel.setPosition(115 ,25);
		_bottomFrame.addChild(_lblLevel);	
		
		_lblHighscore = CCLabel.makeLabel("0", "bradbun.ttf", nFontSize);
		_lblHighscore.setPosition(205 ,25);
		_bottomFrame.addChild(_lblHighscore);	
		
    	CCMenuItemSprite pause = CCMenuItemSprite.item(CCSprite.sprite("pause_btn01.png"), 
				CCSprite.sprite("pause_btn01.png"), this, "soundOff");
						
			Macros.SCALE_NODE(pause);
			Macros.POSITION_NODE(pause, 290, 18);
				
			
		CCMenu menu = CCMenu.menu(pause);
		menu.setPosition(0, 0);
		addChild(menu);
		// Tag 1234 lets restorePauseButton() and soundOff() find this menu and swap it out. Every
		// replacement menu must carry the same tag.
		menu.setTag(1234);	
	}
	
	
	/**
	 * Swaps in a menu showing pause_btn01, still wired to soundOff; the tagged menu must already
	 * exist, because its removal is not guarded.
	 */
	void restorePauseButton()
	{
		CCMenu oldMenu = (CCMenu) getChildByTag(1234);
		oldMenu.removeFromParentAndCleanup(true);
		
	    CCMenuItemSprite pause = CCMenuItemSprite.item(CCSprite.sprite("pause_btn01.png"), 
				    CCSprite.sprite("pause_btn01.png"), this, "soundOff");
						
				Macros.SCALE_NODE(pause);
				Macros.POSITION_NODE(pause, 290, 18);
				
				
			CCMenu menu = CCMenu.menu(pause);
			menu.setPosition(0, 0);
			addChild(menu);
			menu.setTag(1234);
			
	}
	
	/**
	 * Pause button handler: asks the delegate for its popup menu, then swaps the button to the
	 * pause_btn00 image; soundOn switches it back.
	 */
	public void soundOff(Object sender)
	{
		delegate.popupMenu();
		CCMenu oldMenu = (CCMenu) getChildByTag(1234);
		oldMenu.removeFromParentAndCleanup(true);
		
	    CCMenuItemSprite pause = CCMenuItemSprite.item(CCSprite.sprite("pause_btn00.png"), 
			    CCSprite.sprite("pause_btn00.png"), this, "soundOff");
					
			Macros.SCALE_NODE(pause);
			Macros.POSITION_NODE(pause, 290, 18);
			
			
		CCMenu menu = CCMenu.menu(pause);
		menu.setPosition(0, 0);
		addChild(menu);
		menu.setTag(1234);
	}
	public void soundOn(Object sender)
	{
		restorePauseButton();
	}
	
	
	void openDoor(boolean isDown)
	{
		// Lowering is refused while the height is still at its starting value of 100.
		if (isDown && MainInfo.nCageHeight == 100)
			return;		
		if (bIsAnimating)
			return;
		
		bIsDown = isDown;
		bIsAnimating = true;
		bStopAnimation = false;
		
		// The doors open by 200 design points, scaled by the width.
		int openW = (int) (Macros.m_szScale.width * 200);
		float openDuration = 0.5f;
		CCMoveBy leftDoorOpenS = CCMoveBy.action(openDuration, CGPoint.make(-openW, 0));
		// Reversing each move sends the door back to where it started, so the open-and-close takes
		// 2 × 0.5 s.
		CCMoveBy leftDoorCloseS = leftDoorOpenS.reverse();		
		CCMoveBy rightDoorOpenS = CCMoveBy.action(openDuration, CGPoint.make(openW, 0));
		CCMoveBy rightDoorCloseS = rightDoorOpenS.reverse();
		CCCallFunc call = CCCallFunc.action(this, "closeDoor");	
			
		_leftDoor.runAction( CCSequence.actions(leftDoorOpenS, leftDoorCloseS));
		// Only the right door's sequence ends with the callback, so closeDoor runs once per
		// accepted openDoor.
		_rightDoor.runAction( CCSequence.actions(rightDoorOpenS, rightDoorCloseS, call));	
		
			
	}
	public void closeDoor()
	{
		// A stop request clears both flags and skips the move, so the height stays unchanged.
		if (bStopAnimation)
		{
			bIsAnimating = false;
			bStopAnimation = false;
			return;
		}			
		delegate.followCell(bIsDown);
		
			// Snaps both doors back to their scaled x positions after the slide; the right door
			// takes the left door's y so both stay level.
			_leftDoor.setPosition(CGPoint.make(85.0f * Macros.m_szScale.width, _leftDoor.getPosition().y));
			_rightDoor.setPosition(CGPoint.make(231.0f * Macros.m_szScale.width, _leftDoor.getPosition().y));			
		
		// -1 lowers the cage and +1 raises it.
		int dir = bIsDown ? -1:1;
		{		
			// One step scaled by the height. With INC_CAUGE 25 and a height scale of 1.5, dh = 37.
			int dh = (int) (Common.INC_CAUGE * Macros.m_szScale.height);
			CCMoveBy leftDoorCloseS = CCMoveBy.action(0.3f, CGPoint.make(0, dh * dir));
			CCMoveBy rightDoorCloseS = CCMoveBy.action(0.3f, CGPoint.make(0, dh * dir));
			// The door moves are built before this, so only the lattice gets the larger jump; for
			// example, dh 37 × 4 = 148 for the lattice while the doors move 37. The flag is
			// cleared here, so each setYellowAnim(true) gives one jump.
			if (isYellowAnim)
			{
				// yellow bird: the frame jumps 3 to 5 steps at once
				dh *= (int) (3.0 + Math.random()* 3.0);
				isYellowAnim = false;
			}
			CCMoveBy frameCloseS = CCMoveBy.action(0.3f, CGPoint.make(0, dh * dir));
			// up() is chained after the lattice move, so the height changes only once the 0.3 s
			// move ends.
			CCCallFunc call = CCCallFunc.action(this, "up");
			
			_leftDoor.runAction(leftDoorCloseS);
			_rightDoor.runAction(rightDoorCloseS);
			_doorFrame.runAction( CCSequence.actions(frameCloseS, call));
		}			
	}
	
	boolean isYellowAnim = false;
	
	
	public void up()
	{
		// Clearing this first lets the next openDoor be accepted.
		bIsAnimating = false;
		int dir = bIsDown ? -1 : 1; 
		// Height changes by one step even after a yellow multi-step jump of the lattice. The step
		// is the one the doors moved, so a step down undoes a step up.
		MainInfo.nCageHeight += dir * (int) (Common.INC_CAUGE * Macros.m_szScale.height);
		// For example, 380 × a height scale of 1.5 gives a limit of 570; starting at 100 with
		// 37-point steps, the thirteenth raise reaches 581 and ends the game.
		int nLimitH = (int)(Common.MAX_CAUGH_HEIGHT * Macros.m_szScale.height);
		if (MainInfo.nCageHeight >= nLimitH)
		{
			MainInfo.bIsGameOver = true;
			delegate.endGame(true);
		}
	}
	
	boolean isOpenAnimate()
	{
		return bIsAnimating;
	}
	void getEyeAction()
	{
	}
	
	public void setYellowAnim( boolean flag) 
	{
		isYellowAnim=flag;		
	}
	
	/**
	 * Copies the current MainInfo score, level and high score into the scoreboard labels; call it
	 * after those values change.
	 */
	public void updateBoard()
	{
		_lblScore.setString( String.format("%d", MainInfo.nScore));
		_lblLevel.setString(String.format("%d", MainInfo.nLevel));
		_lblHighscore.setString(String.format("%d", MainInfo.nHighScore));
	}
	/**
	 * Resets the door and lattice layout to height 0; MainInfo.nCageHeight is left unchanged.
	 */
	void initCauges()
	{
		bStopAnimation = true;
		bIsAnimating = false;
		setCaugeH(0);
	}
	/**
	 * Stopping the actions first keeps a running move from shifting the sprites after they are
	 * placed, and drops any pending closeDoor callback on the right door.
	 */
	void setCaugeH(int nHeight)
	{
		_leftDoor.stopAllActions();
		_rightDoor.stopAllActions();
		_doorFrame.stopAllActions();
	
		Macros.POSITION_NODE(_leftDoor, 85, nHeight+98);
		Macros.POSITION_NODE(_rightDoor, 231, nHeight+98);
		Macros.POSITION_NODE(_doorFrame, 160,  nHeight -160);
	}
}
