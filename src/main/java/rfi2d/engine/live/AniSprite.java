/*
 * Steps through sub-rectangles of one bitmap on a timer and draws the current one into a given
 * rectangle. The constructor picks the start end and direction from the type; update turns elapsed
 * seconds into whole steps and applies the type's rule at either end.
 */
package rfi2d.engine.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import rfi2d.engine.live.types.AniType;

/**
 * An animation of images cut from one sheet, each shown for secondsPerImage, stepped by AniType.
 */
public class AniSprite
{
	public int width;
	public int height;

	private final Bitmap m_Image;
	private final Rect[] m_Images;
	private final float m_SecondsPerImage;
	private final AniType m_Type;
	private float m_Timer = 0;
	private int m_Index;
	private int m_Step;

	public AniSprite(Bitmap image, float secondsPerImage, int width, int height, AniType type, Rect... images)
	{
		m_Image = image;
		m_SecondsPerImage = secondsPerImage;
		this.width = width;
		this.height = height;
		m_Type = type;
		m_Images = images;
		boolean back = (type == AniType.BACK || type == AniType.BACKLOOP);
		m_Index = back ? images.length - 1 : 0;
		m_Step = back ? -1 : 1;
	}

	public void update(float dt)
	{
		m_Timer += dt;
		// A loop, so a dt of 0.25 s at 0.1 s per image advances two images and carries 0.05 s
		// over.
		while (m_Timer >= m_SecondsPerImage) {
			m_Timer -= m_SecondsPerImage;
			int next = m_Index + m_Step;
			if (next < 0 || next >= m_Images.length) {
				switch (m_Type) {
				case LOOP:
				case BACKLOOP:
					// Wraps past either end: with 4 images, index 4 becomes 0 and -1 becomes 3.
					next = (next + m_Images.length) % m_Images.length;
					break;
				case PINGPONG:
					m_Step = -m_Step;
					// With 4 images at index 3 stepping +1, the step turns to -1 and the next
					// index is 2; the clamp keeps a one-image sheet at 0.
					next = Math.max(0, Math.min(m_Images.length - 1, m_Index + m_Step));
					break;
				default:
					// Any other type holds the end image.
					next = m_Index;
					break;
				}
			}
			m_Index = next;
		}
	}

	public void draw(Canvas canvas, RectF dest, Paint paint)
	{
		canvas.drawBitmap(m_Image, m_Images[m_Index], dest, paint);
	}
}
