// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine.equations;

/**
 * An easing curve: the eased share of the way for a share t (0 to 1) of the time.
 */
public abstract class TweenEquation {
	public abstract float compute(float t);
}
