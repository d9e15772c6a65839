package nz.co.alvorio.android.repository

import nz.co.alvorio.android.interactor.SettingsInteractor

/**
 * Adapts one function object to both callback shapes; functionType picks how call treats it.
 */
class FlatMapAction(
    private val function: Any,
    private val functionType: Int
) : rx.functions.Action1<Any?> {

    override fun call(any: Any?) {
        when (functionType) {
            // Only FLAT_MAP invokes the function; otherwise the function is cast to
            // SettingsCallback and nothing is called.
            FLAT_MAP -> {
                @Suppress("UNCHECKED_CAST")
                function as (Any?) -> Any?
                function(any)
            }
            else -> {
                // Errors are ignored here
                function as SettingsInteractor.SettingsCallback
            }
        }
    }

    /**
     * Always treats the function as a mapper whose result must be an rx.Single or null.
     */
    fun call_2(any: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        function as (Any?) -> Any?
        return function(any) as rx.Single<*>?
    }
}

private const val FLAT_MAP = 0
