package rates;

import app.ui.widget.DividerDecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import annotation.callbacks.RatesView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Rates;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;

/**
 * Custom View to display rates
 */
public abstract class RatesLayout extends LinearLayout implements RatesView {

  public final RecyclerView recyclerView;
  public final View footerView;
  /**
   * Read when a new adapter is built and when the footer updates, so setIsFlatRates must come
   * before showRates or updateFooter to take effect.
   */
  public boolean flatRates;

  public RatesLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflates into this view with attachToRoot true, so the child ids below are found on this.
    LayoutInflater.from(context).inflate(R.layout.rates_layout, this, true);
    setOrientation(LinearLayout.VERTICAL);

    recyclerView = findViewById(R.id.recycler_view);
    footerView = findViewById(R.id.footer_view);
    // Vertical list; the orientation constant is shared with LinearLayout's VERTICAL value.
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
    recyclerView.addItemDecoration(new DividerDecoration(context, false));
  }

  /**
   * Stores the flag only; existing adapter and footer keep their state until showRates or
   * updateFooter runs.
   */
  public void setIsFlatRates(boolean flatRates) {
    this.flatRates = flatRates;
  }

  public abstract void setTitle(int title);

  @Override
  public abstract void setTitle(String title);

  @Override
  public void showRates(final String[] providers, final Rates[] rates, final Product product, final String fuelTradingName) {
    setVisibility(View.VISIBLE);
    // Only rates and the current flatRates reach the list; providers, product and fuelTradingName
    // are used by the table views' bindRates.
    bindRates(providers, rates, product, fuelTradingName);
  }

  /**
   * Puts the rates in the list; a table view adds its own parts (headers, discount line) on top.
   */
  public void bindRates(String[] providers, Rates[] rates, Product product, String fuelTradingName) {
    recyclerView.setAdapter(new RatesAdapter(rates, flatRates));
  }

  /** Hides the table's discount line, where it has one. */
  public abstract void hideDiscount();

  @Override
  public void updateFooter() {
    // The footer is hidden whenever flat rates are shown.
    footerView.setVisibility(flatRates ? View.GONE : View.VISIBLE);
  }

  @Override
  public void hideFooter() {
    footerView.setVisibility(View.GONE);
  }

  @Override
  public void showFooter() {
    footerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideRates() {
    setVisibility(View.GONE);
  }

}
