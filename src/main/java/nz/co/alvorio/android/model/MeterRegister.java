package nz.co.alvorio.android.model;

import ui.AgreeTermsAndPayViewInjector;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.StringUtils;
import com.google.gson.annotations.SerializedName;

public class MeterRegister extends BaseModel
{
	/**
	 * The actual register number on the physical meter for this {@link MeterRegister}.
	 */
	@SerializedName("number")
	public final String registerNumber;

	/**
	 * The number of dials at this {@link MeterRegister}.
	 */
	@SerializedName("dials")
	public final int numDials;

	/**
	 * Estimated reading value for this {@link MeterRegister}.
	 */
	@SerializedName("estimated_reading")
	public String estimatedReadingValue;

	/**
	 * {@link MeterReading} instance for this {@link MeterRegister}.
	 */
	@SerializedName("last_reading")
	private final MeterReading lastReading;

	/**
	 * Name of this {@link MeterRegister}.
	 */
	@SerializedName("type")
	private final String name;

	/**
	 * The meter register description.
	 */
	@SerializedName("description")
	private String description;

	/**
	 * Determines if this {@link MeterRegister} is hidden.
	 */
	@SerializedName("hidden")
	private boolean hidden;

	/**
	 * Indicates what this register is used for.
	 */
	@SerializedName("used_for")
	private String usedFor;

	/**
	 * The register units for this {@link MeterRegister}.
	 */
	@SerializedName("register_units")
	private String registerUnits;

	/**
	 * The billing units for this {@link MeterRegister}.
	 */
	@SerializedName("billing_unit")
    private String billingUnit;

	public MeterRegister(String registerNumber, String description, String name, int numDials, boolean hidden, String estimatedReadingValue,
                          MeterReading lastReading, String registerUnits, String billingUnit)
	{
		this.registerNumber = registerNumber;
		this.description = description;
		this.name = name;
		this.numDials = numDials;
		this.hidden = hidden;
		this.estimatedReadingValue = estimatedReadingValue;
		this.lastReading = lastReading;
		this.registerUnits = registerUnits;
		this.billingUnit = billingUnit;
	}

	/**
	 * Format the value based on how many dials there are.
	 *
	 * @param value to format
	 * @return reading value with leading zeros prepended.
	 */
	private String getFormattedValue(int value)
	{
		// Pads to numDials with leading zeros, e.g. 42 with 5 dials gives "00042"; a value already
		// as long as or longer than numDials, or a negative one, is returned unpadded or with the
		// minus sign inside the padding.
		String valueFormatted = String.valueOf(value);

		int diff = numDials - valueFormatted.length();
		String padZeroStr = "0";
		for (int i = 0; i < diff; i++)
		{
			// One "0" is prepended per iteration, so the loop runs diff times; diff of zero or
			// less skips it.
			valueFormatted = AgreeTermsAndPayViewInjector.padLeft(padZeroStr, valueFormatted);
		}
		return valueFormatted;
	}

	/**
	 * Formats the estimated reading value excluding any decimal places.
	 *
	 * @param estimatedReading the estimated reading as a float string
	 * @return the estimated reading with any decimal places removed.
	 */
	public static String getReadingLessDP(String estimatedReading)
	{
		// Only the first '.' matters: "1234.56" becomes "1234", "1234" is returned unchanged. A
		// null argument throws.
		int indexOfDecimalPoint = estimatedReading.indexOf(".");
		return indexOfDecimalPoint != -1 ? estimatedReading.substring(0, indexOfDecimalPoint) : estimatedReading;
	}

	/**
	 * Returns a list of all meters that are not hidden.
	 */
	public static List<MeterRegister> visibleMeters(final List<MeterRegister> meters)
	{
		// Always returns a new, possibly empty list, never null, even when meters is null.
		final List<MeterRegister> visibleMeters = new ArrayList<>();
		if (meters != null)
		{
			for (MeterRegister meter : meters)
			{
				if (!meter.isHidden())
				{
					visibleMeters.add(meter);
				}
			}
		}
		return visibleMeters;
	}

	public String getBillingUnit()
	{
		return billingUnit;
	}

	public String getDescription()
	{
		return description;
	}

	public String getDescriptionOrRegisterNumber()
	{
		// Falls back to the register number when the description is null or empty.
		return StringUtils.isNullOrEmpty(description) ? registerNumber : description;
	}

	/**
	 * Returns the estimated reading if available.
	 *
	 * @return the estimated reading, or null if this reading is not available.
	 */
	public String getEstimatedReading()
	{
		return estimatedReadingValue;
	}

	/**
	 * Converts the {@link MeterRegister} estimated reading value into an int value
	 * <p/>
	 * Assumes that the estimated reading value, if present, will be numeric.
	 *
	 * @return the {@link MeterRegister}'s estimated reading value as an int, or 0 if there is none
	 * @throws RuntimeException if the register is hidden.
	 */
	public int getEstimatedReadingAsInt()
	{
		// hidden meters have no estimated values
		if (isHidden())
		{
			// Callers must check isHidden() first; hidden registers throw instead of returning a
			// value.
			throw new RuntimeException("Hidden meters can not be used");
		}
		// Decimals are truncated, not rounded, before parsing; "12.9" gives 12. A non-numeric or
		// out-of-range value throws NumberFormatException.
		return (getEstimatedReading() != null) ? Integer.parseInt(getReadingLessDP(getEstimatedReading())) : 0;
	}

	/**
	 * Gets the correctly formatted estimated {@link MeterRegister} reading.
	 */
	public String getFormattedEstimatedValue()
	{
		// Inherits the hidden-register exception from getEstimatedReadingAsInt, and a missing
		// estimate formats as zeros, e.g. "0000" for 4 dials.
		return getFormattedValue(getEstimatedReadingAsInt());
	}

	public String getFormattedLastReadingValue()
	{
		return (getLastReading() != null) ? getFormattedValue(getLastReading().getLastReadingValueAsInt()) : null;
	}

	/**
	 * Returns the {@link MeterReading} instance for this {@link MeterRegister}.
	 */
	public MeterReading getLastReading()
	{
		return lastReading;
	}

	public Date getLastReadingDate()
	{
		return (getLastReading() != null) ? getLastReading().getReadingDate() : null;
	}

	public String getLastReadingType()
	{
		// Reports "unknown" rather than null when there is no last reading.
		return (getLastReading() != null) ? getLastReading().getReadingType() : "unknown";
	}

	public String getLastReadingValue()
	{
		return (getLastReading() != null) ? getLastReading().getLastReadingValue() : null;
	}

	public String getName()
	{
		// A fixed English locale keeps upper-casing stable regardless of device locale; a null
		// name throws.
		return name.toUpperCase(Locale.ENGLISH);
	}

	public String getRegisterNumber()
	{
		return registerNumber;
	}

	public String getRegisterUnits()
	{
		return registerUnits;
	}

	public String getUsedFor()
	{
		return usedFor;
	}

	/**
	 * Determines if the {@link MeterRegister} is hidden, i.e. not to be used.
	 */
	public boolean isHidden()
	{
		return hidden;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Field order here must match the Parcel constructor exactly, since values are read back
		// positionally.
		dest.writeString(registerNumber);
		dest.writeInt(numDials);
		dest.writeString(estimatedReadingValue);
		dest.writeParcelable(getLastReading(), flags);
		dest.writeString(name);
		dest.writeString(description);
		// The boolean is stored as a byte, read back as true for any non-zero value.
		dest.writeByte((byte) (hidden ? 1 : 0));
		dest.writeString(usedFor);
		dest.writeString(registerUnits);
        dest.writeString(billingUnit);
	}

	/**
	 * Parcelable creator.
	 */
	public static final Parcelable.Creator<MeterRegister> CREATOR = new Parcelable.Creator<MeterRegister>()
	{
		@Override
		public MeterRegister createFromParcel(Parcel source)
		{
			return new MeterRegister(source);
		}

		@Override
		public MeterRegister[] newArray(int size)
		{
			return new MeterRegister[size];
		}
	};

	@Override
	public MeterRegister clone()
	{
		// The last reading is copied so the clone does not share it; strings are shared as they
		// are immutable.
		MeterReading lastReadingClone = getLastReading() != null ? new MeterReading(getLastReading()) : null;
		// usedFor is not a constructor argument, so the clone leaves it null.
		MeterRegister clone = new MeterRegister(registerNumber, description, name, numDials, hidden, estimatedReadingValue,
				lastReadingClone, registerUnits, billingUnit);
		return clone;
	}

	/**
	 * Reconstructs {@link MeterRegister} from Parcel.
	 */
	public MeterRegister(Parcel source)
	{
		// Reads in the same order as writeToParcel writes.
		registerNumber = source.readString();
		numDials = source.readInt();
		estimatedReadingValue = source.readString();
		lastReading = source.readParcelable(MeterReading.class.getClassLoader());
		name = source.readString();
		description = source.readString();
		hidden = source.readByte() != 0;
		usedFor = source.readString();
		registerUnits = source.readString();
        billingUnit = source.readString();
	}
}
