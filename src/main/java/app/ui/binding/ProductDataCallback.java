/*
 * Observes a product-data stream for a data provider. On each item and on error, it marks product
 * data as loaded if the session's selected account has a product list. On error it also passes the
 * throwable to the provider's tracker. Completion does nothing.
 */
package app.ui.binding;

import java.util.List;

import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.view.utilityview.UtilityIconView;
import nz.co.alvorio.android.ui.view.utilityview.UtilityTextView;
import nz.co.alvorio.android.ui.widget.overrides.Button;

import rx.Observer;

public final class ProductDataCallback implements Observer {

    public final Object dataProvider;

    public ProductDataCallback(Button button, UtilityIconView utilityIconView, UtilityTextView utilityTextView) {
        this.dataProvider = button;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // The stored reference is cast to DataProvider here, so this method needs an instance
        // built with the DataProvider constructor.
        DataProvider dataProvider = (DataProvider) this.dataProvider;
        UserSession userSession = dataProvider.session;
        if (userSession.getSelectedAccount() != null && userSession.getSelectedAccount().getProducts() != null) {
            dataProvider.markLoaded(DataProvider.DataType.PRODUCT_DATA);
        }
        dataProvider.tracker.trackError(throwable);
    }

    @Override
    public void onNext(Object obj) {
        // The emitted list is cast but never read. Only the session state decides whether loading
        // is marked.
        List list = (List) obj;
        DataProvider dataProvider = (DataProvider) this.dataProvider;
        UserSession session = dataProvider.session;
        if (session.getSelectedAccount() != null && session.getSelectedAccount().getProducts() != null) {
            dataProvider.markLoaded(DataProvider.DataType.PRODUCT_DATA);
        }
    }

    public ProductDataCallback(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
