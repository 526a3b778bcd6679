// Stand-in for the Market in-app billing library (net.robotmedia.billing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (BillingController.test*) records a store event.
package net.robotmedia.billing;

public class BillingRequest {
	public enum ResponseCode { RESULT_USER_CANCELED }
}
