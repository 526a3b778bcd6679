/*
 * Integer tween type codes 1 to 5, where XYZ is 4 and Z is 5.
 */
package rfi2d.engine.live.utils;

public interface Const
{
	final static int TWEEN_TYPE_X = 1;
	final static int TWEEN_TYPE_Y = 2;
	final static int TWEEN_TYPE_XY = 3;
	final static int TWEEN_TYPE_XYZ = 4;
	final static int TWEEN_TYPE_Z = 5;
}
