// Stand-in for the Market in-app billing library (net.robotmedia.billing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (BillingController.test*) records a store event.
package net.robotmedia.billing.helper;

import android.app.PendingIntent;
import android.content.Context;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

/**
 * Receives the billing answers of BillingController; remembers whether the transactions were
 * restored.
 */
public abstract class AbstractBillingObserver {
	private boolean m_TransactionsRestored = false;

	public AbstractBillingObserver(Context context) {
	}

	public boolean isTransactionsRestored() {
		return m_TransactionsRestored;
	}

	public void onTransactionsRestored() {
		m_TransactionsRestored = true;
	}

	public void onPurchaseIntent(String itemId, PendingIntent purchaseIntent) {
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onSubscriptionChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
