/*
 * Shows one walkthrough page and handles taps on it. The pager adapter builds each instance, fills
 * its public view fields and page, and registers the view as click listener for the link,
 * more-info and done controls. onClick opens a page URL with an analytics event, or finishes the
 * hosting activity through the dismiss listener. setContactUsDetail renders HTML detail text and,
 * on devices that can call, makes the phone number a tappable span that dials it.
 */
package nz.co.alvorio.android.ui.walkthrough;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import javax.inject.Inject;

import app.text.ClickableSpanBase;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.model.walkthrough.WalkthroughPage;
import nz.co.alvorio.android.module.WalkthroughClickListenerHolder;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.ImageView;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.util.AndroidUtils;

import analytics.AnalyticsTracker;

import util.StringUtils;

import compat.ColorCompat;

public final class WalkthroughPageView extends LinearLayout
{
    @Inject
    public WalkthroughClickListenerHolder presenter;

    @Inject
    public AnalyticsTracker           analytics;

    /**
     * The page currently bound; the adapter reassigns it whenever this view is reused, so click
     * handlers read URLs from the page shown now.
     */
    public WalkthroughPage            page;

    public OnDismissWalkthroughClickListener dismissListener;

    public ImageView                  iconView;

    public TextView                   titleView;

    public TextView                   detailView;

    public TextView                   linkView;
    
    public Button                     moreInfoButton;
    
    public Button                     doneButton;

    /**
     * Declares no methods; the done handler casts the listener to WalkthroughFragment, so any
     * other implementation fails there with ClassCastException.
     */
    public interface OnDismissWalkthroughClickListener 
    {
        
    }
    
    public WalkthroughPageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final void setContentAlpha(float alpha)
    {
        titleView.setAlpha(alpha);
        detailView.setAlpha(alpha);
        linkView.setAlpha(alpha);
        moreInfoButton.setAlpha(alpha);
        // The done button may be absent from the layout, so it alone is null-checked; the other
        // views are expected to exist.
        if (doneButton != null)
        {
            doneButton.setAlpha(alpha);
        }
    }



    @Override
    public final void onClick(View view)
    {
        super.onClick(view);

        switch (view.getId())
        {
            case R.id.walkthrough_view_link:
            {
                // Link and more-info taps differ only in the URL source and the analytics action
                // name; both open the URL with the context of the view held by
                // presenter.clickListener.
                String linkUrl = page.getLinkUrl();
                WalkthroughPageView pageView = (WalkthroughPageView) presenter.clickListener;
                pageView.analytics.trackActionWithLabel("Multiproperty link", "Show more info");
                AndroidUtils.openUrl(pageView.getContext(), linkUrl);
                break;
            }
            case R.id.walkthrough_view_more_info:
            {
                String buttonUrl = page.getButtonUrl();
                WalkthroughPageView pageView = (WalkthroughPageView) presenter.clickListener;
                pageView.analytics.trackActionWithLabel("Find out more link", "Show more info");
                AndroidUtils.openUrl(pageView.getContext(), buttonUrl);
                break;
            }
            case R.id.walkthrough_view_done:
            {
            	analytics.trackAction("Done - Let's go button");
                // Nothing happens when no dismiss listener was set; the adapter sets the fragment
                // as listener, and finishing its activity closes the whole walkthrough.
                OnDismissWalkthroughClickListener listener = ((WalkthroughPageView) presenter.clickListener).dismissListener;
                if (listener != null)
                {
                    ((WalkthroughFragment) listener).getActivity().finish();
                }
                break;
            }
            default:
                break;
        }
    }



    public void setContactUsDetail(String format)
    {
        SpannableString text = new SpannableString(Html.fromHtml(format));
        // Finds the first occurrence of the phone_number string in the rendered plain text; e.g.
        // for text "Ring 123 now" and phone number "123", start is 5 and end is 5 + 3 = 8.
        int phoneNumberStart = text.toString().indexOf(getContext().getString(R.string.phone_number));
        int phoneNumberEnd = getContext().getString(R.string.phone_number).length() + phoneNumberStart;

        // Without calling ability no span is attached, so the number shows as plain text.
        if (AndroidUtils.canMakeCalls(getContext()))
        {
            ClickableSpanBase phoneNumberClickableSpan = new ClickableSpanBase()
            {
                @Override
                public final void onClick(View view)
                {
                    // Rechecks the page and the resource at tap time and does nothing unless the
                    // page is a contact-us page and the phone number string is not empty.
                    if (page.isContactUs())
                    {
                        WalkthroughPageView pageView = (WalkthroughPageView) presenter.clickListener;
                        String phoneNumber = pageView.getContext().getResources().getString(R.string.phone_number);
                        if (StringUtils.isNotEmpty(phoneNumber))
                        {
                            pageView.analytics.trackActionWithParameters("Call customer services",
                                    new AnalyticsParameter[]{new AnalyticsParameter(AnalyticsParameterKey.PHONE_NUMBER,
                                    phoneNumber)});
                            AndroidUtils.dialNumber(pageView.getContext(), phoneNumber);
                        }
                    }
                }
            };

            text.setSpan(phoneNumberClickableSpan, phoneNumberStart, phoneNumberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        detailView.setText(text);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would never
        // fire.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setLinkTextColor(ColorCompat.getColor(getContext(), R.color.wattz_blue));
    }



    public void setDetail(String format)
    {
        detailView.setText(Html.fromHtml(format));
    }

    
    
    public void setImage(String image)
    {
        // Looks the drawable up by name in this app's package; getIdentifier returns 0 when no
        // drawable has that name.
        int imageResourceId = getResources().getIdentifier(image, "drawable", getContext().getPackageName());
        iconView.setImageResource(imageResourceId);
    }
    
    
    
    public void setOnDismissWalkthroughClickListener(OnDismissWalkthroughClickListener listener)
    {
        dismissListener = listener;
    }
    
    

    public void setTitle(String title)
    {
        titleView.setText(title);
    }
}
