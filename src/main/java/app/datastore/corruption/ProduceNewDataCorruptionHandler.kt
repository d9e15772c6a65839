/*
 * DataStore corruption handler that passes the corruption exception to the supplied function and
 * returns that function's result as the replacement data.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class ProduceNewDataCorruptionHandler<T>(private val produceNewData : (CorruptionException) -> T) : CorruptionHandler<T>
{

    @Throws(IOException::class)
    override fun handleCorruption(exception: CorruptionException) : T = produceNewData(exception)

}
