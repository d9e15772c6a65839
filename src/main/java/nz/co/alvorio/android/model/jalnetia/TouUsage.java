package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;
import java.util.List;

import z3.b_2;

/**
 * One day's total usage and cost, with usage per bin. The totals are stored on their own, and
 * nothing here checks them against the bins.
 */
public class TouUsage {

  @b_2("date")
  private Date date;
  @b_2("usage")
  private float usage;
  @b_2("cost")
  private float cost;
  @b_2("usage_bins")
  private List<TouUsageBin> usageBins;

  public TouUsage(Date date, float usage, float cost,
      List<TouUsageBin> usageBins) {
    this.date = date;
    this.usage = usage;
    this.cost = cost;
    this.usageBins = usageBins;
  }

  public float getCost() {
    return cost;
  }

  public Date getDate() {
    return date;
  }

  public float getUsage() {
    return usage;
  }

  public List<TouUsageBin> getUsageBins() {
    return usageBins;
  }
}
