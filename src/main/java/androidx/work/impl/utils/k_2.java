/*
 * Holds the activity for its module; the field is final and set once at construction.
 */
package androidx.work.impl.utils;

import android.app.Activity;

/**
 * The shop screen's activity module: keeps the ShopActivity that ShopActivityPresenterFactory
 * builds the drawer controller for.
 */
public final class k_2 {
    public final Activity a;

    public k_2(Activity a) {
        this.a = a;
    }
}
