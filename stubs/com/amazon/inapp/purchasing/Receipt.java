// Stand-in for Amazon's in-app purchasing SDK (com.amazon.inapp.purchasing): billing services are not rebuilt.
// It answers unpaid; only a test's own call (PurchasingManager.test*) records a store event.
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String m_Sku;
	private final Item.ItemType m_ItemType;

	public Receipt(String sku, Item.ItemType itemType) {
		m_Sku = sku;
		m_ItemType = itemType;
	}

	public String getSku() {
		return m_Sku;
	}

	public Item.ItemType getItemType() {
		return m_ItemType;
	}
}
