/*
 * Holds per-property contact details, filled from JSON by Gson and written to and read from an
 * Android Parcel. It overrides getName, getUtilityType and getMeterType, and implements
 * SimplePropertyIdentifier. Every field is a final String, consumerId included.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactUsProperties extends BaseModel
  implements SimplePropertyIdentifier
{
	public static final Parcelable.Creator< ContactUsProperties > CREATOR =
	  new Parcelable.Creator< ContactUsProperties >( )
	  {
		  @Override
		  public ContactUsProperties createFromParcel( final Parcel source )
		  {
			  return new ContactUsProperties( source );
		  }

		  @Override public ContactUsProperties[] newArray( final int size )
		  {
			  return new ContactUsProperties[ size ];
		  }
	  };

	@SerializedName("consumer_id")
	public final String consumerId;
	@SerializedName("name")
	public final String name;
	@SerializedName("icp")
	public final String icp;
	@SerializedName("contact_number")
	public final String contactNumber;
	@SerializedName("contact_company")
	public final String contactCompany;
	@SerializedName("contact_additional_info")
	public final String contactAdditionalInfo;
	@SerializedName("utility_type")
	public final String utilityType;

	/**
	 * Reads the seven strings in the order writeToParcel writes them; a new field must take the
	 * same position in both methods.
	 */
	public ContactUsProperties( final Parcel source )
	{
		consumerId = source.readString( );
		name = source.readString( );
		icp = source.readString( );
		contactNumber = source.readString( );
		contactCompany = source.readString( );
		contactAdditionalInfo = source.readString( );
		utilityType = source.readString( );
	}

	public String getConsumerId( )
	{
		return consumerId;
	}

	public String getContactAdditionalInfo( )
	{
		return contactAdditionalInfo;
	}

	public String getContactCompany( )
	{
		return contactCompany;
	}

	public String getContactNumber( )
	{
		return contactNumber;
	}

	public String getIcp( )
	{
		return icp;
	}

	/**
	 * Returns the fixed string "na" for every instance, since this class holds no meter type.
	 */
	@Override
	public String getMeterType( )
	{
		return "na";
	}

	@Override
	public String getName( )
	{
		return name;
	}

	@Override
	public String getUtilityType( )
	{
		return utilityType;
	}

	/**
	 * Order must match the Parcel constructor.
	 */
	@Override public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeString( consumerId );
		dest.writeString( name );
		dest.writeString( icp );
		dest.writeString( contactNumber );
		dest.writeString( contactCompany );
		dest.writeString( contactAdditionalInfo );
		dest.writeString( utilityType );
	}
}
