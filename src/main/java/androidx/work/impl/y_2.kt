/*
 * Holds one K0.p_2 value, exposed as field a.
 */
package androidx.work.impl

class y_2(id: K0.p_2) {

    @JvmField
    val a: K0.p_2 = id
}
