package rfi2d.engine.live;

/**
 * One screen of a live app, with the lifecycle that LiveBase hands on to it.
 */
public abstract class ScreenBase extends RenderBase
{
	public ScreenBase(LiveBase game)
	{
		super(game);
	}

	public abstract void init();

	public abstract void pause();

	public abstract void resume();

	public abstract void surfaceChange(int w, int h);

	public abstract void loadSettings();
}
