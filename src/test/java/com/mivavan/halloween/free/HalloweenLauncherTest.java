/*
 * Starts the launcher activity and checks that it opens the system's live wallpaper picker on
 * HalloweenService and then finishes itself.
 */
package com.mivavan.halloween.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HalloweenLauncherTest {
	@Test
	public void opensTheLiveWallpaperPickerForThisServiceAndFinishes() {
		Activity launcher = Robolectric.buildActivity(HalloweenLauncher.class).setup().get();

		// The first intent the launcher started, which must be the picker's.
		Intent picker = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(launcher, HalloweenService.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Finishing is checked so the launcher leaves no screen of its own behind.
		assertTrue(launcher.isFinishing());
	}
}
