package nz.co.alvorio.android.interactor

import mapper.ListMapper
import nz.co.alvorio.android.model.ministatement.ProductsUsedP4
import rx.functions.Func1

// Kind 0 maps a list through a ListMapper; any other kind invokes a one-argument function.
class MappingAdapter(
    val target: Any,
    val kind: Int
) : Func1<Any?, Any?> {

    /**
     * A kind-0 target that is not a ListMapper, or an input that is not a List, throws
     * ClassCastException at the call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(p1: Any?): Any? = when (kind) {
        // Any non-zero kind expects the function result to be a ProductsUsedP4, otherwise the cast
        // throws.
        0 -> (target as ListMapper).map(p1 as List<*>)
        else -> (target as (Any?) -> Any?)(p1) as ProductsUsedP4
    }
}
