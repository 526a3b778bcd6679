package rfi2d.engine.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import aurelienribon.tweenengine.Tweenable;

/**
 * A movable image cut from a shared sheet, or an animated AniSprite. It starts hidden; show makes
 * it visible at full alpha, and fadeIn or fadeOut change the alpha over three seconds. The sheet
 * belongs to whoever made it, who recycles it. As a tween target it takes Const.TWEEN_TYPE_XY.
 */
public class Mobs extends Frame implements Tweenable
{
	private static final float FADE_SPEED = 255f / 3f;

	public int width;
	public int height;
	public float posX = 0;
	public float posY = 0;

	private AniSprite m_Sprite;
	private float m_Scale = 1f;
	private boolean m_Visible = false;
	private float m_Alpha = 255f;
	private int m_Fade = 0;
	private final RectF m_SpriteDest = new RectF();

	public Mobs(LiveBase game, Bitmap image, Rect source)
	{
		super(image, source.width(), source.height());
		m_Source = source;
		width = source.width();
		height = source.height();
	}

	public Mobs(LiveBase game, AniSprite sprite)
	{
		super(null, sprite.width, sprite.height);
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

	@Override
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
		if (m_Sprite != null) {
			m_SpriteDest.set(posX, posY, posX + width * m_Scale, posY + height * m_Scale);
			m_Sprite.draw(canvas, m_SpriteDest, m_Paint);
		} else {
			draw(canvas, posX, posY, width * m_Scale, height * m_Scale);
		}
	}

	/**
	 * Lets go of the shared sheet without recycling it.
	 */
	@Override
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
