/*
 * Collects MeterRegister constructor arguments one setter at a time, then passes them all to the
 * nine-argument constructor in createMeterRegister. Each setter returns the same builder, so calls
 * can be chained in any order before the final build.
 */
package nz.co.alvorio.android.model;

public class MeterRegisterBuilder
{
	private String billingUnit;
	private String description;
	private String estimatedReadingValue;
	private boolean hidden;
	private MeterReading lastReading;
	private String name;
	private int numDials;
	private String registerNumber;
	private String registerUnits;

	/**
	 * Any field never set passes its Java default: null for the strings and the last reading, 0
	 * dials and not hidden. Calling this again builds a further register from the same stored
	 * values, so one builder can produce several equal registers.
	 */
	public MeterRegister createMeterRegister()
	{
		return new MeterRegister(registerNumber, description, name, numDials, hidden, estimatedReadingValue, lastReading,
				registerUnits, billingUnit);
	}

	public MeterRegisterBuilder setBillingUnit(String billingUnit)
	{
		this.billingUnit = billingUnit;
		return this;
	}

	public MeterRegisterBuilder setDescription(String description)
	{
		this.description = description;
		return this;
	}

	public MeterRegisterBuilder setEstimatedReadingValue(String estimatedReadingValue)
	{
		this.estimatedReadingValue = estimatedReadingValue;
		return this;
	}

	public MeterRegisterBuilder setHidden(boolean hidden)
	{
		this.hidden = hidden;
		return this;
	}

	public MeterRegisterBuilder setLastReading(MeterReading lastReading)
	{
		this.lastReading = lastReading;
		return this;
	}

	public MeterRegisterBuilder setName(String name)
	{
		this.name = name;
		return this;
	}

	public MeterRegisterBuilder setNumDials(int numDials)
	{
		this.numDials = numDials;
		return this;
	}

	public MeterRegisterBuilder setRegisterNumber(String registerNumber)
	{
		this.registerNumber = registerNumber;
		return this;
	}

	public MeterRegisterBuilder setRegisterUnits(String registerUnits)
	{
		this.registerUnits = registerUnits;
		return this;
	}
}
