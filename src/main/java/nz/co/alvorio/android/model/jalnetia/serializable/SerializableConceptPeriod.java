/*
 * Copies a ConceptPeriod's id, display name, total, colour index and bucket list into final
 * fields. from() returns the argument as it is when it already has this type.
 */
package nz.co.alvorio.android.model.jalnetia.serializable;

import java.util.List;

import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;

public class SerializableConceptPeriod implements ConceptPeriod {

  private final String conceptId;
  private final String displayName;
  private final float conceptTotal;
  private final int colorIndex;
  private final List<String> buckets;

  public SerializableConceptPeriod(ConceptPeriod delegate) {
    conceptId = delegate.getConceptId();
    displayName = delegate.getDisplayName();
    conceptTotal = delegate.getConceptTotal();
    colorIndex = delegate.getColorIndex();
    // Stores the bucket list reference exactly as the delegate returns it. getBuckets hands out
    // that same list, unlike SerializableBucketedPeriod.getConcepts, which builds a new list on
    // each call.
    buckets = delegate.getBuckets();
  }

  /**
   * SerializableBucketedPeriod calls this for each concept when it copies a period.
   */
  public static SerializableConceptPeriod from(ConceptPeriod delegate) {
    return (delegate instanceof SerializableConceptPeriod)
        ? (SerializableConceptPeriod) delegate
        : new SerializableConceptPeriod(delegate);
  }

  @Override
  public List<String> getBuckets() {
    return buckets;
  }

  @Override
  public int getColorIndex() {
    return colorIndex;
  }

  @Override
  public String getConceptId() {
    return conceptId;
  }

  @Override
  public float getConceptTotal() {
    return conceptTotal;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }
}
