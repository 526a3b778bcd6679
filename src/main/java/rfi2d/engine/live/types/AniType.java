/*
 * Five constants with ordinals 0 (FORWARD) to 4 (PINGPONG), carrying no data.
 */
package rfi2d.engine.live.types;

public enum AniType
{
	FORWARD,
	BACK,
	LOOP, 
	BACKLOOP, 
	PINGPONG;
}
