/*
 * Contract for one concept's id, name, total, colour index and bucket names.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.List;

public interface ConceptPeriod {

  String getConceptId();

  String getDisplayName();

  float getConceptTotal();

  int getColorIndex();

  List<String> getBuckets();
}
