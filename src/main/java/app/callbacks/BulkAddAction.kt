/*
 * Runs as a guarded section that loads every item and adds each one with a count of 1, or forwards
 * a value to owner called as a function.
 */
package app.callbacks

import functional.Consumer
import sync.Guard

class BulkAddAction(
    val owner: Any,
) : Guard.Section, Consumer<Any?> {
    override fun execute(): Any? {
        val owner = owner as BulkAddOwner
        owner.items
            .loadAll()
            .forEach { owner.adder.add(it, 1) }
        return null
    }

    override fun call(p: Any?) {
        (owner as (Any?) -> Any?).invoke(p)
    }
}
