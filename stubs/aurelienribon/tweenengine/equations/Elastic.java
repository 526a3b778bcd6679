// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine.equations;

/**
 * Elastic easing with amplitude 1 and period 0.3 (0.45 for INOUT).
 */
public class Elastic {
	private static float wave(float t, float period) {
		return (float) (Math.pow(2, 10 * t) * Math.sin((t - period / 4) * 2 * Math.PI / period));
	}

	public static final TweenEquation IN = new TweenEquation() {
		@Override public float compute(float t) {
			return (t <= 0 || t >= 1) ? t : -wave(t - 1, 0.3f);
		}
	};
	public static final TweenEquation OUT = new TweenEquation() {
		@Override public float compute(float t) {
			return 1 - IN.compute(1 - t);
		}
	};
	public static final TweenEquation INOUT = new TweenEquation() {
		@Override public float compute(float t) {
			if (t <= 0 || t >= 1)
				return t;
			t = t * 2 - 1;
			return (t < 0) ? -wave(t, 0.45f) / 2 : 1 + wave(-t, 0.45f) / 2;
		}
	};
}
