package app.random

import java.util.Random

/**
 * RandomProvider - implementation of the RandomSource abstract class
 * that hands out a Random instance kept per thread
 */

class RandomProvider : RandomSource(){

    /**
     * Each thread gets its own Random from this storage, so callers on different threads never
     * share one instance.
     */
    val randomStorage = RandomThreadLocal()

    override fun getRandom(): Random {

        return randomStorage.get()

    }

}
