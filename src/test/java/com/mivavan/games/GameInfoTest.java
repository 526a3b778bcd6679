/*
 * Checks under Robolectric that the build type follows the installing package and that the
 * installation id is made once and read back unchanged.
 */
package com.mivavan.games;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {
	private final Application m_App = RuntimeEnvironment.getApplication();

	@Test
	public void buildTypeFollowsTheInstallingStore() {
		// With no installer recorded yet, the result is MARKET.
		assertEquals(BuildType.MARKET, GameInfo.getBuildType(m_App));
		String[][] stores = { { "com.amazon.venezia", "AMAZON" }, { "com.slideme.sam.manager", "SLIDEME" },
				{ "com.android.vending", "MARKET" } };
		for (String[] store : stores) {
			m_App.getPackageManager().setInstallerPackageName(m_App.getPackageName(), store[0]);
			assertEquals(BuildType.valueOf(store[1]), GameInfo.getBuildType(m_App));
		}
	}

	@Test
	public void installationIdIsMadeOnceAndKept() {
		String id = Installation.id(m_App);
		// 36 is the length of a UUID's text form.
		assertEquals(36, id.length());
		assertEquals(id, Installation.id(m_App));
	}
}
