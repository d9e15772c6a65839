/*
 * Shows the current promotion on a SwitchYourMatesFragment, reached through the listener, which
 * must be a SwitchYourMatesPresenter. Both paths first dismiss the loading dialog. onNext caches
 * the promotion on the presenter, inflates the promotion layout once, then fills name,
 * description, image and the optional bonus and total amounts; onError turns a
 * no-current-promotion error into an empty-state layout and shows any other error through the base
 * activity.
 */
package nz.co.alvorio.android.interactor;

import android.view.View;
import android.widget.ImageView;

import indicator.ProgressIndicator;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.Promotion;
import nz.co.alvorio.android.presenter.SwitchYourMatesPresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.services.exception.AlvorioErrorCode;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesFragment;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import rx.Observer;

public final class PromotionSubscriber implements Observer {
    public final PromotionInteractor.PromotionListener listener;

    public PromotionSubscriber(PromotionInteractor.PromotionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AbstractServiceError error = AbstractServiceError.fromThrowable(e);
        SwitchYourMatesPresenter presenter = (SwitchYourMatesPresenter) this.listener;
        SwitchYourMatesFragment fragment = presenter.fragment;
        LoadingDialog.dismissIfShowing(fragment.getActivity());
        // A missing promotion is treated as a normal state: the cached promotion is cleared and no
        // error dialog is shown.
        if (error.matchesErrorCode(AlvorioErrorCode.ERROR_NO_CURRENT_PROMOTION)) {
            presenter.promotion = null;
            // The empty layout is inflated only once; a second no-promotion error finds it already
            // present and just returns.
            if (fragment.linearLayout == null) {
                fragment.linearLayout = (LinearLayout) fragment.getLayoutInflater().inflate(R.layout.item_switch_your_mates_empty, fragment.relativeLayout, false);
                fragment.frameLayout.addView(fragment.linearLayout);
                return;
            }
            return;
        }
        fragment.getBaseActivity().showError(AbstractServiceError.fromThrowable(error));
    }

    @Override
    public void onNext(Object p1) {
        Promotion promotion = (Promotion) p1;
        SwitchYourMatesPresenter presenter = (SwitchYourMatesPresenter) this.listener;
        presenter.promotion = promotion;
        SwitchYourMatesFragment fragment = presenter.fragment;

        LoadingDialog.dismissIfShowing(fragment.getActivity());
        // relativeLayout doubles as the inflated-once marker, so a later promotion reuses the
        // existing views and their click listeners.
        if (fragment.relativeLayout == null) {
            fragment.relativeLayout = (RelativeLayout) fragment.getLayoutInflater().inflate(R.layout.layout_switch_mates, fragment.relativeLayout, false);
            fragment.contentView = fragment.relativeLayout.findViewById(R.id.content);
            fragment.relativeLayout.findViewById(R.id.info_button).setOnClickListener(fragment);
            fragment.relativeLayout.findViewById(R.id.instruction_button).setOnClickListener(fragment);
            fragment.frameLayout.addView(fragment.relativeLayout);
        }

        String promoName = promotion.getName();
        ((TextView) fragment.relativeLayout.findViewById(R.id.promo_name)).setText(promoName);
        String promoDesc = promotion.getDescription();
        // textView and imageView are looked up lazily and cached on the fragment for later
        // emissions.
        if (fragment.textView == null) {
            fragment.textView = (TextView) fragment.relativeLayout.findViewById(R.id.promo_details);
        }
        fragment.textView.setHtmlText(promoDesc);

        String promoImg = promotion.getPreferredImageUrl();
        if (fragment.imageView == null) {
            fragment.imageView = (ImageView) fragment.relativeLayout.findViewById(R.id.image_view);
        }
        fragment.picasso.load(promoImg).into(fragment.imageView, null);

        float bonusAmount = promotion.getReferralBonusAmount();
        // Zero or negative amounts leave the view untouched: a bonus of 0 keeps bonus_text in
        // whatever visibility it already had, while 25 is formatted with DECIMAL_CURRENCY_OPTIONAL
        // and shown.
        if (bonusAmount > 0.0f) {
            String formattedBonusAmount = MoneyFormats.DECIMAL_CURRENCY_OPTIONAL.format(bonusAmount);
            TextView bonusText = (TextView) fragment.relativeLayout.findViewById(R.id.bonus_text);
            bonusText.setText(fragment.getString(R.string.sym_your_friend_get_from, formattedBonusAmount));
            bonusText.setVisibility(View.VISIBLE);
        }

        float totalBenefit = promotion.getDollarsAmount();
        // Once shown, bonus_text and total_text are not hidden again by later emissions with zero
        // amounts.
        if (totalBenefit > 0.0f) {
            String totalAmountString = MoneyFormats.DECIMAL_CURRENCY_OPTIONAL.format(totalBenefit);
            TextView totalText = (TextView) fragment.relativeLayout.findViewById(R.id.total_text);
            totalText.setText(fragment.getString(R.string.sym_earn_up_to, totalAmountString));
            totalText.setVisibility(View.VISIBLE);
        }

        ProgressIndicator progressIndicator = presenter.presenter;
        // markShown is recorded before the content and share button appear; complete runs whether
        // or not the content was shown.
        if (progressIndicator.shouldShow()) {
            progressIndicator.markShown();
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.contentView.findViewById(R.id.share_button).setOnClickListener(fragment);
        }
        progressIndicator.complete();
    }
}
