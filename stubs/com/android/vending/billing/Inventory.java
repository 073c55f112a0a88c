package com.android.vending.billing;

/**
 * Stand-in for Google Play billing's inventory: the store here lists no product, so there are no
 * details and no purchases.
 */
public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}

	public SkuDetails getSkuDetails(String sku) {
		return null;
	}
}
