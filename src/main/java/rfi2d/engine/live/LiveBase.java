package rfi2d.engine.live;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;

/**
 * A live app: owns the start screen, creates it once the surface size is known, and hands the
 * wallpaper engine's events on to it. render measures the seconds since the last frame.
 */
public abstract class LiveBase implements LiveInterface
{
	public Context context;
	public int Width;
	public int Height;
	public int HalfWidth;

	private ScreenBase m_Screen = null;
	private long m_LastTime = 0;

	public LiveBase(Context context)
	{
		this.context = context;
	}

	public abstract ScreenBase getStartScreen();

	public void render(Canvas canvas)
	{
		if (m_Screen == null)
			return;
		long now = SystemClock.uptimeMillis();
		float elapsedTime = (m_LastTime == 0) ? 0 : (now - m_LastTime) / 1000f;
		m_LastTime = now;
		m_Screen.update(elapsedTime);
		m_Screen.render(canvas, elapsedTime);
	}

	public void surfacechange(int w, int h)
	{
		Width = w;
		Height = h;
		HalfWidth = w / 2;
		if (m_Screen == null) {
			m_Screen = getStartScreen();
			init();
		}
		m_Screen.surfaceChange(w, h);
	}

	public void init()
	{
		m_Screen.init();
	}

	public void pause()
	{
		m_LastTime = 0;
		if (m_Screen != null)
			m_Screen.pause();
	}

	public void resume()
	{
		if (m_Screen != null)
			m_Screen.resume();
	}

	public void loadSettings()
	{
		if (m_Screen != null)
			m_Screen.loadSettings();
	}

	public void dispose()
	{
		if (m_Screen != null)
			m_Screen.dispose();
		m_Screen = null;
	}
}
