/*
 * Abstract RenderInterface base that keeps its LiveBase game fixed at construction.
 */
package rfi2d.engine.live;

public abstract class RenderBase implements RenderInterface
{
	protected final LiveBase m_Game;

	public RenderBase(LiveBase game)
	{
		this.m_Game = game;
	}
}
