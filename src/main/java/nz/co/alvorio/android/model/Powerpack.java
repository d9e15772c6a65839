package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Powerpack extends BaseModel
{
	/**
	 * The number of units in the power pack.
	 */
	@SerializedName("units")
	public final int units;

	/**
	 * The value of the power pack.
	 */
	@SerializedName("value")
	public final float value;

	/**
	 * The start date of the power pack.
	 */
	@SerializedName("start_date")
	public final Date startDate;

	/**
	 * The name of the power pack.
	 */
	@SerializedName("name")
	public final String name;

	/**
	 * The price of the power pack.
	 */
	@SerializedName("price")
	public float price;

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(units);
		dest.writeFloat(value);
		// -1 stands in for a null date on the wire, so a date at exactly -1 ms would be read back
		// as null.
		dest.writeLong((startDate != null) ? startDate.getTime() : -1);
		dest.writeString(name);
		dest.writeFloat(price);
	}

	/**
	 * Parcelable creator.
	 */
	public static final Parcelable.Creator<Powerpack> CREATOR = new Parcelable.Creator<Powerpack>()
	{
		@Override
		public Powerpack createFromParcel(Parcel source)
		{
			return new Powerpack(source);
		}

		@Override
		public Powerpack[] newArray(int size)
		{
			return new Powerpack[size];
		}
	};

	/**
	 * Reconstructs {@link Powerpack} from Parcel.
	 */
	public Powerpack(Parcel source)
	{
		units = source.readInt();
		value = source.readFloat();
		long time = source.readLong();
		// Mirrors the -1 sentinel used in writeToParcel.
		startDate = (time == -1) ? null : new Date(time);
		name = source.readString();
		price = source.readFloat();
	}
}
