// Stand-in for Amazon's in-app purchasing SDK (com.amazon.inapp.purchasing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (PurchasingManager.test*) records a store event.
package com.amazon.inapp.purchasing;

public class ItemDataResponse {
}
