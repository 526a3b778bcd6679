package rfi2d.engine.live;

import android.graphics.Canvas;

/**
 * render and update both receive elapsedTime, so drawing and stepping share one time value.
 */
public interface RenderInterface
{
	/**
	 * Render
	 * @param canvas
	 * @param elapsedTime
	 */
	void render(Canvas canvas, float elapsedTime);

	/**
	 * Update
	 * @param elapsedTime
	 */
	void update(float elapsedTime);

	/**
	 * dispose
	 */
	void dispose();
}
