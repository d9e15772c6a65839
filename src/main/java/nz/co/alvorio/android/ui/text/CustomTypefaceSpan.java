/*
 * Draws spanned text in a given Typeface object instead of a named font family. Both draw and
 * measure passes route through applyTypeface, so the text is laid out and painted with the same
 * face and the same faked styles.
 */
package nz.co.alvorio.android.ui.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan
{
  public final Typeface typeface;

  public CustomTypefaceSpan(Typeface typeface)
  {
    super("");
    this.typeface = typeface;
  }

  @Override
  public final void updateDrawState(TextPaint paint)
  {
    this.applyTypeface(paint, this.typeface);
  }

  @Override
  public final void updateMeasureState(TextPaint paint)
  {
    this.applyTypeface(paint, this.typeface);
  }

  // Fakes the bold/italic styles the paint's current typeface has but the new one lacks
  public static void applyTypeface(TextPaint paint, Typeface typeface)
  {
    Typeface oldTypeface = paint.getTypeface();
    // The bits are the styles the old typeface has and the new one lacks. Example: old BOLD_ITALIC
    // (3) and new NORMAL (0) give 3, so bold is faked and the text is skewed.
    int i = (oldTypeface == null ? 0 : oldTypeface.getStyle()) & ~typeface.getStyle();
    if ((i & 1) != 0)
    {
      paint.setFakeBoldText(true);
    }

    if ((i & 2) != 0)
    {
      paint.setTextSkewX(-0.25F);
    }

    paint.setTypeface(typeface);
  }
}
