/*
 * Shows a closable tutorial dialog. The resource type of the first argument, checked at view
 * creation, decides the content: an array resource fills a ViewPager through TutorialPagerAdapter.
 * Anything else hides the pager and joins the two strings into one message. The analytics tracker
 * is injected in onAttach, before onStart records the screen name each time the dialog starts.
 */
package nz.co.alvorio.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsTracker;
import nz.co.alvorio.android.R;

/**
 * The tutorial shown in demo mode: pages of images (an array resource) with texts (a string array
 * at the same index), or one page of a title and a message given as two strings.
 */
public class DemoDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private static final String ARG_FIRST = "arg_first";
    private static final String ARG_SECOND = "arg_second";
    private static final String ARG_SCREEN_NAME = "arg_screen_name";

    public AnalyticsTracker analytics;

    /**
     * @param first the images array, or the title string
     * @param second the texts array, or the message string
     * @param screenName the name the tutorial is tracked under
     */
    public static DemoDialogFragment newInstance(int first, int second, String screenName) {
        // The values go into the arguments Bundle, which is restored with the fragment on
        // recreation, unlike plain fields.
        DemoDialogFragment fragment = new DemoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FIRST, first);
        args.putInt(ARG_SECOND, second);
        args.putString(ARG_SCREEN_NAME, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_demo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to run before onStart uses analytics. The application is reachable here
        // because the context is already attached.
        getAlvorioApplication().component.injectDemoDialogFragment(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to a dialog that is still showing tracks the screen
        // again.
        analytics.trackScreen(requireArguments().getString(ARG_SCREEN_NAME));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        int first = args.getInt(ARG_FIRST);
        int second = args.getInt(ARG_SECOND);
        Resources resources = getResources();
        ViewPager pager = view.findViewById(R.id.demo_pager);
        // getResourceTypeName gives the type part of the id, for example "array" for an array
        // resource and "string" for a string, and that picks one of the two layouts.
        if ("array".equals(resources.getResourceTypeName(first))) {
            TypedArray images = resources.obtainTypedArray(first);
            // Texts are paired with images by index, so the texts array needs an entry for each
            // image.
            CharSequence[] texts = resources.getTextArray(second);
            pager.setAdapter(new TutorialPagerAdapter(getChildFragmentManager(), images, texts));
        } else {
            pager.setVisibility(View.GONE);
            TextView message = view.findViewById(R.id.demo_message);
            // Title and message are joined with one blank line between them.
            message.setText(getText(first) + "\n\n" + getText(second));
            message.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.demo_close_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
