/*
 * Takes a snapshot of any BucketedPeriod into final fields and converts each concept into a
 * SerializableConceptPeriod. from() reuses an argument that already has this type and copies any
 * other. After construction, the getters read only the snapshot and never go back to the delegate.
 */
package nz.co.alvorio.android.model.jalnetia.serializable;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;

public class SerializableBucketedPeriod implements BucketedPeriod {

  private final Calendar calendar;
  private final String periodName;
  private final float cost;
  private final float usage;
  private final UsageType usageType;
  private final List<SerializableConceptPeriod> concepts;

  /**
   * Reads each getter of the delegate once. calendar keeps whatever Calendar reference the
   * delegate returns and does not clone it.
   */
  public SerializableBucketedPeriod(BucketedPeriod delegate) {

    this.calendar = delegate.getCalendar();
    this.periodName = delegate.getPeriodName();
    this.cost = delegate.getCost();
    this.usage = delegate.getUsage();
    this.usageType = delegate.getUsageType();

    List<ConceptPeriod> delegateConcepts = delegate.getConcepts();

    // A null concept list stays null in the field rather than becoming an empty list. getConcepts
    // later turns that null into an empty list for callers.
    if (delegateConcepts != null) {
      concepts = new LinkedList<>();

      for (ConceptPeriod concept : delegate.getConcepts()) {
        // from keeps a concept that is already a SerializableConceptPeriod and wraps any other.
        concepts.add(SerializableConceptPeriod.from(concept));
      }

    } else {
      concepts = null;
    }
  }

  /**
   * Returns the argument unchanged when it is already a SerializableBucketedPeriod, so repeated
   * calls do not copy it again.
   */
  public static SerializableBucketedPeriod from(BucketedPeriod bucketedPeriod) {
    return (bucketedPeriod instanceof SerializableBucketedPeriod)
        ? (SerializableBucketedPeriod) bucketedPeriod
        : new SerializableBucketedPeriod(bucketedPeriod);
  }

  @Override
  public Calendar getCalendar() {
    return calendar;
  }

  @Override
  public List<ConceptPeriod> getConcepts() {
    // Builds a fresh list on every call, so a caller that adds or removes items does not change
    // the stored concepts. A null field comes back as an empty list, never as null.
    List<ConceptPeriod> result = new LinkedList<>();
    if (concepts != null) {
      result.addAll(concepts);
    }

    return result;
  }

  @Override
  public float getCost() {
    return cost;
  }

  @Override
  public String getPeriodName() {
    return periodName;
  }

  @Override
  public float getUsage() {
    return usage;
  }

  @Override
  public UsageType getUsageType() {
    return usageType;
  }
}
