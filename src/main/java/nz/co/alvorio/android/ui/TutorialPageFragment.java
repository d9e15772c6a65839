/*
 * Fills one tutorial page from its arguments when the view is created: an image resource id, where
 * 0 hides the image, and a text. The creator must set the arguments, since requireArguments throws
 * without them.
 */
package nz.co.alvorio.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.R;

/**
 * One page of a tutorial: the image "arg_image" (none when 0) above the text "arg_text".
 */
public class TutorialPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        ImageView imageView = view.findViewById(R.id.tutorial_image);
        // getInt returns 0 when the key is absent, so a page built without an image shows only its
        // text.
        int imageId = args.getInt("arg_image");
        if (imageId != 0) {
            imageView.setImageResource(imageId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tutorial_text)).setText(args.getCharSequence("arg_text"));
    }
}
