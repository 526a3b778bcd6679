// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine;

import java.util.ArrayList;
import java.util.Arrays;

import android.os.SystemClock;

/**
 * Tweens that run together, or one after another once sequence() is set.
 */
public class TweenGroup {
	private final ArrayList<Tween> m_Tweens = new ArrayList<Tween>();
	private boolean m_Sequence = false;
	private int m_Current = 0;

	public TweenGroup pack(Tween... tweens) {
		m_Tweens.addAll(Arrays.asList(tweens));
		return this;
	}

	public TweenGroup sequence() {
		m_Sequence = true;
		return this;
	}

	public TweenGroup start() {
		long now = SystemClock.uptimeMillis();
		m_Current = 0;
		for (Tween tween : m_Tweens) {
			tween.begin(now);
			if (m_Sequence)
				break;
		}
		return this;
	}

	void free() {
		for (Tween tween : m_Tweens)
			Tween.free(tween);
	}

	/** Returns true once every tween has ended. */
	boolean update(long now) {
		if (!m_Sequence) {
			boolean done = true;
			for (Tween tween : m_Tweens)
				done &= tween.update(now);
			return done;
		}
		while (m_Current < m_Tweens.size() && m_Tweens.get(m_Current).update(now)) {
			long end = m_Tweens.get(m_Current).endMillis();
			m_Current++;
			if (m_Current < m_Tweens.size())
				m_Tweens.get(m_Current).begin(end);
		}
		return m_Current >= m_Tweens.size();
	}
}
