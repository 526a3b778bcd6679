// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine;

import java.util.ArrayList;

import aurelienribon.tweenengine.equations.TweenEquation;

/**
 * Eases a target's values to the given ones over a duration in milliseconds. The start values
 * are read when the tween actually starts, after its delay; the complete callbacks fire once at
 * the end.
 */
public class Tween {
	private static boolean s_PoolEnabled = false;
	private static final ArrayList<Tween> s_Pool = new ArrayList<Tween>();

	private Tweenable m_Target;
	private int m_Type;
	private int m_Duration;
	private TweenEquation m_Equation;
	private int m_Delay;
	private final float[] m_StartValues = new float[8];
	private final float[] m_TargetValues = new float[8];
	private final float[] m_Values = new float[8];
	private int m_Count;
	private long m_BeginMillis;
	private boolean m_Started;
	private boolean m_Finished;
	private final ArrayList<TweenCallback> m_CompleteCallbacks = new ArrayList<TweenCallback>();

	public static void setPoolEnabled(boolean enabled) {
		s_PoolEnabled = enabled;
	}

	public static Tween to(Tweenable target, int tweenType, int durationMillis, TweenEquation equation) {
		Tween tween = (s_PoolEnabled && !s_Pool.isEmpty()) ? s_Pool.remove(s_Pool.size() - 1) : new Tween();
		tween.m_Target = target;
		tween.m_Type = tweenType;
		tween.m_Duration = durationMillis;
		tween.m_Equation = equation;
		tween.m_Delay = 0;
		tween.m_Started = false;
		tween.m_Finished = false;
		tween.m_CompleteCallbacks.clear();
		return tween;
	}

	public Tween target(float... values) {
		System.arraycopy(values, 0, m_TargetValues, 0, values.length);
		return this;
	}

	public Tween delay(int millis) {
		m_Delay = millis;
		return this;
	}

	public Tween addCompleteCallback(TweenCallback callback) {
		m_CompleteCallbacks.add(callback);
		return this;
	}

	/** Gives an ended tween back to the pool, where it is enabled. */
	static void free(Tween tween) {
		if (s_PoolEnabled)
			s_Pool.add(tween);
	}

	/** Counts the delay from now. */
	void begin(long now) {
		m_BeginMillis = now + m_Delay;
	}

	/** The time at which the tween ends, once begun. */
	long endMillis() {
		return m_BeginMillis + m_Duration;
	}

	/** Moves the target to its values at now; returns true once the tween has ended. */
	boolean update(long now) {
		if (m_Finished)
			return true;
		if (now < m_BeginMillis)
			return false;
		if (!m_Started) {
			m_Count = m_Target.getTweenValues(m_Type, m_StartValues);
			m_Started = true;
		}
		float t = (m_Duration <= 0) ? 1f : Math.min(1f, (now - m_BeginMillis) / (float) m_Duration);
		float eased = m_Equation.compute(t);
		for (int i = 0; i < m_Count; i++)
			m_Values[i] = m_StartValues[i] + (m_TargetValues[i] - m_StartValues[i]) * eased;
		m_Target.onTweenUpdated(m_Type, m_Values);
		if (t >= 1f) {
			m_Finished = true;
			for (TweenCallback callback : m_CompleteCallbacks)
				callback.tweenEventOccured(TweenCallback.Types.COMPLETE, this);
		}
		return m_Finished;
	}
}
