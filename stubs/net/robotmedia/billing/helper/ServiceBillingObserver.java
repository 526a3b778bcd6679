// Stand-in for the Market in-app billing library (net.robotmedia.billing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (BillingController.test*) records a store event.
package net.robotmedia.billing.helper;

import android.content.Context;

/**
 * A billing observer held by a service instead of an activity.
 */
public abstract class ServiceBillingObserver extends AbstractBillingObserver {
	public ServiceBillingObserver(Context context) {
		super(context);
	}
}
