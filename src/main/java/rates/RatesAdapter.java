/*
 * Fills one list row per Rates entry with its description, meter number, units and three rate
 * columns taken from the first three Rate items. Each column shows "-" when that item has no
 * inclusive values, and otherwise the formatted values, with "*" appended when there are two or
 * more. When flatRates is set, only the middle column stays visible.
 */
package rates;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.Rate;
import nz.co.alvorio.android.model.Rates;

import util.StringUtils;

public final class RatesAdapter extends RecyclerView.Adapter {

  public final boolean flatRates;
  /**
   * Each entry must hold at least three Rate items, because binding reads indices 0 to 2 without a
   * length check.
   */
  public final Rates[] rates;

  public RatesAdapter(Rates[] rates, boolean flatRates) {
    this.rates = rates;
    this.flatRates = flatRates;
  }

  @Override
  public int getItemCount() {
    return rates.length;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    RatesViewHolder viewHolder = (RatesViewHolder) holder;
    Rates rates = this.rates[position];

    String description = rates.getDescription();
    viewHolder.descriptionView.setText(description);

    String meterNumber = rates.getMeterNumber();
    viewHolder.meterNumberView.setText(meterNumber);
    // Visibility is set on every bind because recycled holders keep the previous row's state; an
    // empty or null meter number hides the view.
    viewHolder.meterNumberView.setVisibility(TextUtils.isEmpty(rates.getMeterNumber()) ? View.GONE : View.VISIBLE);

    viewHolder.unitsView.setText(rates.getUnits());

    Rate[] rateItems = rates.getRates();
    // For example, two inclusive values give formatted text plus "*", one value gives the text
    // alone, and none gives "-" without a star.
    boolean showStar = rateItems[0].getInclusive().length > 1;

    String firstRate = "-";
    if (rateItems[0].getInclusive().length != 0) {
      firstRate = StringUtils.formatValues(rateItems[0].getInclusive(), MoneyFormats.DECIMAL_PLAIN);
    }
    viewHolder.firstRateView.setText(firstRate);
    if (showStar) {
      viewHolder.firstRateView.append("*");
    }

    showStar = rateItems[1].getInclusive().length > 1;
    String secondRate = "-";
    if (rateItems[1].getInclusive().length != 0) {
      secondRate = StringUtils.formatValues(rateItems[1].getInclusive(), MoneyFormats.DECIMAL_PLAIN);
    }
    viewHolder.secondRateView.setText(secondRate);
    if (showStar) {
      viewHolder.secondRateView.append("*");
    }

    showStar = rateItems[2].getInclusive().length > 1;
    String thirdRate = "-";
    if (rateItems[2].getInclusive().length != 0) {
      thirdRate = StringUtils.formatValues(rateItems[2].getInclusive(), MoneyFormats.DECIMAL_PLAIN);
    }
    viewHolder.thirdRateView.setText(thirdRate);
    if (showStar) {
      viewHolder.thirdRateView.append("*");
    }

    // Flat rates hide the first and third columns and leave the second; this is set on each bind
    // for the same recycling reason.
    viewHolder.firstRateView.setVisibility(this.flatRates ? View.GONE : View.VISIBLE);
    viewHolder.thirdRateView.setVisibility(this.flatRates ? View.GONE : View.VISIBLE);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
    // passed so its layout params apply.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rates_list_item_view, parent, false);
    return new RatesViewHolder(view);
  }

  /**
   * Looks up the six row TextViews once per inflated row, so that binds skip findViewById.
   */
  public static final class RatesViewHolder extends RecyclerView.ViewHolder {
    public final TextView descriptionView;
    public final TextView meterNumberView;
    public final TextView unitsView;
    public final TextView firstRateView;
    public final TextView secondRateView;
    public final TextView thirdRateView;
    public RatesViewHolder(View itemView) {
      super(itemView);
      descriptionView = itemView.findViewById(R.id.description_view);
      meterNumberView = itemView.findViewById(R.id.meter_number_view);
      unitsView = itemView.findViewById(R.id.units_view);
      firstRateView = itemView.findViewById(R.id.first_rate_view);
      secondRateView = itemView.findViewById(R.id.second_rate_view);
      thirdRateView = itemView.findViewById(R.id.third_rate_view);
    }
  }
}
