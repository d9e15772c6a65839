/*
 * Holds customer service hours and a phone number, filled from JSON by Gson and written to and
 * read from an Android Parcel as two strings.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactUsServices extends BaseModel
{
	public static final Parcelable.Creator< ContactUsServices > CREATOR =
	  new Parcelable.Creator< ContactUsServices >( )
	  {
		  @Override
		  public ContactUsServices createFromParcel( final Parcel source )
		  {
			  return new ContactUsServices( source );
		  }

		  @Override public ContactUsServices[] newArray( final int size )
		  {
			  return new ContactUsServices[ size ];
		  }
	  };

	@SerializedName("contact_hours")
	private final String contactHours;
	@SerializedName("phone_number")
	private final String phoneNumber;

	/**
	 * Reads contactHours and then phoneNumber, the same order as writeToParcel; swapping the order
	 * in either method would exchange the two values.
	 */
	public ContactUsServices( final Parcel source )
	{
		contactHours = source.readString( );
		phoneNumber = source.readString( );
	}

	public String getContactHours( )
	{
		return contactHours;
	}

	public String getPhoneNumber( )
	{
		return phoneNumber;
	}

	@Override public void writeToParcel( final Parcel dest, final int flags )
	{
		dest.writeString( contactHours );
		dest.writeString( phoneNumber );
	}
}
