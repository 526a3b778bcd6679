package com.mivavan.halloween.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import core.halloween.HalloweenApplication;
import core.halloween.LoadSettingsEvent;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HalloweenServiceTest extends WallpaperTestBase {
	private static final int FRAME1 = 0xFF8B4513;
	private static final int FRAME2 = 0xFF6A5ACD;
	private static final int FRAME3 = 0xFF2E8B57;
	private static final int MOON = 0xFFFFF5B0;
	private static final int SKY = 0xFF101030;

	@Test
	public void portraitStreetScrollsLeftUnderTheMoonAndLightsFramesAsTheyPass() {
		startWallpaper(480, 800);

		// The 600 x 800 logical scene is scaled to 480 wide: the moon above, frame 1 then frame 2.
		assertEquals(MOON, m_Screen.getPixel(240, 200));
		assertEquals(SKY, m_Screen.getPixel(5, 5));
		assertEquals(FRAME1, m_Screen.getPixel(350, 500));
		assertEquals(FRAME2, m_Screen.getPixel(450, 500));
		assertEquals(Color.BLACK, m_Screen.getPixel(240, 760));

		frames(100);
		assertEquals(FRAME2, m_Screen.getPixel(350, 500));

		// Frame 3 comes in dark and is lit once it nears the left edge.
		frames(500);
		assertEquals(Color.BLACK, m_Screen.getPixel(440, 650));
		frames(300);
		assertEquals(FRAME3, m_Screen.getPixel(440, 650));
	}

	@Test
	public void landscapeShowsTheTopOfTheLandscapeScene() {
		startWallpaper(800, 480);

		// 600 x 400 of the 600 x 533 landscape scene fill the screen: frame 1 starts at y 65.
		assertEquals(FRAME1, m_Screen.getPixel(300, 100));
		assertNotEquals(FRAME1, m_Screen.getPixel(300, 60));
	}

	@Test
	public void countdownShowsWhenTheWallpaperBecomesVisibleAndHidesAfterItsDuration() {
		startWallpaper(480, 800);
		frames(1);
		assertNotEquals(COUNTDOWN, m_Screen.getPixel(240, 380));

		m_Engine.onVisibilityChanged(false);
		m_Engine.onVisibilityChanged(true);
		assertEquals(COUNTDOWN, m_Screen.getPixel(240, 380));

		// Shown for 4 seconds, faded for 3, then hidden.
		frames(90);
		assertEquals(COUNTDOWN, m_Screen.getPixel(240, 380));
		frames(110);
		assertTrue(leftmost(COUNTDOWN) < 0);
	}

	@Test
	public void aDestroyedWallpaperNoLongerReloadsSettings() {
		startWallpaper(480, 800);
		m_Engine.onDestroy();
		m_Engine = null;

		RuntimeEnvironment.getApplication().getSharedPreferences("ScreamPrefsFile", 0).edit()
				.putBoolean("lightson", true).commit();
		HalloweenApplication.getEventBus().post(new LoadSettingsEvent(""));
	}

	@Test
	public void packOneWitchFliesOnItsTimerOnceOwnedAndIsHiddenWhenHerTweensEnd() {
		// Only the witch is switched on, as the settings page would write it.
		RuntimeEnvironment.getApplication().getSharedPreferences("ScreamPrefsFile", 0).edit()
				.putBoolean("ghost", false).putBoolean("zombie", false)
				.putBoolean("reaper", false).putBoolean("bats", false).commit();
		startWallpaper(480, 800);
		BillingController.testTransaction("halloween_mobpac001", Transaction.PurchaseState.PURCHASED);
		frames(1);

		// Her timer starts at 10 of 20 seconds; each flight lasts at most 19 seconds, the next
		// waits at least 20.
		// She flies across or straight up, so her first pixel column by column moves either way; rising
		// from the bottom she is clear of the ground only from about 17 seconds on.
		frames(450);
		int first = firstPixel(MOBS);
		frames(40);
		int later = firstPixel(MOBS);
		assertTrue(first >= 0 && later >= 0);
		assertNotEquals(first, later);
		frames(247);
		assertEquals(-1, leftmost(MOBS));
	}

	@Test
	public void packTwoTreatersWalkAtTheirScrollPositionShownOnlyOnceOwned() {
		startWallpaper(480, 800);
		frames(9);
		assertEquals(-1, leftmost(MOBS));

		BillingController.testTransaction("halloween_mobpac002", Transaction.PurchaseState.PURCHASED);
		frames(1);
		// The treaters start at x 160 of 600 on the first update and walk left a pixel an update
		// (0.8 of a pixel on this screen).
		assertEquals(120, leftmost(MOBS), 2);
		frames(100);
		assertEquals(40, leftmost(MOBS), 2);
		frames(200);
		assertEquals(-1, leftmost(MOBS));
	}
}
