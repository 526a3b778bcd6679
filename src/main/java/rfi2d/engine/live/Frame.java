package rfi2d.engine.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One image of the scene, drawn at its own size or stretched; a tinted frame draws as a silhouette
 * in the tint colour. The frame owns its bitmap and recycles it on dispose.
 */
public class Frame
{
	public int FrameHeight;
	private final int m_Width;

	protected Bitmap m_Image;
	/** The part of m_Image that is drawn; null for all of it. */
	protected Rect m_Source = null;
	protected final Paint m_Paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF m_Dest = new RectF();

	public Frame(Bitmap image, int width, int height)
	{
		m_Image = image;
		m_Width = width;
		FrameHeight = height;
	}

	public void draw(Canvas canvas, float x, float y)
	{
		draw(canvas, x, y, m_Width, FrameHeight);
	}

	public void draw(Canvas canvas, float x, float y, float w, float h)
	{
		m_Dest.set(x, y, x + w, y + h);
		canvas.drawBitmap(m_Image, m_Source, m_Dest, m_Paint);
	}

	public Frame SetTint(int color)
	{
		m_Paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		return this;
	}

	public void ClearTint()
	{
		m_Paint.setColorFilter(null);
	}

	public boolean isTinted()
	{
		return m_Paint.getColorFilter() != null;
	}

	public void update(float dt)
	{
	}

	public void dispose()
	{
		m_Image.recycle();
	}
}
