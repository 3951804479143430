// Stand-in for the billing helper's inventory: the skus the store holds as owned.
package com.dumadu.iab.util;

import java.util.Set;

public class Inventory
{
	private final Set<String>	owned;

	public Inventory(Set<String> owned)
	{
		this.owned = owned;
	}

	public Purchase getPurchase(String sku)
	{
		return owned.contains(sku) ? new Purchase(sku) : null;
	}
}
