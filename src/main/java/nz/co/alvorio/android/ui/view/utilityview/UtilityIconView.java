/*
 * Shows a left and a right utility icon, and the container appears only once either icon is shown.
 * show calls only ever add visibility: showing the left icon leaves the right one as it was. That
 * is why hideAll, which reset calls, must run before showing a new combination. Enabling and
 * disabling apply to both icons together.
 */
package nz.co.alvorio.android.ui.view.utilityview;

import utilitytype.UtilityTypeView;
import warning.UtilityIconHost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nz.co.alvorio.android.util.ViewUtils;

public class UtilityIconView extends LinearLayout implements UtilityIconHost, UtilityTypeView
{
  public final ImageView leftIcon;
  public final ImageView rightIcon;

  public UtilityIconView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);

    // The view starts hidden and becomes visible only through showLeft or showRight.
    setVisibility(GONE);

    inflate(getContext(), 2131558749, this);

    leftIcon = findViewById(2131362266);
    rightIcon = findViewById(2131362390);
  }

  /**
   * Both icons always change enabled state together through ViewUtils.
   */
  private void setImageButtonEnabled(boolean enabled)
  {
    ViewUtils.setImageEnabled(enabled, leftIcon);
    ViewUtils.setImageEnabled(enabled, rightIcon);
  }

  @Override
  public final void disable()
  {
    setImageButtonEnabled(false);
  }

  @Override
  public final void enable()
  {
    setImageButtonEnabled(true);
  }

  @Override
  public final void showLeft()
  {
    // The container is made visible too, because it may still be GONE from the constructor or from
    // hideAll.
    leftIcon.setVisibility(VISIBLE);
    setVisibility(VISIBLE);
  }

  @Override
  public final void hideAll()
  {
    leftIcon.setVisibility(GONE);
    rightIcon.setVisibility(GONE);
    // Hiding both icons and the container collapses the whole view.
    setVisibility(GONE);
  }

  @Override
  public final void showRight()
  {
    rightIcon.setVisibility(VISIBLE);
    setVisibility(VISIBLE);
  }

  // As the property selector's UtilityTypeView: electricity on the left icon, gas on the right.
  @Override
  public final void reset()
  {
    hideAll();
  }

  @Override
  public final void addElectricity()
  {
    showLeft();
  }

  @Override
  public final void addGas()
  {
    showRight();
  }
}
