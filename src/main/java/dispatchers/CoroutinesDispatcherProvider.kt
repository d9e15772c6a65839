/*
 * Supplies Dispatchers.IO for blocking work; the class and method are open so a subclass can
 * return another dispatcher.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Gives the dispatcher for blocking background work (file and image encoding), so tests can swap
 * it for an immediate one.
 */
open class CoroutinesDispatcherProvider {

    open fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
