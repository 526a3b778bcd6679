// Stand-in for Amazon's in-app purchasing SDK (com.amazon.inapp.purchasing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (PurchasingManager.test*) records a store event.
package com.amazon.inapp.purchasing;

import java.util.Set;

public class PurchaseUpdatesResponse {
	public enum PurchaseUpdatesRequestStatus { SUCCESSFUL }

	private final Set<Receipt> m_Receipts;
	private final Set<String> m_RevokedSkus;

	public PurchaseUpdatesResponse(Set<Receipt> receipts, Set<String> revokedSkus) {
		m_Receipts = receipts;
		m_RevokedSkus = revokedSkus;
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
		return PurchaseUpdatesRequestStatus.SUCCESSFUL;
	}

	public Set<Receipt> getReceipts() {
		return m_Receipts;
	}

	public Set<String> getRevokedSkus() {
		return m_RevokedSkus;
	}
}
