// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine.equations;

public class Quart {
	public static final TweenEquation IN = new TweenEquation() {
		@Override public float compute(float t) { return t * t * t * t; }
	};
	public static final TweenEquation OUT = new TweenEquation() {
		@Override public float compute(float t) { return 1 - IN.compute(1 - t); }
	};
	public static final TweenEquation INOUT = new TweenEquation() {
		@Override public float compute(float t) {
			return (t < 0.5f) ? IN.compute(t * 2) / 2 : 1 - IN.compute((1 - t) * 2) / 2;
		}
	};
}
