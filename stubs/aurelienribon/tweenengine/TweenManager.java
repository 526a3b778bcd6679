// Replacement of the old tween-engine API that HalloweenScreen calls (no registry serves that form).
package aurelienribon.tweenengine;

import java.util.ArrayList;

import android.os.SystemClock;

/**
 * Advances every added group to the current time and drops those that have ended.
 */
public class TweenManager {
	private final ArrayList<TweenGroup> m_Groups = new ArrayList<TweenGroup>();

	public void add(TweenGroup group) {
		m_Groups.add(group);
	}

	public void update() {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < m_Groups.size(); ) {
			if (m_Groups.get(i).update(now))
				m_Groups.remove(i).free();
			else
				i++;
		}
	}
}
