// Stand-in for the Market in-app billing library (net.robotmedia.billing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (BillingController.test*) records a store event.
package net.robotmedia.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

/**
 * Billing answers reach the observers after the call returns, posted on the main looper.
 */
public class BillingController {
	public interface IConfiguration {
		byte[] getObfuscationSalt();

		String getPublicKey();
	}

	private static final ArrayList<AbstractBillingObserver> s_Observers = new ArrayList<AbstractBillingObserver>();
	private static final ArrayList<Transaction> s_Transactions = new ArrayList<Transaction>();
	private static boolean s_BillingSupported = true;

	public static void setDebug(boolean debug) {
	}

	public static void setConfiguration(IConfiguration configuration) {
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		s_Observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		s_Observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		post(new Answer() {
			void to(AbstractBillingObserver observer) {
				observer.onBillingChecked(s_BillingSupported);
			}
		});
	}

	public static void checkSubscriptionSupported(Context context) {
		post(new Answer() {
			void to(AbstractBillingObserver observer) {
				observer.onSubscriptionChecked(s_BillingSupported);
			}
		});
	}

	public static List<Transaction> getTransactions(Context context) {
		return new ArrayList<Transaction>(s_Transactions);
	}

	public static void restoreTransactions(Context context) {
		post(new Answer() {
			void to(AbstractBillingObserver observer) {
				observer.onTransactionsRestored();
			}
		});
	}

	/** No purchase is made here: the request ends as cancelled. */
	public static void requestPurchase(Context context, final String itemId, boolean confirm, String developerPayload) {
		post(new Answer() {
			void to(AbstractBillingObserver observer) {
				observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
			}
		});
	}

	/** Test only: the store reports a transaction (PURCHASED or REFUNDED) for itemId. */
	public static void testTransaction(final String itemId, final Transaction.PurchaseState state) {
		s_Transactions.add(new Transaction(itemId, state));
		post(new Answer() {
			void to(AbstractBillingObserver observer) {
				observer.onPurchaseStateChanged(itemId, state);
			}
		});
	}

	/** Test only: this device has no Market billing. */
	public static void testBillingUnsupported() {
		s_BillingSupported = false;
	}

	/** Test only: back to a store with billing, no transactions and no observers. */
	public static void testReset() {
		s_Observers.clear();
		s_Transactions.clear();
		s_BillingSupported = true;
	}

	/** The observer registered last, the screen in front, hears first. */
	private abstract static class Answer implements Runnable {
		abstract void to(AbstractBillingObserver observer);

		public void run() {
			ArrayList<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>(s_Observers);
			for (int i = observers.size() - 1; i >= 0; i--)
				to(observers.get(i));
		}
	}

	private static void post(Answer answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
