/*
 * RecyclerView that reports it cannot scroll in either direction and whose own onTouchEvent
 * consumes nothing, so its content stays fixed and unhandled touches pass up to the parent.
 */
package nz.co.alvorio.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class DisabledRecyclerView extends RecyclerView
{
    public DisabledRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final boolean canScrollHorizontally(int direction)
    {
        return false;
    }

    @Override
    public final boolean canScrollVertically(int direction)
    {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }
}
