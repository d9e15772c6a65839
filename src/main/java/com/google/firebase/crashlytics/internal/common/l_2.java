/*
 * Meant to be posted rather than run at once: run gives the view focus first, then asks the input
 * method manager to show the keyboard for it. Only context and view are read.
 */
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the soft keyboard for a view once it has had time to attach: the view takes the focus and
 * the keyboard is asked for it. The PIN entry (kind 1) is the one use; owner is not needed here.
 */
public final class l_2 implements Runnable {
    public final Context context;
    public final View view;
    public final Object owner;
    public final int kind;

    public l_2(Context context, View view, Object owner, int kind) {
        this.context = context;
        this.view = view;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // leave the keyboard hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
