// Stand-in for the Market in-app billing library (net.robotmedia.billing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (BillingController.test*) records a store event.
package net.robotmedia.billing.model;

public class Transaction {
	public enum PurchaseState { PURCHASED, REFUNDED }

	public String productId;
	public PurchaseState purchaseState;

	public Transaction(String productId, PurchaseState purchaseState) {
		this.productId = productId;
		this.purchaseState = purchaseState;
	}
}
