package core.halloween;

import android.app.Application;

import com.squareup.otto.Bus;

/**
 * Holds the one event bus that the settings post LoadSettingsEvent on.
 */
public class HalloweenApplication extends Application
{
	private static final Bus m_EventBus = new Bus();

	public static Bus getEventBus()
	{
		return m_EventBus;
	}
}
