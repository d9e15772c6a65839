package app.support

import rx.functions.Func1
import app.mediautil.ListenerCollection
import app.jalnetia.JalneTiaConverter
import nz.co.alvorio.android.model.jalnetia.JalneTiaData
import nz.co.alvorio.android.services.dto.JalneTiaDto
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment
import nz.co.alvorio.android.ui.shop.ShopProduct
import nz.co.alvorio.android.util.ProductList

/** Shared callback; [kind] selects what [call] maps. */
class JalneTiaCallback(val target: Any?, val kind: Int) : ListenerCollection.Event, Func1<Any?, Any?>,
    ProductList.ProductCallback {

    /**
     * The event-info constructor always selects kind 0 and ignores the time.
     */
    constructor(eventInfo: PlaybackListener.EventInfo, target: Any?, time: Long) : this(target, 0)

    override fun onComplete(product: ShopProduct) {
        (target as BalanceStatsP4Fragment).injector.component.shopRouter().showProduct(product)
    }

    /**
     * Kind 1 converts a smart tariff response; any other kind applies the target as a function and
     * expects a list.
     */
    override fun call(o: Any?): Any? = when (kind) {
        1 -> {
            val result = o as JalneTiaDto
            (target as JalneTiaConverter).javaClass
            JalneTiaConverter.convert(result.data as JalneTiaData)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val mapper = target as (Any?) -> Any?
            mapper(o) as List<*>
        }
    }

    override fun invoke(o: Any?) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }
}
