// Stand-in for Amazon's in-app purchasing SDK (com.amazon.inapp.purchasing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (PurchasingManager.test*) records a store event.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
	public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, ALREADY_ENTITLED }

	private final PurchaseRequestStatus m_Status;
	private final Receipt m_Receipt;

	public PurchaseResponse(PurchaseRequestStatus status, Receipt receipt) {
		m_Status = status;
		m_Receipt = receipt;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return m_Status;
	}

	public Receipt getReceipt() {
		return m_Receipt;
	}
}
