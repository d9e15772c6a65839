/*
 * Uses the calling thread's ThreadLocalRandom; nextInt gives 0 to bound minus one and needs bound
 * above 0.
 */
package app.random2

import app.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
  override fun nextInt(bound: Int): Int {
    return ThreadLocalRandom.current().nextInt(0, bound)
  }

  override fun javaRandom(): Random {
    return ThreadLocalRandom.current()
  }
}
