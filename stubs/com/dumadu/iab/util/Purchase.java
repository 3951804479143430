// Stand-in for the billing helper's purchase of one sku.
package com.dumadu.iab.util;

public class Purchase
{
	private final String	sku;

	public Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
