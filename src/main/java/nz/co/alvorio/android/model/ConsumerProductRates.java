/*
 * Pairs a consumer id with its product rates; both are final and filled from JSON.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

public class ConsumerProductRates
{
	/**
	 * The only mutable field; it is null until setProperty attaches a Property after construction.
	 */
	private Property property;
	@SerializedName( "consumer_id" )
	private final int    consumerId;
	@SerializedName( "rates" )
	private final ProductRates productRates;

	public ConsumerProductRates( final int consumerId,
	                             final ProductRates productRates )
	{
		this.consumerId = consumerId;
		this.productRates = productRates;
	}

	public int getConsumerId( )
	{
		return consumerId;
	}

	public ProductRates getProductRates( )
	{
		return productRates;
	}

	public Property getProperty( )
	{
		return property;
	}

	public void setProperty( Property property )
	{
		this.property = property;
	}
}
