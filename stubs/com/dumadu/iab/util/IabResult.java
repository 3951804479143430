// Stand-in for the billing helper's result (see IabHelper).
package com.dumadu.iab.util;

public class IabResult
{
	private final boolean	success;

	public IabResult(boolean success)
	{
		this.success = success;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public boolean isFailure()
	{
		return !success;
	}
}
