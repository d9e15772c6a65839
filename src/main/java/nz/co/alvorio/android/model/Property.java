/*
 * Models one property with its address, meter registers, status and pricing flags, filled from
 * JSON by Gson and passed between Android components as a Parcelable. Identity and status fields
 * are fixed when the object is built. Billing periods, daily, half-hourly and register usage data
 * are attached later through setters and queried through lookup and binary-search helpers.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dates.DateUtils2;

public class Property extends BaseModel implements SimplePropertyIdentifier {

  //CHECKSTYLE:OFF

  /**
   * Possible values of the time-of-use pricing type of a property.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface TouPricingType {
    /**
     * NONE and PARTIAL are not consulted in this class; only FULL is checked, by isFullTouPricing.
     */
    String NONE = "no_tou_pricing";

    String PARTIAL = "partial_tou_pricing";

    String FULL = "full_tou_pricing";
  }

  /**
   * Declares no members; the status strings this class compares against are the PROPERTY_STATUS_*
   * constants below.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface PropertyStatus {}

  /**
   * Android calls createFromParcel to rebuild a Property through the Parcel constructor, so this
   * depends on that constructor matching writeToParcel field for field.
   */
  public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
    @Override
    public Property createFromParcel(Parcel in) {
      return new Property(in);
    }

    @Override
    public Property[] newArray(int size) {
      return new Property[size];
    }
  };

  /**
   * Compared with equals by isActive, isInbound, isOutbound and isArchived, and ranked by
   * PropertyStatusComparator.
   */
  public static final String PROPERTY_STATUS_ACTIVE = "active";

  public static final String PROPERTY_STATUS_INBOUND = "inbound";

  public static final String PROPERTY_STATUS_OUTBOUND = "outbound";

  public static final String PROPERTY_STATUS_ARCHIVED = "archived";

  //CHECKSTYLE:ON

  @SerializedName("consumer_id")
  private final int consumerId;

  @SerializedName("connection_number")
  public final String connectionNumber;

  @SerializedName("status")
  public final String status;

  @SerializedName("status_detail")
  public final String statusDetail;

  @SerializedName("name")
  private String name;

  @SerializedName("address")
  public final Address address;

  @SerializedName("start_date")
  private final Date startDate;

  @SerializedName("end_date")
  public final Date endDate;

  /**
   * Declared float, but the public constructor takes an int, so values built through it are whole
   * numbers; Gson and the parcel path can carry fractions.
   */
  @SerializedName("daily_consumption")
  public float dailyConsumption;

  @SerializedName("registers")
  private final List<MeterRegister> registers;

  /**
   * Filled from the "default_product" key or from the constructor's defaultProduct argument, and
   * kept apart from preferredProduct below.
   */
  @SerializedName("default_product")
  private final Product limitedPreferredProduct;

  @SerializedName("remote_read")
  public final boolean isSmartMeter;

  @SerializedName("annotations")
  private boolean hasAnnotations;

  @SerializedName("utility_type")
  private String utilityType;

  /**
   * Not set by the public constructor; it is only carried across parcels here.
   */
  private Product preferredProduct;

  @SerializedName("selected_default_product_id")
  private int selectedPreferredProductId;

  private PeriodList periods;

  /**
   * The two half-hour lists are not written to the parcel, so a Property rebuilt from a parcel has
   * them null.
   */
  private List<HalfHourUsage> halfHourUsages;

  private List<HalfHourUsage> halfHourUsagesSolar;

  private List<RegisterReading> registerReadings;

  // Read and replaced through the synchronized getter and setter
  private List<DailyUsage> dailyUsages;

  /**
   * Records whether annotation data has been fetched, separate from hasAnnotations, which comes
   * from the "annotations" key.
   */
  private boolean mAnnotationsLoaded;

  @SerializedName("tou_pricing")
  private String touPricingType;

  @SerializedName("feed_in")
  private boolean feedIn;

  /**
   * Not written to the parcel, so on a rebuilt copy it is null and showEvergenLink returns false.
   */
  @SerializedName("external_app_links")
  private ExternalAppLinks externalAppLinks;

  /**
   * Builds a property with no usage data: periods, usage lists, readings, preferredProduct and
   * selectedPreferredProductId keep their defaults until set. PropertyBuilder calls this with its
   * collected values.
   */
  public Property(int consumerId, String connectionNumber, String status, String statusDetail,
      String name, Address address, Date startDate, Date endDate, int dailyConsumption,
      List<MeterRegister> registers, Product defaultProduct, boolean isSmartMeter,
      boolean hasAnnotations, String utilityType, String touPricingType, boolean isFeedIn) {
    this.consumerId = consumerId;
    this.connectionNumber = connectionNumber;
    this.status = status;
    this.statusDetail = statusDetail;
    this.name = name;
    this.address = address;
    this.startDate = startDate;
    this.endDate = endDate;
    this.dailyConsumption = dailyConsumption;
    this.registers = registers;
    this.limitedPreferredProduct = defaultProduct;
    this.isSmartMeter = isSmartMeter;
    this.hasAnnotations = hasAnnotations;
    this.utilityType = utilityType;
    this.touPricingType = touPricingType;
    this.feedIn = isFeedIn;
  }

  @Override
  public String getUtilityType() {
    return utilityType;
  }

  /**
   * Scans every daily usage's annotation list in order and returns the first annotation whose id
   * matches. It returns null when no daily usages are set or nothing matches, and skips null
   * annotation lists.
   */
  public Annotation findAnnotationById(int id) {
    List<DailyUsage> usages = getDailyUsages();
    if (usages != null) {
      for (DailyUsage dailyUsage : usages) {
        List<Annotation> annotations = dailyUsage.getAnnotations();
        if (annotations != null) {
          for (Annotation annotation : annotations) {
            if (annotation.getId() == id) return annotation;
          }
        }
      }
    }
    return null;
  }

  // We don't expose our list, but we need to use it in min/max searches, so we expose our
  // searching instead.
  public DailyUsage findDailyUsage(Date date) {
    // Returns null when no daily usages are set. The index check accepts only non-negative results
    // inside the list, because indexOfDailyUsage reports a miss as a negative number.
    if (dailyUsages != null) {
      int index = indexOfDailyUsage(date);
      if (index >= 0 && index < getDailyUsages().size()) {
        return getDailyUsages().get(index);
      }
    }
    return null;
  }

  // Binary search over the daily usages, which are ordered by descending date
  private int indexOfDailyUsage(Date date) {
    int low = 0;
    int high = getDailyUsages().size() - 1;
    int result = -1;
    int mid = 0;

    // The loop ends without a match once low passes high, and the value returned after it is then
    // always negative. An empty list skips the loop and gives -0 - 1 = -1. A miss whose last probe
    // was mid 3 with a positive result gives -3 - 2 = -5.
    while (low <= high) {
      // The unsigned shift halves the sum without turning negative, even if low + high overflows
      // int.
      mid = (low + high) >>> 1;
      // Negating the comparison flips its sign, so a positive result moves the search to higher
      // indices and a negative one to lower indices.
      result = -DateUtils2.compare(getDailyUsages().get(mid).getDate(), date);

      if (result > 0) {
        low = mid + 1;
      } else if (result == 0) {
        return mid;
      } else {
        high = mid - 1;
      }
    }

    // Not found: negative value derived from the last probed position
    return -mid - (result >= 0 ? 2 : 1);
  }

  public PeriodList getBillingPeriods() {
    return periods;
  }

  public void setBillingPeriods(PeriodList periods) {
    this.periods = periods;
  }

  public int getConsumerId() {
    return consumerId;
  }

  /**
   * Returns the held list itself, so callers see later edits to it; setDailyUsages swaps the
   * reference.
   */
  public synchronized List<DailyUsage> getDailyUsages() {
    return dailyUsages;
  }

  public synchronized void setDailyUsages(List<DailyUsage> dailyUsages) {
    this.dailyUsages = dailyUsages;
  }

  /**
   * Returns null for an empty list. registers must be non-null here, because isEmpty is called on
   * it directly.
   */
  public MeterRegister getFirstMeterRegister() {
    if (!registers.isEmpty()) {
      return registers.get(0);
    } else {
      return null;
    }
  }

  public List<HalfHourUsage> getHalfHourUsages() {
    return halfHourUsages;
  }

  public List<HalfHourUsage> getHalfHourUsagesSolar() {
    return halfHourUsagesSolar;
  }

  @Override
  public String getMeterType() {
    // Maps the remote_read flag to the strings "smart" or "basic".
    return this.isSmartMeter ? "smart" : "basic";
  }

  @Override
  public String getName() {
    return name;
  }

  public List<RegisterReading> getRegisterReadings() {
    return registerReadings;
  }

  public List<MeterRegister> getRegisters() {
    return registers;
  }

  public Date getStartDate() {
    return startDate;
  }

  public boolean hasAnnotations() {
    return hasAnnotations;
  }

  /**
   * Returns true for a smart meter whose first register was last read with an actual reading.
   */
  public boolean hasAutomaticReading() {
    // The null and empty checks come first, so registers.get(0) and its reading type are never
    // dereferenced when missing. The type is matched against the ReadingType.ACTUAL string.
    return registers != null
        && !registers.isEmpty()
        && registers.get(0) != null
        && registers.get(0).getLastReadingType() != null
        && isSmartMeter
        && registers.get(0).getLastReadingType().equals(ReadingType.ACTUAL);
  }

  /**
   * Returns the position of the half-hour usage at date, or a negative number when there is none
   * or no half-hour usages are set.
   */
  public int indexOfHalfHour(Date date) {
    return indexOfHalfHour(date, getHalfHourUsages());
  }

  public int indexOfHalfHourSolar(Date date) {
    return indexOfHalfHour(date, getHalfHourUsagesSolar());
  }

  // Binary search over half hour usages ordered by descending date
  private int indexOfHalfHour(Date date, List<HalfHourUsage> usages) {
    // A null list returns -1 at once. Otherwise this runs the same search and miss encoding as
    // indexOfDailyUsage, keyed on getUsageDate.
    if (usages != null) {
      int low = 0;
      int high = usages.size() - 1;
      int result = -1;
      int mid = 0;

      while (low <= high) {
        mid = (low + high) >>> 1;
        result = -DateUtils2.compare(usages.get(mid).getUsageDate(), date);

        if (result > 0) {
          low = mid + 1;
        } else if (result == 0) {
          return mid;
        } else {
          high = mid - 1;
        }
      }

      // Not found: negative value derived from the last probed position
      return -mid - (result >= 0 ? 2 : 1);
    } else {
      return -1;
    }
  }

  public boolean isActive() {
    // status must be non-null, since equals is called on it; the same holds for isArchived,
    // isInbound and isOutbound.
    return status.equals(PROPERTY_STATUS_ACTIVE);
  }

  public boolean isAfterMoveOutDate() {
    // Without an end date the property never counts as past move-out.
    if (endDate == null) return false;
    Date now = new Date();
    Calendar nowCal = Calendar.getInstance();
    nowCal.setTime(now);
    Calendar endCal = Calendar.getInstance();
    endCal.setTime(endDate);

    // && binds tighter than ||, so this is true when the current year is later, or when the year
    // is at least the end year and the day of year is later, both in the default time zone.
    // Example: with an end date of 10 March, it is false on 10 March of that year, true on 11
    // March, and true on 1 January of the next year through the year test.
    return nowCal.get(Calendar.YEAR) > endCal.get(Calendar.YEAR) || nowCal.get(Calendar.YEAR) >= endCal.get(
        Calendar.YEAR) && nowCal.get(Calendar.DAY_OF_YEAR) > endCal.get(Calendar.DAY_OF_YEAR);
  }

  public boolean isAnnotationsLoaded() {
    return mAnnotationsLoaded;
  }

  public boolean isArchived() {
    return status.equals(PROPERTY_STATUS_ARCHIVED);
  }

  public boolean isFeedInAndUserHasSmartMeter() {
    return feedIn && isSmartMeter;
  }

  public boolean isFullTouPricing() {
    // Calling equals on the constant makes a null touPricingType give false instead of throwing.
    return TouPricingType.FULL.equals(touPricingType);
  }

  public boolean isInbound() {
    return status.equals(PROPERTY_STATUS_INBOUND);
  }

  public boolean isOutbound() {
    return status.equals(PROPERTY_STATUS_OUTBOUND);
  }

  public boolean isOutboundWithoutAvailableUsageData() {
    // Only outbound properties qualify; statusDetail must then be non-null, because equals is
    // called on it.
    if (!isOutbound()) return false;

    final String[] statuses = {
        "Account closed - refund due", "Account closed - waiting for DD information",
        "Account closed - refund due", "Account closed - refund being processed",
        "In progress", "Account closed", "Cancelled"
    };

    // Needs an exact, case-sensitive match against one of the listed detail strings; the first hit
    // returns true.
    for (String status : statuses) {
      if (statusDetail.equals(status)) return true;
    }
    return false;
  }

  public boolean isSmartMeter() {
    return this.isSmartMeter;
  }

  public boolean isStatusDetailAwaitingMoveOutDate() {
    // Calling equals on the constant makes a null statusDetail give false.
    return "Awaiting move-out date".equals(statusDetail);
  }

  public void setAnnotationsLoaded(boolean loaded) {
    mAnnotationsLoaded = loaded;
  }

  public void setHalfHourUsages(List<HalfHourUsage> usages) {
    halfHourUsages = usages;
  }

  public void setHalfHourUsagesSolar(List<HalfHourUsage> usages) {
    halfHourUsagesSolar = usages;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRegisterReadings(List<RegisterReading> registerReadings) {
    this.registerReadings = registerReadings;
  }

  public boolean showEvergenLink() {
    // Returns false when no external app links object was deserialized; otherwise returns that
    // object's flag.
    return externalAppLinks != null && externalAppLinks.getShowEvergen();
  }

  @Override public String toString() {
    // Returns the name, which can be null.
    return getName();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order is the wire format read back by the Parcel constructor; adding, removing or
    // reordering a write needs the same change there.
    dest.writeInt(consumerId);
    dest.writeString(connectionNumber);
    dest.writeString(status);
    dest.writeString(statusDetail);
    dest.writeParcelable(address, flags);
    // A null date is written as -1, and the constructor maps -1 back to null.
    dest.writeLong(startDate != null ? startDate.getTime() : -1);
    dest.writeLong(endDate != null ? endDate.getTime() : -1);
    dest.writeTypedList(getRegisters());
    // Booleans travel as single bytes, 1 for true and 0 for false, and are read back as any
    // non-zero value.
    dest.writeByte((byte) (isSmartMeter ? 1 : 0));
    dest.writeParcelable(limitedPreferredProduct, flags);
    dest.writeFloat(dailyConsumption);
    dest.writeString(name);
    dest.writeInt(selectedPreferredProductId);
    dest.writeParcelable(periods, flags);
    dest.writeParcelable(preferredProduct, flags);
    dest.writeTypedList(registerReadings);
    dest.writeTypedList(dailyUsages);
    dest.writeByte((byte) (mAnnotationsLoaded ? 1 : 0));
    dest.writeByte((byte) (hasAnnotations ? 1 : 0));
    dest.writeString(utilityType);
    dest.writeString(touPricingType);
    dest.writeByte((byte) (feedIn ? 1 : 0));
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. halfHourUsages,
   * halfHourUsagesSolar and externalAppLinks are not in the stream and stay null.
   */
  public Property(Parcel in) {
    consumerId = in.readInt();
    connectionNumber = in.readString();
    status = in.readString();
    statusDetail = in.readString();
    address = in.readParcelable(Address.class.getClassLoader());
    long start = in.readLong();
    startDate = start == -1 ? null : new Date(start);
    long end = in.readLong();
    endDate = end == -1 ? null : new Date(end);
    // A null list written by writeTypedList comes back as null here, not as an empty list.
    registers = in.createTypedArrayList(MeterRegister.CREATOR);
    isSmartMeter = in.readByte() != 0;
    limitedPreferredProduct = in.readParcelable(Product.class.getClassLoader());
    dailyConsumption = in.readFloat();
    name = in.readString();
    selectedPreferredProductId = in.readInt();
    periods = in.readParcelable(PeriodList.class.getClassLoader());
    preferredProduct = in.readParcelable(Product.class.getClassLoader());
    registerReadings = in.createTypedArrayList(RegisterReading.CREATOR);
    dailyUsages = in.createTypedArrayList(DailyUsage.CREATOR);
    mAnnotationsLoaded = in.readByte() != 0;
    hasAnnotations = in.readByte() != 0;
    utilityType = in.readString();
    touPricingType = in.readString();
    feedIn = in.readByte() != 0;
  }
}
