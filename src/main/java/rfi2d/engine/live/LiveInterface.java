package rfi2d.engine.live;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Callbacks a live app implements; render draws onto the given Canvas, surfacechange receives new
 * width and height.
 */
public interface LiveInterface
{
	/**
	 * Render
	 * @param canvas
	 */
	void render(Canvas canvas);

	/**
	 * Any Touch Event 
	 * @param event
	 */
	void touch(MotionEvent event);

	/**
	 * Surface Changed Event 
	 * @param w
	 * @param h
	 */
	void surfacechange(int w, int h);

	/**
	 * Application pause
	 */
	void pause();

	/**
	 * Application resume
	 */
	void resume();

	/**
	 * Application initialize
	 */
	void init();

	/**
	 * Application dispose
	 */
	void dispose();
}
