/*
 * Plays whole games through GameTest's taps and time to check what each kind of bird does. A
 * tapped bird scores its gold, and a bird that reaches the cage is caught and raises the cage one
 * step. The first bird of a colour holds play behind its message, red clears the sky, blue freezes
 * the others, yellow sweeps them into the cage, and the key frees caught birds and lowers the cage
 * to its base of 100.
 */
package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.project.Common.Macros;
import org.robolectric.annotation.Config;

public class BirdTest extends GameTest {
	int oneStepUp() {
		// The cage height after one catch: 100 plus INC_CAUGE design points scaled by the height,
		// cut to an int to match nCageHeight.
		return (int) (100 + Common.INC_CAUGE * Macros.m_szScale.height);
	}

	@Test
	public void aTappedBirdGoesAndTheBoardShowsItsGold() {
		startLevelOne();
		Bird bird = spawn(Common._BT_GREEN);
		tapBird(bird);
		assertFalse(game().arrFlyBirds.contains(bird));
		assertEquals(bird.getGold(), MainInfo.nScore);
		assertEquals(1, MainInfo.nGreenKilledBirdCnt);
		assertEquals("" + bird.getGold(), game()._cageObj._lblScore.getString());
		// 0.4 seconds outlasts the 0.3 second fade of a non-red bird, whose remove then detaches
		// the sprite.
		idle(0.4);
		assertEquals(null, bird._sprite.getParent());
	}

	@Test
	@Config(qualifiers = "w240dp-h400dp")
	public void aBirdReachingTheCageIsCaughtTheDoorsOpenAndTheCageRisesOneStep() {
		startLevelOne();
		Bird bird = spawn(Common._BT_GREEN);
		// Gives the bird up to 100 steps of 0.05 seconds, five seconds in all, to fall into the
		// cage.
		for (int i = 0; i < 100 && !game().arrCaughtBirds.contains(bird); i++)
			play(false, 0.05);
		assertTrue(game().arrCaughtBirds.contains(bird));
		assertTrue(bird.getPosition().y < MainInfo.nCageHeight + 50 * Macros.m_szScale.width);
		// On a screen narrower than the design the doors still open by 200 design points.
		CCSprite door = game()._cageObj._leftDoor;
		float open = door.getPosition().x;
		// Samples the door every 0.02 seconds for 1.4 seconds and keeps its smallest x, the point
		// furthest to the left that it slid to.
		for (int i = 0; i < 70; i++, idle(0.02))
			open = Math.min(open, door.getPosition().x);
		// The closed door stands at 85 design points; the tolerance of 6 allows for the sampling
		// missing the exact turning point.
		assertEquals((85 - 200) * Macros.m_szScale.width, open, 6);
		assertEquals(oneStepUp(), MainInfo.nCageHeight);
		// The doors rise by the step that the height rose.
		assertEquals(98 * Macros.m_szScale.height + MainInfo.nCageHeight - 100, door.getPosition().y, 0.01);
	}

	@Test
	public void theFirstBirdOfAColourShowsItsMessageUntilATapThatHitsNoBird() {
		startLevelOne();
		// 0.9 seconds lets the first green bird finish its 0.3 second entrance and bring up its
		// message.
		idle(0.9);
		assertTrue(messageShown());
		assertEquals(Common._BT_GREEN, MainInfo.nCreatedType);
		Bird bird = game().arrFlyBirds.get(0);
		float y = bird.getPosition().y;
		idle(0.5);
		// A delta of zero: while the message shows, the bird does not move at all.
		assertEquals(y, bird.getPosition().y, 0);

		// A tap while the message shows only dismisses it, even when it lands on the bird: the
		// bird stays and scores nothing.
		tapAt(bird.getPosition());
		assertFalse(messageShown());
		assertTrue(game().arrFlyBirds.contains(bird));
		assertEquals(0, MainInfo.nScore);
		idle(0.2);
		assertTrue(bird.getPosition().y < y);

		// A second green is no longer the first of its colour, so it brings no message.
		spawn(Common._BT_GREEN);
		assertFalse(messageShown());
	}

	@Test
	public void redClearsTheSkyThenPlayGoesOn() {
		startLevelOne();
		Bird green = spawn(Common._BT_GREEN);
		Bird red = spawn(Common._BT_RED);
		tapBird(red);
		assertTrue(game().arrFlyBirds.isEmpty());
		// State 1 lasts while the blast plays; 0.6 seconds outlasts its 0.5 second fade, after
		// which didBlast calls nextBird.
		assertEquals(1, game()._anime_state);
		assertTrue(MainInfo.nGreenKilledBirdCnt >= 1);
		assertEquals(1, MainInfo.nRedKilledBirdCnt);
		idle(0.6);
		assertEquals(0, game()._anime_state);
		assertEquals(null, green._sprite.getParent());
		// New birds appearing within a second show that nextBird set play going again.
		play(false, 1);
		assertFalse(game().arrFlyBirds.isEmpty());
	}

	@Test
	public void blueFreezesTheOthersForAWhile() {
		startLevelOne();
		Bird green = spawn(Common._BT_GREEN);
		tapBird(spawn(Common._BT_BLUE));
		assertTrue(green.isFreeze());
		float y = green.getPosition().y;
		// The green stays still through the first second and is free again by the second.
		idle(1);
		assertEquals(y, green.getPosition().y, 0);
		idle(1);
		assertFalse(green.isFreeze());
		assertTrue(green.getPosition().y < y);
	}

	@Test
	public void yellowSweepsTheFlyingBirdsIntoTheCageThenPlayGoesOn() {
		startLevelOne();
		Bird green = spawn(Common._BT_GREEN);
		tapBird(spawn(Common._BT_YELLOW));
		// State 3 lasts while the yellow bird flies off; 0.6 seconds outlasts that 0.5 second
		// flight, which ends in the sweep.
		assertEquals(3, game()._anime_state);
		idle(0.6);
		assertTrue(game().arrCaughtBirds.contains(green));
		assertTrue(game().arrFlyBirds.isEmpty());
		assertEquals(0, game()._anime_state);
		play(false, 1);
		assertFalse(game().arrFlyBirds.isEmpty());
	}

	@Test
	public void theKeyFreesTheNewestCaughtBirdsAndLowersTheCage() {
		startLevelOne();
		spawn(Common._BT_GREEN);
		spawn(Common._BT_GREEN);
		tapBird(spawn(Common._BT_YELLOW));
		// Two seconds of tapping the lowest birds keeps any more from reaching the cage, so only
		// the sweep has raised it.
		play(true, 2);
		assertEquals(oneStepUp(), MainInfo.nCageHeight);
		int caught = game().arrCaughtBirds.size();
		Bird newest = game().arrCaughtBirds.lastElement();

		tapBird(spawn(Common._BT_KEY));
		assertTrue(game().arrCaughtBirds.size() < caught);
		assertFalse(game().arrCaughtBirds.contains(newest));
		play(true, 1.5);
		// 100 is the cage's base height, which it held before the sweep.
		assertEquals(100, MainInfo.nCageHeight);
	}
}
