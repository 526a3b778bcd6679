/*
 * Runs a LiveBase as a live wallpaper. Each engine draws a frame, then reposts that draw on the
 * main looper every 40 ms while visible. Becoming visible resumes the game and starts the loop;
 * hiding pauses it. Surface loss and destroy clear state and cancel the pending frame.
 */
package rfi2d.engine.live;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engine draws a LiveBase: a frame loop on the main looper runs while
 * the wallpaper is visible.
 */
public abstract class MyWallPaperService extends WallpaperService
{
	/**
	 * Milliseconds between frames, about 25 frames a second.
	 */
	private static final int FRAME_DELAY = 40;

	public class MyWallpaperEngine extends Engine
	{
		private final LiveBase m_Game;
		private final Handler m_Handler = new Handler(Looper.getMainLooper());
		private SurfaceHolder m_Holder = null;
		private boolean m_Visible = false;

		private final Runnable m_DrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		public MyWallpaperEngine(LiveBase game)
		{
			m_Game = game;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			m_Holder = holder;
			m_Game.surfacechange(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			m_Visible = visible;
			// Cancels any pending frame first, so toggling visibility never leaves two loops
			// running.
			m_Handler.removeCallbacks(m_DrawFrame);
			if (visible) {
				m_Game.resume();
				drawFrame();
			} else {
				m_Game.pause();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			m_Game.touch(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			m_Visible = false;
			m_Holder = null;
			m_Handler.removeCallbacks(m_DrawFrame);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			m_Handler.removeCallbacks(m_DrawFrame);
			m_Game.dispose();
		}

		private void drawFrame()
		{
			// The holder is null before the first surface change and after the surface is
			// destroyed; then nothing is drawn.
			if (m_Holder != null) {
				Canvas canvas = m_Holder.lockCanvas();
				if (canvas != null) {
					m_Game.render(canvas);
					m_Holder.unlockCanvasAndPost(canvas);
				}
			}
			// Rescheduling only while visible is what ends the loop once the wallpaper is hidden.
			if (m_Visible)
				m_Handler.postDelayed(m_DrawFrame, FRAME_DELAY);
		}
	}
}
