package nz.co.alvorio.android.ui.widget.overrides;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import styles.Styleables;

/**
 * ViewPager subclass which swipe to change pages gestures can be disabled.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * When false, touch and key paging are all blocked, while setCurrentItem from code still
     * works.
     */
    public boolean allowSwipe = true;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.ViewPagerAttrs);
            // The attribute defaults to true, so pagers without it keep swiping enabled.
            allowSwipe = attributes.getBoolean(0, true);
            attributes.recycle();
        }
    }

    /**
     * Returns 0 rather than failing while no adapter is set.
     */
    public int getCount() {
        if (getAdapter() != null) {
            return getAdapter().getCount();
        }
        return 0;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false without consulting super also means child views keep every touch.
        return allowSwipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return allowSwipe && super.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean executeKeyEvent(KeyEvent event) {
        // This also blocks arrow-key and tab page changes, not only swipes.
        return allowSwipe && super.executeKeyEvent(event);
    }

    /**
     * Set whether this ViewPager should be allowed to have users swipe gestures;
     * default is true
     *
     * @param allowSwipe true to allow swipe, false to disable
     */
    public void setAllowSwipe(boolean allowSwipe) {
        this.allowSwipe = allowSwipe;
    }

}
