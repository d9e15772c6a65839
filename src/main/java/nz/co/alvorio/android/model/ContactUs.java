/*
 * Holds contact details, the customer services entry plus a list of per-property contacts, filled
 * from JSON by Gson and written to and read from an Android Parcel.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ContactUs extends BaseModel
{
	public static final Parcelable.Creator< ContactUs > CREATOR =
	  new Parcelable.Creator< ContactUs >( )
	{
		@Override
		public ContactUs createFromParcel( final Parcel source )
		{
			return new ContactUs( source );
		}

		@Override
		public ContactUs[] newArray( final int size )
		{
			return new ContactUs[ size ];
		}
	};

	@SerializedName("customer_services")
	private final ContactUsServices        services;
	@SerializedName("properties")
	private final List< ContactUsProperties > properties;

	/**
	 * Reads services and then properties, the order writeToParcel writes them in; the list is
	 * rebuilt through ContactUsProperties.CREATOR.
	 */
	public ContactUs( final Parcel source )
	{
		services = source.readParcelable( ContactUsServices.class.getClassLoader( ) );
		properties = source.createTypedArrayList( ContactUsProperties.CREATOR );
	}

	public List< ContactUsProperties > getProperties( )
	{
		return properties;
	}

	public ContactUsServices getServices( )
	{
		return services;
	}

	@Override public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeParcelable( services, flags );
		dest.writeTypedList( properties );
	}
}
