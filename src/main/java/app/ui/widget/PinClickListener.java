/*
 * Click listener that asks its pin container to show the keyboard each time the attached view is
 * clicked.
 */
package app.ui.widget;

import android.view.View;

import nz.co.alvorio.android.ui.widget.PinContainer;

public final class PinClickListener
    implements View.OnClickListener {


    public final PinContainer container;

    public PinClickListener(PinContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        this.container.showKeyboard();
    }
}
