/*
 * Click listener tied to one LegalFragment and one LegalLink; each click passes the link's url and
 * the fragment's current activity, read at click time, to AndroidUtils.openUrl.
 */
package nz.co.alvorio.android.ui.legal;

import android.view.View;

import nz.co.alvorio.android.model.LegalLink;
import nz.co.alvorio.android.util.AndroidUtils;

public final class LegalLinkClickListener implements View.OnClickListener {
    public final LegalFragment fragment;
    public final LegalLink link;

    public LegalLinkClickListener(LegalFragment fragment, LegalLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        AndroidUtils.openUrl(this.fragment.getActivity(), this.link.url);
    }
}
