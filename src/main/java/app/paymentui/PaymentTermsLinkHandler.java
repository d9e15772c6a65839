/*
 * One-argument callback for links in the payment terms text. The argument is cast to the URL
 * string, an analytics event is logged through the cart presenter, and the URL is opened with the
 * presenter's view context. It returns Unit to satisfy Function1.
 */
package app.paymentui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.alvorio.android.presenter.ShoppingCartPresenter;
import nz.co.alvorio.android.util.AndroidUtils;

public final class PaymentTermsLinkHandler implements Function1 {
    public final ShoppingCartPresenter presenter;

    public PaymentTermsLinkHandler(ShoppingCartPresenter shoppingCartPresenter) {
        this.presenter = shoppingCartPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String url = (String) obj;
        ShoppingCartPresenter shoppingCartPresenter = this.presenter;
        shoppingCartPresenter.paymentAnalytics.trackEvent("Payment terms external link tapped");
        AndroidUtils.openUrl(shoppingCartPresenter.view.getContext(), url);
        return Unit.INSTANCE;
    }
}
