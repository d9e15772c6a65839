package styles;

import nz.co.alvorio.android.R;
import res.styleable.StyleableAttrs;

/**
 * Attribute arrays of the app's own views. Callers read results by index, so each comment gives
 * the attribute at each index.
 */
public final class Styleables {
    /** 0 tap tracked, 1 primary background, 2 analytics event label, 3 expanded. */
    public static final int[] AccountSelectorOverviewView = R.styleable.AccountSelectorOverviewView;
    /** 0 enabled, 1 max text size, 2 min text size. */
    public static final int[] AutoSizeTextView = R.styleable.AutoSizeTextView;
    /** The CheckedTextView attributes; 4 gravity, 5 checked, 6 check mark, 7 text, 23 independent. */
    public static final int[] CheckedTextView = StyleableAttrs.ATTRS_L;
    /** 0 description colour, 1 description, 2 right drawable, 3 title colour, 4 title. */
    public static final int[] ComplexButton = R.styleable.ComplexButton;
    /** Drawables: 0 bottom, 1 left, 2 top, 3 right. */
    public static final int[] EditText = R.styleable.EditText;
    /** The text appearance FontManager reads. */
    public static final int[] FontStyle = StyleableAttrs.FONT_TEXT_VIEW;
    /** 0 scale height. */
    public static final int[] ImageView = R.styleable.ImageView;
    /** 0 background, 1 body, 2 body size, 3 heading, 4 heading size, 5 icon. */
    public static final int[] MessageBubble = R.styleable.MessageBubble;
    /** 0 show background with border. */
    public static final int[] ProductItem = R.styleable.ProductItem;
    /** 0 closed icon, 1 text colour, 2 opened icon, 3 with separator. */
    public static final int[] PropertySelectedFieldAttrs = R.styleable.PropertySelectedField;
    /** 0 always open, 1 multiple accounts, 2 group by account. */
    public static final int[] PropertySelectorAttrs = R.styleable.PropertySelector;
    /** 0 html text. */
    public static final int[] TextViewHtmlText = R.styleable.TextViewHtmlText;
    /** The text appearance FontManager reads. */
    public static final int[] TextViewStyle = StyleableAttrs.FONT_TEXT_VIEW;
    /** 0 allow swipe. */
    public static final int[] ViewPagerAttrs = R.styleable.ViewPager;
    /** 0 discount format, 1 title. */
    public static final int[] rateTableFlat = R.styleable.YourRatesFlatTableView;
    /** 0 title. */
    public static final int[] rateTableFlexible = R.styleable.YourRatesFlexibleTableView;
}
