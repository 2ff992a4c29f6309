/*
 * Checks that the logo is still up at 1.9 seconds and that the title has replaced it by 2.1.
 */
package com.symebex.fallingbirdslite;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FallingBirdsActivityTest extends GameTest {
	@Test
	public void showsTheLogoForTwoSecondsThenTheTitle() {
		launch();
		assertTrue(screen() instanceof LogoLayer);
		idle(1.9);
		assertTrue(screen() instanceof LogoLayer);
		idle(0.2);
		assertTrue(screen() instanceof TitleLayer);
	}
}
