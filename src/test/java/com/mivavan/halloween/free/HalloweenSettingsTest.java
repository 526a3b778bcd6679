/*
 * Drives the settings activity under Robolectric with the wallpaper already running, switching
 * action bar pages and clicking views, then checks which page shows, what is saved in
 * ScreamPrefsFile, which intents and toasts appear and what the wallpaper draws. Purchases come
 * through the two store stubs' test hooks, reset before each test by WallpaperTestBase. After each
 * step the main looper is idled so its pending work has run before checks.
 */
package com.mivavan.halloween.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.android.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.mivavan.games.Installation;
import com.mivavan.info.RFI_About;
import com.mivavan.info.RFI_Feedback;
import com.mivavan.info.RFI_Xmas_Ad;

import core.halloween.Consts;
import core.halloween.LiveAboutFrag;
import core.halloween.LiveUpSaleFrag;

import java.lang.reflect.Method;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics let the wallpaper really draw, which leftmost reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HalloweenSettingsTest extends WallpaperTestBase {
	/**
	 * Set by startSettings, which every test calls first.
	 */
	private HalloweenSettings m_Activity;

	/** The wallpaper runs first, as the picker starts it before its Settings button. */
	private void startSettings() {
		startWallpaper(480, 800);
		m_Activity = Robolectric.buildActivity(HalloweenSettings.class).setup().get();
		idle();
	}

	private void idle() {
		// Runs the tasks due now on the main looper without moving the clock on, unlike frames.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment page() {
		// Each page is a fragment placed in the activity's content view.
		return m_Activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private void selectPage(int index) {
		// Pages are chosen through the action bar's navigation list: 0 upsale or about, 1
		// feedback, 2 about, 3 more games.
		m_Activity.getSupportActionBar().setSelectedNavigationItem(index);
		idle();
	}

	private void click(int id) {
		// performClick returns false when the view has no listener, so this also checks the button
		// is wired.
		assertTrue(page().getView().findViewById(id).performClick());
		idle();
	}

	private SharedPreferences prefs() {
		return m_Activity.getSharedPreferences("ScreamPrefsFile", 0);
	}

	@Test
	public void listsTheAppUpsaleFeedbackAboutAndMoreGamesPages() {
		startSettings();
		// With no pack owned, the first page is the upsale page.
		assertTrue(page() instanceof LiveUpSaleFrag);

		selectPage(1);
		assertTrue(page() instanceof RFI_Feedback);
		selectPage(2);
		assertTrue(page() instanceof RFI_About);
		// Clears earlier intents so the next one read is the one the more-games page starts.
		shadowOf(m_Activity).clearNextStartedActivities();
		selectPage(3);
		assertTrue(page() instanceof RFI_Xmas_Ad);
		// Selecting the more-games page starts a store search as well as showing the ad.
		Intent store = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void optionsAreSavedAndTheRunningWallpaperReloadsThem() {
		startSettings();
		// Hiding and showing again makes the wallpaper show its countdown.
		m_Engine.onVisibilityChanged(false);
		m_Engine.onVisibilityChanged(true);
		assertTrue(leftmost(COUNTDOWN) >= 0);

		// Unticking writes false, and the running wallpaper drops the countdown by its next frame.
		click(R.id.chkShowCount);
		assertFalse(prefs().getBoolean("showcountdown", true));
		frames(1);
		assertEquals(-1, leftmost(COUNTDOWN));

		// The pack boxes are written only once their pack is owned.
		click(R.id.checkwitch);
		assertFalse(prefs().contains("witch"));
	}

	@Test
	public void aWrongOrEmptyPromoCodeIsUnrecognizedAndUnlocksNothing() {
		startSettings();
		// A wrong seven-digit code and an empty one are both tried.
		for (String code : new String[] { "1234567", "" }) {
			((EditText) page().getView().findViewById(R.id.txtPromo)).setText(code);
			click(R.id.btnPromo);
			assertEquals("Code Unrecognized", ShadowToast.getTextOfLatestToast());
		}
		// Neither pack flag is set, and the pack's settings block stays hidden.
		assertFalse(Consts.MobPack1 || Consts.MobPack2);
		assertEquals(View.GONE, page().getView().findViewById(R.id.incsetting1).getVisibility());
	}

	@Test
	public void feedbackRatesOnTheStoreAndReportsByMailAndEachRateButtonLeadsThere() {
		startSettings();
		// The rate button on the upsale page moves to the feedback page and its navigation index.
		click(R.id.btnRateMe);
		assertTrue(page() instanceof RFI_Feedback);
		assertEquals(1, m_Activity.getSupportActionBar().getSelectedNavigationIndex());

		// With no installer set the build is MARKET, so the link uses the market scheme.
		click(R.id.btnLike);
		assertEquals("market://details?id=com.mivavan.halloween.free",
				shadowOf(m_Activity).getNextStartedActivity().getDataString());
		// Starts a chooser that wraps a mail intent addressed to the app's feedback address.
		click(R.id.btnError);
		Intent chooser = shadowOf(m_Activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(m_Activity.getString(R.string.rfi_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void actionBarOpensFacebookSharesTheAppAndHomeCloses() throws Exception {
		startSettings();
		// Builds the menu by hand so the activity's own onCreateOptionsMenu fills it.
		Menu menu = new MenuWrapper(new MenuBuilder(m_Activity));
		m_Activity.onCreateOptionsMenu(menu);

		// Item 100 is the Facebook entry.
		m_Activity.onOptionsItemSelected(menu.findItem(100));
		assertEquals("http://www.facebook.com/examplepublisher",
				shadowOf(m_Activity).getNextStartedActivity().getDataString());

		// The share intent is held by ActivityChooserModel under share_history.xml; the class is
		// reached by reflection to read it.
		Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		Method get = model.getMethod("get", Context.class, String.class);
		Method getIntent = model.getMethod("getIntent");
		get.setAccessible(true);
		getIntent.setAccessible(true);
		Intent share = (Intent) getIntent.invoke(get.invoke(null, m_Activity, "share_history.xml"));
		// The share text carries the web link, not the market uri.
		assertEquals("Check out Halloween Screamscape live wallpaper, "
				+ "https://play.google.com/store/apps/details?id=com.mivavan.halloween.free",
				share.getStringExtra(Intent.EXTRA_TEXT));

		// Home is added by hand, as the built menu holds only the activity's items.
		m_Activity.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "Home"));
		assertTrue(m_Activity.isFinishing());
	}

	@Test
	public void aMarketPurchaseActivatesThePackInSettingsAndWallpaperAndARefundTakesItBack() {
		startSettings();
		ConnectivityManager connectivity = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, buying stops at a toast and the pack stays locked.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(R.id.btnBuy);
		assertTrue(ShadowToast.showedToast("No internet connection detected."));
		assertFalse(Consts.MobPack1);

		BillingController.testTransaction("halloween_mobpac001", Transaction.PurchaseState.PURCHASED);
		idle();
		// The owned flag is stored under the product id followed by the installation id.
		String key = "halloween_mobpac001" + Installation.id(m_Activity);
		assertTrue(prefs().getBoolean(key, false));
		assertTrue(Consts.MobPack1);
		assertEquals("Monster Pack I is now active.", ShadowToast.getTextOfLatestToast());
		// Once owned, the pack's settings block shows and its buy block hides.
		assertEquals(View.VISIBLE, page().getView().findViewById(R.id.incsetting1).getVisibility());
		assertEquals(View.GONE, page().getView().findViewById(R.id.incmobpac1).getVisibility());

		// A refund clears the flag and the stored key and sends the page back to upsale.
		BillingController.testTransaction("halloween_mobpac001", Transaction.PurchaseState.REFUNDED);
		idle();
		assertFalse(prefs().getBoolean(key, false));
		assertFalse(Consts.MobPack1);
		assertTrue(page() instanceof LiveUpSaleFrag);
	}

	@Test
	public void bothPacksFromAmazonLeadToTheAboutPageWithEveryOption() {
		// An Amazon installer makes the settings use Amazon's purchasing stub instead of Market
		// billing.
		RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(
				"com.mivavan.halloween.free", "com.amazon.venezia");
		startSettings();
		PurchasingManager.testEntitle("halloween_mobpac001");
		PurchasingManager.testEntitle("halloween_mobpac002");
		idle();
		assertTrue(Consts.MobPack1 && Consts.MobPack2);
		// With both packs owned, page 0 is the about page instead of the upsale page.
		selectPage(0);
		assertTrue(page() instanceof LiveAboutFrag);

		((RadioButton) page().getView().findViewById(R.id.rbrare)).setChecked(true);
		// Checked first, then clicked, so its handler saves rare as 1, where the default read here
		// is 2.
		click(R.id.rbrare);
		assertEquals(1, prefs().getInt("mobs", 2));
		// One click on the wolf box saves wolves as false.
		click(R.id.checkWolf);
		assertFalse(prefs().getBoolean("wolves", true));
	}

	@Test
	public void marketWithoutBillingSaysSo() {
		// Must come before startSettings, so the activity finds billing unsupported when it
		// starts.
		BillingController.testBillingUnsupported();
		startSettings();
		assertEquals(m_Activity.getString(R.string.billing_not_supported_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
