/*
 * Supplies walkthrough pages to a ViewPager, one WalkthroughPageView per page of the Walkthrough.
 * Views removed in destroyItem go onto a stack, and instantiateItem pops one before building a new
 * view, so only as many views exist as the pager holds at once. A new view gets its injected
 * fields, inflated layout, child references and click listeners here; every view, new or reused,
 * is then rebound to its page and added to the pager. The fragment is given to each view as its
 * dismiss listener.
 */
package nz.co.alvorio.android.ui.walkthrough;

import app.di.AppComponent;

import app.ui.binding.OptionalHolder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Stack;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.walkthrough.Walkthrough;
import nz.co.alvorio.android.model.walkthrough.WalkthroughPage;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.ImageView;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import pager.BasePagerAdapter;

import util.StringUtils;

public final class WalkthroughPagerAdapter extends BasePagerAdapter
{
    /** context */
    public final Context                   context;

    /** recycledViews */
    public final Stack<View>               recycledViews = new Stack<View>();

    /** walkthrough */
    public final Walkthrough               walkthrough;

    /** fragment */
    public final WalkthroughFragment       fragment;
    
    
    
    /**
     * Constructor
     * 
     * @param context Context
     * @param walkthrough Walkthrough
     * @param fragment WalkthroughFragment
     */
    public WalkthroughPagerAdapter(final Context context,
                                   final Walkthrough walkthrough,
                                   final WalkthroughFragment fragment)
    {
        this.context = context;
        this.fragment = fragment;
        this.walkthrough = walkthrough;
    }



    @Override
    public final void destroyItem(ViewPager pager, int position, Object object)
    {
        View view = (View) object;
        pager.removeView(view);

        // Reused views keep their old text and visibility until instantiateItem rebinds them.
        recycledViews.push(view);

        view.hashCode();
    }



    @Override
    public final int getCount()
    {
        // An empty page list gives a count of 0 and the pager shows nothing.
        return walkthrough.getPages().size();
    }


    @Override
    public final Object instantiateItem(ViewPager pager, int position)
    {
        // Reuse a recycled page view, or build and inject a new one
        WalkthroughPage page = walkthrough.getPages().get(position);
        WalkthroughPageView view;

        // The stack is last-in first-out, so the most recently removed view is reused first.
        if (recycledViews.isEmpty())
        {
            view = new WalkthroughPageView(context, null);

            boolean debug = AlvorioApplication.DEBUG;
            AppComponent component = ((AlvorioApplication) context.getApplicationContext()).component;
            OptionalHolder holder = new OptionalHolder();
            holder.value = view;
            // Injection runs before inflation and fills presenter and analytics, which the click
            // handlers and the binding below read.
            component.plus(holder).inject(view);

            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.walkthrough_view, view, true);

            view.iconView = (ImageView) view.findViewById(R.id.walkthrough_view_icon);
            view.titleView = (TextView) view.findViewById(R.id.walkthrough_view_title);
            view.detailView = (TextView) view.findViewById(R.id.walkthrough_view_detail);
            view.linkView = (TextView) view.findViewById(R.id.walkthrough_view_link);
            view.moreInfoButton = (Button) view.findViewById(R.id.walkthrough_view_more_info);
            view.doneButton = (Button) view.findViewById(R.id.walkthrough_view_done);

            // The page view is its own click listener; onClick tells the controls apart by view
            // id.
            view.linkView.setOnClickListener(view);
            view.moreInfoButton.setOnClickListener(view);
            if (view.doneButton != null)
            {
                view.doneButton.setOnClickListener(view);
            }
        }
        else
        {
            view = (WalkthroughPageView) recycledViews.pop();
        }

        // Set on reused views too, because the click handlers read URLs from this field.
        view.page = page;

        // Fill the page view with the page data
        WalkthroughPageView pageView = (WalkthroughPageView) view.presenter.clickListener;

        // Each part sets its visibility both ways because a reused view may still show parts of
        // its previous page; the title hides when null or empty.
        if (StringUtils.isNotEmpty(page.getTitle()))
        {
            pageView.titleView.setVisibility(View.VISIBLE);
            pageView.setTitle(page.getTitle());
        }
        else
        {
            pageView.titleView.setVisibility(View.GONE);
        }

        if (page.isContactUs())
        {
            pageView.setContactUsDetail(page.getDetail());
        }
        else
        {
            pageView.setDetail(page.getDetail());
        }

        pageView.setImage(page.getImage());

        TextView linkView = pageView.linkView;
        // Link and button hide only on null, so an empty string still shows an empty control.
        if (page.getLinkText() != null)
        {
            linkView.setText(Html.fromHtml(page.getLinkText()));
            linkView.setVisibility(View.VISIBLE);
        }
        else
        {
            linkView.setVisibility(View.GONE);
        }

        Button moreInfoButton = pageView.moreInfoButton;
        if (page.getButtonText() != null)
        {
            moreInfoButton.setText(page.getButtonText());
            moreInfoButton.setVisibility(View.VISIBLE);
        }
        else
        {
            moreInfoButton.setVisibility(View.GONE);
        }

        Button doneButton = pageView.doneButton;
        // Done appears only on the last page and only when the layout has that button.
        if (page.isLastPage())
        {
            if (doneButton != null)
            {
                doneButton.setVisibility(View.VISIBLE);
            }
        }
        else if (doneButton != null)
        {
            doneButton.setVisibility(View.GONE);
        }
        
        view.setOnDismissWalkthroughClickListener(fragment);
        pager.addView(view);

        return view;
    }



    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the view itself as the page key, so an identity comparison
        // suffices.
        return view == object;
    }
}
