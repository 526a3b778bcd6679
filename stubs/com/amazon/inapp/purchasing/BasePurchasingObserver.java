// Stand-in for Amazon's in-app purchasing SDK (com.amazon.inapp.purchasing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (PurchasingManager.test*) records a store event.
package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Receives PurchasingManager's answers; each does nothing until overridden.
 */
public class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {
	}

	public void onSdkAvailable(boolean isSandboxMode) {
	}

	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
	}

	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}

	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
	}
}
