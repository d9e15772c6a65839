/*
 * Pages a tutorial with one TutorialPageFragment per entry in texts. Each page gets the image
 * resource at the same index and its text as fragment arguments.
 */
package nz.co.alvorio.android.ui;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    public final TypedArray images;
    public final CharSequence[] texts;

    public TutorialPagerAdapter(final FragmentManager fm, final TypedArray images, final CharSequence[] texts) {
        super(fm);
        this.images = images;
        this.texts = texts;
    }

    @Override
    public final int getCount() {
        // The page count comes from texts alone, so images needs at least as many entries.
        return texts.length;
    }

    @Override
    public final Fragment getItem(int n) {
        // An index with no resource in images yields 0 as the image id.
        int resourceId = images.getResourceId(n, 0);
        CharSequence text = texts[n];
        Fragment fragment = new TutorialPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_image", resourceId);
        bundle.putCharSequence("arg_text", text);
        fragment.setArguments(bundle);
        return fragment;
    }
}
