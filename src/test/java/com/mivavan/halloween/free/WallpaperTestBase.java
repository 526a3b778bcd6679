package com.mivavan.halloween.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.time.Duration;

import net.robotmedia.billing.BillingController;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import com.amazon.inapp.purchasing.PurchasingManager;

/**
 * Starts HalloweenService's engine as Android does and drives it by hand on a surface around a
 * bitmap, whose pixels the tests read.
 */
public abstract class WallpaperTestBase {
	protected static final int MOBS = 0xFF7CFC00;
	protected static final int COUNTDOWN = 0xFFFF8C00;

	protected WallpaperService.Engine m_Engine;
	protected Bitmap m_Screen;

	@Before
	public void resetStores() {
		BillingController.testReset();
		PurchasingManager.testReset();
	}

	@After
	public void destroyEngine() {
		if (m_Engine != null)
			m_Engine.onDestroy();
	}

	protected void startWallpaper(int width, int height) {
		HalloweenService service = Robolectric.buildService(HalloweenService.class).create().get();
		m_Engine = service.onCreateEngine();
		m_Screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = new BitmapHolder(m_Screen);
		m_Engine.onSurfaceCreated(holder);
		m_Engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		m_Engine.onVisibilityChanged(true);
	}

	/** Lets the engine's frame loop run for this many frames. */
	protected void frames(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L * count));
	}

	/** The index, column by column, of the first pixel of the screen that shows this colour, or -1. */
	protected int firstPixel(int color) {
		for (int x = 0; x < m_Screen.getWidth(); x++)
			for (int y = 0; y < m_Screen.getHeight(); y++)
				if (m_Screen.getPixel(x, y) == color)
					return x * m_Screen.getHeight() + y;
		return -1;
	}

	/** The leftmost column of the screen that shows this colour, or -1. */
	protected int leftmost(int color) {
		int first = firstPixel(color);
		return (first < 0) ? -1 : first / m_Screen.getHeight();
	}

	private static class BitmapHolder implements SurfaceHolder {
		private final Bitmap m_Bitmap;

		BitmapHolder(Bitmap bitmap) {
			m_Bitmap = bitmap;
		}

		public Canvas lockCanvas() {
			return new Canvas(m_Bitmap);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, m_Bitmap.getWidth(), m_Bitmap.getHeight());
		}

		public void addCallback(Callback callback) {
		}

		public void removeCallback(Callback callback) {
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Surface getSurface() {
			return null;
		}
	}
}
