// Stand-in for Amazon's in-app purchasing SDK (com.amazon.inapp.purchasing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (PurchasingManager.test*) records a store event.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;

/**
 * One observer at a time; its answers come after the call returns, posted on the main looper.
 */
public class PurchasingManager {
	private static BasePurchasingObserver s_Observer;
	private static final LinkedHashSet<Receipt> s_Receipts = new LinkedHashSet<Receipt>();
	private static final LinkedHashSet<String> s_RevokedSkus = new LinkedHashSet<String>();

	public static void registerObserver(final BasePurchasingObserver observer) {
		s_Observer = observer;
		post(new Runnable() {
			public void run() {
				observer.onSdkAvailable(false);
			}
		});
	}

	public static void initiateGetUserIdRequest() {
		post(new Runnable() {
			public void run() {
				s_Observer.onGetUserIdResponse(new GetUserIdResponse());
			}
		});
	}

	public static void initiatePurchaseUpdatesRequest(Offset offset) {
		post(new Runnable() {
			public void run() {
				s_Observer.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
						new LinkedHashSet<Receipt>(s_Receipts), new LinkedHashSet<String>(s_RevokedSkus)));
			}
		});
	}

	/** No purchase is made here: the request fails. */
	public static void initiatePurchaseRequest(String sku) {
		post(new Runnable() {
			public void run() {
				s_Observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED, null));
			}
		});
	}

	/** Test only: the store reports sku as entitled to this user. */
	public static void testEntitle(String sku) {
		s_RevokedSkus.remove(sku);
		s_Receipts.add(new Receipt(sku, Item.ItemType.ENTITLED));
		initiatePurchaseUpdatesRequest(Offset.BEGINNING);
	}

	/** Test only: the store reports sku as revoked. */
	public static void testRevoke(String sku) {
		for (Receipt receipt : new LinkedHashSet<Receipt>(s_Receipts))
			if (receipt.getSku().equals(sku))
				s_Receipts.remove(receipt);
		s_RevokedSkus.add(sku);
		initiatePurchaseUpdatesRequest(Offset.BEGINNING);
	}

	/** Test only: back to a store with no receipts. */
	public static void testReset() {
		s_Receipts.clear();
		s_RevokedSkus.clear();
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
