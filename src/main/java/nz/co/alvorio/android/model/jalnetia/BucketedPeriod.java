/*
 * Contract for one calendar period carrying usage, cost, a usage type tag and a list of
 * per-concept breakdowns.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.Calendar;
import java.util.List;

public interface BucketedPeriod {

  enum UsageType {
    ACTUAL, MISSING, SKELETON
  }

  Calendar getCalendar();

  String getPeriodName();

  float getUsage();

  float getCost();

  UsageType getUsageType();

  List<ConceptPeriod> getConcepts();
}
