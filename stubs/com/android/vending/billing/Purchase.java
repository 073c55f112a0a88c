package com.android.vending.billing;

/**
 * Stand-in for Google Play billing's purchase; the store here never makes one.
 */
public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
