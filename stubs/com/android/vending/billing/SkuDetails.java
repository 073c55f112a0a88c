package com.android.vending.billing;

/**
 * Stand-in for Google Play billing's product details; the store here lists no product.
 */
public class SkuDetails {

	private final String price;

	public SkuDetails(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
