/*
 * A ViewPager subclass whose pages can be narrower than the pager, with neighbouring pages scaled
 * and shifted toward the centre, and which reports selection and scrolling to its own listener
 * types. The constructor reads styled attributes, installs a PageScaleTransformer and an internal
 * page change listener. That listener forwards raw callbacks to one external listener and commits
 * the selection through updateSelectedPage when scrolling goes idle; a non-smooth setCurrentItem
 * commits it at once. recalculatePageWidth turns the width attribute into pixels, side offsets and
 * a negative page margin, and runs at construction and whenever layout size changes. Adapters are
 * wrapped in PagerAdapterWrapper, which keeps weak references to instantiated pages by position so
 * getPageItem, getCurrentPage and PageIterator can reach them.
 */
package nz.co.alvorio.android.ui.widget;

import res.styleable.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;

import nz.co.alvorio.android.ui.widget.overrides.ViewPager;
import nz.co.alvorio.android.util.Constants;
import nz.co.alvorio.android.util.DisplayUtils;

import androidx.viewpager.widget.PagerAdapter;

import listeners.OnPageInstantiatedListener;

public class MultiViewPager extends ViewPager {
    /**
     * Callers register by adding to pageChangeListeners. onPageSelected comes from
     * updateSelectedPage, onScrollStateChanged from every scroll state change, and onScrollChanged
     * from scroll steps taken while the pager is not idle.
     */
    public interface PageChangeListener {
        void onPageSelected(int position, boolean fromScroll);

        void onScrollStateChanged(int state);

        void onScrollChanged();
    }

    /**
     * The constructor picks the constant by its ordinal from attribute index 4, so the order here
     * must match the attribute's values. It decides which sides receive the offset margin and
     * padding in addView, and CENTER doubles the negative page margin.
     */
    public enum PageGravity {
        CENTER,
        LEFT,
        RIGHT
    }

    /**
     * Chosen by ordinal from attribute index 6. LINEAR shrinks a page evenly toward minScale
     * across one page of offset, while ABSOLUTE uses 1 minus the offset and then clamps it at
     * minScale.
     */
    public enum Scaler {
        ABSOLUTE,
        LINEAR
    }

    /**
     * Derived in onPageScrolled from the sign of the change in pixel offset between two callbacks.
     */
    public enum Direction {
        NO_CHANGE,
        FORWARD,
        BACK
    }

    /**
     * A PageChangeListener that is told only of selected pages.
     */
    public interface PeriodSwipeListener extends PageChangeListener {
        @Override
        default void onScrollStateChanged(int state) {
        }

        @Override
        default void onScrollChanged() {
        }
    }

    /**
     * PageScaleTransformer calls these after its own scaling, and only for pages whose position
     * lies within -1 to 1.
     */
    public interface PageTransformListener {
        /**
         * Transform the provided view given a page offset.
         */
        void transformPage(View view, float position);
    }

    /**
     * instantiateItem notifies this listener only when it also implements
     * OnPageInstantiatedListener.
     */
    public interface ViewInstantiatedListener {}

    /**
     * Lays out a page once it exists.
     */
    public interface PageLayout {
        void applyLayout(Object page);
    }

    public final String tag = "MultiViewPager";

    /**
     * Notified in list order through iterators, so the list must not change from inside a callback
     * or ArrayList throws ConcurrentModificationException.
     */
    public final ArrayList<PageChangeListener> pageChangeListeners = new ArrayList<>();
    public final ArrayList<PageTransformListener> pageTransformListeners = new ArrayList<>();

    /**
     * Stays null when attribute 5 is absent. recalculatePageWidth then returns early, leaving
     * pageWidth and both offsets at 0.
     */
    public TypedValue pageWidthValue = null;
    public int pageWidth;
    /**
     * Share of the spare width (pager width minus pageWidth) given as margin, scaled by
     * pageMarginRatio.
     */
    public int offsetPageMargin;
    /**
     * Half of the spare width, added as side padding to children in addView.
     */
    public int offsetPagePadding;
    /**
     * True from attach until the next onLayout; setCurrentItem(int) animates only once this is
     * false.
     */
    public boolean awaitingLayout = true;
    /**
     * Defaults to 0, which makes recalculatePageWidth skip computing offsets and the page margin.
     */
    public final float pageMarginRatio;
    /**
     * Defaults to -1; it caps pageWidth only when it is positive.
     */
    public final int maxPageWidth;
    public final float minPageAlpha;
    /**
     * Defaults to 1, which still installs the transformer, but every scale then clamps to 1.
     */
    public final float minScale;
    public final PageGravity pageGravity;
    public final Scaler scaler;
    public boolean skipTranslation = false;
    public PageScaleTransformer pageTransformer;
    public PagerAdapterWrapper pagerAdapter;

    /**
     * Stays -1 until a page is committed; the first scroll callback treats page 0 as selected.
     */
    public int selectedPage = -1;
    /**
     * Last positionOffsetPixels seen; onPageScrolled compares the next value to it to get the
     * direction.
     */
    public int lastScrollOffset;

    /**
     * The one external listener, stored by the overridden setOnPageChangeListener because the
     * superclass slot holds the internal listener.
     */
    public androidx.viewpager.widget.ViewPager.OnPageChangeListener onPageChangeListener;
    public ViewInstantiatedListener viewInstantiatedListener;

    /**
     * Handler() binds to the looper of the thread building the view. Message 0 does a
     * zero-distance fake drag, which lets ViewPager re-run its scroll dispatch without moving the
     * pages.
     */
    public final Handler updateHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 0) {
                MultiViewPager pager = MultiViewPager.this;
                try {
                    // beginFakeDrag returns false while a real drag is in progress, so the nudge
                    // is skipped then. An empty or missing adapter also skips it.
                    if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.beginFakeDrag()) {
                        pager.fakeDragBy(0.0f);
                        pager.endFakeDrag();
                    }
                } catch (Exception e) {
                    String string = e.toString();
                }
            }
        }
    };

    /** The handler whose message 0 re-runs the scroll callbacks and page transforms. */
    public final Handler pageHandler = updateHandler;

    /** Shows the page at item, scrolling there when smoothScroll, and tells the listeners. */
    public final void moveToItem(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /**
     * Attribute indices refer to positions in StyleableAttrs.MULTI_VIEW_PAGER.
     */
    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.MULTI_VIEW_PAGER);

        TypedValue pageWidthValue = new TypedValue();
        // getValue returns false when the attribute is absent, which leaves pageWidthValue null.
        if (styledAttrs.getValue(5, pageWidthValue)) {
            this.pageWidthValue = pageWidthValue;
        }
        this.pageMarginRatio = styledAttrs.getFloat(0, 0);
        this.maxPageWidth = styledAttrs.getDimensionPixelSize(2, -1);
        this.minPageAlpha = styledAttrs.getFloat(7, 1);
        this.minScale = styledAttrs.getFloat(8, 1);
        // The stored integers must be valid ordinals; any other value throws
        // ArrayIndexOutOfBoundsException here.
        this.pageGravity = PageGravity.values()[styledAttrs.getInteger(4, 0)];
        this.scaler = Scaler.values()[styledAttrs.getInteger(6, 0)];
        this.skipTranslation = styledAttrs.getBoolean(1, false);

        // Defaults to two pages kept on each side, so the neighbours that peek in exist to be
        // scaled.
        setOffscreenPageLimit(styledAttrs.getInteger(3, 2));

        styledAttrs.recycle();

        // Outside 0 to 1 no transformer is installed and pageTransformer stays null, which also
        // skips the first transform in setAdapter.
        if (this.minScale >= 0 && this.minScale <= 1) {
            this.pageTransformer = new PageScaleTransformer();
            setPageTransformer(false, this.pageTransformer);
        }

        // Calls super directly because this class's override only stores the external listener.
        super.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {

            // capturedDirection is the first direction seen while settling. pendingSmoothScroll is
            // set when a user drag starts, so the settle that follows reports fromScroll as true.
            private Direction capturedDirection;
            private int scrollState;

            private boolean directionCaptured;
            private boolean pendingSmoothScroll = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (MultiViewPager.this.onPageChangeListener != null) {
                    MultiViewPager.this.onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                if (MultiViewPager.this.selectedPage == -1) {
                    MultiViewPager.this.selectedPage = 0;
                }

                // Translate position/position offset into forward direction
                int selectedPosition = MultiViewPager.this.selectedPage;
                // When the reported page equals the selected one, the target becomes the next
                // page. For example, with page 3 selected and a drag toward 4, ViewPager reports 3
                // and this turns it into 4.
                if (selectedPosition == position) {
                    position = selectedPosition + 1;
                }

                // Example: the last offset was 120 px and it is now 150 px, so the delta is +30
                // and the step counts as FORWARD. Crossing a page boundary drops the offset back
                // toward 0, which reads as a BACK step.
                int positionOffsetDelta = positionOffsetPixels - MultiViewPager.this.lastScrollOffset;


                Direction scrollDirection;
                if (positionOffsetDelta > 0) {
                    scrollDirection = Direction.FORWARD;
                } else if (positionOffsetDelta < 0) {
                    scrollDirection = Direction.BACK;
                } else {
                    scrollDirection = Direction.NO_CHANGE;
                }

                MultiViewPager.this.lastScrollOffset = positionOffsetPixels;

                if (scrollDirection != Direction.NO_CHANGE) {

                    if (scrollDirection == Direction.FORWARD) {
                        Math.min(selectedPosition, position);
                    } else {
                        Math.max(selectedPosition, position);
                    }
                    if (scrollDirection == Direction.FORWARD) {
                        Math.max(MultiViewPager.this.selectedPage, position);
                    } else {
                        Math.min(MultiViewPager.this.selectedPage, position);
                    }

                    // State 2 is SCROLL_STATE_SETTLING. The first moving direction in a settle is
                    // kept until the next idle or drag resets directionCaptured.
                    if (this.scrollState == 2 && !this.directionCaptured) {
                        this.capturedDirection = scrollDirection;
                        this.directionCaptured = true;
                    }

                    Math.max(Math.abs(1.0f - (positionOffset / 0.5f)), MultiViewPager.this.minPageAlpha);

                    // Ignore scrolls in other directions than the captured one while in this state
                    if (this.scrollState == 2 && scrollDirection != this.capturedDirection) {
                        return;
                    }

                    // Anything other than idle (0) counts as an active scroll worth reporting.
                    if (this.scrollState != 0) {
                        Math.abs(positionOffset);
                        Iterator<PageChangeListener> it = MultiViewPager.this.pageChangeListeners.iterator();
                        while (it.hasNext()) {
                            it.next().onScrollChanged();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only the external listener hears this here; pageChangeListeners learn of the
                // selection when the state returns to idle.
                if (MultiViewPager.this.onPageChangeListener != null) {
                    MultiViewPager.this.onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
                // Example: a drag from page 2 to page 3 goes 1, then 2, then 0, giving
                // updateSelectedPage(3, true). A smooth programmatic move goes 2, then 0 without
                // 1, so it reports false.
                if (state == 0) {
                    this.directionCaptured = false;
                    MultiViewPager.this.updateSelectedPage(MultiViewPager.this.getCurrentItem(), this.pendingSmoothScroll);
                    this.pendingSmoothScroll = false;
                } else if (state == 1) {
                    this.directionCaptured = false;
                    this.pendingSmoothScroll = true;
                }

                if (MultiViewPager.this.onPageChangeListener != null) {
                    MultiViewPager.this.onPageChangeListener.onPageScrollStateChanged(state);
                }
                // Internal state is updated before any listener runs, so listeners that query the
                // pager see the settled values.
                Iterator<PageChangeListener> it = MultiViewPager.this.pageChangeListeners.iterator();
                while (it.hasNext()) {
                    it.next().onScrollStateChanged(state);
                }
            }

        });

        recalculatePageWidth();
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);

        // A smooth move is committed later by the idle callback. A repeat of the same position is
        // dropped by updateSelectedPage either way.
        if (!smoothScroll) {
            updateSelectedPage(item, false);
        }
    }

    /**
     * Type 4 is TypedValue.TYPE_FLOAT, a fraction of the pager width; other types convert as a
     * dimension. Example: a pager 1080 px wide with 0.8 gives 864 px, and a maxPageWidth of 800
     * caps it. The spare 280 px gives padding 140 and, at ratio 0.5, margin 140, so CENTER sets
     * the page margin to -280.
     */
    public final void recalculatePageWidth() {
        if (this.pageWidthValue == null) {
            return;
        }

        int refWidth = getPagerWidth();
        if (this.pageWidthValue.type == 4) {
            this.pageWidth = (int) (((float) refWidth) * this.pageWidthValue.getFloat());
        } else {
            this.pageWidth = TypedValue.complexToDimensionPixelSize(this.pageWidthValue.data, getResources().getDisplayMetrics());
        }

        if (this.maxPageWidth > 0) {
            this.pageWidth = Math.min(this.pageWidth, this.maxPageWidth);
        }

        // With a ratio or width of zero, the earlier offsets and page margin stay as they were.
        if (this.pageMarginRatio != 0 && this.pageWidth != 0) {
            int pageDiff = refWidth - this.pageWidth;
            this.offsetPagePadding = (int) (((float) pageDiff) / 2.0f);
            this.offsetPageMargin = (int) (((float) pageDiff) * this.pageMarginRatio);
            setPageMargin(-((int) (((float) this.offsetPageMargin) * (this.pageGravity == PageGravity.CENTER ? 2.0f : 1.0f))));
        }
    }

    /**
     * Returns null when there is no adapter, when the position was never instantiated or was
     * destroyed, or when the page has been collected.
     */
    public Object getPageItem(int position) {
        return this.pagerAdapter == null ? null : this.pagerAdapter.getCachedPage(position);
    }

    /**
     * Synchronized, and it deduplicates: a call with the position already selected notifies
     * nobody.
     */
    public final synchronized void updateSelectedPage(int position, boolean fromScroll) {
        if (position == this.selectedPage) {
            String.format("Ignoring updateSelectedPage to %d", position);
            return;
        }

        String.format("updateSelectedPage to %d", position);

        this.selectedPage = position;
        if (this.pageChangeListeners == null) {
            return;
        }

        Iterator<PageChangeListener> it = this.pageChangeListeners.iterator();
        while (it.hasNext()) {
            it.next().onPageSelected(position, fromScroll);
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        String.format("addView(%s, %d)", child, index);
        // Children without params get MATCH_PARENT in both directions; non-margin params are
        // copied into MarginLayoutParams so margins can be added to them.
        ViewGroup.LayoutParams childParams = child.getLayoutParams();
        ViewGroup.MarginLayoutParams lp;
        if (childParams == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (!(childParams instanceof ViewGroup.MarginLayoutParams)) {
            lp = new ViewGroup.MarginLayoutParams(childParams);
        } else {
            lp = (ViewGroup.MarginLayoutParams) childParams;
        }

        // Offsets are added to whatever the child already has, less padding offsets this pager
        // applied on an earlier add. Values computed before the child is
        // added are the ones used; later recalculations do not touch children already added.
        if (this.pageGravity == PageGravity.CENTER || this.pageGravity == PageGravity.LEFT) {
            lp.leftMargin += this.offsetPageMargin;
        }
        if (this.pageGravity == PageGravity.CENTER || this.pageGravity == PageGravity.RIGHT) {
            lp.rightMargin += this.offsetPageMargin;
        }

        child.setLayoutParams(lp);

        int apiLevel = Constants.apiLevel;
        // Example: on the first add with an offset of 140, the padding goes from 0 to 140 and 140
        // is stored. Added again with an offset of 100, it becomes 140 + 100 - 140 = 100.
        Integer appliedPadding = this.appliedPagePadding.get(child);
        int prevPadding = appliedPadding != null ? appliedPadding : 0;
        int newLeft = child.getPaddingLeft();
        int newRight = child.getPaddingRight();
        int newTop = child.getPaddingTop();
        int newBottom = child.getPaddingBottom();
        if (this.pageGravity == PageGravity.CENTER || this.pageGravity == PageGravity.LEFT) {
            newLeft += this.offsetPagePadding - prevPadding;
        }
        if (this.pageGravity == PageGravity.CENTER || this.pageGravity == PageGravity.RIGHT) {
            newRight += this.offsetPagePadding - prevPadding;
        }
        child.setPadding(newLeft, newTop, newRight, newBottom);
        this.appliedPagePadding.put(child, this.offsetPagePadding);

        super.addView(child, index, params);
    }

    @Override
    public int getCount() {
        // Counts through getAdapter, which returns the caller's adapter, so it matches
        // getPageCount.
        return getAdapter() != null ? getAdapter().getCount() : 0;
    }

    public int getPageCount() {
        return this.pagerAdapter == null ? 0 : this.pagerAdapter.getCount();
    }

    /**
     * Requires pageWidthValue to be set. The float type returns its fraction directly; otherwise
     * pageWidth is overwritten with the dimension in pixels, without the maxPageWidth cap, before
     * the ratio is taken.
     */
    public float getPageWidthPercent() {
        if (this.pageWidthValue.type == 4) {
            return this.pageWidthValue.getFloat();
        }

        this.pageWidth = TypedValue.complexToDimensionPixelSize(this.pageWidthValue.data, getResources().getDisplayMetrics());
        return getPagerWidth() / this.pageWidth;
    }

    /**
     * Falls back first to a positive layout width and then to the screen width, so page sizes can
     * be computed before the first layout.
     */
    public int getPagerWidth() {
        if (getWidth() != 0) {
            return getWidth();
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null && params.width > 0 ? params.width : DisplayUtils.getScreenSize(getContext()).x;
    }

    @Override
    public PagerAdapter getAdapter() {
        // Hands back the adapter the caller supplied, never the wrapper.
        return this.pagerAdapter != null ? this.pagerAdapter.delegateAdapter : null;
    }

    public Object getCurrentPage() {
        return getPageItem(getCurrentItem());
    }

    public int getOffsetPageMargin() {
        return this.offsetPageMargin;
    }

    public int getOffsetPagePadding() {
        return this.offsetPagePadding;
    }

    public int getPageWidth() {
        return this.pageWidth;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching re-enters the pre-layout state, so setCurrentItem(int) jumps without
        // animation until the next layout.
        this.awaitingLayout = true;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = r - l;
        int height = b - t;

        // Recomputes only when the size really changed; lastWidth and lastHeight start at 0, so
        // the first real layout always recomputes.
        if (changed && (width != this.lastWidth || height != this.lastHeight)) {
            this.lastWidth = width;
            this.lastHeight = height;
            recalculatePageWidth();
        }
        this.awaitingLayout = false;
    }

    public int lastWidth;
    public int lastHeight;
    /**
     * Keys are weak, so removed children are not kept alive just by their padding record.
     */
    private final WeakHashMap<View, Integer> appliedPagePadding = new WeakHashMap<>();

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Read before the adapter is replaced, then reasserted if it is still in range.
        int currentItem = getCurrentItem();

        // Every call builds a new wrapper with an empty page cache.
        this.pagerAdapter = new PagerAdapterWrapper(adapter);
        super.setAdapter(this.pagerAdapter);

        if (this.pagerAdapter.getCount() > 0 && currentItem < this.pagerAdapter.getCount()) {
            updateSelectedPage(currentItem, false);
        }

        // Gives nearby cached pages their starting transform. Example: with ratio 0.5 and page 2
        // selected, page 1 gets -0.5 and page 3 gets 0.5. With nothing selected (-1), only index 0
        // is tried.
        if (this.pageTransformer != null) {
            int min = Math.min(getPageCount(), this.selectedPage + 1);
            for (int i = Math.max(0, this.selectedPage - 1); i <= min; i++) {
                Object page = getPageItem(i);
                if (page instanceof View) {
                    this.pageTransformer.transformPage((View) page, (1.0f - this.pageMarginRatio) * (((float) i) - ((float) this.selectedPage)));
                }
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Before the first layout the move is instant, so a pager not yet measured does not
        // animate.
        setCurrentItem(item, !this.awaitingLayout);
    }

    @Override
    public void setOnPageChangeListener(androidx.viewpager.widget.ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setViewInstantiatedListener(ViewInstantiatedListener listener) {
        this.viewInstantiatedListener = listener;
    }

    /**
     * next returns the cached page at each position in turn, or null where none is cached.
     * Iteration ends after the last position.
     */
    public final class PageIterator implements Iterator<Object> {
        /**
         * index starts at 0 and only moves forward; hasNext rereads the adapter count on each
         * call, and remove does nothing.
         */
        public final PagerAdapterWrapper adapter;
        private int index;

        public PageIterator(PagerAdapterWrapper adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.adapter.getCount();
        }

        @Override
        public Object next() {
            return this.adapter.getCachedPage(this.index++);
        }

        @Override
        public void remove() { }
    }

    public final class PagerAdapterWrapper extends PagerAdapter implements Iterable<Object> {
        /**
         * Weak references keyed by position. Filled in instantiateItem, removed in destroyItem and
         * cleared on every data change.
         */
        public final SparseArray<WeakReference<Object>> cachedPages = new SparseArray<>();
        public final PagerAdapter delegateAdapter;

        public PagerAdapterWrapper(PagerAdapter adapter) {
            this.delegateAdapter = adapter;

            final DataSetObserver obs = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Passes true so the delegate, which already changed, is not notified again.
                    onDataChanged(true);
                }
            };

            // Registers the observer on the wrapped adapter by reflection, trying a
            // second method name if the first is missing. If both fail, delegate data changes do
            // not reach this wrapper.
            try {
                Method method = PagerAdapter.class.getDeclaredMethod("registerDataSetObserver", DataSetObserver.class);
                method.setAccessible(true);
                method.invoke(adapter, obs);
            } catch (Exception e) {
                MultiViewPager.this.tag.toString();
                try {
                    Method setDataSetObserverM = PagerAdapter.class.getDeclaredMethod("setDataSetObserver", DataSetObserver.class);
                    setDataSetObserverM.setAccessible(true);
                    setDataSetObserverM.invoke(adapter, obs);
                }
                catch(Exception e2) { /*failed*/ }

            }
        }

        /**
         * Clears the cache, then calls ViewPager's private dataSetChanged so the pager asks
         * getItemPosition again. When called with false, it tells the delegate, whose change can
         * come back through the observer as a call with true, which stops there.
         */
        public final void onDataChanged(boolean fromListener) {
            String.format("onDataChanged(invokedFromDelegate: %b)", fromListener);


            this.cachedPages.clear();
            try {
                Method m = androidx.viewpager.widget.ViewPager.class.getDeclaredMethod("dataSetChanged");
                m.setAccessible(true);
                m.invoke(MultiViewPager.this);
            } catch (Exception e) {
            }

            if (fromListener) {
                return;
            }

            this.delegateAdapter.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            this.delegateAdapter.destroyItem(container, position, object);
            this.cachedPages.remove(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.delegateAdapter.destroyItem(container, position, object);
            this.cachedPages.remove(position);
        }

        @Override
        public int getItemPosition(Object object) {
            Objects.toString(object);
            if (object == null) {
                // -2 is PagerAdapter.POSITION_NONE. Since onDataChanged clears the cache before
                // the pager asks, every page is reported as NONE then, and the pager recreates
                // them all.
                return -2;
            }

            int cnt = this.getCount();
            for (int i = 0; i < cnt; i++) {
                if (object.equals(this.getCachedPage(i))) {
                    return i;
                }
            }
            return -2;
        }

        @Override
        public float getPageWidth(int position) {
            return this.delegateAdapter.getPageWidth(position);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Object page = this.delegateAdapter.instantiateItem(container, position);
            // Held weakly so the cache does not keep destroyed pages alive.
            this.cachedPages.put(position, new WeakReference<>(page));
            if (MultiViewPager.this.viewInstantiatedListener instanceof OnPageInstantiatedListener) {
                ((OnPageInstantiatedListener) MultiViewPager.this.viewInstantiatedListener).onPageInstantiated(page);
            }
            return page;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = this.delegateAdapter.instantiateItem(container, position);
            this.cachedPages.put(position, new WeakReference<>(page));
            if (MultiViewPager.this.viewInstantiatedListener instanceof OnPageInstantiatedListener) {
                ((OnPageInstantiatedListener) MultiViewPager.this.viewInstantiatedListener).onPageInstantiated(page);
            }
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return this.delegateAdapter.isViewFromObject(view, object);
        }

        @Override
        public void notifyDataSetChanged() {
            onDataChanged(false);
        }

        @Override
        public void restoreState(Parcelable bundle, ClassLoader loader) {
            MultiViewPager.this.tag.toString();
            this.delegateAdapter.restoreState(bundle, loader);
        }

        @Override
        public Parcelable saveState() {
            return this.delegateAdapter.saveState();
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            this.delegateAdapter.setPrimaryItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            this.delegateAdapter.setPrimaryItem(container, position, object);
        }

        @Override
        public void startUpdate(View container) {
            this.delegateAdapter.startUpdate(container);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            this.delegateAdapter.startUpdate(container);
        }

        /**
         * hashCode, equals and toString follow the delegate, so the wrapper compares and prints as
         * the adapter it wraps.
         */
        @Override
        public final int hashCode() {
            return this.delegateAdapter.hashCode();
        }

        @Override
        public final boolean equals(Object obj) {
            return this.delegateAdapter.equals(obj);
        }

        @Override
        public final String toString() {
            return this.delegateAdapter.toString();
        }

        @Override
        public Iterator<Object> iterator() {
            return new PageIterator(this);
        }

        @Override
        public void finishUpdate(View container) {
            this.delegateAdapter.finishUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            this.delegateAdapter.finishUpdate(container);
        }

        @Override
        public int getCount() {
            return this.delegateAdapter.getCount();
        }

        /**
         * Returns null both for positions never cached and for pages that have been collected.
         */
        public Object getCachedPage(int position) {
            WeakReference<Object> item = this.cachedPages.get(position);
            return item != null ? item.get() : null;
        }
    }

    /**
     * Example: LINEAR with minScale 0.8 at position 0.5 gives 1 - 0.5 * 0.2 = 0.9. ABSOLUTE gives
     * 0.5, which clamps up to 0.8.
     */
    public final class PageScaleTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {

        @Override
        public final void transformPage(View page, float position) {
            float newPosition;
            if (MultiViewPager.this.scaler == Scaler.LINEAR) {
                newPosition = Math.abs(1.0f - (Math.abs(position) * (1.0f - MultiViewPager.this.minScale)));
            } else {
                newPosition = Math.abs(1.0f - Math.abs(position));
            }
            int pageWidth = MultiViewPager.this.getWidth();
            int pageHeight = MultiViewPager.this.getHeight();

            // Pages beyond one page of offset keep their last scale and translation, and the
            // transform listeners are not called for them.
            if (position < -1.0f || position > 1.0f) {
                return;
            }

            float scale = Math.max(MultiViewPager.this.minScale, newPosition);

            // Before layout the width is 0, so nothing is scaled, but the listeners below still
            // run.
            if (pageWidth > 0) {
                page.setScaleX(scale);
                page.setScaleY(scale);

                if (!MultiViewPager.this.skipTranslation) {
                    float scaleLoss = 1.0f - scale;
                    float heightShift = pageHeight * scaleLoss / 2.0f;
                    float widthShift = pageWidth * scaleLoss / 2.0f;
                    // Example: pager 1000 by 600 at scale 0.8 loses 0.2, so widthShift is 100 and
                    // heightShift is 60, giving 100 - 30 = 70. A page left of centre moves 70 px
                    // right and a page on the right moves 70 px left, closing the gap that
                    // shrinking leaves.
                    float pageTranslate = widthShift - heightShift / 2.0f;
                    page.setTranslationX(position < 0.0f ? pageTranslate : -pageTranslate);
                }
            }

            Iterator<PageTransformListener> it = MultiViewPager.this.pageTransformListeners.iterator();
            while (it.hasNext()) {
                it.next().transformPage(page, position);
            }

        }
    }
}
