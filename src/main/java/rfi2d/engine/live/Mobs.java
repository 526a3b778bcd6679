package rfi2d.engine.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import aurelienribon.tweenengine.Tweenable;

/**
 * A movable image cut from a shared sheet, or an animated AniSprite. It starts hidden; show makes
 * it visible at full alpha, and fadeIn or fadeOut change the alpha over three seconds. The sheet
 * belongs to whoever made it, who recycles it. As a tween target it takes type 3 (x and y).
 */
public class Mobs implements Tweenable
{
	private static final float FADE_SPEED = 255f / 3f;

	protected final LiveBase m_Game;
	public int width;
	public int height;
	public float posX = 0;
	public float posY = 0;

	private Bitmap m_Image;
	private Rect m_Source;
	private AniSprite m_Sprite;
	private float m_Scale = 1f;
	private boolean m_Visible = false;
	private boolean m_Tinted = false;
	private float m_Alpha = 255f;
	private int m_Fade = 0;
	private final Paint m_Paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF m_Dest = new RectF();

	public Mobs(LiveBase game, Bitmap image, Rect source)
	{
		m_Game = game;
		m_Image = image;
		m_Source = source;
		width = source.width();
		height = source.height();
	}

	public Mobs(LiveBase game, AniSprite sprite)
	{
		m_Game = game;
		m_Sprite = sprite;
		width = sprite.width;
		height = sprite.height;
	}

	public void setPos(float x, float y, float scale)
	{
		posX = x;
		posY = y;
		m_Scale = scale;
	}

	public void show()
	{
		m_Visible = true;
		m_Alpha = 255f;
		m_Fade = 0;
	}

	public void hide()
	{
		m_Visible = false;
		m_Fade = 0;
	}

	public boolean isVisibe()
	{
		return m_Visible;
	}

	public void fadeIn()
	{
		m_Fade = 1;
	}

	/**
	 * A call while the fade out runs lets it go on.
	 */
	public void fadeOut()
	{
		m_Fade = -1;
	}

	public void SetTint(int color)
	{
		m_Paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		m_Tinted = true;
	}

	public void ClearTint()
	{
		m_Paint.setColorFilter(null);
		m_Tinted = false;
	}

	public boolean isTinted()
	{
		return m_Tinted;
	}

	public void update(float dt)
	{
		if (m_Fade != 0) {
			m_Alpha = Math.max(0f, Math.min(255f, m_Alpha + m_Fade * FADE_SPEED * dt));
			if (m_Alpha == 0f || m_Alpha == 255f)
				m_Fade = 0;
		}
		if (m_Sprite != null)
			m_Sprite.update(dt);
	}

	public void render(Canvas canvas, float dt)
	{
		if (!m_Visible)
			return;
		m_Paint.setAlpha((int) m_Alpha);
		m_Dest.set(posX, posY, posX + width * m_Scale, posY + height * m_Scale);
		if (m_Sprite != null)
			m_Sprite.draw(canvas, m_Dest, m_Paint);
		else
			canvas.drawBitmap(m_Image, m_Source, m_Dest, m_Paint);
	}

	public void dispose()
	{
		m_Image = null;
		m_Sprite = null;
	}

	@Override
	public int getTweenValues(int tweenType, float[] returnValues)
	{
		returnValues[0] = posX;
		returnValues[1] = posY;
		return 2;
	}

	@Override
	public void onTweenUpdated(int tweenType, float[] newValues)
	{
		posX = newValues[0];
		posY = newValues[1];
	}
}
