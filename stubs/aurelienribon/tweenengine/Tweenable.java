// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine;

/**
 * An object whose values a Tween reads when it starts and writes on each update.
 */
public interface Tweenable {
	/** Fills returnValues with the current values of tweenType; returns how many. */
	int getTweenValues(int tweenType, float[] returnValues);

	void onTweenUpdated(int tweenType, float[] newValues);
}
