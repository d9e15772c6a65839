/*
 * PIN entry widget: a hidden EditText collects the digits and a row of dot TextViews shows how
 * many have been typed. Each text change posts a pass that fills one dot per character and, once
 * the length reaches the dot count, reports the full text to the OnPinEntryListener unless
 * suppressCallback is set. A focus request shows the soft keyboard after a short delay.
 */
package nz.co.alvorio.android.ui.widget;

import app.ui.widget.PinClickListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.firebase.crashlytics.internal.common.l_2;

import java.util.ArrayList;
import java.util.Iterator;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.util.ViewGroupIterator;

public class PinContainer extends FrameLayout implements TextWatcher, Iterable<View>
{

    public interface OnPinEntryListener
    {
        void onPinEntered(PinContainer pinContainer, String pin);
    }

    /**
     * Holds the dot TextViews in layout order; the number of dots is the PIN length.
     */
    public final ArrayList dotViews = new ArrayList();
    public OnPinEntryListener pinEntryListener;
    public EditText pinInput;
    /**
     * When true, the next posted pass updates the dots but skips the callback; that pass then
     * resets it to false.
     */
    public boolean suppressCallback = false;

    /**
     * Constructor
     * 
     * @param context
     *            {@link Context}
     * @param attrs
     *            {@link AttributeSet}
     */
    public PinContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.pin_pad, this, true);
        ViewGroup dotContainer = (ViewGroup) this.findViewById(R.id.pin_dot_container);
        int viewCount = dotContainer.getChildCount();

        // Every child of the dot container becomes a dot and gets a PinClickListener bound to this
        // container.
        for (int i = 0; i < viewCount; ++i)
        {
            View dotView = dotContainer.getChildAt(i);
            this.dotViews.add((TextView) dotView);
            dotView.setClickable(true);
            dotView.setOnClickListener(new PinClickListener(this));
        }

        // In a layout editor pinInput stays null; showKeyboard checks for that.
        if (!isInEditMode())
        {
            this.pinInput = (EditText) this.findViewById(R.id.pin_input);
            this.pinInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            this.pinInput.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Posting defers the update until after the current text change has finished.
        this.post(new Runnable()
        {
            @Override
            public void run()
            {
                int textLength = pinInput.length();

                // E.g. with four dots and text "12", the first two show ● and the other two are
                // blank.
                for (int i = 0; i < dotViews.size(); ++i)
                {
                    ((TextView) dotViews.get(i)).setText(i < textLength ? "●" : "");
                }

                // Because of >=, the listener fires again on any later change while the text is at
                // least as long as the dot count.
                if (!suppressCallback && pinEntryListener != null && textLength >= dotViews.size())
                {
                    pinEntryListener.onPinEntered(PinContainer.this, pinInput.getText().toString());
                }

                suppressCallback = false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {

    }

    @Override
    public Iterator<View> iterator()
    {
        return new ViewGroupIterator(this);
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        // Any focus request opens the keyboard and reports success; this method does not move
        // focus itself.
        this.showKeyboard();
        return true;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {

    }



    public void setDotColor(int color)
    {
        Iterator iterator = dotViews.iterator();

        while (iterator.hasNext())
        {
            ((TextView) iterator.next()).setTextColorResource(color);
        }
    }



    public void setOnPinEntryListener(OnPinEntryListener listener)
    {
        this.pinEntryListener = listener;
    }

    public final void showKeyboard()
    {
        View view = this.pinInput;
        Object activator = new Object()
        {
        };
        if (view != null && view.getContext() != null)
        {
            Context context = view.getContext();
            // Skips the keyboard when the view's context is an Activity that is finishing;
            // otherwise the show call runs 250 ms later via postDelayed.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing())
            {
                view.postDelayed(new l_2(context, view, activator, 1), 250L);
            }

        }
    }
}
