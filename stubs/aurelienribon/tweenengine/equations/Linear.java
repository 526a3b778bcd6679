// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine.equations;

public class Linear {
	public static final TweenEquation INOUT = new TweenEquation() {
		@Override public float compute(float t) { return t; }
	};
}
