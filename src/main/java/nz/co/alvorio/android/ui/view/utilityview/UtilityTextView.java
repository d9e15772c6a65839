/*
 * Lays out five text fields for a utility usage summary and drives them through the
 * UtilityTextHost calls. Primary and secondary show amounts or labels. The message field switches
 * between notice, warning and error texts, each formatted with the same argument. Status shows a
 * coloured message and passes an image to the callback's image host. Extra, when shown, replaces
 * status. Disabling dims only the primary and secondary texts.
 */
package nz.co.alvorio.android.ui.view.utilityview;

import accountselector.DailyUsageCallback;
import warning.UtilityTextHost;
import accountselector.WarningImageHost;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public class UtilityTextView extends LinearLayout implements UtilityTextHost
{
  public final TextView primaryText;
  public final TextView secondaryText;
  public final TextView messageText;
  public final TextView statusText;
  public final TextView extraText;

  public UtilityTextView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    inflate(getContext(), 2131558750, this);

    primaryText = findViewById(2131363175);
    secondaryText = findViewById(2131361893);
    messageText = findViewById(2131362100);
    statusText = findViewById(2131362192);
    extraText = findViewById(2131361852);
  }

  @Override
  public final void setPrimaryAmount(int primaryAmount)
  {
    // Primary and secondary amounts use the same format resource, so both read identically for the
    // same number.
    primaryText.setText(
            getResources().getString(
                    2131886139,
                    primaryAmount
            )
    );
  }

  @Override
  public final void hideMessage()
  {
    messageText.setVisibility(GONE);
  }

  @Override
  public final void setSecondaryAmount(int secondaryAmount)
  {
    secondaryText.setText(
            getResources().getString(
                    2131886139,
                    secondaryAmount
            )
    );
  }

  @Override
  public final void showNoticeMessage()
  {
    messageText.setFormattedText(
            2131886364,
            getResources().getString(2131886263)
    );
    messageText.setVisibility(VISIBLE);
  }

  public final void setTextsEnabled(boolean enabled)
  {
    primaryText.setEnabled(enabled);
    secondaryText.setEnabled(enabled);
    // Disabled texts are drawn at half opacity as well as being marked disabled.
    float alpha = enabled ? 1f : 0.5f;
    primaryText.setAlpha(alpha);
    secondaryText.setAlpha(alpha);
  }

  @Override
  public final void disable()
  {
    setTextsEnabled(false);
  }

  @Override
  public final void enable()
  {
    setTextsEnabled(true);
  }

  @Override
  public final void hidePrimary()
  {
    primaryText.setVisibility(GONE);
  }

  @Override
  public final void setStatus(String message, DailyUsageCallback callback, Drawable image, int colorId)
  {
    // The callback must not be null; its imageHost may be, in which case the image step is
    // skipped.
    WarningImageHost binder = (WarningImageHost) callback.imageHost;
    if(image != null)
    {
      if(binder != null)
        binder.setImage(image);
    }
    else if(binder != null)
      binder.clearImage();

    // A null or empty message hides the status line; the colour is applied only when a message is
    // shown.
    if (TextUtils.isEmpty(message))
    {
      statusText.setVisibility(GONE);
    }
    else
    {
      statusText.setTextColorResource(colorId);
      statusText.setVisibility(VISIBLE);
      statusText.setText(message);
    }
  }

  @Override
  public final void setLabels(boolean showingToday, boolean showingTomorrow)
  {
    Resources res = getResources();

    // Builds the label from the flags. Both true gives "<today> & <tomorrow>", one gives that word
    // alone, and neither sets an empty label.
    String primaryLabel = "";
    if (showingToday)
    {
      primaryLabel = res.getString(2131886449);
    }

    if (showingToday && showingTomorrow)
    {
      primaryLabel = primaryLabel + " & ";
    }

    if (showingTomorrow)
    {
      primaryLabel = new StringBuilder(primaryLabel)
              .append(res.getString(2131886598))
              .toString();
    }

    primaryText.setText(primaryLabel);
  }

  @Override
  public final void showWarningMessage()
  {
    messageText.setFormattedText(
            2131886365,
            getResources().getString(2131886263)
    );
    messageText.setVisibility(VISIBLE);
  }

  @Override
  public final void showErrorMessage()
  {
    messageText.setFormattedText(
            2131886229,
            getResources().getString(2131886263)
    );
    messageText.setVisibility(VISIBLE);
  }

  @Override
  public final void hideSecondary()
  {
    secondaryText.setVisibility(GONE);
  }

  @Override
  public final void setExtra(boolean showingExtra)
  {
    if(showingExtra)
    {
      extraText.setVisibility(VISIBLE);
      // Showing extra hides status, but hiding extra does not bring status back; the next
      // setStatus does.
      statusText.setVisibility(GONE);
    }
    else
    {
      extraText.setVisibility(GONE);
    }
  }

  @Override
  public void setTextColor(int color)
  {
    // statusText is left out because its colour comes from the colorId passed to setStatus.
    primaryText.setTextColor(color);
    secondaryText.setTextColor(color);
    messageText.setTextColor(color);
    extraText.setTextColor(color);
  }

  @Override
  public final void setSecondaryText(String text)
  {
    secondaryText.setText(text);
  }
}
