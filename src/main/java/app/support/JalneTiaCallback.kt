/*
 * Besides mapping values in call, acts as a product callback that adds a finished ShopProduct to
 * the shopping cart of a BalanceStatsP4Fragment target, and as a listener event that only checks
 * the listener type.
 */
package app.support

import rx.functions.Func1
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerCollection
import app.jalnetia.JalneTiaConverter
import nz.co.alvorio.android.model.jalnetia.JalneTiaData
import nz.co.alvorio.android.services.dto.JalneTiaDto
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment
import nz.co.alvorio.android.ui.shop.ShopProduct
import nz.co.alvorio.android.util.ProductAnimations as ProductList

/** Shared callback; [kind] selects what [call] maps. */
class JalneTiaCallback(val target: Any?, val kind: Int) : ListenerCollection.Event<Any?>, Func1<Any?, Any?>,
    ProductList.ProductCallback {

    /**
     * eventInfo and time are ignored and kind is 0, so call takes the else branch.
     */
    constructor(eventInfo: PlaybackListener.EventTime, target: Any?, time: Long) : this(target, 0)

    override fun onComplete(product: ShopProduct) {
        (target as BalanceStatsP4Fragment).session.shoppingCart.addProduct(product)
    }

    override fun call(o: Any?): Any? = when (kind) {
        1 -> {
            val result = o as JalneTiaDto
            (target as JalneTiaConverter).javaClass
            // The conversion uses the static convert; the target cast above only makes a wrong
            // target fail early.
            JalneTiaConverter.convert(result.data as JalneTiaData)
        }
        else -> {
            // Every kind other than 1 treats target as a function, and its result must be a List
            // or the cast throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val mapper = target as (Any?) -> Any?
            mapper(o) as List<*>
        }
    }

    override fun invoke(o: Any) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }
}
